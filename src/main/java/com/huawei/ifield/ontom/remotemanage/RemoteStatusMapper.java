/*
 * Turns raw status codes into display strings. buildStatusTexts stores the context and reads
 * Result, InformStatus and AcsCnnctStatus from the reply list. It maps the inform code with one
 * fixed mapper and picks the connection and result mappers by the "remote" function id (acs, itms
 * or rms). The texts come back in the order inform status, connection status, remote result, and
 * RemoteManageAdapter shows them by that position.
 */
package com.huawei.ifield.ontom.remotemanage;

import android.content.Context;

import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.config2.FunctionRegistry;

import java.util.List;

public class RemoteStatusMapper {
	/**
	 * Set only by buildStatusTexts; the private mappers read it, so they work only during or after
	 * that call.
	 */
	private Context context;

	/**
	 * "0", "1" and "2" each get a string, and any other value, null included, gets
	 * msg_not_applicable. The in-progress text for "1" is also shared by the ITMS and RMS mappers.
	 */
	private String mapAcsConnStatus(String statusValue) {
		return "0".equals(statusValue) ? context.getString(
				R.string.status_acs_connect_status_not_conn) : (
						"1".equals(statusValue) ? context.getString(R.string.status_acs_connect_status_ing) : (
								"2".equals(statusValue) ? context.getString(R.string.status_acs_connect_status_success) : context.getString(R.string.msg_not_applicable)));
	}
	
	private String mapItmsConnStatus(String statusValue){
		return "0".equals(statusValue) ? context.getString(
				R.string.status_itms_connect_status_not_conn) : (
						"1".equals(statusValue) ? context.getString(R.string.status_acs_connect_status_ing) : (
								"2".equals(statusValue) ? context.getString(R.string.status_itms_connect_status_success) : context.getString(R.string.msg_not_applicable)));
	}

	private String mapRmsConnStatus(String statusValue) {
		return "0".equals(statusValue) ? context.getString(R.string.status_rms_connect_status_no_connect)
				: ("1".equals(statusValue) ? context.getString(R.string.status_acs_connect_status_ing) : (
						"2".equals(statusValue) ? context.getString(R.string.status_rms_connect_status_success): context.getString(R.string.msg_not_applicable)));
	}

	/**
	 * Codes "0" to "3" each map to one of four strings; for example, "2" gives
	 * status_acs_inform_status_percent_seventy_five. Anything else is not applicable.
	 */
	private String mapInformStatus(String statusValue) {
		return "0".equals(statusValue) ? context.getString(
				R.string.status_acs_inform_status_percent_zero) : ("1".equals(statusValue) ? context.getString(
				R.string.status_acs_inform_status_percent_fifty) : ("2".equals(statusValue) ? context.getString(
				R.string.status_acs_inform_status_percent_seventy_five) : ("3".equals(statusValue) ? context
				.getString(R.string.status_acs_inform_status_percent_one_hundred) : context
				.getString(R.string.msg_not_applicable))));
	}

	/**
	 * "99" is the failure code, and "0", "1" and "2" are the other known results.
	 */
	private String mapAcsResult(String resultValue) {
		return "0".equals(resultValue) ? context.getString(R.string.status_acs_remote_status_no_operation)
				: ("1".equals(resultValue) ? context.getString(R.string.status_acs_remote_status_ing) : ("2"
						.equals(resultValue) ? context.getString(R.string.status_acs_remote_status_success) : ("99"
						.equals(resultValue) ? context.getString(R.string.status_acs_remote_status_fail) : context
						.getString(R.string.msg_not_applicable))));
	}

	/**
	 * Differs from mapAcsResult only for "0" and "99"; "1" and "2" reuse the ACS strings.
	 */
	private String mapItmsResult(String resultValue) {
		return "0".equals(resultValue) ? context.getString(R.string.status_itms_remote_status_no_operation)
				: ("1".equals(resultValue) ? context.getString(R.string.status_acs_remote_status_ing) : ("2"
						.equals(resultValue) ? context.getString(R.string.status_acs_remote_status_success) : ("99"
						.equals(resultValue) ? context.getString(R.string.status_itms_remote_status_fail) : context
						.getString(R.string.msg_not_applicable))));
	}

	private String mapRmsResult(String resultValue) {
		return "0".equals(resultValue) ? context.getString(R.string.status_rms_remote_status_no_operation)
				: ("1".equals(resultValue) ? context.getString(R.string.status_acs_remote_status_ing) : ("2"
						.equals(resultValue) ? context.getString(R.string.status_acs_remote_status_success) : ("99"
						.equals(resultValue) ? context.getString(R.string.status_rms_remote_status_fail) : context
						.getString(R.string.msg_not_applicable))));
	}

	public String[] buildStatusTexts(List response, Context context) {
		this.context = context;
		String[] statusTexts;
		// An empty reply shows the communication-failed toast and yields three "--" texts.
		if (response.isEmpty()) {
			ToastUtils.showToast(context, R.string.msg_communication_failed);
			statusTexts = new String[] { "--", "--", "--" };
		} else {
			String resultValue = CommonUtils.getFirstString(response, "Result");
			String informStatusValue = CommonUtils.getFirstString(response, "InformStatus");
			String acsConnStatusValue = CommonUtils.getFirstString(response, "AcsCnnctStatus");
			String informStatus = mapInformStatus(informStatusValue);
			String acsConnStatus = null;
			String remoteStatus = null;

			String remote = FunctionRegistry.findFunctionById("remote");
			
			// With no remote function, all three ifs below miss, so both texts stay "--".
			if (remote == null) {
				acsConnStatus = remoteStatus = "--";
			}
			
			// A value other than acs, itms or rms matches none of these ifs, which leaves both
			// texts null in the result array.
			if ("acs".equals(remote)) {
				acsConnStatus = mapAcsConnStatus(acsConnStatusValue);
				remoteStatus = mapAcsResult(resultValue);
			}
			
			if ("itms".equals(remote)) {
				acsConnStatus = mapItmsConnStatus(acsConnStatusValue);
				remoteStatus = mapItmsResult(resultValue);
			}

			if ("rms".equals(remote)) {
				acsConnStatus = mapRmsConnStatus(acsConnStatusValue);
				remoteStatus = mapRmsResult(resultValue);
			}

			// Example with remote "rms": Result "2", InformStatus "3" and AcsCnnctStatus "0" give
			// the percent_one_hundred string, status_rms_connect_status_no_connect and
			// status_acs_remote_status_success.
			statusTexts = new String[] { informStatus, acsConnStatus, remoteStatus };
		}
		return statusTexts;
	}
}
