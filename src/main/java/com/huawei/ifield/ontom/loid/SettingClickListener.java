/*
 * Opens SettingActivity from LoidInputFragment on click. The isAdded check skips the launch when
 * the fragment is detached, since getActivity() would then be null for the Intent.
 */
package com.huawei.ifield.ontom.loid;

import android.content.Intent;
import android.view.View;

import com.huawei.ifield.ontom.setting.SettingActivity;

/**
 * Click listener to the setting button
 */
class SettingClickListener implements View.OnClickListener {

    final LoidInputFragment fragment;

    SettingClickListener(LoidInputFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.isAdded() == true) {
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), SettingActivity.class);
            fragment.startActivity(intent);
        }
    }
}
