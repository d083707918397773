/*
 * Empties the configuration code input box when the clear button is clicked, using the fragment's
 * shared input field.
 */
package com.huawei.ifield.ontom.loid;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 清除按钮监听器
 */
class ClearClickListener implements OnClickListener {
    /** 外部类：配置码输入界面 */
    final CfgInputFragment owner;

    /**
     * 构造函数
     * @param fragment 配置码输入界面
     */
    ClearClickListener(CfgInputFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // A later confirm then sees empty text and shows the tip toast.
        owner.inputEdit.setText("");
    }
}
