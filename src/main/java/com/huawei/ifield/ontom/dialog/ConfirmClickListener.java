/*
 * Calls the owning ConfirmDialog's onConfirm on each click. Unlike CancelClickListener and
 * DismissClickListener, it does not dismiss the dialog itself.
 */
package com.huawei.ifield.ontom.dialog;

import android.content.DialogInterface;

/**
 * 界面上的按钮点击事件监听
 */
class ConfirmClickListener implements DialogInterface.OnClickListener
{
    final ConfirmDialog owner;
    ConfirmClickListener(ConfirmDialog owner)
    {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.onConfirm();
    }
}
