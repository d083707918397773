package com.huawei.ifield.ontom.loid;

import android.app.Activity;

import com.huawei.ifield.ontom.dialog.ConfirmDialog;

/**
 * 系统无省份信息提示框
 */

class AreaSaveDialog extends ConfirmDialog {
    /** 外部类：地区选择页面确定点击监听器 */
    final ConfirmClickListener owner;

    /**
     * 构造函数
     * @param listener 地区选择页面确定点击监听器
     * @param activity 活动页面
     * @param resourceId 资源ID
     */
    AreaSaveDialog(ConfirmClickListener listener, Activity activity, int resourceId) {
        super(activity, resourceId);
        this.owner = listener;
    }

    @Override
    public void onConfirm() {
        // This behaves the same as AreaConfirmDialog. Only the message differs, and
        // ConfirmClickListener picks this dialog for the code "0000".
        owner.owner.loadProvinces();
    }

}
