/*
 * Main-thread handler that shows the diagnosis outcome on DiagnoseActivity. For every message it
 * first queues DiagnoseStopTask on the AsyncExecutor, outside smart mode only. It then re-enables
 * the start button, clears exitPending, shows the result views and stops the loading animation.
 * msg.what then selects the content.
 */
package com.huawei.ifield.ontom.diagnose;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.ifield.framework.async.AsyncExecutor;
import com.huawei.ifield.ontom.R;

class DiagnoseResultHandler extends Handler {

    final DiagnoseActivity activity;
    
    DiagnoseResultHandler(DiagnoseActivity activity) {
        
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
    	if (!activity.smartMode) {
            AsyncExecutor.getInstance().execute(new DiagnoseStopTask(activity));
        }
        activity.startButton.setEnabled(true);
        activity.startButton.setText(R.string.diagnose_start);
        activity.exitPending = false;
        
        activity.resultLabel.setVisibility(View.VISIBLE);
        activity.resultText.setVisibility(View.VISIBLE);
        activity.detailText.setVisibility(View.GONE);
        
        activity.loadingIcon.clearAnimation();
        activity.loadingIcon.setVisibility(View.INVISIBLE);

        // what 5 carries the result in msg.obj. The text "normal" shows the normal icon with blue
        // text. Anything else shows the abnormal icon and appends msg.obj to the hint, so a null
        // obj appends the text "null".
        if (5 == msg.what) {
            
            if ("normal".equals(msg.obj)) {
                activity.statusIcon.setImageResource(R.drawable.diagnose_normal);
                activity.resultText.setTextColor(Color.parseColor("#00b4e6"));
                activity.resultText.setText(activity.getString(R.string.diagnose_result_normal));
                
                activity.hintText.setVisibility(View.VISIBLE);
                activity.hintText.setText(activity.getString(R.string.diagnose_fail_warning));
            } else {
                activity.statusIcon.setImageResource(R.drawable.diagnose_abnormal);
                activity.resultText.setTextColor(Color.RED);
                activity.resultText.setText("");
                
                activity.hintText.setText(activity.getString(R.string.diagnose_fail_warning_other));
                activity.hintText.setVisibility(View.VISIBLE);
                activity.hintText.append(msg.obj + "");
            }
        } else if (2 == msg.what) {
            
            // what 2 means the result could not be fetched; any other what value gets only the
            // common reset above.
            activity.statusIcon.setImageResource(R.drawable.diagnose_abnormal);
            activity.resultText.setTextColor(Color.RED);
            activity.resultText.setText(activity.getString(R.string.diagnose_get_result_fail));
            
            activity.hintText.setVisibility(View.VISIBLE);
            activity.hintText.setText(R.string.diagnose_get_fail_warning);
        }
    }
}
