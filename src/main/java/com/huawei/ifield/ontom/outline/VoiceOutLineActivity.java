/*
 * The setup screen for the voice outline test. startInit loads the line spinner and creates the
 * loading dialog. A CTCOM frame then sends outline_init directly with no URL. Other devices first
 * send voip_protocol with the menu URL, and SignalingProtocolCallback handles the reply. The start
 * button is disabled here and nothing in this class enables it. The fields are package-visible for
 * the callbacks and the click listener.
 */
package com.huawei.ifield.ontom.outline;

import android.os.Bundle;
import android.widget.Button;

import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.framework.ui.widget.spinner.IfieldSpinner;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.comm.MenuUrlCache;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;
import com.huawei.ifield.ontom.dialog.LoadingDialog;

public class VoiceOutLineActivity extends SimpleActionBarActivity {

	String voipUrl;
	Button startButton;
	IfieldSpinner spinnerA, spinnerB;
	LoadingDialog progressDialog;

	private void initViews() {
		spinnerA = (IfieldSpinner) findViewById(R.id.select_voip_number);
		spinnerB = (IfieldSpinner) findViewById(R.id.select_lines);
		startButton = (Button) findViewById(R.id.start_testing);
		startButton.setEnabled(false);
	}

	/**
	 * Stores the URL under "url" in preferences so that outline_init, which sends the whole
	 * preference set, carries it. A null URL first removes the stored entry.
	 */
	final void requestOutlineInit(String voipurl) {
		if (voipurl == null) {
			Preferences.INSTANCE.remove("url");
		}
		Preferences.INSTANCE.put("url", voipurl);
		FieldStore params = Preferences.INSTANCE.getAll();
		RequestUtils.executeAsync(new AssetXmlRequest("outline_init", params,
				new OutLineInitCallback(this, this)));
	}

	private void bindListeners() {
		startButton
				.setOnClickListener(new StartTestingClickListener(this));
	}

	private void startInit() {
		spinnerB.loadEntries(R.array.outline_spinner_lines_entries,
				R.array.outline_spinner_lines_values);

		// Created before either request is sent, and it is stored so that code outside this class
		// can reach it.
		progressDialog = new LoadingDialog(this,
				getString(R.string.dialog_loading));

		if (CommonUtils.isCtcomFrame()) {
			requestOutlineInit(null);
			return;
		}
		requestVoipProtocol();
	}

	private void requestVoipProtocol() {
		String voipProtocolUrl = MenuUrlCache.getInstance().getUrl(
				getResources(), "voip_protocol");
		// Without a menu URL a toast is shown and no request is sent.
		if (voipProtocolUrl == null) {
			ToastUtils.showToast(this, R.string.dialog_error_message);
			return;
		}
		final FieldStore params = Preferences.INSTANCE.getAll();
		params.put("voipURL", voipProtocolUrl);
		RequestUtils.executeAsync(new AssetXmlRequest("voip_protocol", params,
				new SignalingProtocolCallback(this, this)));
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.outline_test);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_outline_test;
	}

	@Override
	protected void onActivityCreate(final Bundle savedInstanceState) {
		// Views are looked up first because bindListeners and startInit use them.
		initViews();
		bindListeners();
		startInit();
	}
}
