/*
 * Turns the codes that CfgLoader posts into changes on the LOID input page, running on the thread
 * whose Looper this handler was built on. Codes 0, 3 and 4 show a toast and close the activity.
 * Codes 1 and 2 pass the message to CfgLoader.showCfgView together with the click listener for
 * that mode.
 */
package com.huawei.ifield.ontom.loid;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.huawei.ifield.ontom.R;

class CfgHandler extends Handler {

    final CfgLoader fragment;

    CfgHandler(CfgLoader fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
		// Nothing is touched once the fragment is detached. Otherwise the binding dialog is
		// dismissed first for every code, even one the switch does not handle.
		if (fragment.fragment.isAdded() == true) {
            fragment.fragment.bindDialog.dismiss();
			switch (msg.what) {
            case 0:
                if (fragment.fragment.isAdded() == true)
                Toast.makeText(fragment.fragment.getActivity(), fragment.fragment.getString(R.string
                        .error_unsupported_cfgft), Toast.LENGTH_LONG).show();
                fragment.fragment.loidInput.setVisibility(View.VISIBLE);
                fragment.fragment.clearArea.setVisibility(View.VISIBLE);
                fragment.fragment.passwordInput.setVisibility(View.VISIBLE);
                fragment.fragment.submitButton.setVisibility(View.VISIBLE);
                fragment.fragment.nextButton.setVisibility(View.VISIBLE);

                fragment.fragment.submitButton.setEnabled(false);
                fragment.fragment.getActivity().finish();
                break;
			// Codes 1 and 2 are the carrier types that checkCarrier returned. msg.arg1 and
			// msg.arg2 still carry the area state that showCfgView reads.
			case 1:
                fragment.showCfgView(msg, fragment.fragment.cfgMode, fragment.fragment.unicomClickListener);
				break;
            case 2:
                fragment.showCfgView(msg, fragment.fragment.cfgMode, fragment.fragment.bridgeClickListener);
                break;
            case 4:
                if (fragment.fragment.isAdded() == true)
                Toast.makeText(fragment.fragment.getActivity(), fragment.fragment.getString(R
                        .string.results_tips_logined), Toast.LENGTH_LONG).show();
                fragment.fragment.getActivity().finish();
                break;
			// Code 3 is posted when the cfgmode query returns no data at all.
			case 3:
                if (fragment.fragment.isAdded() == true)
                Toast.makeText(fragment.fragment.getActivity(), fragment.fragment.getString(R
                        .string.query_loid_info_error), Toast.LENGTH_LONG).show();
                fragment.fragment.submitButton.setEnabled(false);
                fragment.fragment.getActivity().finish();
				break;
			}
		}
	}
}
