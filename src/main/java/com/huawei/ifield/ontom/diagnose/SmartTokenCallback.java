/*
 * Request listener for the smart activity's token fetch. On success the list first goes to
 * redirectIfPageName, and the token is only read when there is no redirect. On error it resets the
 * pending flag, cancels connectDialog, disables start and stops the run, then lets the base class
 * handle the error.
 */
package com.huawei.ifield.ontom.diagnose;

import android.content.Context;

import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.List;

/**
 * On success, stores the token and sends message 3 to uiHandler. On failure, disables start,
 * cancels connectDialog and stops the run.
 */
class SmartTokenCallback extends ErrorToastListener {

    final DiagnoseActivitySmart smartActivity;

    SmartTokenCallback(DiagnoseActivitySmart smartActivity,Context context)
    {
        super(context);
        this.smartActivity = smartActivity;
    }

    protected void handleToken(List results) {

        if(!CommonUtils.redirectIfPageName(smartActivity.activity, results)){

            // A null or empty list leaves the token unset and sends nothing, so the start button
            // is not enabled.
            if (results != null && !results.isEmpty()) {
                smartActivity.token = CommonUtils.getFirstString(results, "onttoken");
                smartActivity.uiHandler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    protected void onError(ErrorResult error) {

        // Cleared so that a later click starts a run instead of opening the exit dialog.
        smartActivity.exitPending = false;
        smartActivity.connectDialog.cancel();
        smartActivity.startButton.setEnabled(false);
        smartActivity.stopDiagnose();

        super.onError(error);

    }

    @Override
    protected void onSuccess(Object result) {
        handleToken((List)result);
    }

}
