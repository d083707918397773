/*
 * Fetches VoIP data in two steps. query resolves the URL registered for "voip_protocol"; when it
 * is missing, a no-data toast is shown and the activity finishes with no request sent. Otherwise
 * the URL goes out as "voipURL", the first "SignalingProtocol" value of the reply is stored in
 * protocol, and queryVoipInfoList follows, building its data with getDataWithProtocol. The
 * "voipinfo" list is passed through parseResult to refreshUI as is; a failure in either step
 * refreshes with an empty list.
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

public class VoipUnicomV3Processor extends AbsVoipInfoProcessor {

    @Override
    protected void query() {
        String url = MenuUrlCache.getInstance().getUrl(activity.getResources(),"voip_protocol");
        if(url == null){
            // string resource id
            ToastUtils.showToast(activity, R.string.entity2550_noData);
            activity.finish();
            // Without the return, the request would still be sent after the activity is closed.
            return;
        }
        FieldStore data = Preferences.INSTANCE.getAll();
        data.put("voipURL", url);
        AssetXmlRequest assetXmlRequest = new AssetXmlRequest("voip_protocol", data,
                new ErrorToastListener(activity) {
                    @Override
                    protected void onSuccess(Object list) {
                        // Only the first SignalingProtocol entry is kept; it must be set before
                        // the next request builds its data.
                        protocol = CommonUtils.getFirstString((List) list, "SignalingProtocol");
                        queryVoipInfoList();
                    }

                    @Override
                    protected void onError(ErrorResult error) {
                        super.onError(error);
                        // A failed protocol lookup stops here, and queryVoipInfoList is never
                        // called.
                        refreshUI(new ArrayList());
                    }
                });
        RequestUtils.executeAsync(assetXmlRequest);

    }


    /**
     * Declared final, so subclasses cannot change how the second step is sent.
     */
    final void queryVoipInfoList() {
        FieldStore data = getDataWithProtocol();
        AssetXmlRequest assetXmlRequest = new AssetXmlRequest("voipinfo", data,
                new ErrorToastListener(activity) {
                    @Override
                    protected void onSuccess(Object list) {
                        // The info response is shown directly; no user-name request is made.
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
