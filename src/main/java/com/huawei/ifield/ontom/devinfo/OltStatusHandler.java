/*
 * Handles the OLT registration reply for DevInfoActivitySmart and writes the result into
 * itemValues under the seventh row label. An empty reply sets "--" and returns before the adapter
 * is notified. A Status of "0" maps RegStatus "0" to registered and anything else to not
 * registered. Any other Status shows a non-empty FailReason and leaves the row unchanged.
 */
package com.huawei.ifield.ontom.devinfo;

import android.os.Message;
import android.text.TextUtils;

import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

class OltStatusHandler extends SafeHandler {

	final DevInfoActivitySmart activity;
	
	OltStatusHandler(DevInfoActivitySmart activity) {
		this.activity = activity;
	}
	
	@Override
	public void exHandleMessage(Message msg) {
		
		String resultXml = CommonUtils.extractResult(activity.context, msg);
		
		if (TextUtils.isEmpty(resultXml)) {
			
			activity.itemValues.put(activity.itemLabels[6], "--");
			LogUtil.getInstance().error(getClass(), "OLTDeviceHandler", "is  null");
			return;
		}
		
		JSONObject jsonObj = JsonUtils.toJSONObject(resultXml);
		
		if ("0".equals(JsonUtils.getStringValue(jsonObj, "Status"))) {
			// Success
			if ("0".equals(JsonUtils.getStringValueOrEmpty(jsonObj, "RegStatus", true))) {
				/*Success,Registered*/
				activity.itemValues.put(activity.itemLabels[6], activity.getString(R.string.olt_reg_success));
			} else {
				// Success, unregistered
				activity.itemValues.put(activity.itemLabels[6], activity.getString(R.string.pon_not_registered));
			}
		} else {
			// Failed
			String failReason = JsonUtils.getStringValue(jsonObj, "FailReason");
			if (!"".equals(failReason)) {
				activity.showError(failReason);
				LogUtil.getInstance().error(getClass(), "ONTDeviceHander", failReason);
			}
		}
		// Refreshes the list after both the success and failure paths.
		activity.adapter.notifyDataSetChanged();
		
	}
	
	
}
