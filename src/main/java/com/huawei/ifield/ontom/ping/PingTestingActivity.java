/*
 * Runs a ping test inside BaseLoadingActivity, with a PingController as its loading controller.
 */
package com.huawei.ifield.ontom.ping;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.dialog.BaseLoadingActivity;
import com.huawei.ifield.ontom.dialog.LoadingController;

public class PingTestingActivity extends BaseLoadingActivity {

    public PingTestingActivity() {
    }

    @Override
    protected LoadingController createController() {
        // The controller is attached to this activity before it is handed to the base class.
        LoadingController controller = new PingController();
        controller.attach(this);
        return controller;
    }

    @Override
    protected String getActionBarTitle() {
        return this.getString(R.string.ping_title);
    }
}
