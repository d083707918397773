/*
 * On each click opens a ProgressRetryDialog over the owning progress activity, keeping itself as
 * the dialog's path to that activity's controller.
 */
package com.huawei.ifield.ontom.dialog;

import android.view.View;

import com.huawei.ifield.ontom.R;

class BaseProgressClickListener implements View.OnClickListener {
	final BaseProgressActivity owner;

	BaseProgressClickListener(BaseProgressActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		new ProgressRetryDialog(this, owner.activity, R.string.dialog_title_loading_retry);
	}
}
