/*
 * Confirm dialog built from a string resource; confirming finishes the given
 * LoidresultSmartActivity, and every other action is left to ConfirmDialog.
 */
package com.huawei.ifield.ontom.loid;

import android.app.Activity;

import com.huawei.ifield.ontom.dialog.ConfirmDialog;

class ResultExitDialog extends ConfirmDialog
{

	final LoidresultSmartActivity activity;

	ResultExitDialog(LoidresultSmartActivity resultActivity, Activity hostActivity, int resId)
	{
		super(hostActivity,resId);
		this.activity = resultActivity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
	
}
