/*
 * Handles each ping_result reply while PingController polls. "None" or "Requested" means the job
 * is still running, so another poll is scheduled. "Complete" parses the output and finishes with
 * success, and any other status, or a null list, finishes as a failure. Replies that arrive after
 * the controller finished are ignored.
 */
package com.huawei.ifield.ontom.ping;

import android.content.Context;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;

import java.util.List;

class PingStatusCallback extends ErrorToastListener {

    final PingController controller;
    
    public PingStatusCallback(PingController controller, Context context) {
		super(context);
		this.controller = controller;
	}

	protected void handleResponse(List data) {
        if (!controller.finished) {
            if (data == null) {
                controller.finishWithFailure();
            } else {
                // Only the first element's RespResult text is read.
                String respResult = ((FieldStore)data.get(0)).getString("RespResult");
                LogUtil.getInstance().info(getClass(), "CheckPingResultCallBack", "result = " + respResult);
                String status = controller.resultParser.parseStatus(respResult);
                LogUtil.getInstance().debug(getClass(), "CheckPingResultCallBack", "status = " + status);
                if ("None".equals(status) || "Requested".equals(status)) {
                    controller.scheduleRetry();
                } else if ("Complete".equals(status)) {
                    FieldMap fieldMap = controller.resultParser.parseResult(respResult);
                    controller.finishWithResult(true, fieldMap);
                } else {
                    // Also taken when parseStatus returns null.
                    controller.finishWithFailure();
                }
            }
        }
    }

    @Override
    protected void onError(ErrorResult error) {
        // The result screen is opened before the base class handles the error.
        controller.finishWithFailure();
        super.onError(error);
    }

    @Override
    protected void onSuccess(Object result) {
        handleResponse((List) result);
    }
    
}
