/*
 * Shows the user directory page in a WebView, loading the URL from the user_directory_url string
 * resource once when the activity is created; the title also comes from resources.
 */
package com.huawei.ifield.ontom.setting;

import android.os.Bundle;
import android.webkit.WebView;

import com.huawei.ifield.framework.ui.activity.ActionBarDisplayActivity;
import com.huawei.ifield.ontom.R;

public class UserDirectoryActivity extends ActionBarDisplayActivity {
	
	@Override
	protected String getActionBarTitle() {
		return getString(R.string.user_directory_title);
	}
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_user_directory;
	}
	
	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		((WebView) findViewById(R.id.webview)).loadUrl(getString(R.string.user_directory_url));
	}
}
