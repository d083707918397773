/*
 * Ping form for smart devices. onCreateView inflates the shared layout, binds the inputs, attaches
 * PingSmartStartClickListener and then sends the QUERY_WAN_NUM message, whose reply goes to
 * WanListHandler. The inputs, token and loading dialog are package-private so that listener and
 * handler can read and write them. Start is disabled before the query is sent, and startTest turns
 * it back on once the testing activity has been launched.
 */
package com.huawei.ifield.ontom.ping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.ifield.framework.ui.widget.spinner.IfieldSpinner;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.dialog.LoadingDialog;

/**
 * Smart-device ping form: same layout and fields as PingWanFragment. The WAN list comes from the
 * QUERY_WAN_NUM message, and tests run in PingTestingActivitySmart.
 */
@SuppressLint("ValidFragment")
public class PingSmartFragment extends Fragment {
	Button startButton;
	IfieldSpinner interfaceSpinner;
	EditText hostInput;
	EditText dataSizeInput;
	EditText repetitionsInput;
	EditText timeoutInput;
	EditText dscpInput;
	String token;
	LoadingDialog loadingDialog;
	Activity activity;
	String[] wanNames;

	public PingSmartFragment(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The framework re-creates the fragment through this one, e.g. after a rotation.
	 */
	public PingSmartFragment() {
		this(null);
	}

	private void bindListeners() {
		startButton.setOnClickListener(new PingSmartStartClickListener(this));
	}

	private void bindViews(View v) {
		startButton = (Button) v.findViewById(R.id.ping_start_btn);
		interfaceSpinner = (IfieldSpinner) v.findViewById(R.id.ping_interface_spin);
		hostInput = (EditText) v.findViewById(R.id.ping_host_input);
		dataSizeInput = (EditText) v.findViewById(R.id.ping_datasize_input);
		repetitionsInput = (EditText) v.findViewById(R.id.ping_repetitions_input);
		timeoutInput = (EditText) v.findViewById(R.id.ping_timeout_input);
		dscpInput = (EditText) v.findViewById(R.id.ping_dscp_input);

		// When CommonUtils.isCtcomFrame() is true, the tip view gets the ip_tip text; otherwise it
		// keeps the text from the layout.
		if (CommonUtils.isCtcomFrame()) {
			TextView tip = (TextView) v.findViewById(R.id.tv_ping_tip);
			tip.setText(R.string.ip_tip);
		}

	}

	private void startTest(PingBean bean) {
		Intent intent = new Intent();
		intent.putExtra("start_params", bean);
		// The intent carries the spinner's displayed value, while PingSmartStartClickListener put
		// the selected key into the bean, so the two can differ.
		intent.putExtra("Interface", interfaceSpinner.getStringSelectedValue());
		intent.putExtra("X_HW_Token", token);
		intent.setClass(getActivity(), PingTestingActivitySmart.class);
		getActivity().startActivity(intent);
		// Re-enables Start, which the click listener disabled after validation, so another test
		// can be started on return.
		startButton.setEnabled(true);
	}

	/**
	 * Static bridge that lets PingSmartStartClickListener call the private startTest.
	 */
	static void startTest(PingSmartFragment fragment, PingBean bean) {
		fragment.startTest(bean);
	}

	private void loadInitialData() {
		// Start is switched off before the query goes out; within this class only startTest turns
		// it back on.
		startButton.setEnabled(false);
		loadingDialog = new LoadingDialog(getActivity(), getString(R.string.msg_wait_message));
		CommUtils.sendAsyncMsgDefault("QUERY_WAN_NUM", null, new WanListHandler(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_ping, null);
		bindViews(v);
		bindListeners();
		loadInitialData();
		return v;
	}
}
