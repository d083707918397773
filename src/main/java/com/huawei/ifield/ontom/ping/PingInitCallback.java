/*
 * Fills PingLanFragment's inputs from the ping_init response. onSuccess passes the list to
 * applyInitData, which closes the loading dialog, enables the start button, stores the onttoken as
 * the fragment's token and copies the host, data block size, repetitions, timeout and DSCP into
 * the edit fields. onError also closes the dialog and enables the button before the base listener
 * reports the error, so the user can still start a ping with values typed by hand.
 */
package com.huawei.ifield.ontom.ping;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.List;

class PingInitCallback extends ErrorToastListener {
    final PingLanFragment fragment;

    public PingInitCallback(PingLanFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    protected void applyInitData(List response) {
        this.fragment.progressDialog.cancel();
        this.fragment.startButton.setEnabled(true);
        this.fragment.token = CommonUtils.getFirstString(response, "onttoken");
        LogUtil.getInstance().debug(this.getClass(), "PingInitUrlHandler", "onttoken = " + this.fragment.token);
        this.fragment.hostInput.setText(CommonUtils.getStringOrEmpty(response, "Host"));
        this.fragment.dataBlockInput.setText(CommonUtils.getStringOrEmpty(response, "DataBlockSize"));
        this.fragment.repeatInput.setText(CommonUtils.getStringOrEmpty(response, "NumberOfRepetitions"));
        String timeout = CommonUtils.getStringOrEmpty(response, "Timeout");
        if(!TextUtils.isEmpty(timeout)) {
            // Drops the last three characters, e.g. "5000" becomes "5", so a non-empty value must
            // have at least three characters; an empty value leaves the field as it was.
            String timeoutValue = timeout.substring(0, timeout.length() - 3);
            this.fragment.timeoutInput.setText(timeoutValue);
        }

        String dscpValue = CommonUtils.getStringOrEmpty(response, "dscp");
        this.fragment.dscpInput.setText(dscpValue);
        LogUtil.getInstance().debug(this.getClass(), "PingInitUrlHandler", "dscpValue = " + dscpValue);
    }

    /**
     * The button is enabled on failure as well, so the form stays usable without init data.
     */
    @Override
    protected void onError(ErrorResult error) {
        this.fragment.progressDialog.cancel();
        this.fragment.startButton.setEnabled(true);
        super.onError(error);
    }

    @Override
    protected void onSuccess(Object result) {
        this.applyInitData((List)result);
    }
}
