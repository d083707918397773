/*
 * CommonUtils.returnToLogin runs this on the UI thread. It shows the session-out-of-date toast,
 * logs out, opens the login screen and finishes every stacked activity except MainActivity.
 */
package com.huawei.ifield.ontom.comm;

import android.app.Activity;
import android.content.Intent;

import com.huawei.ifield.framework.ui.activity.ActivityStack;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.login.LoginONTActivity;
import com.huawei.ifield.ontom.setting.SettingActivity;

class ReturnToLoginRunnable implements Runnable {

    private final Activity activity;

    ReturnToLoginRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtils.showToast(activity, R.string.session_out_of_date);
        SettingActivity.logout();
        Intent intent = new Intent();
        // The current activity's class is passed to the login screen under both keys.
        intent.putExtra("class", activity.getClass());
        intent.putExtra("smartClass", activity.getClass());
        intent.setClass(activity, LoginONTActivity.class);
        activity.startActivity(intent);
        ActivityStack.getInstance().finishAllExcept("MainActivity");
    }
}
