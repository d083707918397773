/*
 * Behaves like ResultExitDialog: confirming finishes the given result activity, and every other
 * action is left to ConfirmDialog.
 */
package com.huawei.ifield.ontom.loid;

import android.app.Activity;

import com.huawei.ifield.ontom.dialog.ConfirmDialog;

class ResultExitDialogAlt extends ConfirmDialog {

	final LoidresultSmartActivity activity;

	ResultExitDialogAlt(LoidresultSmartActivity resultActivity, Activity hostActivity,int resId) {
		super(hostActivity, resId);
		activity = resultActivity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
}
