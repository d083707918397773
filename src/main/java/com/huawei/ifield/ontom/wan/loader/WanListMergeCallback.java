/*
 * Carries the raw WAN list from the first request until the ONT state request completes, then
 * hands both to WanListLoader.buildWanList. On failure it sends an empty list, so the screen gets
 * an empty result rather than items built without a state.
 */
package com.huawei.ifield.ontom.wan.loader;

import android.content.Context;

import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.framework.errors.ErrorResult;

import java.util.ArrayList;
import java.util.List;

class WanListMergeCallback extends ErrorToastListener {
    final WanListLoader loader;
    private final List wanList;

    WanListMergeCallback(WanListLoader wanListLoader, Context context, List list) {
        super(context);
        loader = wanListLoader;
        this.wanList = list;
    }

    protected void mergeWanState(List ontStateList) {
        loader.buildWanList(wanList, ontStateList);
    }

    @Override
    protected void onError(ErrorResult errors) {
        super.onError(errors);
        loader.sendResult(new ArrayList<>());
    }

    @Override
    protected void onSuccess(Object ontState) {
        mergeWanState((List) ontState);
    }
}
