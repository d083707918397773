/*
 * Handles message code 0, sent by HeartBeatTask, by running the owner's next heartbeat on this
 * handler's thread; other codes are ignored.
 */
package com.huawei.ifield.framework.ui.touch;

import android.os.Handler;
import android.os.Message;

class HeartBeatHandler extends Handler {
    final BaseApplication owner;
    
    HeartBeatHandler(BaseApplication owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
       if (msg.what == 0) {
           owner.scheduleHeartBeat();
       }
    }
}
