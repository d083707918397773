/*
 * Positive-button handler for the update prompt. It starts a new background DownloadThread for the
 * manager reached through the prompt runnable.
 */
package com.huawei.ifield.ontom.update;

import android.content.DialogInterface;

class StartDownloadListener implements DialogInterface.OnClickListener {

    final ShowUpdatePromptRunnable runnable;

    StartDownloadListener(ShowUpdatePromptRunnable sur) {
        runnable = sur;
    }

    public void onClick(DialogInterface dialog, int which) {
        new DownloadThread(runnable.manager).start();
    }
}
