/*
 * Receives the asynchronous init response for the voice outline page and loads it into
 * VoiceOutLineActivity. On success the response list goes to handleInitData, which cancels the
 * activity's progress dialog, stores the onttoken value in voipUrl and fills spinnerA with the
 * InterfaceID of each phyPortRepeat entry. On error the dialog is cancelled before the base toast
 * listener handles the error.
 */
package com.huawei.ifield.ontom.outline;

import android.content.Context;

import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.List;

class OutLineInitCallback extends ErrorToastListener {
    final VoiceOutLineActivity activity;

    OutLineInitCallback(VoiceOutLineActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    protected void handleInitData(List response) {
        this.activity.progressDialog.cancel();
        // An empty response only dismisses the dialog and leaves the token, the port list and the
        // start button untouched, so the start button is enabled only once ports were returned.
        if(!response.isEmpty()) {
            this.activity.voipUrl = CommonUtils.getFirstString(response, "onttoken");
            LogUtil.getInstance().debug(this.getClass(), "initData", "onttoken = " + this.activity.voipUrl);
            List portList = CommonUtils.findList(response, "phyPortRepeat");
            // Holds one ID per port entry in list order, e.g. three phyPortRepeat entries give
            // three spinner choices; each entry must be a FieldStore whose InterfaceID is a
            // String.
            String[] interfaceIds = new String[portList.size()];
            for(int index = 0; index < interfaceIds.length; ++index) {
                interfaceIds[index] = (String) ((FieldStore) portList.get(index)).get("InterfaceID");
            }

            this.activity.spinnerA.setEntriesWithSuffix(interfaceIds, "");
            this.activity.startButton.setEnabled(true);
        }

    }

    @Override
    protected void onError(ErrorResult error) {
        this.activity.progressDialog.cancel();
        super.onError(error);
    }

    @Override
    protected void onSuccess(Object result) {
        this.handleInitData((List)result);
    }
}
