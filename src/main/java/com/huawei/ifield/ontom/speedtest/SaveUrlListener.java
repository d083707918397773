/*
 * Checks the two URLs typed in UrlSetFragment and stores them under the preference keys that
 * SpeedTestFragment reads, then closes the settings screen.
 */
package com.huawei.ifield.ontom.speedtest;

import android.view.View;
import android.widget.Toast;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.ontom.R;

class SaveUrlListener implements View.OnClickListener {

    final UrlSetFragment fragment;

    SaveUrlListener(UrlSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The emptiness test runs on the untrimmed text, so a field holding only spaces passes it
        // and is stored as an empty string.
        if (fragment.testUrlInput.getText().toString().isEmpty() || fragment.reportUrlInput.getText().toString().isEmpty()) {
            Toast.makeText(fragment.getActivity(), R.string.ontom_internet_speed_url_notnull, Toast.LENGTH_SHORT).show();
        } else {
            String testURL = fragment.testUrlInput.getText().toString().trim();
            String reportURL = fragment.reportUrlInput.getText().toString().trim();
            Preferences.INSTANCE.put("testURL", testURL);
            Preferences.INSTANCE.put("reportURL", reportURL);
            Toast.makeText(fragment.getActivity(), R.string.common_setting_save_success, Toast.LENGTH_SHORT).show();
            // Finishing returns to the speed test screen; startSpeedTest reads the stored URLs on
            // every run, so the next test uses the new values.
            fragment.getActivity().finish();
        }

    }

}
