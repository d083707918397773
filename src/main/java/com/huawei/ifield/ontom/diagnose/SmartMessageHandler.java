/*
 * UI handler for the smart activity's token step. Message 3, sent by SmartTokenCallback once a
 * token is stored, enables the start button. Any other code shows the error hint in detailText and
 * hides the spinner and hint text. Because it only touches views, it has to be bound to the main
 * thread's looper.
 */
package com.huawei.ifield.ontom.diagnose;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.ifield.ontom.R;

class SmartMessageHandler extends Handler {

    final DiagnoseActivitySmart smartActivity;

    SmartMessageHandler(DiagnoseActivitySmart smartActivity) {
        this.smartActivity = smartActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // connectDialog is cancelled on every message, whether it succeeded or not.
        if (smartActivity.connectDialog != null) {
            smartActivity.connectDialog.cancel();
        }
        // 3: token obtained
        if (3 == msg.what) {
            smartActivity.startButton.setEnabled(true);
        } else {
            smartActivity.detailText.setVisibility(View.VISIBLE);
            smartActivity.detailText.setText(R.string.diagnose_error_hint);
            // 隐藏加载动画
            smartActivity.loadingIcon.setVisibility(View.INVISIBLE);
            // 隐藏提示文字
            smartActivity.hintText.setVisibility(View.INVISIBLE);
        }
    }

}
