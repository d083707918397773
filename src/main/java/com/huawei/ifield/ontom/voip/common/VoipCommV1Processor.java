/*
 * Loads VoIP info in one asynchronous step by sending an AssetXmlRequest named "voipinfo" with
 * every stored preference as input. On success, the result list goes through parseResult to
 * refreshUI. On failure, the inherited onError runs first and refreshUI then gets an empty list,
 * so the UI is refreshed in both outcomes.
 */
package com.huawei.ifield.ontom.voip.common;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;
import com.huawei.ifield.ontom.voip.AbsVoipInfoProcessor;
import com.huawei.ifield.ontom.voip.VoipInfoBean;

import java.util.ArrayList;
import java.util.List;

public class VoipCommV1Processor extends AbsVoipInfoProcessor {

    @Override
    protected void query() {
        FieldStore all = Preferences.INSTANCE.getAll();
        RequestUtils.executeAsync(new AssetXmlRequest("voipinfo", all, new ErrorToastListener(activity) {

            @Override
            protected void onError(ErrorResult errorResult) {
                super.onError(errorResult);
                refreshUI(new ArrayList<VoipInfoBean>());
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onSuccess(Object result) {
                refreshUI(parseResult((List) result));
            }
        }));

    }

}
