/*
 * Runs the outline test as a polling sequence. start sends outline_start with the port, enable
 * flag and token from the launching intent. StartCallback then creates statusCallback and
 * statusParser and calls queryResult, which sends outline_result with the saved token.
 * ResultCheckCallback either reschedules a poll through scheduleRecheck, opens the result screen
 * through finishWithResult, or closes the activity. attach must be called before start, and the
 * finished flag stops later polls and replies from acting once the test is over.
 */
package com.huawei.ifield.ontom.outline;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;
import com.huawei.ifield.ontom.dialog.LoadingController;

/**
 * 任务流：outline_start->outline_result
 *
 */
public class OutlineTestTask implements LoadingController {
	public String token;
	String phyPort = "1";
	/**
	 * Set by finishWithResult, retry and the fail path in ResultCheckCallback; DelayedResultCheck
	 * and ResultCheckCallback check it before doing anything.
	 */
	boolean finished;
	Activity activity;
	ResultCheckCallback statusCallback;
	OutlineResultParser statusParser;

	/**
	 * Marks the task finished before leaving, then replaces this screen with OutlineResultActivity
	 * and passes the port and the parsed fields.
	 */
	final void finishWithResult(final String phyPort,
			final FieldMap resultFields) {
		finished = true;
		Intent intent = new Intent();
		intent.putExtra("phyPort", phyPort);
		intent.putExtra("result_key", resultFields);
		intent.setClass(activity, OutlineResultActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Returns null when the activity has no intent. A missing or empty phyPort becomes "1", and
	 * the token is kept for every later poll.
	 */
	private FieldStore buildStartParams() {
		final Intent intent = activity.getIntent();
		FieldStore params = null;
		if (intent != null) {
			params = Preferences.INSTANCE.getAll();
			String enable = intent.getStringExtra("enable");
			params.put("enable", enable);
			phyPort = intent.getStringExtra("phyPort");
			if (TextUtils.isEmpty(phyPort)) {
				phyPort = "1";
			}
			params.put("phyPort", phyPort);
			token = intent.getStringExtra("X_HW_Token");
			params.put("token", token);
		}
		return params;
	}

	final void sendEmptyResult() {
		finishWithResult(phyPort, new FieldMap());
	}

	/**
	 * The Handler binds to the calling thread's Looper, and DelayedResultCheck polls again after
	 * 5000 ms unless the task has finished by then.
	 */
	final void scheduleRecheck() {
		new Handler().postDelayed(new DelayedResultCheck(this), 5000);
	}

	@Override
	public void start() {
		final FieldStore params = buildStartParams();
		RequestUtils.executeAsync(new AssetXmlRequest("outline_start", params,
				new StartCallback(this, activity)));
	}

	@Override
	public void attach(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public void retry() {
		finished = true;
		activity.finish();
	}

	/**
	 * Uses statusCallback, which StartCallback sets before the first call; each poll sends the
	 * preferences together with the saved token.
	 */
	public void queryResult() {
		final FieldStore params = Preferences.INSTANCE.getAll();
		params.put("token", token);
		RequestUtils.executeAsync(new AssetXmlRequest("outline_result", params,
				statusCallback));
	}
}
