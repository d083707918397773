/*
 * Passes each message it receives, together with the owning SmartAPIActivity, to
 * CommonUtils.dealWithCommonResult, then logs the returned JSON under the WAN-TEST tag, or an
 * error line when the result is null.
 */
package com.huawei.ifield.ontom;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

class JsonResultHandler extends Handler
{
    final SmartAPIActivity activity;
    JsonResultHandler(SmartAPIActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        JSONObject json = CommonUtils.dealWithCommonResult(msg, activity);
        if (json != null)
        {
            Log.v("WAN-TEST", "jsonResult = " + json);
        } else {
            Log.v("WAN-TEST", "jsonResult is error! ");
        }
        
    }
}
