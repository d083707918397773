/*
 * Opens SettingActivity from LoidFragment on click, and does nothing while the fragment is not
 * added, because getActivity() would then give the Intent no context.
 */
package com.huawei.ifield.ontom.loid;

import android.content.Intent;
import android.view.View;

import com.huawei.ifield.ontom.setting.SettingActivity;

class SettingFragmentClickListener implements View.OnClickListener {

    final LoidFragment fragment;

    SettingFragmentClickListener(LoidFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isAdded() == true) {
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), SettingActivity.class);
            fragment.startActivity(intent);
        }
    }
}
