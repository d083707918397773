/*
 * Holds the arguments of one request so it can be run later on whatever thread executes it; run
 * passes them unchanged to CommUtils.sendRequest.
 */
package com.huawei.ifield.ontom.comm;

import android.os.Handler;

import org.json.JSONObject;

/**
 * Sends a request when run.
 * 
 *
 */
class ProcessRunnable implements Runnable {

    /**
     * All fields are final, so each run of one instance sends the same request.
     */
    private final String reqMsgId;
    private final Handler handler;
    private final String ip;
    private final JSONObject jsonRequest;
    private final int timeout;

    ProcessRunnable(final String reqMsgId,
            final Handler handler,
            final String ip,
            final JSONObject jsonRequest,
            final int timeout) {

        this.reqMsgId = reqMsgId;
        this.handler = handler;
        this.ip = ip;
        this.jsonRequest = jsonRequest;
        this.timeout = timeout;
    }

    @Override
    public void run() {

        // Delegates to CommUtils.sendRequest, passing on the timeout.
        CommUtils.sendRequest(reqMsgId, handler, ip, jsonRequest, timeout);
    }

}
