/*
 * Waits six seconds in the background and then asks for the diagnosis result with GET_PING_RESULT,
 * passing the reply to PingResultHandler. The JSON object taken in is only logged;
 * PingResultHandler reaches the controller through the handler field.
 */
package com.huawei.ifield.ontom.ping;

import android.app.Activity;
import android.util.Log;

import com.huawei.ifield.framework.async.BackgroundTask;
import com.huawei.ifield.ontom.comm.CommUtils;

import org.json.JSONObject;

class PingDelayTask extends BackgroundTask {

    final PingDiagRequestHandler handler;
    
    private final JSONObject response;
    
    PingDelayTask(PingDiagRequestHandler handler, Activity activity, JSONObject response) {
        super(activity);
        this.handler = handler;
        this.response = response;
    }

    @Override
    protected Object doInBackground() {
        try {
            // If the sleep is interrupted, the stack trace is printed and the result query is
            // still sent, just sooner.
            Thread.sleep(6000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        Log.v("PING-TEST", "jsonResult = "+response);
        CommUtils.sendAsyncMsgDefault("GET_PING_RESULT", null, new PingResultHandler(this));
    }
    
    
}
