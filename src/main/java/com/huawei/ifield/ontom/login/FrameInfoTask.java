/*
 * Fetches the device's user type and frame type, then asks the activity to request login with the
 * message it was given.
 */
package com.huawei.ifield.ontom.login;

import android.os.Message;

class FrameInfoTask implements Runnable {
    final PageNameCallback callback;
    private final Message message;

    FrameInfoTask(PageNameCallback callback, Message message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.task.activity.fetchUserType(callback.task.activity.ipAddress);
        // requestLogin reads frameType, so this fetch must come first.
        callback.task.activity.fetchWebFrame();

        callback.task.activity.requestLogin(message);
    }
}
