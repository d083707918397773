/*
 * Configures ResultDetailActivity for ping results by supplying the ping_result_array and
 * ping_result_key_array resources and the ping title.
 */
package com.huawei.ifield.ontom.ping;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.dialog.ResultDetailActivity;

public class PingResultActivity extends ResultDetailActivity {
    public PingResultActivity() {
    }

    @Override
    protected int getItemLayoutId() {
        return R.array.ping_result_array;
    }

    @Override
    protected int getKeyArrayId() {
        return R.array.ping_result_key_array;
    }

    @Override
    protected String getActionBarTitle() {
        return this.getString(R.string.ping_title);
    }
}
