/*
 * Closes the given InputDialog on any click, whichever view it is attached to.
 */
package com.huawei.ifield.ontom.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final InputDialog dialog;

	DismissClickListener(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
