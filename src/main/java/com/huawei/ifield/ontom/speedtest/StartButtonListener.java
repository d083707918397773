/*
 * On a click it resets all result fields to 0 with their default colour, disables the start button
 * until StatHandler enables it again when the test finishes or fails, and sends the start request.
 */
package com.huawei.ifield.ontom.speedtest;

import android.view.View;

class StartButtonListener implements View.OnClickListener {

    final SpeedTestFragment fragment;
    
    StartButtonListener(SpeedTestFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.statusText.setText("");
        fragment.aSpeedText.setText("0");
        fragment.maxSpeedText.setText("0");
        fragment.bSpeedText.setText("0");
        fragment.currentSpeedText.setText("0");
        fragment.resetResultViews();
        fragment.startButton.setEnabled(false);
        fragment.startSpeedTest();
    }

}
