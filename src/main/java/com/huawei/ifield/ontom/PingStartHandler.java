/*
 * Handles the reply to the ping start request. When dealWithCommonResult yields JSON, it posts a
 * PingResultPoller on this same handler, so the result query runs on this handler's looper. A
 * failed reply is only logged.
 */
package com.huawei.ifield.ontom;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

class PingStartHandler extends Handler {

	final SmartAPIActivity activity;
	
	PingStartHandler(SmartAPIActivity act)
	{
		this.activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		JSONObject jobj = CommonUtils.dealWithCommonResult(msg, activity);
		if (jobj != null)
		{
			Log.v("PING-TEST", "jsonResult = " + jobj);	
			// 启动成功后，延迟5秒查询一次ping结果
			postDelayed(new PingResultPoller(this), 5*1000);
		}
		else
		{
			Log.v("PING-TEST", "jsonResult is error! ");
		}
	}

}
