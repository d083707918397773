package com.huawei.ifield.ontom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's own prompt dialogs: AlertDialogBuilder fills one with its layout, and
 * ConfirmDialog subclasses it.
 */
public class BaseAlertDialog extends Dialog
{
    public BaseAlertDialog(Context context, int theme)
    {
        super(context, theme);
    }

    public BaseAlertDialog(Activity context)
    {
        super(context);
    }
}
