/*
 * Hosts LOID registration. Creation starts the platform login through CommUtils with a
 * LoidregHandler, which later cancels the loading dialog held here and adds the matching fragment
 * to loidreg_content.
 */
package com.huawei.ifield.ontom.loid;

import com.huawei.ifield.ontom.R;
import android.os.Bundle;

import com.huawei.ifield.framework.ui.activity.ActionBarDisplayActivity;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.dialog.LoadingDialog;

public class LoidregActivity extends ActionBarDisplayActivity {

	/**
	 * Loading dialog that LoidregHandler cancels on every message it receives.
	 */
	LoadingDialog registerRequest;

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.ontomo_menu_loid_regist);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_loidreg;
	}

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		// 平台登录
		CommUtils.login(this, new LoidregHandler(this));
		registerRequest = new LoadingDialog(this, "");
	}

}
