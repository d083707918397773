/*
 * Handler for the smart-mode LOID query result on LoidFragment. It cancels any pending query task
 * and parses the message into JSON through CommonUtils.dealWithCommonResult. When Status is "0" it
 * opens LoidresultSmartActivity; otherwise it shows a failure toast.
 */
package com.huawei.ifield.ontom.loid;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
class SmartResultHandler extends SafeHandler {

    /** fragment. */
    private final LoidFragment fragment;

    /**
     * Result handler constructor.
     * @param frg {@link LoidFragment}
     */
    SmartResultHandler(final LoidFragment frg) {
        super();
        this.fragment = frg;
    }

    @Override
    public void exHandleMessage(final Message msg) {
        // Any pending query task is cancelled before the result is handled, whatever that result
        // turns out to be.
        if (this.fragment.queryTask != null) {
            this.fragment.queryTask.cancel();
        }
        JSONObject jObject = CommonUtils.dealWithCommonResult(msg, fragment.getActivity());
        // When dealWithCommonResult returns null, nothing further happens here.
        if (jObject != null) {
            String status = JsonUtils.getStringValue(jObject, "Status");
            if ("0".equals(status)) {
                Intent intent = new Intent(fragment.getActivity(), LoidresultSmartActivity.class);
                fragment.startActivity(intent);
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.loid_smart_failed), Toast.LENGTH_LONG).show();
            }
        }
    }

}
