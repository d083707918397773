/*
 * Starts the barcode CaptureActivity for result with request code 100, which
 * LoidFragment.onActivityResult checks. It sets scanPending so the next onResume does not query
 * the status again.
 */
package com.huawei.ifield.ontom.loid;

import android.content.Intent;
import android.view.View;

import com.huawei.ifield.ontom.barcode.CaptureActivity;

class ScanFieldClickListener implements View.OnClickListener {

    final LoidFragment fragment;

    ScanFieldClickListener(LoidFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), CaptureActivity.class);
        fragment.startActivityForResult(intent, 100);
        fragment.scanPending = true;
    }
}
