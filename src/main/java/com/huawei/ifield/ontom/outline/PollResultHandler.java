/*
 * Handles each GET_VOIP_LINETEST_RESULT reply for OutlinePresenter and decides whether to show the
 * result, poll again or give up. It keeps the port and the query parameters so that the same
 * request can be sent again.
 */
package com.huawei.ifield.ontom.outline;

import android.os.Handler;
import android.os.Message;

import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

class PollResultHandler extends Handler {
    final OutlinePresenter presenter;
    private final String phyPort;
    private final FieldStore params;

    PollResultHandler(OutlinePresenter presenter, String phyPort, FieldStore params) {
        this.presenter = presenter;
        this.phyPort = phyPort;
        this.params = params;
    }

    @Override
    public void handleMessage(Message message) {
        // A null JSON object means there is no usable result yet; the current retryCount is passed
        // to the shared retry check.
        JSONObject response = CommonUtils.dealWithRetryResult(message, this.presenter.activity, this.presenter.retryCount);
        FieldMap result;
        // A usable reply is parsed into a FieldMap by a fresh OutlineResultParser, which is stored
        // on the presenter, and then handed to showResult.
        if(response != null) {
            this.presenter.resultBuilder = new OutlineResultParser();
            result = this.presenter.resultBuilder.parseResultList(this.presenter.activity, CommonUtils.toFieldStoreList(response));
            this.presenter.showResult(this.phyPort, result);
        } else if(this.presenter.retryCount <= 30) {
            this.presenter.queryResult(this.params, this.phyPort);
        } else {
            ToastUtils.showToast(this.presenter.activity, R.string.outline_test_fail);
            this.presenter.finishWithResult();
        }

    }
}
