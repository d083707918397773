package com.huawei.ifield.ontom.loid;

import android.app.Activity;

import com.huawei.ifield.ontom.dialog.ConfirmDialog;

/**
 * 提交确认对话框
 */
class SubmitConfirmDialog extends ConfirmDialog {
    /** 外部类：提交点击监听器 */
    final SubmitClickListener owner;

    /**
     * 构造函数
     * @param listener 提交点击监听器
     * @param activity 活动页面
     * @param text 提示文字信息
     */
    SubmitConfirmDialog(SubmitClickListener listener, Activity activity, String text) {
        super(activity, text);
        this.owner = listener;
    }

    @Override
    public void onConfirm() {
        // Confirming runs advanceStep, which picks the next page from curArea and cfgFtWord.
        owner.owner.advanceStep();
    }
}
