/*
 * Handles the reply to CHECK_HARDWARE_START. A reply that dealWithCommonResult cannot turn into
 * JSON posts message 2 and stops the run. A good reply does nothing, leaving the check ticks to
 * poll for the status.
 */
package com.huawei.ifield.ontom.diagnose;

import android.os.Handler;
import android.os.Message;

import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

class DiagnoseStatusHandler extends Handler {

    final DiagnoseActivity activity;

    DiagnoseStatusHandler(DiagnoseActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        JSONObject resultJson = CommonUtils.dealWithCommonResult(msg, activity.activity);
        if (resultJson == null) {
            // 弹出错误信息
            activity.resultHandler.sendEmptyMessage(2);
            activity.stopDiagnose();
        }

    }
}
