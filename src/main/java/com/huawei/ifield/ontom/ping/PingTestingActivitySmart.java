/*
 * Runs a ping test inside BaseProgressActivity, with a PingSmartController as its loading
 * controller.
 */
package com.huawei.ifield.ontom.ping;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.dialog.BaseProgressActivity;
import com.huawei.ifield.ontom.dialog.LoadingController;

public class PingTestingActivitySmart extends BaseProgressActivity {

    public PingTestingActivitySmart() {
    }

    @Override
    protected LoadingController createController() {
        // The controller is attached to this activity before it is handed to the base class.
        LoadingController controller = new PingSmartController();
        controller.attach(this);
        return controller;
    }


    @Override
    protected String getActionBarTitle() {
        return this.getString(R.string.ping_title);
    }
}
