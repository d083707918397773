/*
 * Confirm dialog that resets the screen without leaving it. Confirming clears exitPending,
 * restores the default icon, hides the spinner and stops the run.
 */
package com.huawei.ifield.ontom.diagnose;

import android.app.Activity;
import android.view.View;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.dialog.ConfirmDialog;

class DiagnoseResetListener extends ConfirmDialog {

    final DiagnoseActivity activity;

    DiagnoseResetListener(DiagnoseActivity activity,Activity activitySuper,int title)
    {
        super(activitySuper,title);
        this.activity=activity;
    }

    @Override
    public void onConfirm() {
        activity.exitPending=false;
        activity.statusIcon.setImageResource(R.drawable.diagnose_default);
       //停止动画并重置
        activity.loadingIcon.setVisibility(View.INVISIBLE);
        activity.stopDiagnose();
        // Zeroed after stopping so the display starts over; a start click zeroes it again anyway.
        activity.progress = 0;

    }
}
