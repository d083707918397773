/*
 * Receives LoidResultPoller's results for RegisterFragment on the main thread. Message 1 resets
 * failCount and redraws through refreshView. Message 0 counts a failure, and at three consecutive
 * failures it cancels the poll timer, clears the count and creates a RegisterRetryDialog.
 */
package com.huawei.ifield.ontom.loid;

import android.os.Handler;
import android.os.Message;

import com.huawei.ifield.ontom.R;

class RetryHandler extends Handler 
{
	final RegisterFragment fragment;
	
	RetryHandler(RegisterFragment registerFragment) 
	{
		fragment = registerFragment;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		if (fragment.isAdded()) 
		{
			switch (msg.what) 
			{
			case 0: //失败
			{
				fragment.failCount++;
				// For example, failures at 3 s, 6 s and 9 s reach 3 and stop polling, while a
				// single success in between resets the count.
				if (fragment.failCount >= 3)//如果超过3次
				{
					// Stopping the timer first means no further results arrive while the dialog is
					// up; confirming the dialog creates a new timer.
					fragment.pollTimer.cancel();
					fragment.failCount = 0;
					new RegisterRetryDialog
					(
						this,
						fragment.getActivity(),
						fragment.getString(R.string.failure_on_getting_network_status) ,
						true,
						fragment.getString(R.string.retry),
						fragment.getString(R.string.ifield_no)
					);
				}
				break;
			}
			case 1:
			{
				fragment.failCount= 0;
				fragment.refreshView();
				break;
			}
			}
		}
	}

}
