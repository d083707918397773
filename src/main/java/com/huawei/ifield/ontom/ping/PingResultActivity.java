package com.huawei.ifield.ontom.ping;

import com.huawei.ifield.ontom.dialog.ResultDetailActivity;

/**
 * Shows ping result details using the item layout and key array returned below.
 */
public class PingResultActivity extends ResultDetailActivity {
    public PingResultActivity() {
    }

    @Override
    protected int getItemLayoutId() {
        return 2131427372;
    }

    @Override
    protected int getKeyArrayId() {
        return 2131427373;
    }

    @Override
    protected String getActionBarTitle() {
        return this.getString(2131296348);
    }
}
