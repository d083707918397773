/*
 * Handles the login button. It reads and trims the IP, account and password fields into the
 * activity, copies the account and password to Settings, and then checks the account, password and
 * IP in that order. Only when all three checks pass does it disable the button and show the
 * loading dialog. It then stores the IP in the in-memory data store and in the activity's
 * preferences, and starts the login sequence with a LoginStepHandler.
 */
package com.huawei.ifield.ontom.login;

import android.content.SharedPreferences;
import android.view.View;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.bugreport.MainApplication;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.config.Settings;

class LoginClickListener implements View.OnClickListener{
    final LoginONTActivity activity;

    LoginClickListener(LoginONTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogUtil.getInstance().debug(getClass(), "initListener", "=====================登录========================");
        activity.ipAddress = activity.ipEdit.getText().toString().trim();
        activity.accountName = activity.accountEdit.getText().toString().trim();
        activity.password = activity.passwordEdit.getText().toString().trim();

        // Settings takes the values before validation, so it holds them even when a check fails.
        Settings.loginPassword = activity.password;
        Settings.loginAccount = activity.accountName;


        if (activity.validateAccount(activity.accountName)) { // 账户
            // The password check uses getPasswordText rather than the trimmed value read above.
            if (activity.validatePassword(activity.getPasswordText())) // 密码
                if (activity.validateIp(activity.ipAddress)) { // ip
                    // 锁定按钮、保存地址，执行登陆请求
                    activity.loginButton.setEnabled(false);
                    activity.progressDialog = new LoginLoadingDialog(activity, activity.activity,
                            activity.getString(R.string.login_login_ing)); // 加载的dialog
                    // 用内存临时缓存ip地址
                    MainApplication.getInstance().getDataStore().put("ip_address", activity.ipAddress);
                    SharedPreferences.Editor editor = activity.preferences.edit();
                    editor.putString("ip_address", activity.ipAddress);
                    editor.apply();
                    // 磁盘缓存，与缓存临时地址重复
                    CommUtils.login(activity.activity, new LoginStepHandler(activity));
                }
        }

    }
}
