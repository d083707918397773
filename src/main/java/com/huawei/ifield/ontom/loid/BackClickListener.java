/*
 * Handles the back button on the province list page by popping the activity's fragment back stack.
 */
package com.huawei.ifield.ontom.loid;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 城市选择界面返回按钮监听器
 */
class BackClickListener implements OnClickListener {

    final ProvinceListFragment owner;

    /**
     * 构造函数
     * @param fragment 城市选择界面
     */
    BackClickListener(ProvinceListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Guards getActivity, which returns null once the fragment is detached.
        if (owner.isAdded()) {
            owner.getActivity().getFragmentManager().popBackStack();
        }
    }
}
