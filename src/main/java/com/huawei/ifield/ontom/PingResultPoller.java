/*
 * When posted, it sends one GET_PING_RESULT request and routes the reply to a new
 * PingResultHandler bound to this poller.
 */
package com.huawei.ifield.ontom;

import com.huawei.ifield.ontom.comm.CommUtils;

class PingResultPoller implements Runnable {

	final PingStartHandler pingHandler;
	
	PingResultPoller(PingStartHandler pingHandler)
	{
		this.pingHandler = pingHandler;
	}
	
	@Override
	public void run() {
		CommUtils.sendAsyncMsgDefault("GET_PING_RESULT", null, new PingResultHandler(this));
	}

}
