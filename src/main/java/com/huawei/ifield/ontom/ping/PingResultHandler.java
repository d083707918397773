/*
 * Handles the GET_PING_RESULT reply that PingDelayTask requests. Only a PingStatus of "Complete"
 * opens the result screen as a success. A null result, any other status, or a reply with no
 * PingStatus key, for which JSONObject.get throws JSONException, each shows an error, closes the
 * activity and opens the result screen as a failure.
 */
package com.huawei.ifield.ontom.ping;

import android.os.Handler;
import android.os.Message;

import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PingResultHandler extends Handler {

    final PingDelayTask delayTask;
    
    PingResultHandler(PingDelayTask task) {
        this.delayTask = task;
    }
    
  	@Override
    public void handleMessage(Message message) {
        // The controller is reached through the delay task's handler, the same one that started
        // the task.
        JSONObject jsonResult = CommonUtils.dealWithCommonResult(message, delayTask.handler.controller.activity);
        if (jsonResult != null) {
            try {
                if ("Complete".equals(jsonResult.get("PingStatus"))) {
                    delayTask.handler.controller.startResultActivity(true);
                } else {
                    ToastUtils.showToast(delayTask.handler.controller.activity, R.string.internal_error);
                    delayTask.handler.controller.activity.finish();
                    delayTask.handler.controller.finishWithFailure();
                }
            } catch (JSONException e) {
                ToastUtils.showToast(delayTask.handler.controller.activity, R.string.internal_error);
                delayTask.handler.controller.activity.finish();
                delayTask.handler.controller.finishWithFailure();
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(delayTask.handler.controller.activity, R.string.internal_error);
            delayTask.handler.controller.activity.finish();
            delayTask.handler.controller.finishWithFailure();
        }
    }
}
