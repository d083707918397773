/*
 * Turns the outcome messages of a smart diagnosis into the state of the DiagnoseActivitySmart
 * screen, writing the activity's view fields directly. Every message first resets the screen:
 * start button enabled, exitPending cleared, result shown, detail text hidden and the loading
 * animation stopped. Then what 5 shows the result carried in obj, and what 2 shows that fetching
 * the result failed. Outside smart mode each message also starts a SmartStopTask. The no-argument
 * Handler constructor binds to the creating thread's looper, so the handler must be built on the
 * UI thread for these view writes.
 */
package com.huawei.ifield.ontom.diagnose;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.ifield.framework.async.AsyncExecutor;
import com.huawei.ifield.ontom.R;

class SmartResultHandler extends Handler {

    final DiagnoseActivitySmart smartActivity;

    SmartResultHandler(DiagnoseActivitySmart smartActivity) {
        this.smartActivity = smartActivity;
    }

    /**
     * A message whose what is neither 5 nor 2 gets only the common reset, so the status icon and
     * texts keep their earlier content.
     */
    @Override
    public void handleMessage(Message msg) {

    	// SmartStopTask runs only outside smart mode, and through AsyncExecutor rather than on
    	// this handler's thread.
    	if(smartActivity.smartMode==false){
    		 AsyncExecutor.getInstance().execute(new SmartStopTask(smartActivity));
    	}

        // 停止所有进度操作
        smartActivity.startButton.setEnabled(true);
        smartActivity.startButton.setText(R.string.diagnose_start);
        smartActivity.exitPending = false;

        // result state
        smartActivity.resultLabel.setVisibility(View.VISIBLE);
        smartActivity.resultText.setVisibility(View.VISIBLE);

        //error msg invisible
        smartActivity.detailText.setVisibility(View.GONE);

        //stop the animation and invisible the icon
        smartActivity.loadingIcon.clearAnimation();
        smartActivity.loadingIcon.setVisibility(View.INVISIBLE);
        
        // 5: diagnose result to show
        if (5 == msg.what) {
            // A null or non-String obj fails this equals, so it takes the abnormal branch, where
            // append adds "null" or obj's toString().
            if("normal".equals(msg.obj)){
            	smartActivity.statusIcon.setImageResource(R.drawable.diagnose_normal);
                smartActivity.resultText.setTextColor(Color.parseColor("#00b4e6"));
                //全模块正常
                smartActivity.resultText.setText(smartActivity.getString(R.string.diagnose_result_normal));
                smartActivity.hintText.setVisibility(View.VISIBLE);
                smartActivity.hintText.setText(smartActivity.getString(R.string.diagnose_fail_warning));
            }else{
                // show the error status icon
            	smartActivity.statusIcon.setImageResource(R.drawable.diagnose_abnormal);
                smartActivity.resultText.setTextColor(Color.RED);
                smartActivity.resultText.setText("");
                // setText must come before append, since setText replaces the text and would drop
                // the appended fault description.
                smartActivity.hintText.setText(smartActivity.getString(R.string.diagnose_fail_warning_other));
                smartActivity.hintText.setVisibility(View.VISIBLE);
    	        smartActivity.hintText.append(msg.obj + "");
            }

        // 2: getting the result failed
        } else if (2 == msg.what) {

            // show the error status icon
        	smartActivity.statusIcon.setImageResource(R.drawable.diagnose_abnormal);
        	smartActivity.resultText.setTextColor(Color.RED);
        	smartActivity.resultText.setText(smartActivity.getString(R.string.diagnose_get_result_fail));
        	smartActivity.hintText.setVisibility(View.VISIBLE);
        	smartActivity.hintText.setText(R.string.diagnose_get_fail_warning);
        }

    }
}
