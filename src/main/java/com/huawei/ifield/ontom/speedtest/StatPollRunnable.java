/*
 * StatHandler posts this one second after a good reply; it sends a code 2 message so that
 * PollHandler repeats the status query while statPolling is set.
 */
package com.huawei.ifield.ontom.speedtest;

import android.os.Message;

class StatPollRunnable implements Runnable {

    final StatHandler statHandler;

    StatPollRunnable(StatHandler statusHandler){
        this.statHandler = statusHandler;
    }
    
    @Override
    public void run() {
        Message mMsg=new Message();
        mMsg.what=2;
        statHandler.fragment.handler.sendMessage(mMsg);
    }

}
