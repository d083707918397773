/*
 * Request listener for the token fetch that precedes a run. On success the list is first offered
 * to redirectIfPageName. On error it resets the pending flag, cancels connectDialog, disables
 * start and stops the run before the base class handles the error.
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
class DiagnoseTokenCallback extends ErrorToastListener {

    final DiagnoseActivity activity;

    DiagnoseTokenCallback(DiagnoseActivity activity,Context context)
    {
        super(context);
        this.activity=activity;
    }

    protected void handleToken(List results) {

        if(!CommonUtils.redirectIfPageName(activity.activity, results)){

            // A null or empty list leaves the token unset and sends nothing, so the start button
            // is not enabled.
            if (results != null && !results.isEmpty()) {
                activity.token = CommonUtils.getFirstString(results, "onttoken");
                activity.uiHandler.sendEmptyMessage(3);
            }
        }
    }

    @Override
    protected void onError(ErrorResult error) {

        // Cleared so that a later click starts a run instead of opening the exit dialog.
        activity.exitPending = false;
        activity.connectDialog.cancel();
        activity.startButton.setEnabled(false);
        activity.stopDiagnose();

        super.onError(error);

    }

    @Override
    protected void onSuccess(Object result) {
        handleToken((List)result);
    }

}
