/*
 * Reads the Wi-Fi band capability from the system-info reply and starts the per-band queries. For
 * each band present it sends one radio-config query, answered by BandHandler, and one neighbor
 * query, answered by NeighborHandler. An empty reply or a band value of "none" closes the
 * activity.
 */
package com.huawei.ifield.ontom.wifi.test.activity;

import android.os.Message;
import android.text.TextUtils;

import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

/**
 * Hgsystem Handler
 *
 */
    class HGSystemScoreHandler extends SafeHandler {
        final WifiTestActivitySmart outer;
        HGSystemScoreHandler(WifiTestActivitySmart wifiTestActivitySmart) {
            outer = wifiTestActivitySmart;
        }
        @Override
        public void exHandleMessage(Message msg){
            String hgBaseResult = CommonUtils.extractResult(outer.activity, msg);
            if (TextUtils.isEmpty(hgBaseResult)) {
                LogUtil.getInstance().error(getClass(), "HGSystescoreHandler", "is  null");
                outer.finish();

            } else {
                JSONObject json = JsonUtils.toJSONObject(hgBaseResult);
                handleBandInfo(json);
            }
        }

        private void handleBandInfo(JSONObject json) {
            /** get the network coverage environment
            *  2.4G - only single frequency
             *  2.4G + 5G -- dual network coverage
             */
            String band = JsonUtils.getStringValue(json, "WiFiBands");
            // "2.4G" queries only the 2G4 band and "dual" queries both 2G4 and 5G. Any other value
            // starts no query and leaves the activity open.
            if ("2.4G".equals(band)) {
                // Every query uses the same fixed MAC string that the activity passes to its other
                // queries.
                outer.getWiFiRadioCFG("FF:FF:FF:FF:FF:FF","2G4");
                outer.getNeighborInfo("FF:FF:FF:FF:FF:FF","2G4");

            } else if ("dual".equals(band)){
                outer.getWiFiRadioCFG("FF:FF:FF:FF:FF:FF","2G4");
                outer.getWiFiRadioCFG("FF:FF:FF:FF:FF:FF","5G");
                outer.getNeighborInfo("FF:FF:FF:FF:FF:FF","2G4");
                outer.getNeighborInfo("FF:FF:FF:FF:FF:FF","5G");
            }else if("none".equals(band)){
                outer.finish();
            }
        }

    }
