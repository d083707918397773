/*
 * Confirm dialog for the loading screen; confirming goes from listener to activity and calls
 * retry() on its controller.
 */
package com.huawei.ifield.ontom.dialog;

import android.app.Activity;

class LoadingRetryDialog extends ConfirmDialog {
	final BaseLoadingClickListener owner;

	LoadingRetryDialog(BaseLoadingClickListener owner, Activity parent, int titleResId) {
		super(parent, titleResId);
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		owner.owner.controller.retry();
	}
}
