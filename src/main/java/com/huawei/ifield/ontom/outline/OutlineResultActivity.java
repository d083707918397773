/*
 * The result screen for the outline test, built on PortInfoActivity. It supplies the outline
 * result names and keys arrays and the outline title; OutlineTestTask starts it with the parsed
 * fields.
 */
package com.huawei.ifield.ontom.outline;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.dialog.PortInfoActivity;

public class OutlineResultActivity extends PortInfoActivity {

	@Override
	protected int getItemLayoutId() {
		return R.array.outline_test_result_names;
	}

	@Override
	protected int getKeyArrayId() {
		return R.array.outline_test_result_keys;
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.outline_test);
	}

}
