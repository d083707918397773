/*
 * Handles each registration-status reply for LoidresultSmartActivity. It first schedules
 * ResultPollDelay 3 s later, so a next query is queued on every reply and only the activity's
 * registering flag stops it. A null parsed result counts as a network error, and three in a row
 * clear registering and open a ResultRetryDialog. A Status of "1" shows the reg_status_08 error
 * and stops polling. Any other reply resets the error count and passes the JSON to handleResponse.
 */
package com.huawei.ifield.ontom.loid;

import android.annotation.SuppressLint;
import android.os.Message;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

@SuppressLint({"HandlerLeak"})
class ResultPollHandler extends SafeHandler {

	final LoidresultSmartActivity activity;

	ResultPollHandler(LoidresultSmartActivity resultActivity) {
		activity = resultActivity;
	}

	@Override
	public void exHandleMessage(Message msg) {
		JSONObject resultJson;
		// Posted before the reply is examined, so even the stopping branches queue one more delay;
		// NextQueryHandler then drops it because registering is false.
		activity.nextQueryHandler.postDelayed(new ResultPollDelay(this), 3000L);
		resultJson = CommonUtils.dealWithCommonResult(msg, activity);
		if (resultJson == null) {// 网络请求出现错误的时候
			activity.retryCount ++;
			LogUtil.getInstance().debug(getClass(), "networkErrorCount=", Integer.valueOf(activity.retryCount));
			// Three null replies give counts 1, 2 and 3; the third resets the count to 0 and stops
			// polling, and a good reply in between resets it as well.
			if (activity.retryCount >= 3) {
				activity.registering = false;
				activity.retryCount = 0;
				new ResultRetryDialog(this, activity, 
						activity.getString(R.string.failure_on_getting_network_status),
						true,
						activity.getString(R.string.retry),
						activity.getString(R.string.ifield_no));
			}
		} else if ("1".equals(JsonUtils.getStringValue(resultJson, "Status"))) 
		{
			activity.updateProgress(0, 0);
			activity.updateStatus("", activity.getString(R.string.reg_status_08));
			activity.registering = false;
		} 
		else //继续查询注册的状态
		{
			activity.retryCount = 0;
			activity.handleResponse(resultJson);
		}
	}
}
