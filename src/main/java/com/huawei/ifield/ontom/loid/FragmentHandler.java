/*
 * Handles PostRegTask's one-shot reply on the main thread. Message 0 means no PON mode came back
 * and shows a long failure toast. Message 1 starts result polling on a new thread and redraws the
 * status views from the fields the task filled in.
 */
package com.huawei.ifield.ontom.loid;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.huawei.ifield.ontom.R;

class FragmentHandler extends Handler 
{
	final RegisterFragment fragment;
	
	FragmentHandler(RegisterFragment registerFragment) 
	{
		fragment = registerFragment;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		if(fragment.isAdded())
		{
			switch(msg.what)
			{
				case 0 :
				{
					if (fragment.isAdded())
					{
						Toast.makeText(fragment.getActivity(), fragment.getString(R.string.loid_status_failed), Toast.LENGTH_LONG).show();						
					}
					break;
				}
				case 1 :
				{
					// The starter's constructor also schedules the session timeout, and its timer
					// sends the first poll after 3 s, so refreshView below runs well before that.
					new Thread(new RegisterTimerStarter(fragment)).start();
					fragment.refreshView();
					break;
				}
			}
		}
	}
}
