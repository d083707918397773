/*
 * Reads the SignalingProtocol value from an async response and asks VoiceOutLineActivity to load
 * the diagnose page that matches it. Errors cancel the activity's progress dialog and then go to
 * the base toast listener; on success the dialog is left open for the follow-up request.
 */
package com.huawei.ifield.ontom.outline;

import android.content.Context;

import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.List;

class SignalingProtocolCallback extends ErrorToastListener {
    final VoiceOutLineActivity activity;

    SignalingProtocolCallback(VoiceOutLineActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    protected void openTestPage(List response) {
        String protocol = CommonUtils.getFirstString(response, "SignalingProtocol");
        String page;
        // Only "H248" and "H.248" select the H.248 page; any other value, including null, selects
        // the SIP page.
        if(!"H248".equals(protocol) && !"H.248".equals(protocol)) {
            page = "sip_voipdiagnose.asp";
        } else {
            page = "h248_voipdiagnose.asp";
        }

        this.activity.requestOutlineInit(page);
    }

    @Override
    protected void onError(ErrorResult error) {
        this.activity.progressDialog.cancel();
        super.onError(error);
    }

    @Override
    protected void onSuccess(Object result) {
        this.openTestPage((List)result);
    }
}
