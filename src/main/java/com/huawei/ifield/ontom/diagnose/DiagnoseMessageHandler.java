/*
 * UI handler for the token step. Message 3, which the token callbacks send once a token is stored,
 * enables the start button. Any other code shows the error hint in detailText and hides the
 * spinner and hint text. Because it only touches views, it has to be bound to the main thread's
 * looper.
 */
package com.huawei.ifield.ontom.diagnose;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.ifield.ontom.R;

class DiagnoseMessageHandler extends Handler{
	
	final DiagnoseActivity activity;
	
	DiagnoseMessageHandler(DiagnoseActivity activity)
	{
		this.activity=activity;		
	}
	 @Override
    public void handleMessage(Message msg) {
         // connectDialog is cancelled on every message, whatever the outcome.
         if (activity.connectDialog != null) {
                activity.connectDialog.cancel();
        }   
         
        // 3: token obtained
        if (3 == msg.what) {
        	activity.startButton.setEnabled(true);
        } else {
        	activity.detailText.setVisibility(View.VISIBLE);
        	activity.detailText.setText(R.string.diagnose_error_hint);
            // 隐藏加载动画
        	activity.loadingIcon.setVisibility(View.INVISIBLE);
            // 隐藏提示文字
        	activity.hintText.setVisibility(View.INVISIBLE);
        }
    }

}
