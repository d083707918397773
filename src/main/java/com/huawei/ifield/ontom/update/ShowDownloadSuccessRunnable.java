/*
 * Posted by DownloadThread when the download returns 0. It shows the success toast and sets
 * canUpdate back to true.
 */
package com.huawei.ifield.ontom.update;

import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;

class ShowDownloadSuccessRunnable implements Runnable {

    final UpdateManager manager;

    ShowDownloadSuccessRunnable(UpdateManager um) {
        manager = um;
    }

    public void run() {
        ToastUtils.showToast(manager.activity, R.string.msg_update_success);

        manager.canUpdate = true;
    }
}
