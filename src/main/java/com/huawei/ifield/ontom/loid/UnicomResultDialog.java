package com.huawei.ifield.ontom.loid;

import android.app.Activity;

import com.huawei.ifield.ontom.dialog.ConfirmDialog;

/** Dialog that closes the unicom result activity on confirm. */
class UnicomResultDialog extends ConfirmDialog {
    /** loid result for unicom activity. */
    private final LoidresultForUnicomActivity activity;


    /**
     * The activity finished on confirm is passed separately from ownerActivity, which hosts the
     * dialog.
     */
    UnicomResultDialog(LoidresultForUnicomActivity activity, Activity ownerActivity, int resId) {
        super(ownerActivity, resId);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.finish();
    }
}
