/*
 * Posted by DownloadThread when the download returns neither 0 nor 1. It shows the update-failed
 * toast and sets canUpdate back to true.
 */
package com.huawei.ifield.ontom.update;

import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;

class ShowDownloadFailedRunnable implements Runnable {

    final UpdateManager manager;

    ShowDownloadFailedRunnable(UpdateManager um) {
        manager = um;
    }

    public void run() {
        ToastUtils.showToast(manager.activity, R.string.msg_update_fail);

        manager.canUpdate = true;
    }
}
