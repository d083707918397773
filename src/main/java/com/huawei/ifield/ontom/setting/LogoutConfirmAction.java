/*
 * Confirmation dialog for logging out; on confirm it logs out, clears the login flag and restarts
 * the settings screen so it redraws in the logged-out state.
 */
package com.huawei.ifield.ontom.setting;

import android.app.Activity;
import android.content.Intent;

import com.huawei.ifield.ontom.bugreport.MainApplication;
import com.huawei.ifield.ontom.dialog.ConfirmDialog;

class LogoutConfirmAction extends ConfirmDialog {

    final LoginToggleListener loginListener;

    LogoutConfirmAction(
    		LoginToggleListener loginToggleListener,
    		Activity context,
    		int messageId) {
    	super(context, messageId);
    	this.loginListener = loginToggleListener;
    }

	@Override
	public void onConfirm() {
		SettingActivity.logout();
		MainApplication.getInstance().getDataStore().put("isLogin", false);
		Intent intent = new Intent();
		// Starting a new SettingActivity and finishing this one rebuilds its layout, so the button
		// label goes back to what the layout sets.
		intent.setClass(loginListener.activity, SettingActivity.class);
		loginListener.activity.startActivity(intent);
		loginListener.activity.finish();
	}
}
