/*
 * Reorders the loader's result into the rows WanListAdapter expects: an IPv4 header entry (index
 * 40), the IPv4 items, an IPv6 header entry (index 60), then the IPv6 items.
 */
package com.huawei.ifield.ontom.wan.ui;

import android.os.Message;

import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.wan.model.WanInfo;

import java.util.ArrayList;
import java.util.List;

class WanListMessageHandler extends SafeHandler {
    final WanListActivity activity;

    WanListMessageHandler(WanListActivity wanListActivity) {
        activity = wanListActivity;
    }

    @Override
    public void exHandleMessage(Message msg) {
        // msg.obj is expected to be a List. An empty list shows a toast and still gets the header
        // entries.
        activity.progress.cancel();
        List<WanInfo> value = (List) msg.obj;

        if (value.isEmpty()) {
            ToastUtils.showToast(activity, R.string.wan_list_empty);
        }

        List<WanInfo> listV4 = new ArrayList();
        List<WanInfo> listV6 = new ArrayList();
        // Items whose index is neither 4 nor 6 are dropped. Example: input [v6 A, v4 B, v4 C]
        // becomes [40, B, C, 60, A].
        for (WanInfo wanInfo : value) {
            int ipType = wanInfo.getIndex();
            if (ipType == 4) {
                listV4.add(wanInfo);
            } else if (ipType == 6) {
                listV6.add(wanInfo);
            }
        }
        WanInfo v4Tag = new WanInfo();
        v4Tag.setIndex(40);
        listV4.add(0, v4Tag);
        WanInfo v6Tag = new WanInfo();
        v6Tag.setIndex(60);
        listV4.add(v6Tag);
        listV4.addAll(listV6);
        // Cleared and refilled in place, because the adapter holds this same list object.
        activity.wanList.clear();
        activity.wanList.addAll(listV4);
        activity.adapter.notifyDataSetChanged();
    }
}
