/*
 * Receives the password-check reply. It resets the button and dialog. On success it marks the
 * session SmartONT, saves ip, account and token, then opens the smart target page.
 */
package com.huawei.ifield.ontom.login;

import android.os.Message;

import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.bugreport.MainApplication;

class PasswordCheckHandler extends SafeHandler {
    final LoginONTActivity activity;

    PasswordCheckHandler(LoginONTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void exHandleMessage(Message msg) {
        activity.loginButton.setEnabled(true);
        activity.progressDialog.cancel();
        // On failure, handleLoginResult has already shown the reason.
        if (activity.handleLoginResult(msg)){
            // 登陆成功，标记为SmartONT
            MainApplication.getInstance().getDataStore().put("SmartONT", true);
            activity.saveLoginInfo();
            activity.jumpToTarget(true);
        }

    }
}
