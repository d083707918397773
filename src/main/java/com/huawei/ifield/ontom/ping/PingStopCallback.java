/*
 * Handles the ping_stop reply sent by PingController.retry. On success it sets finished, so any
 * queued poll or late status reply does nothing, and closes the testing activity. An error is only
 * passed to the base class, so finished stays unchanged.
 */
package com.huawei.ifield.ontom.ping;

import android.content.Context;

import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;

import java.util.List;

class PingStopCallback extends ErrorToastListener {

    final PingController controller;
    
    public PingStopCallback(PingController controller, Context context) {
		super(context);
		this.controller = controller;
	}
	
    protected void handleStopResponse(List data) {
        controller.finished = true;
        controller.activity.finish();
    }

    @Override
    protected void onError(ErrorResult error) {
        super.onError(error);
    }

    @Override
    protected void onSuccess(Object result) {
        handleStopResponse((List) result);
    }
    
}
