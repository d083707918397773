/*
 * Retry prompt created by ResultPollHandler after three network errors. Confirming calls
 * startRegister on the activity to resume querying, and cancelling finishes it; the message and
 * both labels go to ConfirmDialog.
 */
package com.huawei.ifield.ontom.loid;

import android.app.Activity;

import com.huawei.ifield.ontom.dialog.ConfirmDialog;

class ResultRetryDialog extends ConfirmDialog 
{

	final ResultPollHandler resultHandler;

	ResultRetryDialog(ResultPollHandler pollHandler, Activity hostActivity,
			String message, boolean hasCancel, String confirmText, 
			String cancelText) {
		super(hostActivity, message, hasCancel, cancelText, confirmText);
		this.resultHandler = pollHandler;
	}

	@Override
	public void onConfirm() {
		resultHandler.activity.startRegister();
	}

	@Override
	public void onCancel() {
		resultHandler.activity.finish();
	}
}
