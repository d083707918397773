/*
 * Dismisses the dialog first and then calls the owner's onCancel, which does nothing unless a
 * ConfirmDialog subclass overrides it.
 */
package com.huawei.ifield.ontom.dialog;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
    final ConfirmDialog owner;
    CancelClickListener(ConfirmDialog owner)
    {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.onCancel();
    }
}
