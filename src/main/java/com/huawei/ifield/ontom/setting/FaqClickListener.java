/*
 * Starts FAQActivity when the help row in SettingActivity is tapped, with the settings screen as
 * the launching context.
 */
package com.huawei.ifield.ontom.setting;

import android.content.Intent;
import android.view.View;

class FaqClickListener implements View.OnClickListener {

	final SettingActivity activity;

	FaqClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, FAQActivity.class);
		activity.startActivity(intent);
	}
}
