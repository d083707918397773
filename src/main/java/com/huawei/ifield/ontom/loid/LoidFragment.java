/*
 * Runs the LOID registration page. It queries the gateway's abilities, caches the returned mode,
 * status, config word, area and province list in package-private fields, and applies them to its
 * views through applyCfgState. The state comes from QueryAbilityHandler after the async
 * QUERY_HG_ABILITY request, or from the fragment arguments on return from province selection. The
 * click listeners it creates read and write those same fields, and RegisterClickListener validates
 * with checkInput and isValidLoid before sending REGISTER. The LOID and password are prefilled
 * from Preferences, and a barcode scan fills the LOID field.
 */
package com.huawei.ifield.ontom.loid;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.util.StringUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.dialog.LoadingDialog;

import java.util.Locale;

/**
 * LOID 业务界面，包括 LOID 鉴权和绑定的功能
 */
public class LoidFragment extends Fragment {


    /**
     * These are raw strings from the gateway or the arguments. checkInput and applyCfgState treat
     * regMode "1" as password-only and "0" as LOID plus password, and curArea may be CHOOSE,
     * NOCHOOSE or a province value.
     */
    String curArea, regMode;
    EditText passwordInput, loidInput;
    String cfgFtWord, provinceArray, regStatus;
    private View scanView;
    private TextView loidLabel, tipLabel, areaLabel, areaValue, statusText;
    private Button registerButton, clearButton;
    /**
     * Loading dialog for the pending request; QueryAbilityHandler cancels it when the reply
     * arrives.
     */
    protected LoadingDialog queryTask;
    /**
     * Set by ScanFieldClickListener when the scanner launches, so the next onResume skips the
     * status query once and clears the flag.
     */
    boolean scanPending;
    private TextView areaButton;

    /**
     * Maps a config word to a type, comparing without regard to case. It gives 0 for null, empty,
     * unknown or the four listed names, then 1 UNICOM, 2 E8C, 3 CMCC_RMS, 4 UNICOMBRIDGE and 5
     * CMCC_RMSBRIDGE. The regex must match the whole upper-cased string, so "gdcu" gives 0, and
     * "GDCU2" falls through, matches nothing else and also gives 0.
     */
    private int getCfgModeType(String cfgMode) {
        int cfgModeType = 0;
        if (cfgMode == null || cfgMode.isEmpty() || cfgMode.toUpperCase(Locale.getDefault()).matches("GDCU|LNCU|BJCU|BJUNICOM")) {
            cfgModeType = 0;
        } else if (cfgMode.equalsIgnoreCase("UNICOM")) {
            cfgModeType = 1;
        } else if (cfgMode.equalsIgnoreCase("E8C")) {
            cfgModeType = 2;
        } else if (cfgMode.equalsIgnoreCase("CMCC_RMS")) {
            cfgModeType = 3;
        } else if (cfgMode.equalsIgnoreCase("UNICOMBRIDGE")) {
            cfgModeType = 4;
        } else if (cfgMode.equalsIgnoreCase("CMCC_RMSBRIDGE")) {
            cfgModeType = 5;
        }
        return cfgModeType;
    }

