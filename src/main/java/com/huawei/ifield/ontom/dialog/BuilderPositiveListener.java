/*
 * The click handler that AlertDialogBuilder.create installs on the positive button. It reads the
 * builder's positiveListener when clicked, calls it with the dialog and BUTTON_POSITIVE, then
 * dismisses the dialog.
 */
package com.huawei.ifield.ontom.dialog;

import android.content.DialogInterface;
import android.view.View;

class BuilderPositiveListener implements View.OnClickListener
{
    final AlertDialogBuilder builder;
    private final BaseAlertDialog dialog;

    BuilderPositiveListener(AlertDialogBuilder builder, BaseAlertDialog customDialog)
    {
        this.builder = builder;
        dialog = customDialog;
    }
    
    @Override
    public void onClick(View v)
    {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
