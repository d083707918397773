/*
 * Loads VoIP data in two chained requests. query looks up the URL for "voip_protocol"; if none
 * exists, it shows a no-data toast and finishes the activity without sending a request. Otherwise
 * it sends the URL as "voipURL", stores the first "SignalingProtocol" value in protocol, and only
 * then calls queryVoipInfoList, which builds its data with getDataWithProtocol. The "voipinfo"
 * result goes straight through parseResult to refreshUI, with no user-name request; either failure
 * refreshes with an empty list.
 */
package com.huawei.ifield.ontom.voip.e8c;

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

public class VoipE8cV3R15Processor extends AbsVoipInfoProcessor {

    @Override
    protected void query() {
        String url = MenuUrlCache.getInstance().getUrl(activity.getResources(),"voip_protocol");
        if(url == null){
            // string resource id
            ToastUtils.showToast(activity, R.string.entity2550_noData);
            activity.finish();
            // Returning after finish keeps the request below from being built with a missing URL.
            return;
        }
        FieldStore data = Preferences.INSTANCE.getAll();
        data.put("voipURL", url);
        AssetXmlRequest assetXmlRequest = new AssetXmlRequest("voip_protocol", data,
                new ErrorToastListener(activity) {
                    @Override
                    protected void onSuccess(Object list) {
                        // protocol must be assigned before queryVoipInfoList runs, since that
                        // method gets its request data through getDataWithProtocol.
                        protocol = CommonUtils.getFirstString((List) list, "SignalingProtocol");
                        queryVoipInfoList();
                    }

                    @Override
                    protected void onError(ErrorResult error) {
                        super.onError(error);
                        // A failed protocol lookup ends the chain; the info request is not sent.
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
                        // The single info response is the whole result; nothing is merged into it.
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
