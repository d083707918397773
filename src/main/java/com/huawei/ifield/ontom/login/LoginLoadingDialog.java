/*
 * Loading dialog for login that re-enables the login button after back is pressed, so the user can
 * retry a cancelled attempt.
 */
package com.huawei.ifield.ontom.login;

import android.content.Context;

import com.huawei.ifield.ontom.dialog.LoadingDialog;

class LoginLoadingDialog extends LoadingDialog {
    final LoginONTActivity activity;

    public LoginLoadingDialog(LoginONTActivity activity, Context context, String message) {
        super(context, message);
        this.activity = activity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        activity.loginButton.setEnabled(true);
    }
}
