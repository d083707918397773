/*
 * Receives the reply to PING_DIAG_REQ. A usable JSON result starts the six-second PingDelayTask,
 * while a null result shows an error, closes the activity and opens the result screen marked as
 * failed.
 */
package com.huawei.ifield.ontom.ping;

import android.os.Handler;
import android.os.Message;

import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

class PingDiagRequestHandler extends Handler {

    final PingSmartController controller;
    
    PingDiagRequestHandler(PingSmartController controller) {
        this.controller = controller;
    }
    
  	@Override
    public void handleMessage(Message message) {
        // dealWithCommonResult returns null when the reply cannot be used, and that null selects
        // the failure branch below.
        JSONObject result = CommonUtils.dealWithCommonResult(message, controller.activity);
        if (result != null) {
            new PingDelayTask(this, controller.activity, result).execute();
        } else {
            ToastUtils.showToast(controller.activity, R.string.internal_error);
            controller.activity.finish();
            controller.finishWithFailure();
        }
    }
    
}
