package com.huawei.ifield.ontom.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the input dialog's hint as soon as the user edits the field again.
 */
class ClearHintWatcher implements TextWatcher {

	private final InputDialog dialog;

	ClearHintWatcher(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		dialog.hintView.setText("");
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
