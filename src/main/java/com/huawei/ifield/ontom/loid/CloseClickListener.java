/*
 * Closes the hosting activity when the back button of the configuration code page is clicked, so
 * it does not go back to an earlier fragment.
 */
package com.huawei.ifield.ontom.loid;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 配置码输入界面返回按钮监听器
 */
class CloseClickListener implements OnClickListener {

    final CfgInputFragment owner;

    /**
     * 构造函数
     * @param fragment 配置码输入界面
     */
    CloseClickListener(CfgInputFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Skipped once the fragment is detached, because getActivity would then be null.
        if (owner.isAdded()) {
            owner.getActivity().finish();
        }
    }
}
