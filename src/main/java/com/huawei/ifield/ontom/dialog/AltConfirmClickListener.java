/*
 * Calls the owning ConfirmDialog's onConfirm on each click and does not dismiss anything itself;
 * when it sits behind AlertDialogBuilder, the builder's wrapper dismisses the dialog afterwards.
 */
package com.huawei.ifield.ontom.dialog;

import android.content.DialogInterface;

class AltConfirmClickListener implements DialogInterface.OnClickListener
{
    final ConfirmDialog owner;
    AltConfirmClickListener(ConfirmDialog owner)
    {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.onConfirm();
    }
}
