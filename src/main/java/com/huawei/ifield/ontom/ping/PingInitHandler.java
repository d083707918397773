/*
 * Listener for the ping_init request that PingWanFragment.queryPingInit sends. onSuccess casts the
 * reply to a list of FieldStore records, and showInitResult copies the token, host, interface,
 * data size, repetitions, timeout and DSCP values into the fragment's fields. On both success and
 * error it cancels the fragment's loading dialog and re-enables Start, which loadInitialData had
 * disabled.
 */
package com.huawei.ifield.ontom.ping;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.List;

class PingInitHandler extends ErrorToastListener {

	final PingWanFragment fragment;
	
	PingInitHandler(PingWanFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	/**
	 * An empty list still closes the dialog and re-enables Start, but it leaves every input
	 * untouched.
	 */
	protected void showInitResult(List<FieldStore> response){
		fragment.loadingDialog.cancel();
		fragment.startButton.setEnabled(true);

		for (FieldStore prefs : response) {
			LogUtil.getInstance().debug(getClass(), "PING_INIT", "response = " + prefs);
		}

		if (!response.isEmpty()) {
			fragment.token = CommonUtils.getFirstString(response, "onttoken");
			// Only a placeholder goes to the log; the token itself is stored in fragment.token and
			// later travels as the X_HW_Token extra.
			LogUtil.getInstance().debug(getClass(), "PingInitUrlHandler","onttoken = <hidden>");
			fragment.hostInput.setText(CommonUtils.getStringOrEmpty(response, "Host"));
			String wanName = CommonUtils.getStringOrEmpty(response, "Interface");

			fragment.interfaceSpinner.setSelection(wanName);
			fragment.dataSizeInput.setText(CommonUtils.getStringOrEmpty(response, "DataBlockSize"));
			fragment.repetitionsInput.setText(CommonUtils.getStringOrEmpty(response, "NumberOfRepetitions"));
			String timeout = CommonUtils.getStringOrEmpty(response, "Timeout");
			
			
			if (!TextUtils.isEmpty(timeout)) {
				// Drops the last three characters, so "5000" is shown as "5"; a non-empty value
				// needs at least three characters for substring to succeed.
				timeout = timeout.substring(0, timeout.length()-3);
				fragment.timeoutInput.setText(timeout);
			}
			
			String dscpValue = CommonUtils.getStringOrEmpty(response, "dscp");
			
			fragment.dscpInput.setText(dscpValue);
			
			LogUtil.getInstance().debug(getClass(), "PingInitUrlHandler","dscpValue = " + dscpValue);
		}
	}
	
    @Override
	protected void onError(ErrorResult result) {
        fragment.loadingDialog.cancel();
        fragment.startButton.setEnabled(true);
		super.onError(result);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onSuccess(Object obj) {
		
		showInitResult((List<FieldStore>) obj);
	}

}
