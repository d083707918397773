package com.huawei.ifield.ontom.dialog;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog. The owner's onCancel is never called from here.
 */
class DismissClickListener implements DialogInterface.OnClickListener
{
    final ConfirmDialog owner;
    DismissClickListener(ConfirmDialog owner)
    {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
