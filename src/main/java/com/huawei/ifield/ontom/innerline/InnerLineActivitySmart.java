/*
 * Simpler start screen for an inner-line test. It offers the fixed ports 1 and 2 with the start
 * button enabled at once, and SmartStartClickListener opens the testing screen with the chosen
 * port and no token.
 */
package com.huawei.ifield.ontom.innerline;

import android.os.Bundle;
import android.widget.Button;

import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.framework.ui.widget.spinner.IfieldSpinner;
import com.huawei.ifield.ontom.R;

public class InnerLineActivitySmart extends SimpleActionBarActivity {

    IfieldSpinner interfaceSpinner;
    private Button startButton;

    @Override
    protected int getContentViewId() {
        return R.layout.voip_test_activity;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.voip_innertest);
    }

    private void initViews() {
        interfaceSpinner = (IfieldSpinner) findViewById(R.id.voip_test_protocol_spinner);
        startButton = (Button) findViewById(R.id.voip_test_start);
        // No interface data is loaded here, so nothing has to arrive before a test can start.
        startButton.setEnabled(true);
        startButton.setOnClickListener(new SmartStartClickListener(this));
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initViews();
        fillInterfaces();
    }

    private void fillInterfaces() {
        String[] ports = { "1", "2" };
        interfaceSpinner.setEntriesWithSuffix(ports, "");
    }

}
