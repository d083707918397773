/*
 * Click handler for the start button, which also acts as cancel. With no run pending, it resets
 * progress, hides the previous result, starts the spinner and marks the run pending. In smart mode
 * it installs DiagnoseJsonHandler, ticks DiagnoseCheckTask every second on a new single-thread
 * executor and sends CHECK_HARDWARE_START. In standard mode it calls startDiagnose instead.
 */
package com.huawei.ifield.ontom.diagnose;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommUtils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class DiagnoseStartClickListener implements OnClickListener{

    final DiagnoseActivity activity;

    DiagnoseStartClickListener(DiagnoseActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // exitPending stays true from this click until a tick reaching 99, a dialog confirm or a
        // token error clears it; meanwhile clicks only open the exit dialog.
        if (!activity.exitPending) {
            // 重新设置进度
            activity.progress = 0;
            // 更换按钮文字
            activity.startButton.setText(activity.getString(R.string.diagnose_cancel_start));

            // label and result text
            activity.resultLabel.setVisibility(View.GONE);
            activity.resultText.setVisibility(View.GONE);

            activity.loadingIcon.setVisibility(View.VISIBLE);
                activity.statusIcon.setImageResource(R.drawable.diagnose_loading);
            // 加载加载中环形动画
            activity.rotateAnim = AnimationUtils.loadAnimation(activity.activity, R.anim.diagnose_loading);
            LinearInterpolator lin = new LinearInterpolator();
            // Keeps the rotation speed constant.
            activity.rotateAnim.setInterpolator(lin);
            activity.loadingIcon.startAnimation(activity.rotateAnim);

            activity.startButton.setText(activity.getString(R.string.diagnose_cancel_start));

            // 显示诊断提示文字
            activity.hintText.setVisibility(View.VISIBLE);
            activity.hintText.setText(R.string.diagnose_hint);
            activity.exitPending = true;

        	if(activity.smartMode){
                // Must be set before the ticks start, because the tick that reaches 99 sends the
                // status request to this handler.
                activity.workHandler = new DiagnoseJsonHandler(activity);
                activity.executor = new ScheduledThreadPoolExecutor(1);
                activity.executor.scheduleWithFixedDelay(new DiagnoseCheckTask(
                        activity), 0, 1, TimeUnit.SECONDS);
                CommUtils.sendAsyncMsgDefault("CHECK_HARDWARE_START", null, new DiagnoseStatusHandler(activity));
        	}else {
                activity.startDiagnose();
            }
           
			
        }else {
            activity.showExitDialog();
        }
    }

}
