/*
 * Smart-mode timer tick: each run adds 9 to the shared progress, and when it reaches 99, after 11
 * ticks, it polls hardware status through workHandler and stops the run.
 */
package com.huawei.ifield.ontom.diagnose;

import com.huawei.ifield.ontom.comm.CommUtils;

class DiagnoseCheckTask implements Runnable {
	
	final DiagnoseActivity activity;

	DiagnoseCheckTask(DiagnoseActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		activity.progress += 9;
		
		if (activity.progress >= 99) {
			//wait server
			CommUtils.sendAsyncMsgDefault("CHECK_HARDWARE_STATUS", null, activity.workHandler);
			activity.exitPending = false;
			activity.stopDiagnose();
		}

	}
	
}
