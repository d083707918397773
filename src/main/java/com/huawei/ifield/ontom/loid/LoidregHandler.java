/*
 * Turns the platform login result into the first screen of the LOID registration activity, or
 * closes the activity.
 */
package com.huawei.ifield.ontom.loid;

import com.huawei.ifield.ontom.R;
import android.annotation.SuppressLint;
import android.os.Message;
import android.widget.Toast;

import com.huawei.ifield.framework.handler.SafeHandler;

@SuppressLint("HandlerLeak")
class LoidregHandler extends SafeHandler {
	final LoidregActivity activity;

	LoidregHandler(LoidregActivity activity) {
		this.activity = activity;
	}

	@Override
	public void exHandleMessage(Message msg) {
		// Cancelled first so the loading dialog also closes on the outcomes that finish the
		// activity.
		this.activity.registerRequest.cancel();
		// 0 adds LoidInputFragment, and 1 and 2 both add LoidFragment. 3 shows a
		// no-smart-registration toast and finishes, and any other code just finishes.
		switch (msg.what) {
		case 0:
			LoidInputFragment cfgInputFragment = new LoidInputFragment();
			// commitAllowingStateLoss lets the transaction go through even if the message arrives
			// after the activity saved its state.
			this.activity.getFragmentManager().beginTransaction().add(R.id.loidreg_content, cfgInputFragment).commitAllowingStateLoss();
			break;
		case 1:
			LoidFragment smartRegisterLoidFragment = new LoidFragment();
			this.activity.getFragmentManager().beginTransaction().add(R.id.loidreg_content, smartRegisterLoidFragment).commitAllowingStateLoss();
			break;
		case 2:
			LoidFragment loidFragmentNew = new LoidFragment();
			this.activity.getFragmentManager().beginTransaction().add(R.id.loidreg_content, loidFragmentNew).commitAllowingStateLoss();
			break;
		case 3: // 平台未闪登
			Toast.makeText(this.activity, R.string.ontom_platform_no_smart_regist, Toast.LENGTH_LONG).show();
			this.activity.finish();
			break;
		default:
			this.activity.finish();
		}
	}
}
