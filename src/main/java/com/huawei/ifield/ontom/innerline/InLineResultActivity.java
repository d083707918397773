/*
 * Supplies PortInfoActivity with the resources for showing a finished inner-line test: its title
 * array, key array and action bar title.
 */
package com.huawei.ifield.ontom.innerline;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.dialog.PortInfoActivity;

public class InLineResultActivity extends PortInfoActivity {

    @Override
    protected int getItemLayoutId() {
        return R.array.inline_test_title_array;
    }

    @Override
    protected int getKeyArrayId() {
        // Same key array that ResultParser.parseResult reads, so the keys in the result map line
        // up with the keys listed here.
        return R.array.voip_inner_result_keys;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.voip_innertest);
    }
}
