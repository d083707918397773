/*
 * Entry form for LOID registration, whose view starts with every input hidden. onResume either
 * reveals the LOID and password fields once a province choice arrives in the arguments, or runs
 * CfgLoader on a thread behind a waiting dialog. The carrier family of the CfgMode argument
 * decides which click listener handles submit, and the listeners read the fields and the IP
 * address kept here. The LOID and password saved in Preferences prefill the fields, and a scan
 * result can replace the LOID.
 */
package com.huawei.ifield.ontom.loid;

import com.huawei.ifield.ontom.R;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.util.StringUtils;

// 入口界面
public class LoidInputFragment extends Fragment {

	EditText loidInput;
	EditText passwordInput;
	Button submitButton;
	ImageView checkIcon;
	TextView statusText;
	TextView helpText;
	TextView passwordLabel;
	TextView loidLabel;
	TextView tipText;
	TextView errorText;
	View clearArea;
	Button nextButton;
	/**
	 * Holds the waiting dialog shown while CfgLoader runs.
	 */
	BindDialogFragment bindDialog;
	/**
	 * When true, the next onResume skips all reloading once and clears the flag.
	 */
	boolean skipResume;
	TextView provinceText;
	TextView hintText;
	/**
	 * provinceList and cfgMode are copied from the "provinceArray" and "CfgMode" arguments when
	 * the form is revealed.
	 */
	String provinceList;
	String[] provinces;
	String cfgMode;
	String extraValue;
	String pendingValue;
	String lastInput;

	/**
	 * Read from the "ip_address" entry of the "iField" shared preferences on each full resume, and
	 * forwarded to the result activity on submit.
	 */
	String ipAddress;

	// 电信用
	View.OnClickListener bridgeClickListener = new ConfirmLoidClickListener(this);
	// 联通用
	View.OnClickListener unicomClickListener = new UnicomSubmitListener(this);

	/**
	 * Returns 2 when the LOID field is missing or blank. It returns 1 when the trimmed LOID has 25
	 * or more characters or a non-printable one, or when a non-empty password has 13 or more
	 * characters or a non-printable one, and 0 otherwise. An empty password is accepted, and a
	 * 24-character LOID with a 12-character password gives 0.
	 */
	final int validateInput() {
		int result = 0;
		if (loidInput == null || loidInput.getText().toString().trim().equals("")) {
			result = 2;
		} else if (loidInput.getText().toString().trim().length() >= 25 || StringUtils.containsNonPrintable(loidInput.getText().toString().trim())
				|| passwordInput != null && passwordInput.getText().toString().trim().length() > 0
				&& (passwordInput.getText().toString().trim().length() >= 13 || StringUtils.containsNonPrintable(passwordInput.getText().toString().trim()))) {
			result = 1;
		}
		return result;
	}

	/**
	 * Returns 1 for a mode found in the first list, 2 for one found in the second, and 0 for null
	 * or anything else. Matching is a substring search over the whole list string, so separators
	 * play no part and a fragment of a listed code also matches. The first list is checked first,
	 * so it wins when both contain the mode.
	 */
	final int checkCarrier(String mode) {
		int i = 0;
		if (mode != null) {
			if ("TJCU,CQCU,SCCU,YNCU,GZCU,GDCU,SHCU,AHCU,FJCU,GSCU,GXCU,HAINCU,HEBCU,HENCU,HUBCU,HUNCU,JLCU,JSCU,JXCU,LNCU,NXCU,QHCU,SDCU,SHXCU,SAXCU,XZCU,XJCU,ZJCU,HLJCU,NMGCU,LNCU,UNICOM,UNICOMBRIDGE"
					.contains(mode)) {
				i = 1;
			} else if ("AHCT/BJCT/CQCT/FJCT/GDGCT/GSCT/GZCT/GXCT/HAINGCT/HAINCT/HEBCT/HENCT/HUBCT/HUNCT/HUNCTHG8120C/HUNGCT/JSCT/JSCTNOVOICE/JXCT/JLCT/LNCT/SAXCT/XZCT/XJCT/ZJCT/HLJCT/NMGCT/NXCT/QHCT/SDCT/SHCT/SHXCT/SCCT/TJCT/YNCT/SZCT/SZCTNOVICE/E8C/e8c"
					.contains(mode)) {
				i = 2;
			}
		}
		return i;

	}

	/**
	 * 验证方法
	 * 
	 * @param Loid
	 * @return boolean
	 */
	final boolean isValidLoid(String Loid) {
		// Any '?' rejects the value. A value that starts with a double quote must also end with
		// one and contain no spaces, so "\"ab\"" passes while "\"a b\"" and "\"ab" fail. A value
		// without a leading quote passes as long as it lacks '?'.
		return (!Loid.contains("?")) && (!Loid.startsWith("\"") || (Loid.endsWith("\"")) && (Loid.matches("\"[^ ]+")));
	}

