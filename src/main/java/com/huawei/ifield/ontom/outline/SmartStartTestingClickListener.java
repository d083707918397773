/*
 * Starts OutLineTestingActivitySmart from VoiceOutLineActivitySmart, passing spinnerB's value as
 * the enable extra and spinnerA's value as phyPort, the same keys that
 * OutlinePresenter.buildParams reads.
 */
package com.huawei.ifield.ontom.outline;

import android.content.Intent;
import android.view.View;

class SmartStartTestingClickListener implements View.OnClickListener {
    final VoiceOutLineActivitySmart activity;

    SmartStartTestingClickListener(VoiceOutLineActivitySmart activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Unlike StartTestingClickListener, this adds no X_HW_Token extra.
        Intent intent = new Intent();
        intent.putExtra("enable", this.activity.spinnerB.getStringSelectedValue());
        intent.putExtra("phyPort", this.activity.spinnerA.getStringSelectedValue());
        intent.setClass(this.activity, OutLineTestingActivitySmart.class);
        this.activity.startActivity(intent);
    }
}
