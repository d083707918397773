/*
 * Receives the poll messages and re-sends the matching request through SpeedTestFragment, but only
 * while that fragment's flag for the loop is still set.
 */
package com.huawei.ifield.ontom.speedtest;

import android.os.Handler;
import android.os.Message;

class PollHandler extends Handler {

    final SpeedTestFragment fragment;
    
    PollHandler(SpeedTestFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 1 repeats the start request and code 2 repeats the status query; once testing or
        // statPolling is cleared, as onDestroy does, a queued message does nothing and the loop
        // ends.
        if (msg.what == 1 && fragment.testing) {
            fragment.startSpeedTest();
        }
        if (msg.what == 2 && fragment.statPolling) {
            fragment.startStatPolling();
        }
    }

}
