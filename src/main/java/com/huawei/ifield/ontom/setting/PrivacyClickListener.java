/*
 * Starts PrivacyActivity when the privacy row in SettingActivity is tapped, with the settings
 * screen as the launching context.
 */
package com.huawei.ifield.ontom.setting;

import android.content.Intent;
import android.view.View;

class PrivacyClickListener implements View.OnClickListener {

	final SettingActivity activity;

	PrivacyClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, PrivacyActivity.class);
		activity.startActivity(intent);
	}
}
