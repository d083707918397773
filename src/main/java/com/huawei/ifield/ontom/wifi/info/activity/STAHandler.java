/*
 * Handles one STA reply for one SSID. It records each device's MAC for the topology, builds
 * STAEntity rows with formatted online time and RSSI, attaches them to the SSID and files the SSID
 * by band. The reply that brings the page's pending count to zero does four things: it shows the
 * 2.4 GHz SSIDs, starts the topology drawing and expands every group.
 */
package com.huawei.ifield.ontom.wifi.info.activity;

import android.os.Message;
import android.text.TextUtils;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.wifi.info.entity.SSIDEntity;
import com.huawei.ifield.ontom.wifi.info.entity.STAEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class STAHandler extends SafeHandler {

    final WifiInfoActivitySmart outer;

    /**
     * Fixed at construction, so each reply fills the entity it was queried for.
     */
    private SSIDEntity mSSIDEntity;

    public STAHandler(WifiInfoActivitySmart act, SSIDEntity ssidEntity) {
        outer = act;
        mSSIDEntity = ssidEntity;
    }

    @Override
    public void exHandleMessage(Message msg) {
        String res = CommonUtils.extractResult(outer.activity, msg);
        if (TextUtils.isEmpty(res)) {
            LogUtil.getInstance().error(getClass(), "STAHandler", "is  null");
            outer.activity.finish();
            return;
        }

        JSONObject jsonObject = JsonUtils.toJSONObject(res);
		try {
			JSONArray associatedDevice = jsonObject
					.getJSONArray("AssociatedDevice");
			ArrayList staList = new ArrayList();
			int staNum = associatedDevice.length();
			for (int i = 0; i < staNum; i++) {
				JSONObject sta = associatedDevice.getJSONObject(i);
				// Keys run STA1, STA2 and so on across all SSIDs, because staIndex lives on the
				// page and starts at 1.
				outer.topoObj.put("STA"+ outer.staIndex , JsonUtils.getStringValue(sta, "MAC"));
				outer.staIndex++;
				STAEntity staEntity = new STAEntity();
				staEntity.setmAC(JsonUtils.getStringValueOrEmpty(sta, "MAC",
						true));
				staEntity.setOnlinetime((JsonUtils.getStringValueOrEmpty(sta,
						"Onlinetime", true)) + " " + outer.getString(R.string.sta_online_time_unit));
				staEntity.setRssi((JsonUtils
						.getStringValueOrEmpty(sta, "RSSI", true)) + " dBm");
				staList.add(staEntity);
			}
			mSSIDEntity.setStaList(staList);
			// Only the exact text "2.4GHz" goes to the 2.4 GHz list. Anything else goes to the
			// other list.
			if (mSSIDEntity.getBand().equals("2.4GHz")) {
				outer.tGFSSIDList.add(mSSIDEntity);
			} else {
				outer.fGSSIDList.add(mSSIDEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        // The count drops even after a JSON error, so a bad reply still lets the page finish. An
        // empty reply returns earlier without decrementing.
        if (--outer.staPending == 0) {
            // The 2.4 GHz SSIDs are shown first, matching the tab HGSystemHandler selects.
            outer.currentSSIDList.addAll(outer.tGFSSIDList);
			outer.bandAdapter.notifyDataSetChanged();
            outer.topoHandler.sendEmptyMessage(0);
			for (int i = 0; i < outer.currentSSIDList.size(); i++) {
				outer.lv_band.expandGroup(i);
			}
        }
    }

}
