/*
 * Shows the E8c registration result by passing the launching intent's extras to a ResultFragment.
 * Back presses ask for confirmation through E8cResultDialog. Destruction releases SessionGuard so
 * a pending timeout action no longer runs.
 */
package com.huawei.ifield.ontom.loid;

import com.huawei.ifield.ontom.R;
import android.os.Bundle;
import android.view.Menu;

import com.huawei.ifield.framework.ui.activity.ActionBarDisplayActivity;

public class LoidresultForE8cActivity extends ActionBarDisplayActivity {

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.ontomo_menu_loid_regist);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_loidresult; // 和UNICOM结果界面相同布局
	}

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		ResultFragment registerFragmentresult = new ResultFragment();
		registerFragmentresult.setArguments(bundle);

		// Adding only on first creation avoids a second ResultFragment when the system recreates
		// the activity and restores the first one.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.logic_content, registerFragmentresult).commitAllowingStateLoss();
		}
	}

	@Override
	protected void actionBarBackOnClick() {
		// Routing through onBackPressed makes the action bar back button show the same
		// confirmation dialog.
		onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onBackPressed() {
		new E8cResultDialog(this, this, R.string.logout_dialog_message);
	}

	@Override
	protected void onDestroy() {
		SessionGuard.getInstance().release();
		super.onDestroy();
	}
}
