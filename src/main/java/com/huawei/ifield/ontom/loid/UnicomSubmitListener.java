/*
 * Submit handler for the Unicom form. Invalid input gets a toast; valid input is saved to
 * Preferences and passed to LoidresultForUnicomActivity.
 */
package com.huawei.ifield.ontom.loid;

import com.huawei.ifield.ontom.R;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.huawei.ifield.framework.preferences.Preferences;

class UnicomSubmitListener implements View.OnClickListener {
	final LoidInputFragment fragment;

	UnicomSubmitListener(LoidInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String checkinfo = fragment.passwordInput.getText().toString().trim();
		String userName = fragment.loidInput.getText().toString().trim();
		// Input fails when validateInput is non-zero or isValidLoid rejects the LOID. Only result
		// 2 (blank LOID) gets the has_blank toast; everything else, including a LOID with '?',
		// gets is_wrong_input.
		if ((fragment.validateInput() != 0)||!fragment.isValidLoid(userName)) {
			if (fragment.validateInput() == 2) {
				Toast.makeText(fragment.getActivity(), fragment.getString(R.string.has_blank), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(fragment.getActivity(), fragment.getString(R.string.is_wrong_input), Toast.LENGTH_LONG).show();
			}
		} else {
			// The saved values prefill LoidInputFragment the next time its view is created.
			Preferences.INSTANCE.put("loidvalue", fragment.loidInput.getText().toString().trim());
			Preferences.INSTANCE.put("loidpasswd", checkinfo);
			Intent intent = new Intent(fragment.getActivity(), LoidresultForUnicomActivity.class);
			intent.putExtra("loidvalue", fragment.loidInput.getText().toString().trim());
			intent.putExtra("loidpasswd", checkinfo);
			// Carries the IP address that onResume read into the fragment.
			intent.putExtra("ip_address", fragment.ipAddress);
			fragment.startActivity(intent);
		}
	}

}
