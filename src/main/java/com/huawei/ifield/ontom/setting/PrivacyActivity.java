/*
 * Shows the privacy policy in a WebView; the title and the page URL come from string resources,
 * and the page is loaded once when the activity is created.
 */
package com.huawei.ifield.ontom.setting;

import android.os.Bundle;
import android.webkit.WebView;

import com.huawei.ifield.framework.ui.activity.ActionBarDisplayActivity;
import com.huawei.ifield.ontom.R;

public class PrivacyActivity extends ActionBarDisplayActivity {
	
	@Override
	protected String getActionBarTitle() {
		return getString(R.string.private_policy);
	}
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_privacy;
	}
	
	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		((WebView) findViewById(R.id.webview)).loadUrl(getString(R.string.private_policy_detail));
	}
}
