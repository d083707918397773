/*
 * Request listener that fetches the token for a standard run and then drives that run. On success,
 * unless redirectIfPageName handles the list, it stores the token and schedules
 * DiagnoseProgressTask. On error it undoes the start state: it clears exitPending, cancels
 * connectDialog, disables start, restores the idle icon, hides the spinner and stops the run.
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

class DiagnoseTokenTimerCallback extends ErrorToastListener {

    final DiagnoseActivity activity;

    DiagnoseTokenTimerCallback(DiagnoseActivity activity,Context context)
    {
        super(context);
        this.activity=activity;
    }
    /**
     * handle Token and start Time
     * @param results the diagnose response
     */
    protected void handleTokenAndStartTimer(List results) {
        if(!CommonUtils.redirectIfPageName(activity.activity, results)){

            activity.token = CommonUtils.getFirstString(results, "onttoken");

            // A fresh single-thread executor with delay 0 makes the first +3 happen at once;
            // progress reaches 99 on the 33rd tick, about 32 seconds later.
            activity.executor = new ScheduledThreadPoolExecutor(1);
            activity.executor.scheduleWithFixedDelay(new DiagnoseProgressTask(activity), 0, 1,
                    TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onError(ErrorResult error) {

        activity.exitPending = false;
        activity.connectDialog.cancel();
        activity.startButton.setEnabled(false);
        activity.statusIcon.setImageResource(R.drawable.diagnose_default);
        activity.loadingIcon.setVisibility(View.INVISIBLE);
        activity.stopDiagnose();

        super.onError(error);

    }

    @Override
    protected void onSuccess(Object result) {
        handleTokenAndStartTimer((List)result);
    }

}
