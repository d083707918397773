/*
 * Handles the reply to VOIP_LINETEST_REQ. A failed start shows a failure toast and stops the test
 * through finishWithResult, while a successful start begins polling with the query parameters and
 * port captured when the request was sent.
 */
package com.huawei.ifield.ontom.outline;

import android.os.Handler;
import android.os.Message;

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

class StartTestHandler extends Handler {
    final OutlinePresenter presenter;
    private final FieldStore params;
    private final String phyPort;

    StartTestHandler(OutlinePresenter presenter, FieldStore params, String phyPort) {
        this.presenter = presenter;
        this.params = params;
        this.phyPort = phyPort;
    }

    @Override
    public void handleMessage(Message message) {
        // A null from the common result check marks the start request as failed.
        if(CommonUtils.dealWithCommonResult(message, this.presenter.activity) == null) {
            ToastUtils.showToast(this.presenter.activity, R.string.outline_test_fail);
            this.presenter.finishWithResult();
        } else {
            // First result query; queryResult raises retryCount from 0 to 1.
            this.presenter.queryResult(this.params, this.phyPort);
        }

    }
}
