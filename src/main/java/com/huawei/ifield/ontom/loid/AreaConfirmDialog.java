package com.huawei.ifield.ontom.loid;

import android.app.Activity;

import com.huawei.ifield.ontom.dialog.ConfirmDialog;

/**
 * 系统无省份信息提示框
 */

class AreaConfirmDialog extends ConfirmDialog {
    /** 外部类：地区选择页确定点击监听器 */
    final ConfirmClickListener owner;

    /**
     * 构造函数
     * @param listener 地区选择页确定点击监听器
     * @param activity 活动页面
     * @param resourceId 资源ID
     */
    AreaConfirmDialog(ConfirmClickListener listener, Activity activity, int resourceId) {
        super(activity, resourceId);
        this.owner = listener;
    }

    @Override
    public void onConfirm() {
        // Confirming reaches the selection page through the listener's owner and runs
        // loadProvinces there.
        owner.owner.loadProvinces();
    }

}
