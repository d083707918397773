/*
 * A screen that takes a 20-character code either typed and confirmed or returned from the capture
 * screen, checks it, and shows it in upper case with a year and month decoded from characters 12
 * and 13. Typed codes go through validateInput, which gives a separate toast for each kind of
 * failure. Scanned codes go through isValidCode, which gives a single toast. Both paths then call
 * displayCode, which relies on the code being well formed.
 */
package com.huawei.ifield.ontom.scan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * 
 * 扫描界面【扫描】
 */
public class ScanActivity extends SimpleActionBarActivity {
    private TextView codeText;
    private TextView dateText;
    EditText codeInput;

    @Override
	protected String getActionBarTitle() {
        return getString(R.string.scan);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initViews();
    }

	private void initViews() {
        codeInput = (EditText) findViewById(R.id.input);
        codeText  = (TextView) findViewById(R.id.code);
        dateText  = (TextView) findViewById(R.id.date);

        findViewById(R.id.confirm).setOnClickListener(new ConfirmClickListener(this));

        findViewById(R.id.scan).setOnClickListener(new CaptureClickListener(this));
    }

    /**
     * Checks in order for empty, then wrong length, then bad format, and stops at the first
     * failure with its own message. It returns true only when all three pass.
     */
    final boolean validateInput(String code) {
    	boolean isValid = false;
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this, R.string.barcode_null);
        } else if (code.length() != 20) {
        	ToastUtils.showToast(this, R.string.invalidate_barcode);
        } else if (!isWellFormed(code)) {
            ToastUtils.showToast(this, R.string.barcode_is_incorrect_format);
        } else {
        	isValid = true;
        }
		return isValid;
    }

	/**
	 * A null s throws in length(), and that exception is caught by the try in onActivityResult.
	 */
	private boolean isValidCode(String s) {
		boolean isValid = true;
        if (s.length() != 20 || !isWellFormed(s)) {
            ToastUtils.showToast(this, R.string.barcode_not_correct);
            isValid = false;
        }
		return isValid;
    }

    /**
     * Callers check the length first, because substring(13, 14) needs at least 14 characters. With
     * the length fixed at 20, find succeeds only if all 20 characters are letters or digits. The
     * character at index 13 must be 1-9 or A-C, which is a hexadecimal month from 1 to 12.
     */
    private boolean isWellFormed(String s) {
    	boolean isValid = false;

        if (s.startsWith("21")) {
            Pattern pat = Pattern.compile("[A-Za-z0-9]{20}+");
            Matcher valmat = pat.matcher(s);

            String monthSubStr = s.substring(13, 14);
            String monthRegex = "[A-Ca-c1-9]";
            Pattern monthPat = Pattern.compile(monthRegex);
            Matcher monthMatcher = monthPat.matcher(monthSubStr);

            if (valmat.find() && monthMatcher.find()) {
            	isValid = true;
            }
        }
        return isValid;
    }

    final void displayCode(String inputCode) {
        String code = inputCode.toUpperCase();
        codeInput.setText(code);
        codeText.setText(code);

        char yearCode = code.charAt(12);
        String monthCode = code.substring(13, 14);
        int year;
        // Letters count from 2010 and digits from 2000, so 'C' gives 2012 and '5' gives 2005.
        // Upper-casing first makes 'c' read as 'C'.
        if (yearCode >= 'A') {
            year = (yearCode - 0x41) + 2010;
        } else {
            year = (yearCode - 0x30) + 2000;
        }
        // Parsed as hexadecimal, so 'A' gives 10, 'C' gives 12 and '9' gives 9.
        int month = Integer.parseInt(monthCode, 16);

        StringBuilder mf = new StringBuilder();
        mf.append(year);
        mf.append(getString(R.string.year));
        mf.append(month);
        mf.append(getString(R.string.month));
        dateText.setText(mf.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 99 is the request code used by CaptureClickListener. getStringExtra may return null,
        // which is handled by the catch.
        if ((99 == requestCode) && (RESULT_OK == resultCode) && (data != null)) {
            String s = data.getStringExtra("scan_barcode");
            try {
            	if (!isValidCode(s)) {
            		return;
            	}
            	displayCode(s);
            } catch (Exception e) {
                ToastUtils.showToast(this, R.string.barcode_not_correct);
                LogUtil.getInstance().error(getClass(), "initData", "", e);
            }
        }
        // Reached for every result except a scanned code that fails isValidCode, because that case
        // returns early.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
