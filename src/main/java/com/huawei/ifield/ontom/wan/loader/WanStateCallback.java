/*
 * First step of the WanListLoader chain. It copies two flag strings from the "wan_list_info" reply
 * into the app-wide data store, where later formatting code can read them. Then it moves on to the
 * "wan_list" query with the flag it was given. On error it skips storing the flags but still
 * continues with the same query, so one failed lookup doesn't stop the list from loading.
 */
package com.huawei.ifield.ontom.wan.loader;

import android.content.Context;

import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.ui.touch.BaseApplication;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.List;

class WanStateCallback extends ErrorToastListener {
    final WanListLoader loader;
    private final boolean listInfo;

    WanStateCallback(WanListLoader wanListLoader, Context context, boolean listInfo) {
        super(context);
        loader = wanListLoader;
        this.listInfo = listInfo;
    }

    protected void handleStateList(List stateList) {
        String isShanghai = CommonUtils.getFirstString(stateList, "isShanghaiE8c");
        String isUnicom = CommonUtils.getFirstString(stateList, "isUnicom");
        BaseApplication.getInstance().getDataStore().put("IS_SHANGHAI_E8C", isShanghai);
        BaseApplication.getInstance().getDataStore().put("IS_UNICOM", isUnicom);

        loader.queryWanList(listInfo);
    }

    @Override
    protected void onError(ErrorResult errors) {
        loader.queryWanList(listInfo);
    }

    @Override
    protected void onSuccess(Object stateList) {
        handleStateList((List) stateList);
    }
}
