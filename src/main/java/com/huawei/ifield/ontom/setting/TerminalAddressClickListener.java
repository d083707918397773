/*
 * Starts TerminalAddressActivity when the address row in SettingActivity is tapped; the settings
 * screen stays beneath it and redraws when it resumes.
 */
package com.huawei.ifield.ontom.setting;

import android.content.Intent;
import android.view.View;

class TerminalAddressClickListener implements View.OnClickListener {

	final SettingActivity activity;

	TerminalAddressClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, TerminalAddressActivity.class);
		activity.startActivity(intent);
	}
}
