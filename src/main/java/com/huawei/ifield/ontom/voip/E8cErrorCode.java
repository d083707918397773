/*
 * Gives the same code-to-text mapping as CommErrorCode for the E8C mode and is picked when
 * FunctionRegistry returns this class. Call state and interface state use the same string
 * resources as the default. Registration errors and line status use their own broadband_ONT_ONT
 * and E8C_STATUS resources. Null and unmatched input behave as in CommErrorCode.
 */
package com.huawei.ifield.ontom.voip;

import android.app.Activity;
import android.content.Context;

import com.huawei.ifield.ontom.R;

/**
 * E8C的状态中文集合
 */
public class E8cErrorCode implements IErrorCode {

	/**
	 * 根据状态转换成客户端可展示的状态信息
	 */
	@Override
	public String getCallStatus(Context context, String status) {
		// Matching ignores case; a code not listed is returned unchanged.
		if (status != null) {
			if ("Idle".equalsIgnoreCase(status)) 
				status = context.getString(R.string.idle);
			if ("Calling".equalsIgnoreCase(status)) 
				status = context.getString(R.string.calling);
			if ("Ringing".equalsIgnoreCase(status)) 
				status = context.getString(R.string.ringing);
			if ("Connecting".equalsIgnoreCase(status))
				status = context.getString(R.string.connecting);
			if ("InCall".equalsIgnoreCase(status)) 
				status = context.getString(R.string.inCall);
			if ("Hold".equalsIgnoreCase(status))
				status = context.getString(R.string.hold);
			if ("Disconnecting".equalsIgnoreCase(status))
				status = context.getString(R.string.disconnecting);
		}
		return status;
	}
	
	@Override
	public String getInterfaceState(Activity activity, String status) {
		if (status == null) {
			return status;
		}
        // Any code outside the seven exact matches, including a different letter case, is shown as
        // "--".
        final String StatusBak = "--";
		if ("Closed".equals(status)) {
			status = activity.getString(R.string.Closed);
		}else if("Closing".equals(status)){
			status = activity.getString(R.string.Closing);
		}else if("Inservice".equals(status)){
			status = activity.getString(R.string.Inservice);
		}else if("Restarting".equals(status)){
			status = activity.getString(R.string.Restarting);
		}else if("Graceful Closed".equals(status)){
			status = activity.getString(R.string.GracefulClosed);
		}else if("MGC Disconnected".equals(status)){
			status = activity.getString(R.string.MgcDisconnected);
		}else if("MGC Switching".equals(status)){
			status = activity.getString(R.string.MgcSwitching);
		}else{
			status = StatusBak;
		}
		return status;
	}

	@Override
	public String getRegisterError(Context context, String status) {
		if (status != null) {
			// The "-" placeholder becomes "--" first, and no later check matches it.
			if ("-".equals(status)) {  //如果失败原因描述为“-”，则显示“--”
				status = "--";
			}
			// Each registration error code has its own resource, numbered 06 to 19 in the same
			// order as the checks.
			if ("ERROR_ONU_OFFLINE".equals(status)) {
				status = context.getString(R.string.broadband_ONT_ONT06);
			}
			if ("ERROR_WAN_NOT_CONFIGURED".equals(status)) {
				status = context.getString(R.string.broadband_ONT_ONT07);
			}
			if ("ERROR_WAN_IP_NOT_OBTAINED".equals(status)) {
				status = context.getString(R.string.broadband_ONT_ONT08);
			}
			if ("ERROR_CORENET_ADDRESS_INCORRECT".equals(status)) {
				status = context.getString(R.string.broadband_ONT_ONT09);
			}
			if ("ERROR_VOICESERVICE_DISABLED".equals(status)) {
				status = context.getString(R.string.broadband_ONT_ONT10);
			}
			if ("ERROR_USER_NOT_CONFIGURED".equals(status)) {
				status = context.getString(R.string.broadband_ONT_ONT11);
			}
			if ("ERROR_USER_NOT_BOUND_TO_POTS".equals(status)) {
				status = context.getString(R.string.broadband_ONT_ONT12);
			}
			if ("ERROR_POTS_DISABLED_BY_OLT".equals(status)) {
				status = context.getString(R.string.broadband_ONT_ONT13);
			}
			if ("ERROR_USER_DISABLED".equals(status)) {
				status = context.getString(R.string.broadband_ONT_ONT14);
			}
			if ("ERROR_USER_CONFLICT".equals(status)) {
				status = context.getString(R.string.broadband_ONT_ONT15);
			}
			if ("ERROR_REGISTRATION_AUTH_FAIL".equals(status)) {
				status = context.getString(R.string.broadband_ONT_ONT16);
			}
			if ("ERROR_REGISTRATION_TIME_OUT".equals(status)) {
				status = context.getString(R.string.broadband_ONT_ONT17);
			}
			if ("ERROR_ERROR_RESPONSE_RETURNED_BY_CORENET".equals(status)) {
				status = context.getString(R.string.broadband_ONT_ONT18);
			}
			if ("ERROR_UNKNOWN".equals(status)) {
				status = context.getString(R.string.broadband_ONT_ONT19);
			}
		}
		return status;
	}

	@Override
	public String getStatus(Context context, String status) {
		// The eight line states map in order to E8C_STATUS_01 to E8C_STATUS_08, ignoring case,
		// e.g. "registering" gives E8C_STATUS_03.
		if (status != null) {
			if ("Up".equalsIgnoreCase(status)) {
				status = context.getString(R.string.E8C_STATUS_01);
			}
			if ("Initializing".equalsIgnoreCase(status)) {
				status = context.getString(R.string.E8C_STATUS_02);
			}
			if ("Registering".equalsIgnoreCase(status)) {
				status = context.getString(R.string.E8C_STATUS_03);
			}
			if ("Unregistering".equalsIgnoreCase(status)) {
				status = context.getString(R.string.E8C_STATUS_04);
			}
			if ("Quiescent".equalsIgnoreCase(status)) {
				status = context.getString(R.string.E8C_STATUS_05);
			}
			if ("Disabled".equalsIgnoreCase(status)) {
				status = context.getString(R.string.E8C_STATUS_06);
			}
			if ("Error".equalsIgnoreCase(status)) {
				status = context.getString(R.string.E8C_STATUS_07);
			}
			if ("Testing".equalsIgnoreCase(status)) {
				status = context.getString(R.string.E8C_STATUS_08);
			}
		}
		return status;
	}
}
