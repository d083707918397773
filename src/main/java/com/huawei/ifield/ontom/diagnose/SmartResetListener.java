/*
 * Confirm dialog that resets the smart activity without closing it. Confirming clears exitPending,
 * restores the default icon, hides the spinner and stops the run.
 */
package com.huawei.ifield.ontom.diagnose;

import android.app.Activity;
import android.view.View;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.dialog.ConfirmDialog;

class SmartResetListener extends ConfirmDialog {

    final DiagnoseActivitySmart smartActivity;

    SmartResetListener(DiagnoseActivitySmart smartActivity,Activity activitySuper,int title)
    {
        super(activitySuper,title);
        this.smartActivity = smartActivity;
    }

    @Override
    public void onConfirm() {
        smartActivity.exitPending=false;
        smartActivity.statusIcon.setImageResource(R.drawable.diagnose_default);
       //停止动画并重置
        smartActivity.loadingIcon.setVisibility(View.INVISIBLE);
        smartActivity.stopDiagnose();
        // Zeroed after stopping so the display starts over; a later start click zeroes it again
        // too.
        smartActivity.progress = 0;

    }
}
