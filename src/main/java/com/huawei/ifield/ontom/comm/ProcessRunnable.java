package com.huawei.ifield.ontom.comm;

import android.os.Handler;

import org.json.JSONObject;

/**
 * Sends a request when run.
 * 
 *
 */
class ProcessRunnable implements Runnable {

    private final String url;
    private final Handler handler;
    private final String what;
    private final JSONObject pageSwitch;
    private final int retryCount;

    /**
     * All arguments are stored in final fields, so a delayed run sends exactly the request it was
     * built with.
     */
    ProcessRunnable(final String url,
            final Handler handler,
            final String what,
            final JSONObject pageSwitch,
            final int retryCount) {

        this.url = url;
        this.handler = handler;
        this.what = what;
        this.pageSwitch = pageSwitch;
        this.retryCount = retryCount;
    }

    @Override
    public void run() {

        // Delegates to CommUtils.sendRequest, passing on the retry count.
        CommUtils.sendRequest(url, handler, what, pageSwitch, retryCount);
    }

}
