/*
 * Starts CaptureActivity in "Scan21" mode with request code 99, and ScanActivity.onActivityResult
 * matches that code to read the "scan_barcode" result.
 */
package com.huawei.ifield.ontom.scan;

import android.content.Intent;
import android.view.View;

import com.huawei.ifield.ontom.barcode.CaptureActivity;

class CaptureClickListener implements View.OnClickListener {
	final ScanActivity activity;

	CaptureClickListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("scanMode", "Scan21");
		intent.setClass(activity, CaptureActivity.class);
		activity.startActivityForResult(intent, 99);
	}
}
