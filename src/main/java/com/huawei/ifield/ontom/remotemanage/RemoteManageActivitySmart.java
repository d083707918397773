/*
 * Smart-ONT status screen. loadAcsState prepares three empty maps, shows the loading dialog and
 * sends QUERY_ACS_STATE. AcsStateHandler then fills those maps and either sets the list adapter or
 * calls showError. That handler reaches the list, dialog and maps through the package-private
 * fields.
 */
package com.huawei.ifield.ontom.remotemanage;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.huawei.ifield.framework.errors.ErrorMessages;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class RemoteManageActivitySmart extends SimpleActionBarActivity {
	ListView listView;
	LoadingDialog loadingDialog;

	/**
	 * AcsStateHandler reads indexes 0 to 2 directly, so the three maps must exist before the reply
	 * arrives.
	 */
	List statusList = new ArrayList();

	private Activity activity;

	/**
	 * Kept per activity instance, so a new instance shows the LOCAL_AUTH_FAIL toast again.
	 */
	private boolean authFailShown;

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.actionbar_remote);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_remote_manage;
	}

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		this.activity = this;
		initViews();
		loadAcsState();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.remote_manage_lv);
	}

	// LOCAL_AUTH_FAIL is shown only once; other reasons every time
	final void showError(String failReason) {
		if ("LOCAL_AUTH_FAIL".equals(failReason)) {
			if (!authFailShown) {
				ToastUtils.showToastText(activity, ErrorMessages.getErrorMessage(activity, failReason));
				authFailShown = true;
			}
		} else {
			ToastUtils.showToastText(activity, ErrorMessages.getErrorMessage(activity, failReason));
		}
	}

	private void loadAcsState() {
		// Clearing first keeps the list at exactly three entries if this runs again.
		statusList.clear();
		for (int i = 0; i < 3; i++) {
			FieldMap map = new FieldMap();
			statusList.add(map);
		}
		loadingDialog = new LoadingDialog(this, getString(R.string.msg_wait_message));
		loadingDialog.show();
		CommUtils.sendAsyncMsgDefault("QUERY_ACS_STATE", null, new AcsStateHandler(this));
	}
}
