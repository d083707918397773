package com.huawei.ifield.ontom.ping;

import android.view.View;

import com.huawei.ifield.ontom.comm.CommonUtils;

class PingSmartStartClickListener implements View.OnClickListener {
	final PingSmartFragment fragment;

	PingSmartStartClickListener(PingSmartFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Same as PingWanStartClickListener, except the WAN name is the selected key rather than the
	 * displayed value. Start is disabled only when validation passes.
	 */
	@Override
	public void onClick(View v) {
		PingBean bean = new PingBean();
		bean.setTarget(CommonUtils.getTextOrEmpty(fragment.hostInput));
		bean.setWanName(fragment.interfaceSpinner.getStringSelectedValueKey());
		bean.setDataBlockSize(CommonUtils.getTextOrEmpty(fragment.dataSizeInput));
		bean.setRepetition(CommonUtils.getTextOrEmpty(fragment.repetitionsInput));
		bean.setMaxTimeout(CommonUtils.getTextOrEmpty(fragment.timeoutInput));
		bean.setDscpValue(CommonUtils.getTextOrEmpty(fragment.dscpInput));

		PingParamValidator validator = new PingParamValidator(fragment.getActivity());
		if (validator.isValid(bean)) {
			fragment.startButton.setEnabled(false);
			PingSmartFragment.startTest(fragment, bean);
		}
	}

}
