/*
 * Driven by the loading screens: start() after setup, retry() on confirm.
 */
package com.huawei.ifield.ontom.dialog;

import android.app.Activity;

public interface LoadingController {
    void attach(Activity activity);

    void start();
    void retry();
}
