/*
 * Logs the outcome of the ping-result query by parsing the reply with
 * CommonUtils.dealWithCommonResult, logging the JSON when it is non-null and an error otherwise.
 */
package com.huawei.ifield.ontom;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

class PingResultHandler extends Handler {

	final PingResultPoller poller;
	
	PingResultHandler(PingResultPoller poller)
	{
		this.poller = poller;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Reaches the activity through poller, then start handler, because dealWithCommonResult needs
		// it.
		JSONObject jobj = CommonUtils.dealWithCommonResult(msg, poller.pingHandler.activity);
		// A null object counts as a failed query, and nothing here retries it.
		if (jobj != null)
		{
			Log.v("PING-TEST-RESULT", "jsonResult = " + jobj);
		}
		else
		{
			Log.v("PING-TEST-RESULT", "jsonResult is error! ");
		}
	}
}
