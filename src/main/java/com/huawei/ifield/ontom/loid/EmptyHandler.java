/*
 * Receives replies to the registration message sent by ProvinceListFragment and drops them: the
 * send needs a handler, but nothing reads the reply.
 */
package com.huawei.ifield.ontom.loid;

import android.annotation.SuppressLint;
import android.os.Message;

import com.huawei.ifield.framework.handler.SafeHandler;

@SuppressLint("HandlerLeak")
class EmptyHandler extends SafeHandler {
    /** 外部类：城市选择界面 */
    final ProvinceListFragment owner;

    /**
     * 构造函数
     * @param fragment 城市选择界面
     */
    EmptyHandler(ProvinceListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void exHandleMessage(Message msg) {
        // No implementation needed
    }

}