    final void applyCfgState(String regMode, String regStatus, String cfgFtWord, String curArea,
                             String provinceArray){
        // An empty or "0" status ends the page with the already-registered toast. regStatus must
        // not be null here, since isEmpty is called on it.
        if (regStatus.isEmpty() || "0".equalsIgnoreCase(regStatus)) {
            Toast.makeText(getActivity(), getString(R.string.results_tips_logined), Toast.LENGTH_LONG).show();
            getActivity().finish();
        } else {
            // Password-only mode hides the LOID row and scan button and turns the password field
            // into an auth-code field.
            if ("1".equals(regMode)) {
                loidLabel.setVisibility(View.GONE);
                loidInput.setVisibility(View.GONE);
                scanView.setVisibility(View.GONE);
                passwordInput.setHint(R.string.prompt_authcode);
                statusText.setText(R.string.status_unregistered_emr);
            }


            // With no province list, the tip and the area button are hidden.
            if (provinceArray == null || provinceArray.isEmpty()) {
                tipLabel.setVisibility(View.GONE);
                areaButton.setVisibility(View.GONE);
            }
            // Type 0 disables the whole form. Bridge types 4 and 5 disable input and show a wait
            // message in the area label. Every other type enables input and branches on curArea.
            if (getCfgModeType(cfgFtWord) == 0) {
                Toast.makeText(getActivity(), getString(R.string.error_unsupported_cfgft), Toast.LENGTH_LONG).show();
                registerButton.setEnabled(false);
                scanView.setEnabled(false);
                loidInput.setEnabled(false);
                passwordInput.setEnabled(false);
                areaValue.setVisibility(View.GONE);
                areaLabel.setVisibility(View.GONE);
                tipLabel.setVisibility(View.GONE);
                areaButton.setVisibility(View.GONE);
            } else if (getCfgModeType(cfgFtWord) == 4 || getCfgModeType(cfgFtWord) == 5) {
                registerButton.setEnabled(false);
                scanView.setEnabled(false);
                loidInput.setEnabled(false);
                passwordInput.setEnabled(false);
                areaValue.setVisibility(View.GONE);
                areaLabel.setText(R.string.error_bridge_wait);
            } else {
                scanView.setEnabled(true);
                loidInput.setEnabled(true);
                passwordInput.setEnabled(true);
                // CHOOSE keeps register disabled and asks for an area. NOCHOOSE enables register
                // and hides all area views. Any other value is shown as a province name.
                if ("CHOOSE".equals(curArea)) {
                    registerButton.setEnabled(false);
                    areaValue.setVisibility(View.GONE);
                    areaLabel.setText(R.string.choose_area);
                } else if ("NOCHOOSE".equals(curArea)) {
                    registerButton.setEnabled(true);
                    areaLabel.setVisibility(View.GONE);
                    areaValue.setVisibility(View.GONE);
                    tipLabel.setVisibility(View.GONE);
                    areaButton.setVisibility(View.GONE);
                } else {
                    registerButton.setEnabled(true);
                    int pos;
                    // The index found in R.array.provinceValue reads R.array.choose_province, so
                    // both arrays must list provinces in the same order.
                    pos = CommonUtils.findIndexIgnoreCase(getResources(), R.array.provinceValue, curArea);
                    areaValue.setText(getResources().getStringArray(R.array.choose_province)[pos]);
                    areaValue.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Returns 0 when input passes, 1 when too long (trimmed LOID over 24 or password over 12
     * characters), 2 when the required field is empty, and 3 for non-printable characters. Mode
     * "0" requires the LOID and checks the password only if given. Mode "1" requires the password,
     * and any other mode returns 0. For example, mode "0" with a 25-character LOID gives 1.
     */
    final int checkInput(String regMode){
        if ("0".equals(regMode)) {
            if (loidInput == null || loidInput.getText().toString().trim().equals("")) {
                return 2;
            } else if (loidInput.getText().toString().trim().length() > 24
                    || (!this.passwordInput.getText().toString().trim().isEmpty()
                        && this.passwordInput.getText().toString().trim().length() > 12)) {
                return 1;
            } else if (StringUtils.containsNonPrintable(loidInput.getText().toString().trim())
                    || (!this.passwordInput.getText().toString().trim().isEmpty()
                        && StringUtils.containsNonPrintable(this.passwordInput.getText().toString().trim()))) {
                return 3;
            }
        }

        if ("1".equals(regMode)) {
            if (this.passwordInput == null || this.passwordInput.getText().toString().trim().equals("")) {
                return 2;
            } else if (this.passwordInput.getText().toString().trim().length() > 12) {
                return 1;
            } else if (StringUtils.containsNonPrintable(this.passwordInput.getText().toString().trim())) {
                return 3;
            }
        }
        return 0;
    }

    /**
     * Rejects any LOID containing "?". A LOID starting with a double quote is rejected unless it
     * also ends with one and holds no space. For example, ab12 wrapped in quotes passes, while the
     * same with a space inside or without the closing quote fails; plain ab12 passes.
     */
    final boolean isValidLoid(String inputLoid){
        if (inputLoid.contains("?")
                || inputLoid.startsWith("\"")
                    && (!inputLoid.endsWith("\"")
                        || !inputLoid.matches("\"[^ ]+"))) {
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理扫描结果（在界面上显示）
        if (100 == requestCode && Activity.RESULT_OK == resultCode) {
            if (data != null && data.getStringExtra("scan_barcode") != null) {
                loidInput.setText(data.getStringExtra("scan_barcode"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.table_loid_layout, container, false);
        areaValue = (TextView) view.findViewById(R.id.area_value);
        tipLabel = (TextView) view.findViewById(R.id.tips_label);
        loidInput = (EditText) view.findViewById(R.id.loidvalue);
        // Prefilled from the values RegisterClickListener and ConfirmLoidClickListener store under
        // these keys.
        loidInput.setText(Preferences.INSTANCE.getString("loidvalue", ""));
        scanView = view.findViewById(R.id.loid_scan);
        passwordInput = (EditText) view.findViewById(R.id.loidpassword);
        passwordInput.setText(Preferences.INSTANCE.getString("loidpasswd", ""));
        loidLabel = (TextView) view.findViewById(R.id.loid_label);
        areaLabel = (TextView) view.findViewById(R.id.area_label);
        statusText = (TextView) view.findViewById(R.id.status_content);
        registerButton = (Button) view.findViewById(R.id.register_buttonOk);
        // Register starts disabled; onResume and applyCfgState enable it when the state allows.
        registerButton.setEnabled(false);
        registerButton.setOnClickListener(new RegisterClickListener(this));
        areaButton = (TextView) view.findViewById(R.id.tips_choose);
        areaButton.setOnClickListener(new AreaClickListener(this));
        scanView.setOnClickListener(new ScanFieldClickListener(this));
        clearButton = (Button) view.findViewById(R.id.register_buttonclear);
        clearButton.setOnClickListener(new ClearFieldsClickListener(this));
        view.findViewById(R.id.register_close).setOnClickListener(new FinishFragmentClickListener(this));
        view.findViewById(R.id.register_setting).setOnClickListener(new SettingFragmentClickListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        SessionGuard.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onResume() {

        // Coming back from the scanner skips the query once, so the scanned LOID and the current
        // state stay.
        if (scanPending) {
            scanPending = false;
        } else if (getArguments() == null || getArguments().getString("ChooseProvinceFinish").isEmpty()) {
            //Query loid status
            CommUtils.sendAsyncMsgDefault("QUERY_HG_ABILITY", null, new QueryAbilityHandler(this));
            // The request is sent first and the loading dialog is created right after it;
            // QueryAbilityHandler applies the reply later.
            queryTask = new LoadingDialog(getActivity(), "");
        } else {
            // On return from province selection, the state is taken from the arguments and applied
            // at once.
            curArea = getArguments().getString("CurArea");
            provinceArray = getArguments().getString("provinceArray");
            regMode = getArguments().getString("RegMode");
            cfgFtWord = getArguments().getString("CfgFtWord");
            regStatus = getArguments().getString("RegStatus");
            applyCfgState(regMode, regStatus, cfgFtWord, curArea, provinceArray);
        }

        // Scanning and registering are only enabled once an area is shown or none is needed
        if (!"NOCHOOSE".equals(curArea) && (areaValue == null || TextUtils.isEmpty(areaValue.getText()))) {
            scanView.setEnabled(false);
            registerButton.setEnabled(false);
        } else {
            scanView.setEnabled(true);
            registerButton.setEnabled(true);
        }
        super.onResume();
    }
}
