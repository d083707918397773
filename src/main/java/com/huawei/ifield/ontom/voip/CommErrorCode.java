/*
 * Maps raw VoIP codes from the device to localized display text for the default mode, and is also
 * the fallback when the configured class cannot be loaded. Call state and line status match
 * ignoring case, while interface state and registration error match exactly. An unmatched code is
 * returned unchanged, except in getInterfaceState, where it becomes "--". A null input returns
 * null from every method.
 */
package com.huawei.ifield.ontom.voip;

import android.app.Activity;
import android.content.Context;

import com.huawei.ifield.ontom.R;

/**
 * 通用的状态中文集合
 */
public class CommErrorCode implements IErrorCode {
		/**
		 * Each known code is checked by its own if; an unmatched value such as "Busy" is returned
		 * as is.
		 */
		@Override
		public String getCallStatus(Context context, String status) {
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
	        // Matching is case-sensitive, so "closed" or an empty string falls through to this
	        // placeholder.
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
				// "-" becomes "--", which none of the later codes match, so "--" is returned.
				if ("-".equals(status)) {  //如果失败原因描述为“-”，则显示“--”。
					status = "--";
				}

				// Error codes are compared case-sensitively; a code not listed here reaches the
				// page as the raw code text.
				if ("ERROR_ONU_OFFLINE".equals(status)) {
					status = context.getString(R.string.ERROR_ONU_OFFLINE);
				}
				if ("ERROR_WAN_NOT_CONFIGURED".equals(status)) {
					status = context.getString(R.string.ERROR_WAN_NOT_CONFIGURED);
				}
				if ("ERROR_WAN_IP_NOT_OBTAINED".equals(status)) {
					status = context.getString(R.string.ERROR_WAN_IP_NOT_OBTAINED);
				}
				if ("ERROR_CORENET_ADDRESS_INCORRECT".equals(status)) {
					status = context.getString(R.string.ERROR_CORENET_ADDRESS_INCORRECT);
				}
				if ("ERROR_VOICESERVICE_DISABLED".equals(status)) {
					status = context.getString(R.string.ERROR_VOICESERVICE_DISABLED);
				}
				if ("ERROR_USER_NOT_CONFIGURED".equals(status)) {
					status = context.getString(R.string.ERROR_USER_NOT_CONFIGURED);
				}
				if ("ERROR_USER_NOT_BOUND_TO_POTS".equals(status)) {
					status = context.getString(R.string.ERROR_USER_NOT_BOUND_TO_POTS);
				}
				if ("ERROR_POTS_DISABLED_BY_OLT".equals(status)) {
					status = context.getString(R.string.ERROR_POTS_DISABLED_BY_OLT);
				}
				if ("ERROR_USER_DISABLED".equals(status)) {
					status = context.getString(R.string.ERROR_USER_DISABLED);
				}
				if ("ERROR_USER_CONFLICT".equals(status)) {
					status = context.getString(R.string.ERROR_USER_CONFLICT);
				}
				if ("ERROR_REGISTRATION_AUTH_FAIL".equals(status)) {
					status = context.getString(R.string.ERROR_REGISTRATION_AUTH_FAIL);
				}
				if ("ERROR_REGISTRATION_TIME_OUT".equals(status)) {
					status = context.getString(R.string.ERROR_REGISTRATION_TIME_OUT);
				}
				if ("ERROR_ERROR_RESPONSE_RETURNED_BY_CORENET".equals(status)) {
					status = context.getString(R.string.ERROR_ERROR_RESPONSE_RETURNED_BY_CORENET);
				}
				if ("ERROR_UNKNOWN".equals(status)) {
					status = context.getString(R.string.ERROR_UNKNOWN);
				}
			}
			return status;
		}
		 
		@Override
		public String getStatus(Context context, String status) {
			// "Up", "UP" and "up" all map to the online text because the check ignores case.
			if (status != null) {
				if ("Up".equalsIgnoreCase(status)) {
					status = context.getString(R.string.online);
				}
				if ("Initializing".equalsIgnoreCase(status)) 
					status = context.getString(R.string.initializing);
				if ("Registering".equalsIgnoreCase(status)) 
					status = context.getString(R.string.registering);
				if ("Unregistering".equalsIgnoreCase(status))
					status = context.getString(R.string.unregistering);
				if ("Quiescent".equalsIgnoreCase(status)) 
					status = context.getString(R.string.quiescent);
				if ("Disabled".equalsIgnoreCase(status))
					status = context.getString(R.string.disabled);
				if ("Error".equalsIgnoreCase(status))
					status = context.getString(R.string.error);
				if ("Testing".equalsIgnoreCase(status))
					status = context.getString(R.string.testing);
			}
			return status;
		}
		 
}
