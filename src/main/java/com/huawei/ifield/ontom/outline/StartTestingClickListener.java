/*
 * Launches OutLineTestingActivity from VoiceOutLineActivity with the selected port and the
 * busy-test flag as the phyPort and enable extras.
 */
package com.huawei.ifield.ontom.outline;

import android.content.Intent;
import android.view.View;

class StartTestingClickListener implements View.OnClickListener {
    final VoiceOutLineActivity activity;

    StartTestingClickListener(VoiceOutLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("enable", this.activity.spinnerB.getStringSelectedValue());
        intent.putExtra("phyPort", this.activity.spinnerA.getStringSelectedValue());
        // voipUrl holds the onttoken stored by OutLineInitCallback and is passed on as the
        // X_HW_Token extra.
        intent.putExtra("X_HW_Token", this.activity.voipUrl);
        intent.setClass(this.activity, OutLineTestingActivity.class);
        this.activity.startActivity(intent);
    }
}
