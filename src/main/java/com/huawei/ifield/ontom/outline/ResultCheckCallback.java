/*
 * Handles each outline_result reply for OutlineTestTask and chooses the next step from the port's
 * TestState. Replies that arrive after the task has finished are ignored, so a late poll cannot
 * open a second result screen.
 */
package com.huawei.ifield.ontom.outline;

import android.content.Context;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.ontom.R;

import java.util.List;

class ResultCheckCallback extends ErrorToastListener {
	final OutlineTestTask controller;

	public ResultCheckCallback(final OutlineTestTask controller,
			final Context context) {
		super(context);
		this.controller = controller;
	}

	protected void handleResult(List results) {
		if (controller.finished) {
			return;
		}
        // A null reply opens the result screen with an empty map.
        if (results == null) {
	  		controller.sendEmptyResult();
	  	} else {
			String testStatus = controller.statusParser.getTestStatus(controller.phyPort, results);
			LogUtil.getInstance().debug(this.getClass(),
					"CheckResultCallBack", "status = " + testStatus);
			// The order matters. A null status or one containing "None" shows the fail toast and
			// closes the screen. "Requested" polls again in 5 seconds, and "Complete" parses and
			// shows the result. Anything else, including "" from a failed lookup, shows an empty
			// result.
			if (testStatus == null || testStatus.contains("None")) {
				ToastUtils.showToast(controller.activity,
						R.string.outline_test_fail);
				controller.finished = true;
				controller.activity.finish();
			} else if (testStatus.contains("Requested")) {
				controller.scheduleRecheck();
			} else if (testStatus.contains("Complete")) {
				final FieldMap parseResult = controller.statusParser
						.parseOutlineResult(controller.activity, results);
				controller.finishWithResult(controller.phyPort, parseResult);
			} else {
				controller.sendEmptyResult();
			}
	  	}
	}

	@Override
	protected void onError(final ErrorResult errorResult) {
		// An error still opens the result screen, with an empty map, unless the task has finished.
		if (!controller.finished) {
			controller.sendEmptyResult();
		}
		super.onError(errorResult);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onSuccess(final Object result) {
		handleResult((List) result);
	}
}
