/*
 * Confirmation dialog shown when the user is not logged in; confirming it opens the login screen.
 */
package com.huawei.ifield.ontom.setting;

import android.app.Activity;
import android.content.Intent;

import com.huawei.ifield.ontom.dialog.ConfirmDialog;
import com.huawei.ifield.ontom.login.LoginONTActivity;

class LoginAction extends ConfirmDialog {

    final LoginToggleListener loginListener;

    LoginAction(LoginToggleListener loginToggleListener, Activity context,
			int loginNoticePrompt, boolean cancelable) {
    	super(context, loginNoticePrompt, cancelable);
		this.loginListener = loginToggleListener;
	}

	/**
	 * Starts LoginONTActivity from the listener's SettingActivity without finishing it, so the
	 * settings screen stays beneath the login screen.
	 */
	@Override
	public void onConfirm() {
		Intent intent = new Intent();
		intent.setClass(loginListener.activity, LoginONTActivity.class);
		loginListener.activity.startActivity(intent);
	}
}
