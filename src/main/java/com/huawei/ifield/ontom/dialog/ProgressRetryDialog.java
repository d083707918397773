/*
 * Confirm dialog for the progress screen; confirming goes through the click listener to its
 * activity and calls retry() on its controller.
 */
package com.huawei.ifield.ontom.dialog;

import android.app.Activity;

class ProgressRetryDialog extends ConfirmDialog {
	final BaseProgressClickListener owner;

	ProgressRetryDialog(BaseProgressClickListener owner, Activity parent, int titleResId) {
		super(parent, titleResId);
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		owner.owner.controller.retry();
	}
}
