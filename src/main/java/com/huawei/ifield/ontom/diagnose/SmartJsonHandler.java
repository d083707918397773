/*
 * Turns the diagnosis JSON into one message for resultHandler. Each key in diagnose_item_up whose
 * value is "FAILED" adds the text at the same index of diagnose_item_error, so the two arrays must
 * stay parallel. No failure sends what 5 with "normal", failures send what 5 with the joined
 * texts, and an unusable result sends what 2.
 */
package com.huawei.ifield.ontom.diagnose;

import android.os.Handler;
import android.os.Message;

import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

class SmartJsonHandler extends Handler {

    final DiagnoseActivitySmart activity;

    SmartJsonHandler(DiagnoseActivitySmart act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        JSONObject obj = CommonUtils.dealWithCommonResult(msg, activity.activity);

        if (obj != null) {
            String[] checkItems = activity.getResources().getStringArray(
                    R.array.diagnose_item_up);
            String[] checkItemERR = activity.getResources().getStringArray(
                    R.array.diagnose_item_error);
            StringBuilder sbText = new StringBuilder();
            for (int i = 0; i < checkItems.length; i++) {
                if ("FAILED".equals(JsonUtils.getStringValue(obj, checkItems[i]))) {
                    sbText.append(checkItemERR[i]);
                }
            }
            String str = "" + sbText;
            if (str.isEmpty()) {
                //诊断无故障
                str = "normal";
            } else {
                //句尾加叹号,并去掉叹号前的分号
                str = (sbText + "!").replace("\uff1b!", "!");
            }
            Message resultMsg = activity.resultHandler.obtainMessage(5);
            resultMsg.obj = str;
            activity.resultHandler.sendMessage(resultMsg);
        } else {
            activity.resultHandler.sendEmptyMessage(2);
        }
    }
}
