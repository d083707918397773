/*
 * Ends the result activity's polling by clearing registering, then hides the progress views, shows
 * the reg_status_08 error and leaves the bar at 100 with the label 99%.
 */
package com.huawei.ifield.ontom.loid;

import com.huawei.ifield.ontom.R;

class ResultProgressTask implements Runnable  {
	final LoidresultSmartActivity activity;

	ResultProgressTask(LoidresultSmartActivity resultActivity)
	{
		activity = resultActivity;
	}

	@Override
	public void run() {
			
			activity.registering = false;
			activity.updateProgress(0, 0);
			activity.updateStatus("",activity.getString(R.string.reg_status_08));
			activity.progressBar.setProgress(100);
			activity.percentText.setText("99%");
	}
}
