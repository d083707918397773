/*
 * Loads VoIP data in three chained requests. query first looks up the URL registered for
 * "voip_protocol"; with none, it shows a no-data toast and closes the activity without sending
 * anything. Otherwise it sends that URL as "voipURL" and stores the first "SignalingProtocol"
 * value in protocol. queryVoipInfoList and queryVoipUserName then each build their data with
 * getDataWithProtocol, so they rely on protocol already being set. The info list is kept in
 * voipInfoList and appended to the user-name result before parseResult and refreshUI; any failed
 * step refreshes with an empty list.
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

public class VoipE8cV3Processor extends AbsVoipInfoProcessor {

    /**
     * Holds the "voipinfo" result between the second and third requests; it is assigned before
     * queryVoipUserName is called.
     */
    List voipInfoList;

    @Override
    protected void query() {
        String url = MenuUrlCache.getInstance().getUrl(activity.getResources(),"voip_protocol");
        if(url == null){
            // string resource id
            ToastUtils.showToast(activity, R.string.entity2550_noData);
            activity.finish();
            // Returning after finish keeps a request from being built without a URL.
            return;
        }
        FieldStore data = Preferences.INSTANCE.getAll();
        data.put("voipURL", url);
        AssetXmlRequest assetXmlRequest = new AssetXmlRequest("voip_protocol", data,
                new ErrorToastListener(activity) {
                    @Override
                    protected void onSuccess(Object list) {
                        // Only the first SignalingProtocol value is used, even when the response
                        // lists several.
                        protocol = CommonUtils.getFirstString((List) list, "SignalingProtocol");
                        queryVoipInfoList();
                    }

                    @Override
                    protected void onError(ErrorResult error) {
                        super.onError(error);
                        // A failed protocol lookup stops the chain here, so neither later request
                        // is sent.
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
                        voipInfoList = (List) list;
                        queryVoipUserName();
                    }

                    @Override
                    protected void onError(ErrorResult error) {
                        super.onError(error);
                        // The info step failed, so the user-name request is skipped and the screen
                        // gets an empty list.
                        refreshUI(new ArrayList());
                    }
                });
        RequestUtils.executeAsync(assetXmlRequest);

    }

    final void queryVoipUserName() {
        FieldStore data = getDataWithProtocol();
        AssetXmlRequest assetXmlRequest = new AssetXmlRequest("voip_user_name", data,
                new ErrorToastListener(activity) {
                    @Override
                    protected void onSuccess(Object list) {
                        ((List) list).addAll(voipInfoList);
                        // User-name entries come first in the merged list, followed by the info
                        // entries from the earlier request.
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
