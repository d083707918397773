/*
 * Timeout action that RegisterTimerStarter hands to SessionGuard. It cancels the poll timer if one
 * exists, hides the progress bars and shows the reg_status_08 error, and it sets the bar to 100
 * while the label reads 99%.
 */
package com.huawei.ifield.ontom.loid;

import com.huawei.ifield.ontom.R;

class ProgressFinisher implements Runnable	{
	final RegisterTimerStarter starter;

	ProgressFinisher(RegisterTimerStarter timerStarter)
	{
		starter = timerStarter;
	}

	@Override
	public void run() 
	{
		if (this.starter.fragment.pollTimer != null) 
		{
			this.starter.fragment.pollTimer.cancel();
		}

		this.starter.fragment.showProgress(0, 0);

		this.starter.fragment.showMessage("",this.starter.fragment.getString(R.string.reg_status_08));
		this.starter.fragment.progressBar.setProgress(100);
		this.starter.fragment.percentText.setText("99%");
	}
}
