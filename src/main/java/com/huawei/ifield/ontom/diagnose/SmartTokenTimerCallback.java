/*
 * Request listener that fetches the token for a standard run in the smart activity and then starts
 * its timer. On success, unless redirectIfPageName handles the list, it stores the token and
 * schedules a ProgressTicker. On error it undoes the start state: it clears exitPending, cancels
 * connectDialog, disables start, restores the idle icon, hides the spinner and stops the run
 * before the base class handles the error.
 */
package com.huawei.ifield.ontom.diagnose;

import android.content.Context;
import android.view.View;

import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class SmartTokenTimerCallback extends ErrorToastListener {

    final DiagnoseActivitySmart smartActivity;

    SmartTokenTimerCallback(DiagnoseActivitySmart smartActivity,Context context)
    {
        super(context);
        this.smartActivity = smartActivity;
    }
    /**
     * handle Token and start Time
     * @param results the diagnose response
     */
    protected void handleTokenAndStartTimer(List results) {
        if(!CommonUtils.redirectIfPageName(smartActivity.activity, results)){

            smartActivity.token = CommonUtils.getFirstString(results, "onttoken");

            // A fresh single-thread executor runs the ticker at once (delay 0) and then one second
            // after each run finishes.
            smartActivity.executor = new ScheduledThreadPoolExecutor(1);
            smartActivity.executor.scheduleWithFixedDelay(new ProgressTicker(smartActivity), 0, 1,
                    TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onError(ErrorResult error) {

        smartActivity.exitPending = false;
        smartActivity.connectDialog.cancel();
        smartActivity.startButton.setEnabled(false);
        smartActivity.statusIcon.setImageResource(R.drawable.diagnose_default);
        smartActivity.loadingIcon.setVisibility(View.INVISIBLE);
        smartActivity.stopDiagnose();

        super.onError(error);

    }

    @Override
    protected void onSuccess(Object result) {
        handleTokenAndStartTimer((List) result);
    }

}
