/*
 * Shows the Unicom registration result by passing the intent extras that UnicomSubmitListener set
 * (LOID, password, IP address) to a RegisterFragment in logic_content. Both the action bar back
 * button and the device back key open UnicomResultDialog instead of leaving at once. onDestroy
 * releases SessionGuard.
 */
package com.huawei.ifield.ontom.loid;

import com.huawei.ifield.ontom.R;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.huawei.ifield.framework.ui.activity.ActionBarDisplayActivity;

public class LoidresultForUnicomActivity extends ActionBarDisplayActivity {

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.ontomo_menu_loid_regist);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_loidresult;
	}

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		RegisterFragment registerFragmentresult = new RegisterFragment();
		registerFragmentresult.setArguments(bundle);

		// Skipped on recreation so the restored fragment is not added a second time.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.logic_content, registerFragmentresult).commitAllowingStateLoss();
		}
	}

	@Override
	protected void actionBarBackOnClick() {
		new UnicomResultDialog(this, this, R.string.logout_dialog_message);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// Setting the guard's flag here stops any pending timeout action from running after the
		// activity is gone.
		SessionGuard.getInstance().release();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		actionBarBackOnClick();
	}

}
