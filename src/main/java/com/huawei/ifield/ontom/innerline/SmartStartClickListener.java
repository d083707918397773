/*
 * Opens the testing screen for the port selected in InnerLineActivitySmart, without a token.
 */
package com.huawei.ifield.ontom.innerline;

import android.content.Intent;
import android.view.View;

class SmartStartClickListener implements View.OnClickListener {

    final InnerLineActivitySmart activity;

    SmartStartClickListener(final InnerLineActivitySmart activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // InLineTester reads this extra as the POTSIndex of its request.
        intent.putExtra("phyPort", activity.interfaceSpinner.getStringSelectedValue());
        intent.setClass(activity, InLineTestingActivity.class);
        activity.startActivity(intent);
    }
}
