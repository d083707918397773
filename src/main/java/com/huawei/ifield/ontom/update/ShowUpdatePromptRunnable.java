/*
 * Builds and shows the update prompt dialog on the manager's handler thread after
 * VersionCheckThread finds a newer remote version. Cancel only dismisses the dialog, while the
 * confirm button starts a DownloadThread for the same manager.
 */
package com.huawei.ifield.ontom.update;

import android.app.Dialog;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.dialog.AlertDialogBuilder;

/**
 * 提示更新
 */
class ShowUpdatePromptRunnable implements Runnable {

    final UpdateManager manager;

    ShowUpdatePromptRunnable(UpdateManager um) {
        manager = um;
    }

    public void run() {
        AlertDialogBuilder alert = new AlertDialogBuilder(manager.activity);
        alert.setTitle(manager.activity.getString(R.string.title_notice));
        alert.setMessage(manager.activity.getString(R.string.msg_update_prompt));
        // Both button listeners receive this runnable and reach the manager through its field.
        alert.setNegativeButton(manager.activity.getString(R.string.str_cancel),
                                new DismissDialogListener(this));
        alert.setPositiveButton(manager.activity.getString(R.string.msg_update_now),
                                new StartDownloadListener(this));

        Dialog dialog = alert.create();
        dialog.show();

        CommonUtils.sizeDialog(manager.activity, dialog);
    }
}
