/*
 * Handles the ping_start reply. An empty reply shows an error and closes the activity. Otherwise
 * it sets up polling: it creates the status callback and parser on the controller and then
 * schedules the first result query. An error reply is passed to the base class, and then the
 * activity is closed.
 */
package com.huawei.ifield.ontom.ping;

import android.content.Context;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.List;

class PingStartCallback extends ErrorToastListener {

    final PingController controller;
    
    public PingStartCallback(PingController controller, Context context) {
		super(context);
		this.controller = controller;
	}
	
    protected void handleStartResponse(List data) {
        if (data.isEmpty()) {
            ToastUtils.showToast(controller.activity, R.string.internal_error);
            controller.activity.finish();
        } else {
            // The token is read only to log whether one exists, masked, and nothing stores it.
            String token = CommonUtils.getFirstString(data, "onttoken");
            LogUtil.getInstance().debug(getClass(), "PingStartHandler",
                "onttoken = " + (token == null ? null : "******"));
            // Both must be set before scheduleRetry, because queryResult sends resultCallback and
            // that callback then uses resultParser.
            controller.resultCallback = new PingStatusCallback(controller, controller.activity);
            controller.resultParser = new PingResultParser();
            controller.scheduleRetry();
        }
    }
    
    @Override
    protected void onError(ErrorResult error) {
        super.onError(error);
        controller.activity.finish();
    }
    
    @Override
    protected void onSuccess(Object result) {
        handleStartResponse((List) result);
    }
}
