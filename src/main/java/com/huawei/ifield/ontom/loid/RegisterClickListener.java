/*
 * Sends the REGISTER request for LoidFragment once checkInput and isValidLoid accept the form,
 * with SmartResultHandler receiving the reply. Each checkInput error code maps to its own toast.
 */
package com.huawei.ifield.ontom.loid;

import android.view.View;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.dialog.LoadingDialog;

class RegisterClickListener implements View.OnClickListener {

    final LoidFragment fragment;

    RegisterClickListener(LoidFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (fragment.checkInput(fragment.regMode)) {
            case 0:
				if (fragment.isValidLoid(fragment.loidInput.getText().toString().trim())) {
					// The new dialog is stored in queryTask, the field QueryAbilityHandler
					// cancels.
					fragment.queryTask = new LoadingDialog(fragment.getActivity(), "");
					// The entries are saved before the request is sent, so they are kept whether
					// or not registration succeeds, and onCreateView prefills from them.
					Preferences.INSTANCE.put("loidvalue", fragment.loidInput.getText().toString().trim());
					Preferences.INSTANCE.put("loidpasswd", fragment.passwordInput.getText().toString().trim());
					FieldStore field = new FieldMap();
					// USERID is sent only in LOID mode "0", while PASSWORD is always sent and may
					// be empty in that mode.
					if ("0".equals(fragment.regMode)) {
						field.put("USERID", fragment.loidInput.getText().toString().trim());
					}

					field.put("PASSWORD", fragment.passwordInput.getText().toString().trim());
					// Province is left out for NOCHOOSE and otherwise carries curArea exactly as
					// received from the gateway or arguments.
					if (!"NOCHOOSE".equals(fragment.curArea)) {
						field.put("Province", fragment.curArea);
					}
					CommUtils.sendAsyncMsgDefault("REGISTER", field, new SmartResultHandler(fragment));
				} else {
					ToastUtils.showToast(fragment.getActivity(), R.string.loid_input_invalid);
				}
                break;
            case 1:
                ToastUtils.showToast(fragment.getActivity(), R.string.loid_input_too_long);
                break;
            case 2:
                ToastUtils.showToast(fragment.getActivity(), R.string.input_loid_passwd);
                break;
            case 3:
                ToastUtils.showToast(fragment.getActivity(), R.string.loid_input_invalid);
                break;
        }
    }
}
