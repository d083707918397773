/*
 * Starts UserDirectoryActivity when the user directory row in SettingActivity is tapped, with the
 * settings screen as the launching context; the settings screen is not finished.
 */
package com.huawei.ifield.ontom.setting;

import android.content.Intent;
import android.view.View;

class UserDirectoryClickListener implements View.OnClickListener {
    final SettingActivity activity;
    
    UserDirectoryClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, UserDirectoryActivity.class);
        activity.startActivity(intent);
    }
}
