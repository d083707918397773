/*
 * Standard-mode timer tick: each run adds 3 to the shared progress. After 33 ticks progress
 * reaches 99, and the tick then requests the result and stops the run.
 */
package com.huawei.ifield.ontom.diagnose;

class DiagnoseProgressTask implements Runnable {
	
	final DiagnoseActivity activity;

	DiagnoseProgressTask(DiagnoseActivity activity) {
		this.activity=activity;
	}

	@Override
	public void run() {
		activity.progress += 3;
		
		if (activity.progress >= 99) {
			//get the result
			activity.requestResult();
			activity.exitPending = false;
			activity.stopDiagnose();
		}

	}
	
}
