/*
 * Shows the FAQ page in a WebView, loading the URL held in the faq_content string resource.
 */
package com.huawei.ifield.ontom.setting;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.huawei.ifield.framework.ui.activity.ActionBarDisplayActivity;
import com.huawei.ifield.ontom.R;

public class FAQActivity extends ActionBarDisplayActivity {
	
	@Override
	protected String getActionBarTitle() {
		return getString(R.string.faq_content_title);
	}
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_faq;
	}
	
	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		setupViews();
	}
	
	/**
	 * Looks up the views and loads the page on every call, so FaqRefreshListener can call it again
	 * to make the button reload the page from the start.
	 */
	final void setupViews() {
		bindBackButton((ImageButton) findViewById(R.id.webview_backBtn));
		WebView view = ((WebView) findViewById(R.id.webview));
		view.loadUrl(getString(R.string.faq_content));
	}
	
	private void bindBackButton(View button) {
	    button.setOnClickListener(new FaqRefreshListener(this));
	}
}
