/*
 * Shows the radio-settings reply for one band: the enable flag as on, off or "--", and the channel
 * as plain text. A new instance is created for each radio request, both on page load and on every
 * accepted band-tab tap. An empty reply closes the page.
 */
package com.huawei.ifield.ontom.wifi.info.activity;

import android.os.Message;
import android.text.TextUtils;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

class RadioCfgHandler extends SafeHandler {

	final WifiInfoActivitySmart outer;

	RadioCfgHandler(WifiInfoActivitySmart act) {
		outer = act;
	}

	@Override
	public void exHandleMessage(Message msg) {
		String res = CommonUtils.extractResult(outer.activity, msg);
		if (TextUtils.isEmpty(res)) {
			LogUtil.getInstance().error(getClass(), "RadioCfgHandler",
					"is  null ,requestIndex");
			outer.activity.finish();
			return;
		}
		JSONObject jsonObject = JsonUtils.toJSONObject(res);
		showEnableInfo(jsonObject);
		showChannelInfo(jsonObject);
	}

	/**
	 * 显示WIFI使能信息
	 * */
	private void showEnableInfo(JSONObject obj) {
		// Only 1 and 0 map to text. Any other number, such as 2, shows "--".
		int enable = JsonUtils.getIntValue(obj, "Enable");
		if (enable == 1) {
			outer.tv_enable.setText(R.string.wlan_on);
		} else if (enable == 0) {
			outer.tv_enable.setText(R.string.wlan_off);
		} else {
			outer.tv_enable.setText("--");
		}
	}

	/**
	 * 显示信道信息
	 * */
	private void showChannelInfo(JSONObject obj) {
		// The channel is shown as its integer value, so 36 becomes "36".
		int channel = JsonUtils.getIntValue(obj, "Channel");
		outer.tv_channel.setText(String.valueOf(channel));

	}

}
