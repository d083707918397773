/*
 * Click handler for the smart activity's start button, which also acts as cancel. With no run
 * pending, it zeroes progress, hides the old result, starts the spinner with a linear rotation and
 * marks the run pending. In smart mode it installs SmartJsonHandler, ticks SmartCheckTask every
 * second on a new single-thread executor and sends CHECK_HARDWARE_START with SmartStatusHandler as
 * the reply handler. Otherwise it calls startDiagnose.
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

class SmartStartClickListener implements OnClickListener{

    final DiagnoseActivitySmart smartActivity;

    SmartStartClickListener(DiagnoseActivitySmart smartActivity)
    {
        this.smartActivity = smartActivity;
    }

    @Override
    public void onClick(View v) {
        // exitPending stays true until a tick reaching 99, a dialog confirm or a token error
        // clears it; meanwhile clicks only open the exit dialog.
        if (!smartActivity.exitPending) {
            // 重新设置进度
            smartActivity.progress = 0;
            // 更换按钮文字
            smartActivity.startButton.setText(smartActivity.getString(R.string.diagnose_cancel_start));

            // label and result text
            smartActivity.resultLabel.setVisibility(View.GONE);
            smartActivity.resultText.setVisibility(View.GONE);

            smartActivity.loadingIcon.setVisibility(View.VISIBLE);
            smartActivity.statusIcon.setImageResource(R.drawable.diagnose_loading);
            // 加载加载中环形动画
            smartActivity.rotateAnim = AnimationUtils.loadAnimation(smartActivity.activity, R.anim.diagnose_loading);
            LinearInterpolator lin = new LinearInterpolator();
            // Keeps the rotation speed constant.
            smartActivity.rotateAnim.setInterpolator(lin);
            smartActivity.loadingIcon.startAnimation(smartActivity.rotateAnim);

            smartActivity.startButton.setText(smartActivity.getString(R.string.diagnose_cancel_start));

            // 显示诊断提示文字
            smartActivity.hintText.setVisibility(View.VISIBLE);
            smartActivity.hintText.setText(R.string.diagnose_hint);
            smartActivity.exitPending = true;

            if(smartActivity.smartMode){
                // Must be set before the ticks start, because the tick that reaches 99 sends the
                // status request to this handler.
                smartActivity.workHandler = new SmartJsonHandler(smartActivity);
                smartActivity.executor = new ScheduledThreadPoolExecutor(1);
                smartActivity.executor.scheduleWithFixedDelay(new SmartCheckTask(
                        smartActivity), 0, 1, TimeUnit.SECONDS);
                CommUtils.sendAsyncMsgDefault("CHECK_HARDWARE_START", null, new SmartStatusHandler(smartActivity));
            }else {
                smartActivity.startDiagnose();
            }


        }else {
            smartActivity.showExitDialog();
        }
    }

}
