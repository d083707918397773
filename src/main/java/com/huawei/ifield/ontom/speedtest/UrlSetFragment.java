/*
 * Shows the stored test and report URLs in two edit fields and connects the save button to
 * SaveUrlListener, which reads these package-private fields directly.
 */
package com.huawei.ifield.ontom.speedtest;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.ontom.R;

public class UrlSetFragment extends Fragment {

    EditText testUrlInput, reportUrlInput;
    private Button saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_url_set, container, false);
        testUrlInput = (EditText) rootView.findViewById(R.id.et_test_url);
        reportUrlInput = (EditText) rootView.findViewById(R.id.et_report_url);
        // The fields start from the saved values, which SpeedTestFragment fills with defaults when
        // both are empty, so the user edits exactly what the next test would use.
        testUrlInput.setText(Preferences.INSTANCE.getString("testURL", ""));
        reportUrlInput.setText(Preferences.INSTANCE.getString("reportURL", ""));
        saveButton = (Button) rootView.findViewById(R.id.butn_save);
        saveButton.setOnClickListener(new SaveUrlListener(this));
        return rootView;
    }

}
