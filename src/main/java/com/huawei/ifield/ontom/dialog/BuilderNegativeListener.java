/*
 * The click handler that AlertDialogBuilder.create installs on the negative button. It reads the
 * builder's negativeListener when clicked, calls it with the dialog and BUTTON_NEGATIVE, then
 * dismisses the dialog.
 */
package com.huawei.ifield.ontom.dialog;

import android.content.DialogInterface;
import android.view.View;

class BuilderNegativeListener implements View.OnClickListener
{
    final AlertDialogBuilder builder;
    private final BaseAlertDialog dialog;
    
    BuilderNegativeListener(AlertDialogBuilder builder, BaseAlertDialog customDialog)
    {
        this.builder = builder;
        this.dialog = customDialog;
    }
    
    @Override
    public void onClick(View v)
    {
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        dialog.dismiss();
    }
}
