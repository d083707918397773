/*
 * Receives the signaling protocol reply for InnerLineActivity and uses it to choose which diagnose
 * page requestDiagnosis should use. On error it cancels the loading dialog before the base
 * listener handles the error.
 */
package com.huawei.ifield.ontom.innerline;

import android.content.Context;

import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.List;

class ProtocolCallback extends ErrorToastListener {

    final InnerLineActivity activity;

    ProtocolCallback(InnerLineActivity innerlineActivity, Context context) {
        super(context);
        this.activity = innerlineActivity;
    }

    /**
     * 信令协议查询成功后回调
     * 
     * @param protocolList {@code List<FieldStore>}
     */
    protected void onProtocolLoaded(List protocolList) {
        final String signalingProtocol = CommonUtils.getFirstString(protocolList, "SignalingProtocol");
        final String ASPFileName;

        // 不同的协议调用不同的ASP
        if ("H248".equalsIgnoreCase(signalingProtocol)
            || "H.248".equalsIgnoreCase(signalingProtocol)) {
            ASPFileName = "h248_voipdiagnose.asp";
        } else {
            ASPFileName = "sip_voipdiagnose.asp";
        }
        activity.requestDiagnosis(ASPFileName);
    }

    @Override
    protected void onError(ErrorResult result) {
        // On success the dialog is left open, because requestDiagnosis starts another request
        // whose InterfaceCallback cancels it.
        activity.loadingDialog.cancel();
        super.onError(result);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onSuccess(Object body) {
        onProtocolLoaded((List<FieldStore>) body);
    }

}
