/*
 * Reads the trimmed text from ScanActivity's input field and, only when validateInput accepts it,
 * shows the code and its decoded date.
 */
package com.huawei.ifield.ontom.scan;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final ScanActivity activity;

	ConfirmClickListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String code = activity.codeInput.getText().toString().trim();
		if (activity.validateInput(code)) {
			activity.displayCode(code);
		}
	}
}
