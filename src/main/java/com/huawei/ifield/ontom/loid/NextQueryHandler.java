package com.huawei.ifield.ontom.loid;

import android.os.Handler;
import android.os.Message;

class NextQueryHandler extends Handler {

	final LoidresultSmartActivity activity;

	NextQueryHandler(LoidresultSmartActivity resultActivity) {
		activity = resultActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Acts only while registering is set, so late messages do nothing once a run ends.
		if ((msg.what == 0) && activity.registering)
		{
			activity.startRegister();
		}
	}

}
