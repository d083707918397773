/*
 * On each click opens a retry confirm dialog over the owning loading activity, which reaches that
 * activity's controller through this listener.
 */
package com.huawei.ifield.ontom.dialog;

import android.view.View;

import com.huawei.ifield.ontom.R;

class BaseLoadingClickListener implements View.OnClickListener {
	final BaseLoadingActivity owner;

	BaseLoadingClickListener(BaseLoadingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		new LoadingRetryDialog(this, owner.activity, R.string.dialog_title_loading_retry);
	}
}
