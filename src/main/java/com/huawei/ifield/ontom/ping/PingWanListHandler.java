/*
 * Turns the WAN name list from WanListLoader into spinner entries and then starts the ping_init
 * query, so the fragment's setup continues only after the spinner is filled.
 */
package com.huawei.ifield.ontom.ping;

import android.os.Message;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.R;

import java.util.List;

class PingWanListHandler extends SafeHandler {

	final PingWanFragment fragment;
	
	PingWanListHandler(PingWanFragment fragment) {
		this.fragment = fragment;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void exHandleMessage(Message msg) {
		List<String> wanNames = (List<String>) msg.obj;
		// One extra slot holds the leading AUTO entry, so two WAN names give three keys and three
		// labels.
		String[] keys = new String[wanNames.size() + 1];
		String[] values = new String[wanNames.size() + 1];
		
		keys[0] = "AUTO"; values[0] = "";
		for (int i = 0; i < wanNames.size(); i++) {
			String wanName = wanNames.get(i);
			keys[i + 1] = wanName;
			// The label uses only the text before the first underscore: a name "WAN1_X" is shown
			// as a formatted "WAN1", while the key keeps the full name.
			values[i + 1] = String.format(fragment.getString(R.string.ping_interface_name), wanName.split("_")[0]);
			
			LogUtil.getInstance().debug(getClass(), "exHandleMessage", "wanName = " + wanName);
			LogUtil.getInstance().debug(getClass(), "exHandleMessage", "wanInteface = " + values[i + 1]);

		}
		fragment.interfaceSpinner.setEntries(keys, values);
		
		fragment.queryPingInit();
	}
	
}
