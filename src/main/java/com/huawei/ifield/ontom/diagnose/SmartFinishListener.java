/*
 * Confirm dialog that ends a smart-activity run. Confirming clears exitPending, stops the
 * diagnosis and finishes the Activity held in the activity field, leaving the icon and spinner
 * alone.
 */
package com.huawei.ifield.ontom.diagnose;

import android.app.Activity;

import com.huawei.ifield.ontom.dialog.ConfirmDialog;

class SmartFinishListener extends ConfirmDialog {

    final DiagnoseActivitySmart smartActivity;

    SmartFinishListener(DiagnoseActivitySmart smartActivity,Activity activitySuper,int title)
    {
        super(activitySuper,title);
        this.smartActivity = smartActivity;
    }

    @Override
    public void onConfirm() {
        smartActivity.exitPending = false;
        smartActivity.stopDiagnose();
        smartActivity.activity.finish();
    }
}
