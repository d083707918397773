/*
 * Background runnable that submits the LOID and password to the device, trying three request pages
 * in turn until one yields a PON mode. loadStatus fills the fragment's fields. On success it posts
 * what 1 to resultHandler, which starts polling; if all three attempts fail, it shows an error and
 * closes the activity on the UI thread.
 */
package com.huawei.ifield.ontom.loid;

import android.os.Message;

import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;

class RegisterTask implements Runnable {

    final ResultFragment fragment;

    RegisterTask(final ResultFragment frag) {
        this.fragment = frag;
    }

    @Override
    public void run() {
        FieldStore params = new FieldMap();
        params.put("UserName", this.fragment.loidValue);
        params.put("UserId", this.fragment.loidPassword);
        params.put("ip_address", this.fragment.ipAddress);
        this.fragment.loadStatus(params, "loid_postRegE8c");
        // A null ponMode after a request is the signal to try the next page, and the same params
        // are reused for each attempt.
        if (this.fragment.ponMode == null) {
            this.fragment.loadStatus(params, "loid_postRegE8c_oldVersion");
            if (this.fragment.ponMode == null) {
                this.fragment.loadStatus(params, "loid_postReg");
                if (this.fragment.ponMode == null) {
                    // getActivity returns null once the fragment is detached, and in that case
                    // nothing is shown.
                    if (this.fragment.getActivity() != null) {
                        this.fragment.getActivity().runOnUiThread(new ErrorFinishTask(RegisterTask.this));
                    }
                } else {
                    Message msg = this.fragment.resultHandler.obtainMessage();
                    msg.what = 1;
                    this.fragment.resultHandler.sendMessage(msg);
                }
            } else {
                Message msg = this.fragment.resultHandler.obtainMessage();
                msg.what = 1;
                this.fragment.resultHandler.sendMessage(msg);
            }
        } else {
            Message msg = this.fragment.resultHandler.obtainMessage();
            msg.what = 1;
            this.fragment.resultHandler.sendMessage(msg);
        }
    }
}
