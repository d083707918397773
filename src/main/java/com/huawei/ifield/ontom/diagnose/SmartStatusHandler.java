/*
 * Handles the reply to CHECK_HARDWARE_START for the smart activity. A reply that
 * dealWithCommonResult cannot turn into JSON posts message 2 and stops the run. A good reply does
 * nothing, leaving SmartCheckTask to poll the status.
 */
package com.huawei.ifield.ontom.diagnose;

import android.os.Handler;
import android.os.Message;

import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

class SmartStatusHandler extends Handler {

    final DiagnoseActivitySmart smartActivity;

    SmartStatusHandler(DiagnoseActivitySmart smartActivity)
    {
        this.smartActivity = smartActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        JSONObject resultJson = CommonUtils.dealWithCommonResult(msg, smartActivity.activity);
        if (resultJson == null) {
            // 弹出错误信息
            smartActivity.resultHandler.sendEmptyMessage(2);
            smartActivity.stopDiagnose();
        }

    }
}
