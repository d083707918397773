/*
 * Turns the SSID-list reply into SSIDEntity objects and sends one STA query per SSID, handing each
 * entity to that query's handler. Entities are not listed here. STAHandler files each one by band
 * when its reply arrives, and the page's pending counter decides when the list is shown. An empty
 * reply closes the page.
 */
package com.huawei.ifield.ontom.wifi.info.activity;

import android.os.Message;
import android.text.TextUtils;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.wifi.info.entity.SSIDEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SSIDHandler extends SafeHandler {

    final WifiInfoActivitySmart outer;

    SSIDHandler(WifiInfoActivitySmart act) {
        outer = act;
    }

    @Override
    public void exHandleMessage(Message msg) {
        String res = CommonUtils.extractResult(outer.activity, msg);
        if (TextUtils.isEmpty(res)) {
            LogUtil.getInstance().error(getClass(), "SSIDHandler", "is  null");
            outer.activity.finish();
            return;
        }

        // The visible list is emptied first, so the refresh below shows no SSIDs until the last
        // STA reply refills it.
        outer.currentSSIDList.clear();
		JSONObject jsonObject = JsonUtils.toJSONObject(res);
		try {
			JSONArray ssids = jsonObject.getJSONArray("SSIDList");
			int ssidCount = ssids.length();
			for (int i = 0; i < ssidCount ; i++) {
				JSONObject ssidJson = ssids.getJSONObject(i);
				SSIDEntity ssidEntity = new SSIDEntity();
				ssidEntity.setBand(JsonUtils.getStringValue(ssidJson, "Band"));
				ssidEntity.setSsid(JsonUtils.getStringValue(ssidJson, "SSID"));
				ssidEntity.setSsidIndex(JsonUtils.getStringValue(ssidJson,
						"SSIDIndex"));
				ssidEntity.setSendPackets(JsonUtils.getStringValue(ssidJson,
						"SendPackets"));
				ssidEntity.setRecvPackets(JsonUtils.getStringValue(ssidJson,
						"RecvPackets"));
				// The replies come in any order; the last one to arrive finishes the page.
				outer.getWiFiSTAInfo("FF:FF:FF:FF:FF:FF", ssidEntity);
			}
			outer.bandAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// A missing or malformed "SSIDList", or a bad entry, stops the loop. Queries already
			// sent still run, but the adapter refresh is skipped.
			e.printStackTrace();
		}

    }

}
