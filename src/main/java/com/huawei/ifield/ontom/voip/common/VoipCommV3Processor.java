/*
 * Loads VoIP info in two chained asynchronous requests. query first looks up the "voip_protocol"
 * menu URL and sends it, together with the stored preferences, as a "voip_protocol" request. It
 * then stores the first SignalingProtocol value from the reply in protocol. Only after that does
 * queryVoipInfoList send the "voipinfo" request, built from getDataWithProtocol. If either request
 * fails, refreshUI is given an empty list and no further request is sent.
 */
package com.huawei.ifield.ontom.voip.common;

import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.comm.MenuUrlCache;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;
import com.huawei.ifield.ontom.voip.AbsVoipInfoProcessor;
import com.huawei.ifield.ontom.voip.VoipInfoBean;

import java.util.ArrayList;
import java.util.List;

public class VoipCommV3Processor extends AbsVoipInfoProcessor {

    /**
     * Called only from the protocol success callback, so protocol has already been assigned when
     * getDataWithProtocol runs.
     */
    final void queryVoipInfoList() {
        FieldStore data = getDataWithProtocol();
        RequestUtils.executeAsync(new AssetXmlRequest("voipinfo", data, new ErrorToastListener(activity) {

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

    @Override
    protected void query() {
        String voipUrl = MenuUrlCache.getInstance().getUrl(activity.getResources(), "voip_protocol");
        // With no cached URL there is nothing to query: the user gets a no-data toast, the
        // activity closes, and no request is sent.
        if (voipUrl == null) {
            ToastUtils.showToast(activity, R.string.entity2550_noData);
            activity.finish();
            return;
        }
        FieldStore all = Preferences.INSTANCE.getAll();
        // The looked-up URL reaches the request under the key "voipURL".
        all.put("voipURL", voipUrl);
        RequestUtils.executeAsync(new AssetXmlRequest("voip_protocol", all, new ErrorToastListener(activity) {

            @Override
            protected void onError(ErrorResult errorResult) {
                super.onError(errorResult);
                refreshUI(new ArrayList<VoipInfoBean>());
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onSuccess(Object result) {
                // getFirstString takes the first SignalingProtocol value from the result list.
                protocol = CommonUtils.getFirstString((List) result, "SignalingProtocol");
                LogUtil.getInstance().debug(getClass(), "query()", "protocol =" + protocol);
                queryVoipInfoList();
            }
        }));
    }

}
