/*
 * Retry prompt created by RetryHandler after three failed polls. Confirming starts a new
 * RegisterTimerStarter thread, which clears failCount and schedules a fresh poll timer. Cancelling
 * finishes the activity.
 */
package com.huawei.ifield.ontom.loid;

import android.app.Activity;

import com.huawei.ifield.ontom.dialog.ConfirmDialog;

class RegisterRetryDialog extends ConfirmDialog {

	final RetryHandler pollHandler;

	RegisterRetryDialog(RetryHandler handler, Activity activity, String message, boolean hasCancel, String confirmText, String cancelText) {
		super(activity, message, hasCancel, cancelText, confirmText);
		pollHandler = handler;
	}

	@Override
	public void onConfirm() {
		new Thread(new RegisterTimerStarter(pollHandler.fragment)).start();
	}

	@Override
	public void onCancel() {
		pollHandler.fragment.getActivity().finish();
	}
}
