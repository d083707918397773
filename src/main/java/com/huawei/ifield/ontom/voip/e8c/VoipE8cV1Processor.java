/*
 * Loads VoIP data in two chained requests and merges them for display. query sends the "voipinfo"
 * request with the stored preference fields, and its success callback keeps the result in
 * userStateList before starting queryUserName, so the second request runs only after the first
 * result is stored. The "voip_user_name" result gets userStateList appended, and the combined list
 * goes through parseResult to refreshUI; a failure at either step refreshes with an empty list
 * instead.
 */
package com.huawei.ifield.ontom.voip.e8c;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;
import com.huawei.ifield.ontom.voip.AbsVoipInfoProcessor;

import java.util.ArrayList;
import java.util.List;

public class VoipE8cV1Processor extends AbsVoipInfoProcessor {

    /**
     * Result of the first request, read by queryUserName's success callback; it is assigned before
     * queryUserName is called.
     */
    List userStateList;

    @Override
    protected void query() {
        final FieldStore data = Preferences.INSTANCE.getAll();
        AssetXmlRequest assetXmlRequest = new AssetXmlRequest("voipinfo", data,
                new ErrorToastListener(activity) {
                    @Override
                    protected void onSuccess(Object list) {
                        userStateList = (List) list;
                        queryUserName(data);
                    }

                    @Override
                    protected void onError(ErrorResult error) {
                        super.onError(error);
                        // A failed first step ends the chain here, so queryUserName is never
                        // called.
                        refreshUI(new ArrayList());
                    }
                });
        RequestUtils.executeAsync(assetXmlRequest);
    }

    final void queryUserName(FieldStore data) {
        AssetXmlRequest assetXmlRequest = new AssetXmlRequest("voip_user_name", data,
                new ErrorToastListener(activity) {
                    @Override
                    protected void onSuccess(Object list) {
                        ((List) list).addAll(userStateList);
                        // The merged list holds the user-name entries first and the state entries
                        // after them; for example, two names and three states give five entries in
                        // that order.
                        refreshUI(parseResult((List) list));
                    }

                    @Override
                    protected void onError(ErrorResult error) {
                        super.onError(error);
                        refreshUI(new ArrayList());
                    }
                });
        RequestUtils.executeAsync(assetXmlRequest);
    }
}
