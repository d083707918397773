package com.huawei.ifield.ontom.setting;

import android.view.View;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.bugreport.MainApplication;

/**
 * If the login flag is set, the button builds a logout confirmation. Otherwise it builds a prompt
 * that leads to the login screen.
 */
class LoginToggleListener implements View.OnClickListener {

    final SettingActivity activity;

    LoginToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (MainApplication.getInstance().getDataStore().getBoolean("isLogin")) {
        	new LogoutConfirmAction(this, activity,  R.string.logout_confirmation_message);
        } else {
        	new LoginAction(this, activity, R.string.login_notice_prompt, false);
        }
    }
}
