/*
 * Handles the ping_init reply for PingLanFragmentSmart. On success it closes the loading dialog,
 * enables the start button, keeps the device token for the start request and fills each input from
 * the reply; on error it restores the dialog and button the same way before the base class deals
 * with the error.
 */
package com.huawei.ifield.ontom.ping;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.List;

class PingLanInitCallbackSmart extends ErrorToastListener {

    final PingLanFragmentSmart fragment;
    
    public PingLanInitCallbackSmart(PingLanFragmentSmart fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}
	
    protected void handleInitResponse(List data) {
        fragment.progressDialog.cancel();
        fragment.startButton.setEnabled(true);
        // Kept on the fragment because startPingTest sends it on as the "X_HW_Token" extra.
        fragment.token = CommonUtils.getFirstString(data, "onttoken");
        LogUtil.getInstance().debug(getClass(), "PingInitUrlHandler",
            "onttoken = " + (fragment.token == null ? null : "******"));
        String host = CommonUtils.getStringOrEmpty(data, "Host");
        fragment.hostInput.setText(host);
        String blockSize = CommonUtils.getStringOrEmpty(data, "DataBlockSize");
        fragment.blockSizeInput.setText(blockSize);
        String repetition = CommonUtils.getStringOrEmpty(data, "NumberOfRepetitions");
        fragment.repetitionInput.setText(repetition);
        String timeout = CommonUtils.getStringOrEmpty(data, "Timeout");
        if (!TextUtils.isEmpty(timeout)) {
            // The device reports milliseconds; the input takes seconds
            timeout = timeout.substring(0, timeout.length()-3);
            fragment.timeoutInput.setText(timeout);
        }
        String dscp = CommonUtils.getStringOrEmpty(data, "dscp");
        fragment.dscpInput.setText(dscp);
        LogUtil.getInstance().debug(getClass(), "PingInitUrlHandler", "dscpValue = " + dscp);
    }

    @Override
    protected void onError(ErrorResult error) {
        fragment.progressDialog.cancel();
        fragment.startButton.setEnabled(true);
        // Dialog and button are restored first, so the page stays usable whatever the base class
        // does with the error.
        super.onError(error);
    }

    @Override
    protected void onSuccess(Object result) {
        handleInitResponse((List) result);
    }
}
