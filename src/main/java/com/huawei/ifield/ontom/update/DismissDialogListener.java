/*
 * Negative-button handler for the update prompt. It closes the dialog without starting a download.
 */
package com.huawei.ifield.ontom.update;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final ShowUpdatePromptRunnable runnable;

    DismissDialogListener(ShowUpdatePromptRunnable sur) {
        runnable = sur;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
