/*
 * Runnable posted after each heartbeat interval; when it runs, it sends message 0 to the owner's
 * heartbeat handler to start the next cycle.
 */
package com.huawei.ifield.framework.ui.touch;

import android.os.Message;

class HeartBeatTask implements Runnable {
    final BaseApplication owner;
    
    HeartBeatTask(BaseApplication owner) {
        this.owner = owner;
    }
    
    public void run() {
        Message msg = new Message();
        msg.what = 0;
        owner.heartBeatHandler.sendMessage(msg);
    }

}
