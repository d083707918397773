/*
 * Handles the outline_start reply. An empty reply shows the fail toast and closes the screen.
 * Otherwise it sets up polling on the task and sends the first outline_result query. On error the
 * superclass handles it first, then the screen closes.
 */
package com.huawei.ifield.ontom.outline;

import android.content.Context;

import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;

import java.util.List;

class StartCallback extends ErrorToastListener {
	final OutlineTestTask controller;

	public StartCallback(final OutlineTestTask controller,
			final Context context) {
		super(context);
		this.controller = controller;
	}

	@SuppressWarnings("unchecked")
	protected void handleStart(List results) {
       if (results.isEmpty()) {
    	   ToastUtils.showToast(controller.activity, R.string.outline_test_fail);
    	   controller.activity.finish();
       } else {
		   // These must be set before queryResult, which passes statusCallback to the request, and
		   // ResultCheckCallback reads statusParser.
		   this.controller.statusCallback = new ResultCheckCallback(this.controller, this.controller.activity);
		   this.controller.statusParser = new OutlineResultParser();

		   this.controller.queryResult();
       }
	}

	@Override
	protected void onError(final ErrorResult errorResult) {
		super.onError(errorResult);
		controller.activity.finish();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onSuccess(final Object result) {
		handleStart((List) result);
	}
}
