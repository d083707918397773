/*
 * On each Start click, builds a PingBean from the WAN form's inputs and launches the test only
 * when PingParamValidator accepts it.
 */
package com.huawei.ifield.ontom.ping;

import android.view.View;

import com.huawei.ifield.ontom.comm.CommonUtils;

class PingWanStartClickListener implements View.OnClickListener {

	final PingWanFragment fragment;
	
	PingWanStartClickListener(PingWanFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		PingBean bean = new PingBean();
		bean.setTarget(CommonUtils.getTextOrEmpty(fragment.hostInput));
		// Takes the displayed label, not the key; for the AUTO entry that label is empty, so the
		// bean's WAN name is "".
		bean.setWanName(fragment.interfaceSpinner.getStringSelectedValue());
		bean.setDataBlockSize(CommonUtils.getTextOrEmpty(fragment.dataSizeInput));
		bean.setRepetition(CommonUtils.getTextOrEmpty(fragment.repetitionsInput));
		bean.setMaxTimeout(CommonUtils.getTextOrEmpty(fragment.timeoutInput));
		bean.setDscpValue(CommonUtils.getTextOrEmpty(fragment.dscpInput));
		
		PingParamValidator validator = new PingParamValidator(fragment.getActivity());
		if (validator.isValid(bean)) {
			// Start is disabled here; PingWanFragment.startTest turns it back on after launching.
			fragment.startButton.setEnabled(false);
			PingWanFragment.startTest(fragment, bean);
		}
	}

}
