/*
 * Opens AboutActivity when the About row in SettingActivity is tapped, with the settings screen as
 * the launching context.
 */
package com.huawei.ifield.ontom.setting;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {

	final SettingActivity activity;

	AboutClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, AboutActivity.class);
		activity.startActivity(intent);
	}
}
