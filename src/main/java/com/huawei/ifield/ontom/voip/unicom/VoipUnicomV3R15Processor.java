/*
 * Fetches VoIP data in two chained steps. query looks up the URL for "voip_protocol"; if it is
 * absent, the user sees a no-data toast and the activity finishes without a request. Otherwise the
 * URL is sent as "voipURL", protocol takes the first "SignalingProtocol" value, and only then does
 * queryVoipInfoList run, building its data with getDataWithProtocol. The "voipinfo" reply goes
 * through parseResult to refreshUI unchanged; if either step fails, refreshUI gets an empty list.
 */
package com.huawei.ifield.ontom.voip.unicom;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.comm.MenuUrlCache;
import com.huawei.ifield.ontom.voip.AbsVoipInfoProcessor;

import java.util.ArrayList;
import java.util.List;

public class VoipUnicomV3R15Processor extends AbsVoipInfoProcessor {

    @Override
    protected void query() {
        String url = MenuUrlCache.getInstance().getUrl(activity.getResources(),"voip_protocol");
        if(url == null){
            // string resource id
            ToastUtils.showToast(activity, R.string.entity2550_noData);
            activity.finish();
            // Returning right after finish keeps a request from being built without a URL.
            return;
        }
        FieldStore data = Preferences.INSTANCE.getAll();
        data.put("voipURL", url);
        AssetXmlRequest assetXmlRequest = new AssetXmlRequest("voip_protocol", data,
                new ErrorToastListener(activity) {
                    @Override
                    protected void onSuccess(Object list) {
                        // protocol is set here first, because queryVoipInfoList reads its data
                        // through getDataWithProtocol.
                        protocol = CommonUtils.getFirstString((List) list, "SignalingProtocol");
                        queryVoipInfoList();
                    }

                    @Override
                    protected void onError(ErrorResult error) {
                        super.onError(error);
                        // A failed protocol lookup ends the chain without sending the info
                        // request.
                        refreshUI(new ArrayList());
                    }
                });
        RequestUtils.executeAsync(assetXmlRequest);

    }

    protected void queryVoipInfoList() {
        FieldStore data = getDataWithProtocol();
        AssetXmlRequest assetXmlRequest = new AssetXmlRequest("voipinfo", data,
                new ErrorToastListener(activity) {
                    @Override
                    protected void onSuccess(Object list) {
                        // The single info list is the whole result; no second list is merged in.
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
