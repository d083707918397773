/*
 * Downloads the update package on a background thread. It then posts the toast runnable that
 * matches the result code to the manager's handler.
 */
package com.huawei.ifield.ontom.update;

import com.huawei.ifield.framework.log.LogUtil;

class DownloadThread extends Thread {

    final UpdateManager manager;

    DownloadThread(UpdateManager um) {
        manager = um;
    }

    public void run() {

        // canUpdate is cleared before downloading and set back to true by whichever result
        // runnable runs. If remotePath is null, nothing is posted and the flag stays false.
        manager.canUpdate = false;

        if (UpdateManager.remotePath != null) {
            int result = UpdateHelper.downloadFile(UpdateManager.remotePath, manager.saveDir,
                                                   manager.apkFileName);

            // 0 means the file was saved, 1 means an exception during download, and any other
            // value (2 for a non-200 reply) means failure.
            switch (result) {
            case 0:
                LogUtil.getInstance().info(getClass(), "UpdateThread", "update finished!");
                manager.handler.post(manager.successRunnable);
                break;
            case 1:
                manager.handler.post(manager.errorRunnable);
                break;
            default:
                manager.handler.post(manager.failRunnable);
            }
        }
    }
}
