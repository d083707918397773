/*
 * Checks the LoidInputFragment form. When it passes, the LOID and password are saved to
 * Preferences and LoidresultForE8cActivity opens with them and the gateway IP address; otherwise a
 * toast is shown.
 */
package com.huawei.ifield.ontom.loid;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.ontom.R;

/**
 * Click listener that validates the LOID input and opens the result page
 */
class ConfirmLoidClickListener implements View.OnClickListener {

    final LoidInputFragment fragment;

    ConfirmLoidClickListener(LoidInputFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String password = fragment.passwordInput.getText().toString().trim();
		// The input content after the filter and successful validation, jump to next page
        if (fragment.validateInput() == 0 && fragment.isValidLoid(fragment.loidInput.getText().toString().trim())) {
            // The same keys are read back by LoidFragment.onCreateView to prefill its fields.
            Preferences.INSTANCE.put("loidvalue", fragment.loidInput.getText().toString().trim());
            Preferences.INSTANCE.put("loidpasswd", password);
            Intent intent = new Intent(fragment.getActivity(), LoidresultForE8cActivity.class);
            intent.putExtra("loidvalue", fragment.loidInput.getText().toString().trim());
            intent.putExtra("loidpasswd", password);
            intent.putExtra("ip_address", fragment.ipAddress);
            fragment.startActivity(intent);
        } else if (fragment.validateInput() == 2){
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.input_loid_passwd), Toast.LENGTH_LONG).show();
        } else{
			Toast.makeText(fragment.getActivity(),fragment.getString(R.string.loid_input_error),Toast.LENGTH_LONG).show();
		}
    }
}
