/*
 * Launches the barcode CaptureActivity for result with request code 100 from LoidInputFragment and
 * then sets its skipResume flag. This is the same order ScanFieldClickListener uses with
 * scanPending.
 */
package com.huawei.ifield.ontom.loid;

import android.content.Intent;
import android.view.View;

import com.huawei.ifield.ontom.barcode.CaptureActivity;

/**
 * Click Listener to the scan button
 */
class ScanLaunchClickListener implements View.OnClickListener {

    final LoidInputFragment fragment;

    ScanLaunchClickListener(LoidInputFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        //调用扫描接口
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), CaptureActivity.class);
        fragment.startActivityForResult(intent, 100);
        fragment.skipResume = true;
    }
}
