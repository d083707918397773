/*
 * A base for confirmation prompts. Each constructor builds and shows a separate dialog through
 * AlertDialogBuilder, and this instance only receives the button callbacks. The message-only and
 * resource-id forms always use the compact layout and the ok and dismiss strings. The positive
 * button calls onConfirm, and the negative button just closes the dialog. The five-argument form
 * takes custom button labels, and its negative button also calls onCancel. Every form uses the
 * recongnized string as its title.
 */
package com.huawei.ifield.ontom.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

public abstract class ConfirmDialog extends BaseAlertDialog
{
    /**
     * Subclasses put the action that confirmation triggers here; it runs before the builder's
     * wrapper dismisses the shown dialog.
     */
    public abstract void onConfirm();
    /**
     * Runs only for the negative button of the five-argument constructor, after that dialog has
     * been dismissed.
     */
    public void onCancel(){}
    
    public ConfirmDialog(Activity context, int msgId)
    {
        super(context);
        final String message = context.getString(msgId);
        showMessage(context, message);
    }
    
    /**
     * Unlike the single-id constructor, this one lets the caller turn off the compact layout.
     */
    public ConfirmDialog(Activity context, int msgId, boolean compact)
    {
        super(context);
        final String message = context.getString(msgId);
        showConfirm(context, message, compact);
    }
    
    public ConfirmDialog(Activity context, String message)
    {
        super(context);
        showMessage(context, message);
    }
    
    /**
     * A null exitBtn or okBtn hides that button, because AlertDialogBuilder shows only buttons
     * with text.
     */
    public ConfirmDialog(Activity context, String message, boolean compact, String exitBtn, String okBtn)
    {
        super(context);
        showConfirmWithButtons(context, message, compact, exitBtn, okBtn);
    }
    
    private void showMessage(Activity context, String message)
    {
        showConfirm(context, message, true);
    }
    
    private void showConfirm(Activity context, String message, boolean compact)
    {
        Dialog dialog = 
                new AlertDialogBuilder(context)
                .setCompact(compact)
                .setTitle(context.getString(R.string.recongnized))
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.ok), new ConfirmClickListener(this))
                .setNegativeButton(context.getString(R.string.dismiss), new DismissClickListener(this))
                .create();
        dialog.show();
        
        CommonUtils.sizeDialog(context, dialog);
    }

    private void showConfirmWithButtons(Activity context, String message, boolean compact, String exitBtn, String okBtn)
    {
        Dialog dialog = 
                new AlertDialogBuilder(context)
                .setCompact(compact)
                .setTitle(context.getString(R.string.recongnized))
                .setMessage(message)
                .setPositiveButton(okBtn, new AltConfirmClickListener(this))
                .setNegativeButton(exitBtn, new CancelClickListener(this))
                .create();
        dialog.show();
        
        CommonUtils.sizeDialog(context, dialog);
    }
    
}
