/*
 * Sends a code 1 message to the fragment's PollHandler, which it reaches through the
 * StartStatusHandler it holds; PollHandler repeats the start request if testing is still set.
 */
package com.huawei.ifield.ontom.speedtest;

import android.os.Message;

/**
 * 测速开始后的轮询
 * 测速开始后，在测速开始后的pppoe 1s轮询拨号状态
 */
class StartPollRunnable implements Runnable {

    final StartStatusHandler startHandler;

    StartPollRunnable(StartStatusHandler startHandler){
        this.startHandler = startHandler;
    }
    
    @Override
    public void run() {
        Message mMsg = new Message();
        mMsg.what = 1;
        startHandler.fragment.handler.sendMessage(mMsg);
    }

}
