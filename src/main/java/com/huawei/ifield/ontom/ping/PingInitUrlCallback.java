/*
 * Applies the ping_init response to PingSmartFragment after WanListHandler has loaded the WAN
 * list, reaching the fragment through the handler's fragment field. Success and error both close
 * the fragment's loading dialog and enable its start button. On success every response item is
 * logged, and a non-empty list then sets the token and fills the host, interface, data size,
 * repetitions, timeout and DSCP inputs.
 */
package com.huawei.ifield.ontom.ping;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.Iterator;
import java.util.List;

class PingInitUrlCallback extends ErrorToastListener {
    final WanListHandler wanListHandler;

    PingInitUrlCallback(WanListHandler wanListHandler, Context context) {
        super(context);
        this.wanListHandler = wanListHandler;
    }

    protected void applyInitData(List response) {
        this.wanListHandler.fragment.loadingDialog.cancel();
        this.wanListHandler.fragment.startButton.setEnabled(true);
        Iterator iterator = response.iterator();

        // Each item is cast to FieldStore only so that it can be written to the debug log.
        while(iterator.hasNext()) {
            FieldStore item = (FieldStore)iterator.next();
            LogUtil.getInstance().debug(this.getClass(), "PING_INIT", "response = " + item);
        }

        // An empty response leaves the token and all inputs unchanged.
        if(!response.isEmpty()) {
            this.wanListHandler.fragment.token = CommonUtils.getFirstString(response, "onttoken");
            LogUtil.getInstance().debug(this.getClass(), "PingInitUrlHandler", "onttoken = " + this.wanListHandler.fragment.token);
            this.wanListHandler.fragment.hostInput.setText(CommonUtils.getStringOrEmpty(response, "Host"));
            String interfaceName = CommonUtils.getStringOrEmpty(response, "Interface");
            // Selects the spinner entry that matches the device's Interface value; this depends on
            // WanListHandler having set the spinner entries before it sent this request.
            this.wanListHandler.fragment.interfaceSpinner.setSelection(interfaceName);
            this.wanListHandler.fragment.dataSizeInput.setText(CommonUtils.getStringOrEmpty(response, "DataBlockSize"));
            this.wanListHandler.fragment.repetitionsInput.setText(CommonUtils.getStringOrEmpty(response, "NumberOfRepetitions"));
            String timeout = CommonUtils.getStringOrEmpty(response, "Timeout");
            if(!TextUtils.isEmpty(timeout)) {
                // Drops the last three characters, as on the LAN page, e.g. "10000" gives "10", so
                // a non-empty value needs at least three characters.
                String timeoutValue = timeout.substring(0, timeout.length() - 3);
                this.wanListHandler.fragment.timeoutInput.setText(timeoutValue);
            }

            String dscpValue = CommonUtils.getStringOrEmpty(response, "dscp");
            this.wanListHandler.fragment.dscpInput.setText(dscpValue);
            LogUtil.getInstance().debug(this.getClass(), "PingInitUrlHandler", "dscpValue = " + dscpValue);
        }

    }

    @Override
    protected void onError(ErrorResult error) {
        this.wanListHandler.fragment.loadingDialog.cancel();
        this.wanListHandler.fragment.startButton.setEnabled(true);
        super.onError(error);
    }

    @Override
    protected void onSuccess(Object result) {
        this.applyInitData((List)result);
    }
}
