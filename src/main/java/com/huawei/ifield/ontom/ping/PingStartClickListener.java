/*
 * Builds a LAN PingBean from the five inputs when start is pressed. The setters strip leading
 * zeros, the validator fills in defaults and shows a toast for any problem, and only a valid bean
 * disables the button and starts the test.
 */
package com.huawei.ifield.ontom.ping;

import android.view.View;

import com.huawei.ifield.ontom.comm.CommonUtils;

class PingStartClickListener implements View.OnClickListener {

    final PingLanFragmentSmart fragment;
    
    PingStartClickListener(PingLanFragmentSmart fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        PingBean param = new PingBean();
        // Marks the bean as a LAN test, so the validator requires an IP address as target.
        param.setLanTest(true);
        param.setTarget(CommonUtils.getTextOrEmpty(fragment.hostInput));
        param.setDataBlockSize(CommonUtils.getTextOrEmpty(fragment.blockSizeInput));
        param.setRepetition(CommonUtils.getTextOrEmpty(fragment.repetitionInput));
        param.setMaxTimeout(CommonUtils.getTextOrEmpty(fragment.timeoutInput));
        param.setDscpValue(CommonUtils.getTextOrEmpty(fragment.dscpInput));
        if (new PingParamValidator(fragment.getActivity()).isValid(param)) {
        	fragment.startButton.setEnabled(false);
        	fragment.startPingTest(param);
        }
    }
}