	/**
	 * 接收扫码返回的结果，填入LOID
	 * 
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 with RESULT_OK is handled. The scanned text in "scan_barcode"
		// replaces the LOID field, and a missing extra leaves the field unchanged. super is still
		// called for every result.
		if (100 == requestCode && Activity.RESULT_OK == resultCode) {
			if (data != null && null != data.getStringExtra("scan_barcode")) {
				loidInput.setText(data.getStringExtra("scan_barcode"));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_loidinput, container, false);
		this.provinceText = ((TextView) view.findViewById(R.id.realProvince));
		provinceText.setVisibility(View.GONE);
		this.statusText = ((TextView) view.findViewById(R.id.isregistOrModInfo));
		statusText.setVisibility(View.GONE);
		this.loidInput = ((EditText) view.findViewById(R.id.cfg_input_edit));
		// Prefilled with the values UnicomSubmitListener saved on the last successful submit.
		loidInput.setText(Preferences.INSTANCE.getString("loidvalue", ""));
		loidInput.setVisibility(View.INVISIBLE);
		this.clearArea = view.findViewById(R.id.cfg_clear_area);
		clearArea.setVisibility(View.INVISIBLE);
		this.passwordInput = ((EditText) view.findViewById(R.id.cfg_input_checkinfo));
		passwordInput.setText(Preferences.INSTANCE.getString("loidpasswd", ""));
		passwordInput.setVisibility(View.INVISIBLE);
		this.loidLabel = ((TextView) view.findViewById(R.id.loidLabel));
		loidLabel.setVisibility(View.INVISIBLE);
		this.passwordLabel = ((TextView) view.findViewById(R.id.passwordLabel));
		passwordLabel.setVisibility(View.INVISIBLE);
		this.errorText = ((TextView) view.findViewById(R.id.regionConfigRightMessage));
		errorText.setVisibility(View.INVISIBLE);
		this.tipText = ((TextView) view.findViewById(R.id.registOrModInfo));
		tipText.setVisibility(View.INVISIBLE);
		this.checkIcon = ((ImageView) view.findViewById(R.id.statusImage1));
		checkIcon.setVisibility(View.INVISIBLE);
		this.submitButton = ((Button) view.findViewById(R.id.cfg_submit_button));
		submitButton.setVisibility(View.INVISIBLE);
		// Submit stays disabled until onResume finds a province label.
		submitButton.setEnabled(false);

		this.hintText = ((TextView) view.findViewById(R.id.provincetext));
		hintText.setVisibility(View.GONE);

		this.helpText = ((TextView) view.findViewById(R.id.cfg_loid_zdyconfig_note));
		helpText.setVisibility(View.GONE);
		helpText.setOnClickListener(new OpenProvinceClickListener(this));

		clearArea.setOnClickListener(new ScanLaunchClickListener(this));

		this.nextButton = ((Button) view.findViewById(R.id.resultNextButton));
		nextButton.setVisibility(View.INVISIBLE);
		nextButton.setOnClickListener(new ClearFormClickListener(this));

		view.findViewById(R.id.navigation_back).setOnClickListener(new FinishClickListener(this));

		view.findViewById(R.id.navigation_setting).setOnClickListener(new SettingClickListener(this));

		return view;
	}

	@Override
	public void onResume() {
		if (this.skipResume) {
			this.skipResume = false;
		} else {
			// ipAddress is reloaded on every resume that is not skipped.
			SharedPreferences sp = getActivity().getSharedPreferences("iField", Context.MODE_PRIVATE);
			this.ipAddress = sp.getString("ip_address", "");

			// A non-empty "ChooseProvinceFinish" argument means a province was picked. Its text
			// fills the province label, and every form view becomes visible.
			if (getArguments() != null && !getArguments().getString("ChooseProvinceFinish").isEmpty()) {
				provinceText.setText(getArguments().getString("ChooseProvinceFinish"));
				provinceList = getArguments().getString("provinceArray");
				cfgMode = getArguments().getString("CfgMode");
				loidInput.setVisibility(View.VISIBLE);
				clearArea.setVisibility(View.VISIBLE);
				passwordInput.setVisibility(View.VISIBLE);
				submitButton.setVisibility(View.VISIBLE);
				nextButton.setVisibility(View.VISIBLE);
				loidLabel.setVisibility(View.VISIBLE);
				passwordLabel.setVisibility(View.VISIBLE);
				errorText.setVisibility(View.VISIBLE);
				tipText.setVisibility(View.VISIBLE);
				checkIcon.setVisibility(View.VISIBLE);

				provinceText.setVisibility(View.VISIBLE);
				hintText.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.VISIBLE);
				helpText.setVisibility(View.VISIBLE);

				// Carrier 1 wires unicomClickListener and carrier 2 wires bridgeClickListener.
				// Carrier 0 leaves submit without a listener from this method.
				switch (checkCarrier(getArguments().getString("CfgMode"))) {
				case 1:
					submitButton.setOnClickListener(unicomClickListener);
					submitButton.setEnabled(true);
					break;
				case 2:
					submitButton.setOnClickListener(bridgeClickListener);
					submitButton.setEnabled(true);
					break;
				case 0:
					break;
				}
			} else {
				// Without a province, configuration loads on a background thread while a waiting
				// dialog with the ontom_inite_now text is shown.
				new Thread(new CfgLoader(this)).start();
				bindDialog = new BindDialogFragment();
				Bundle arguments = new Bundle();
				arguments.putString("btext", getString(R.string.ontom_inite_now));
				bindDialog.setArguments(arguments);
				bindDialog.setCancelable(true);
				bindDialog.show(this.getFragmentManager(), "binddialog");
			}
		}

		// Runs after either branch and sets the final enabled state. A non-empty province label
		// enables submit even for carrier 0, and an empty one disables it.
		if (provinceText == null || TextUtils.isEmpty(provinceText.getText())) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
		}
		super.onResume();

	}
}
