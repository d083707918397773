/*
 * On a click, collects the LAN ping form into a PingBean marked as a LAN test, and starts the ping
 * only if PingParamValidator accepts it.
 */
package com.huawei.ifield.ontom.ping;

import android.view.View;

import com.huawei.ifield.ontom.comm.CommonUtils;

class StartPingClickListener implements View.OnClickListener {
    final PingLanFragment fragment;

    StartPingClickListener(PingLanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PingBean pingBean = new PingBean();
        pingBean.setLanTest(true);
        // Each field's text is read through CommonUtils.getTextOrEmpty and stored as a string in
        // the bean.
        pingBean.setTarget(CommonUtils.getTextOrEmpty(this.fragment.hostInput));
        pingBean.setDataBlockSize(CommonUtils.getTextOrEmpty(this.fragment.dataBlockInput));
        pingBean.setRepetition(CommonUtils.getTextOrEmpty(this.fragment.repeatInput));
        pingBean.setMaxTimeout(CommonUtils.getTextOrEmpty(this.fragment.timeoutInput));
        pingBean.setDscpValue(CommonUtils.getTextOrEmpty(this.fragment.dscpInput));
        PingParamValidator validator = new PingParamValidator(this.fragment.getActivity());
        // If the bean is rejected nothing changes and the button stays enabled. If it is accepted,
        // the button is disabled before startPingTest, which enables it again after launching.
        if(validator.isValid(pingBean)) {
            this.fragment.startButton.setEnabled(false);
            this.fragment.startPingTest(pingBean);
        }

    }
}
