/*
 * Handles the received optical power reply for DevInfoActivitySmart, storing the value with its
 * unit under the eighth row label and refreshing the list.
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

class RxPowerHandler extends SafeHandler {

	final DevInfoActivitySmart activity;
	
	RxPowerHandler(DevInfoActivitySmart activity) {
		this.activity = activity;
	}
	
	@Override
	public void exHandleMessage(Message msg) {
		// Called first so the progress indicator closes on every path, including the early return
		// for an empty reply.
		activity.cancelProgress();
		
		String resultXml = CommonUtils.extractResult(activity.context, msg);
		
		if (TextUtils.isEmpty(resultXml)) {
			
			// This path returns without notifyDataSetChanged, so the "--" placeholder appears only
			// on the next refresh.
			activity.itemValues.put(activity.itemLabels[7], "--" + activity.getString(R.string.rx_power_unit));
			LogUtil.getInstance().error(getClass(), "ReoDeviceHandler", "is  null");
			return;
		}
		
		JSONObject jsonObj = JsonUtils.toJSONObject(resultXml);
		
		if ("0".equals(JsonUtils.getStringValue(jsonObj, "Status"))) {
			String rxPower = JsonUtils.getStringValueOrEmpty(jsonObj, "RXPower", true);
			activity.itemValues.put(activity.itemLabels[7], rxPower + activity.getString(R.string.rx_power_unit));
			
		} else {
			// Failed
			String failReason = JsonUtils.getStringValue(jsonObj, "FailReason");
			// The error is shown even when FailReason is empty.
			activity.showError(failReason);
			LogUtil.getInstance().error(getClass(), "ReoDeviceHander", failReason);
		}
		activity.adapter.notifyDataSetChanged();
	}
	
	
}
