/*
 * Confirm dialog that ends a run. Confirming clears exitPending, stops the diagnosis and finishes
 * the Activity held in the activity's activity field; the icon and spinner are left as they are.
 */
package com.huawei.ifield.ontom.diagnose;

import android.app.Activity;

import com.huawei.ifield.ontom.dialog.ConfirmDialog;

class DiagnoseFinishListener extends ConfirmDialog {

    final DiagnoseActivity activity;

    DiagnoseFinishListener(DiagnoseActivity activity,Activity activitySuper,int title)
    {
        super(activitySuper,title);
        this.activity=activity;
    }

    @Override
    public void onConfirm() {
        activity.exitPending = false;
        activity.stopDiagnose();
        activity.activity.finish();
    }
}
