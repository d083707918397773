/*
 * Receives the "wan_list" reply for WanListLoader and picks the next step from the flag given at
 * construction. With the flag set, the list goes on to the ONT state query. Otherwise it becomes a
 * sorted list of service names sent straight to the loader's handler. On error, after the base
 * class's own handling, an empty list is sent so the waiting screen still gets its one message.
 */
package com.huawei.ifield.ontom.wan.loader;

import android.content.Context;

import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.framework.errors.ErrorResult;

import java.util.ArrayList;
import java.util.List;

class WanListCallback extends ErrorToastListener {
    final WanListLoader loader;
    private final boolean listInfo;

    WanListCallback(WanListLoader wanListLoader, Context context, boolean listInfo) {
        super(context);
        loader = wanListLoader;
        this.listInfo = listInfo;
    }

    /**
     * listInfo is the value WanStateCallback passed through: true from loadWanInfo, false from
     * loadWanList.
     */
    protected void handleWanList(List mappedList) {
        if (listInfo) {
            loader.queryOntState(mappedList);
        } else {
            loader.sendResult(loader.buildWanNames(mappedList));
        }
    }

    @Override
    protected void onError(ErrorResult errors) {
        super.onError(errors);
        if (listInfo) {
            loader.sendResult(new ArrayList<>());
        } else {
            loader.sendResult(new ArrayList<>());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onSuccess(Object mappedList) {
        handleWanList((List) mappedList);
    }
}
