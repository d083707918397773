/*
 * Listener for the remotemanage request. On success it casts the reply to a list, closes the
 * dialog and installs a new RemoteManageAdapter over the RemoteStatusMapper texts. On error it
 * only closes the dialog before the base listener handles the result.
 */
package com.huawei.ifield.ontom.remotemanage;

import android.content.Context;

import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;

import java.util.List;

class RemoteManageQueryHandler extends ErrorToastListener {
	final RemoteManageActivity activity;

	RemoteManageQueryHandler(RemoteManageActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	protected void populateList(List response) {
		activity.loadingDialog.cancel();
		RemoteStatusMapper mapper = new RemoteStatusMapper();
		// An empty reply makes the mapper show a toast and return three "--" texts.
		String[] statusText = mapper.buildStatusTexts(response, this.activity);
		RemoteManageAdapter adapter = new RemoteManageAdapter(this.activity, statusText);
		this.activity.listView.setAdapter(adapter);
	}

	@Override
	protected void onError(ErrorResult result) {
		activity.loadingDialog.cancel();
		super.onError(result);
	}

	@Override
	protected void onSuccess(Object response) {
		populateList((List) response);
	}
}
