/*
 * The smart-ONT variant of the setup screen, which sends no request on open. The start button is
 * enabled at once and wired to SmartStartTestingClickListener. The line spinner is loaded from
 * resource arrays, and the number spinner gets two fixed entries with no suffix. initViews must
 * run before setupSpinners because setupSpinners uses the spinner fields.
 */
package com.huawei.ifield.ontom.outline;

import android.os.Bundle;
import android.widget.Button;

import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.framework.ui.widget.spinner.IfieldSpinner;
import com.huawei.ifield.ontom.R;

public class VoiceOutLineActivitySmart extends SimpleActionBarActivity {

	IfieldSpinner spinnerA, spinnerB;
	private Button startButton;

	private void initViews() {
		spinnerA = (IfieldSpinner) findViewById(R.id.select_voip_number);
		spinnerB = (IfieldSpinner) findViewById(R.id.select_lines);
		startButton = (Button) findViewById(R.id.start_testing);
		startButton.setEnabled(true);
		startButton.setOnClickListener(new SmartStartTestingClickListener(this));
	}

	private void setupSpinners() {
		spinnerB.loadEntries(R.array.outline_spinner_lines_entries,
				R.array.outline_spinner_lines_values);
		// Fixed choices "1" and "2" with an empty suffix; no list is fetched from the device.
		String[] items = new String[] { "1", "2" };
		spinnerA.setEntriesWithSuffix(items, "");
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.outline_test);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_outline_test;
	}

	@Override
	protected void onActivityCreate(final Bundle savedInstanceState) {
		initViews();
		setupSpinners();
	}
}
