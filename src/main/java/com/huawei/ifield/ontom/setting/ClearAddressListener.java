/*
 * Empties the address input on the terminal address screen when its clear button is tapped; the
 * stored address changes only when the user saves.
 */
package com.huawei.ifield.ontom.setting;

import android.view.View;
import android.widget.EditText;

class ClearAddressListener implements View.OnClickListener {
	final TerminalAddressActivity activity;
	private final EditText input;
	
	ClearAddressListener(TerminalAddressActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}
	
	@Override
	public void onClick(View v) {
		input.setText("");
	}
}
