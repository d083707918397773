/*
 * Timer tick for the smart activity: each run adds 9 to progress. When progress reaches 99, after
 * 11 ticks, it polls hardware status through workHandler, clears exitPending and stops the run.
 */
package com.huawei.ifield.ontom.diagnose;

import com.huawei.ifield.ontom.comm.CommUtils;

class SmartCheckTask implements Runnable {
	
	final DiagnoseActivitySmart smartActivity;

	SmartCheckTask(DiagnoseActivitySmart activity) {
		smartActivity = activity;
	}

	@Override
	public void run() {
		smartActivity.progress += 9;
		
		if (smartActivity.progress >= 99) {
			//wait server
			CommUtils.sendAsyncMsgDefault("CHECK_HARDWARE_STATUS", null, smartActivity.workHandler);
			smartActivity.exitPending = false;
			smartActivity.stopDiagnose();
		}

	}
	
}
