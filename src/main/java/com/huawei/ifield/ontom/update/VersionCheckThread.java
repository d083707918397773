/*
 * Fetches the remote version record on a background thread and compares it with the built-in
 * version. It posts either the update prompt or an up-to-date toast through the manager's handler.
 * A non-200 reply does nothing. Any exception, including a non-numeric version string, shows the
 * update-error toast.
 */
package com.huawei.ifield.ontom.update;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.ontom.R;

import java.util.List;

/**
 * 版本检查，判断是否需要提示更新
 */
class VersionCheckThread extends Thread {

    final UpdateManager manager;

    VersionCheckThread(UpdateManager um) {
        manager = um;
    }

    public void run() {

        try {
            // The URL comes from the updateURL preference, with a built-in default.
            List version = UpdateHelper.fetchVersionInfo(Preferences.INSTANCE.getString("updateURL", "http://203.0.113.10/ontom/v!vc"));
            /*
             * compare version
             */
            if (version != null) {
                int localVersion = 17;
                int remoteVersion = Integer.parseInt((String) version.get(0));

                // remotePath is stored before the comparison, whether or not an update is offered.
                UpdateManager.remotePath = (String) version.get(1);

                // For example, a remote "18" is greater than 17 and shows the prompt, while "17"
                // shows the up-to-date toast.
                if (remoteVersion > localVersion) {
                    manager.handler.post(manager.promptRunnable);
                } else {
                    manager.showMessage(R.string.msg_update_newest);
                }
            }
        } catch (Exception e) {
            LogUtil.getInstance().error(getClass(), "checkUpdataAndInstall", "", e);
            manager.showMessage(R.string.msg_update_error);
        }

    }
}
