package com.huawei.ifield.ontom.loid;

import android.app.Activity;

import com.huawei.ifield.ontom.dialog.ConfirmDialog;

/**
 * 文字提示框
 */

class AreaTextDialog extends ConfirmDialog {
    /** 外部类：地区选择页确定点击监听器 */
    final ConfirmClickListener owner;

    /**
     * 构造函数
     * @param listener 地区选择页确定点击监听器
     * @param activity 活动页面
     * @param text 提示文字信息
     */
    AreaTextDialog(ConfirmClickListener listener, Activity activity, String text) {
        // This dialog takes ready-formatted text instead of a resource ID, because the message
        // embeds the chosen name.
        super(activity, text);
        this.owner = listener;
    }

    @Override
    public void onConfirm() {
        owner.owner.loadProvinces();
    }

}
