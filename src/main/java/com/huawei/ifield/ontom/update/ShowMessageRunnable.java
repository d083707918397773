/*
 * Shows a toast for the given string resource when run on the manager's handler. This lets
 * background threads report update status messages.
 */
package com.huawei.ifield.ontom.update;

import com.huawei.ifield.framework.util.ToastUtils;

class ShowMessageRunnable implements Runnable {

    private final int resId;

    final UpdateManager manager;

    ShowMessageRunnable(UpdateManager um, int a_resId) {
        manager = um;
        resId = a_resId;
    }

    public void run() {
        ToastUtils.showToast(manager.activity, resId);
    }
}
