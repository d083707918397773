/*
 * Carries the context of one pending QUERY_WAN_INFO request to WanListSmartHandler.handleWanInfo
 * when its reply arrives: the WanInfo to fill, the protocol asked for, and the name array whose
 * length is the number of replies expected per round.
 */
package com.huawei.ifield.ontom.wan.ui;

import android.os.Message;

import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.wan.model.WanInfo;

class WanInfoResponseHandler extends SafeHandler {
    final WanListSmartHandler owner;
    private final WanInfo wanInfo;
    private final String protocol;
    private final String[] wanNames;

    WanInfoResponseHandler(WanListSmartHandler wanListSmartHandler, WanInfo wanInfo, String protocol, String[] wanNames) {
        owner = wanListSmartHandler;
        this.wanInfo = wanInfo;
        this.protocol = protocol;
        this.wanNames = wanNames;
    }

    @Override
    public void exHandleMessage(Message msg) {
        owner.handleWanInfo(this.wanInfo, msg, this.protocol, this.wanNames.length);
    }
}
