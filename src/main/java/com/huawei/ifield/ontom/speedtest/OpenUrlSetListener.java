/*
 * Click handler for the settings button that SpeedTestActivity puts in the action bar; each click
 * opens URLSetActivity on top of the speed test screen.
 */
package com.huawei.ifield.ontom.speedtest;

import android.content.Intent;
import android.view.View;

class OpenUrlSetListener implements View.OnClickListener {

    final SpeedTestActivity activity;
    
    OpenUrlSetListener(final SpeedTestActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(this.activity, URLSetActivity.class);
        activity.startActivity(intent);
    }

}
