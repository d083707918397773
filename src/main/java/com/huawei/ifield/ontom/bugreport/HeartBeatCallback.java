/*
 * Handles each heartbeat reply. A successful response is read as a list, and when it carries a
 * non-empty pageName, the activity on top of the ActivityStack is sent back to login if it is a
 * SimpleActionBarActivity or MainActivity. Failed heartbeats are ignored.
 */
package com.huawei.ifield.ontom.bugreport;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.request.BaseListener;
import com.huawei.ifield.framework.ui.activity.ActivityStack;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.homepage.MainActivity;

import java.util.List;

class HeartBeatCallback extends BaseListener {

	final MainApplication application;

	HeartBeatCallback(MainApplication application,final Context context) {
		super(context);
		this.application = application;

	}

	@Override
	protected void onSuccess(Object response) {
		sendHeartBeat((List) response);
	}

	/**
	 * A failed heartbeat changes nothing on screen.
	 */
	@Override
	protected void onError(final ErrorResult error) {
	}

	protected void sendHeartBeat(List list) {
		String pagename = CommonUtils.getFirstString(list, "pageName");
		LogUtil.getInstance().error(getClass(), "sendHeartBeat", "pageName = "
				+ pagename);
		if (list != null && !TextUtils.isEmpty(pagename)) {
			// Only the top activity is checked, and peek returning null fails both instanceof
			// tests, so in that case nothing happens.
			Activity resumeActivity = ActivityStack.getInstance().peek();
			 if ((resumeActivity instanceof SimpleActionBarActivity)
						|| (resumeActivity instanceof MainActivity)) {
				 // Other activity types on top are left alone even when pageName is present.
				 CommonUtils.returnToLogin(resumeActivity);
			 }
		}

	}

}
