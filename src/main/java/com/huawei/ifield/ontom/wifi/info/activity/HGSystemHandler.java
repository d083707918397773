/*
 * Handles the reply to the system-info request sent when the Wi-Fi info page opens. It stores the
 * reported bands, sets the band tabs' selection and clickability, then requests the 2.4 GHz radio
 * settings. An empty reply closes the page.
 */
package com.huawei.ifield.ontom.wifi.info.activity;

import android.os.Message;
import android.text.TextUtils;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

class HGSystemHandler extends SafeHandler {

    final WifiInfoActivitySmart outer;

    HGSystemHandler(WifiInfoActivitySmart act) {
        outer = act;
    }

    @Override
    public void exHandleMessage(Message msg) {
        String res = CommonUtils.extractResult(outer.activity, msg);
        if (TextUtils.isEmpty(res)) {
            LogUtil.getInstance().error(getClass(), "HGSystemHandler", "is  null");
            outer.activity.finish();
            return;
        }
        JSONObject jsonObject = JsonUtils.toJSONObject(res);
        handleBandInfo(jsonObject);
        // The 2.4 GHz radio request goes out only after the band fields are set. Its reply is
        // handled by a new RadioCfgHandler.
        outer.getWifiRadioCfg("FF:FF:FF:FF:FF:FF", "2G4");
    }
    
    private void handleBandInfo(JSONObject obj) {
    	outer.wifiBands = JsonUtils.getStringValue(obj, "WiFiBands");
    	// Only the exact value "2.4G" makes the 5 GHz tab unclickable. Any other value keeps both
    	// tabs clickable, with 2.4 GHz selected.
    	if (outer.wifiBands.equals("2.4G")) {
    		outer.ivTFG.setSelected(true);
    		outer.ivFG.setEnabled(false);
    		outer.ll_TG.setClickable(true);
    		outer.ll_FG.setClickable(false);
    	} else {
    		outer.ivTFG.setSelected(true);
    		outer.ivFG.setSelected(false);
    		outer.ll_TG.setClickable(true);
    		outer.ll_FG.setClickable(true);
    	}
    }

}
