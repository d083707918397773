/*
 * Opens the testing screen for the port selected in InnerLineActivity, passing along the token
 * that arrived with the interface data.
 */
package com.huawei.ifield.ontom.innerline;

import android.content.Intent;
import android.view.View;

class StartTestClickListener implements View.OnClickListener {

    final InnerLineActivity activity;

    StartTestClickListener(final InnerLineActivity innerLineActivity) {
        this.activity = innerLineActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("phyPort", activity.interfaceSpinner.getStringSelectedValue());
        // Whatever InterfaceCallback stored in ontToken is sent as is.
        intent.putExtra("X_HW_Token", activity.ontToken);
        intent.setClass(activity, InLineTestingActivity.class);
        activity.startActivity(intent);
    }
}
