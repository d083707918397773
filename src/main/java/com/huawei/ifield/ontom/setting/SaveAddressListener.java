/*
 * Checks the typed terminal address and saves it when the save button is tapped.
 */
package com.huawei.ifield.ontom.setting;

import android.view.View;
import android.widget.EditText;

import com.huawei.ifield.framework.util.StringUtils;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;

class SaveAddressListener implements View.OnClickListener {
	final TerminalAddressActivity activity;
	private final EditText input;

	SaveAddressListener(TerminalAddressActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}
	
	@Override
	public void onClick(View v) {
		String text = input.getText().toString().trim();
		if (StringUtils.isLocalIp(text)) {
			activity.saveIpAddress(text);
			ToastUtils.showToast(activity, R.string.iFieldcfg_address_ok_prompt);
			activity.finish();
		} else {
			ToastUtils.showToast(activity, R.string.iFieldcfg_address_wrong_prompt);
		}
	}
}
