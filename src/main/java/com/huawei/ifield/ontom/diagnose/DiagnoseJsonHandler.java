/*
 * Turns the smart-mode hardware status reply into result text for resultHandler. Each code in the
 * hardware_module_code array whose JSON value is "FAILED" appends the name at the same index of
 * hardware_module_name. No failures gives "normal", and otherwise the names get a closing "!". The
 * text goes out as message 5, while a reply that dealWithCommonResult rejects sends message 2.
 */
package com.huawei.ifield.ontom.diagnose;

import android.os.Handler;
import android.os.Message;

import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

class DiagnoseJsonHandler extends Handler {

    final DiagnoseActivity activity;

    DiagnoseJsonHandler(DiagnoseActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        JSONObject resultJson = CommonUtils.dealWithCommonResult(msg, activity.activity);
        String resultText = "";
        if (resultJson != null) {
        	  // The two arrays are parallel, so the name array needs at least as many entries as
        	  // the code array.
        	  String[] hardwareModuleCodeList = activity.getResources().getStringArray(
                      R.array.hardware_module_code);
              String[] hardwareModuleNameList = activity.getResources().getStringArray(
                      R.array.hardware_module_name);

              StringBuilder stringBuilder = new StringBuilder();
              for (int index = 0; index < hardwareModuleCodeList.length; index++) {
                  if ("FAILED".equals(JsonUtils.getStringValue(resultJson,
                		  hardwareModuleCodeList[index]))) {
                      stringBuilder.append(hardwareModuleNameList[index]);
                  }
              }
              
              resultText = stringBuilder + "";

              if (resultText.isEmpty()) {
            	  resultText = "normal";
              } else {
            	  // A trailing full-width "；" is swapped for the "!", so names "A；" and "B；" give
            	  // "A；B!".
            	  resultText = stringBuilder + "!";
            	  resultText = resultText.replace("；!","!");
              }

                Message resultMsg  = activity.resultHandler.obtainMessage(5);
                resultMsg.obj = resultText;
                activity.resultHandler.sendMessage(resultMsg);
        }else {
            activity.resultHandler.sendEmptyMessage(2);
        }
    }
}
