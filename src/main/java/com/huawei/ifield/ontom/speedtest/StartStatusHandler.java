/*
 * Handles the reply to the start request sent by startSpeedTest and moves the fragment to its next
 * state. An empty, unparseable or non-zero-Status reply ends the attempt: it clears testing and
 * writes a reason to the status text. A "No Error" reason hands over to status polling. Any other
 * reason keeps the button disabled and asks for the start request again after one second.
 */
package com.huawei.ifield.ontom.speedtest;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.ifield.framework.errors.ErrorMessages;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测速启动时的Handler
 * 测速开始后，处理测速启动后的相关状态
 */
@SuppressLint("HandlerLeak")
class StartStatusHandler extends SafeHandler {

    final SpeedTestFragment fragment;

    StartStatusHandler(final SpeedTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void exHandleMessage(Message msg) {
        // Re-enabled on every reply so each error path leaves the button usable; the polling
        // branches below disable it again.
        fragment.startButton.setEnabled(true);
        JSONObject resultJSON;
        String retMessageCode, resultStr;
        resultStr = CommonUtils.extractResult(fragment.getActivity(), msg);
        if (TextUtils.isEmpty(resultStr)) {
            // Clearing testing makes PollHandler drop any start request still queued for this
            // attempt.
            fragment.testing = false;
            fragment.statusText.setText(R.string.common_test_speed_network_error);
            return;
        }

        try {
            resultJSON = new JSONObject(resultStr);
        } catch (JSONException e) {
            fragment.testing = false;
            fragment.statusText.setText(R.string.common_test_speed_network_error);
            return;
        }

        // failreason is read before the Status check because both branches use it.
        retMessageCode = JsonUtils.getStringValue(resultJSON, "failreason");
        // 错误处理
        if (!"0".equals(JsonUtils.getStringValue(resultJSON, "Status"))) {
            fragment.testing = false;
            String messageJSON = fragment.getString(R.string.test_can_not_start);
            // LOCAL_AUTH_FAIL is not among the reasons getErrorMessage maps, so the status line
            // shows only the generic text and the toast below gives the detail.
            String retMessage = fragment.getErrorMessage(retMessageCode);
            fragment.statusText.setText(retMessage + messageJSON);

            // 本地认证失败时，另外toast提示错误信息
            if ("LOCAL_AUTH_FAIL".equals(retMessageCode)) {
                ToastUtils.showToastText(fragment.getActivity(), ErrorMessages.getErrorMessage(fragment.getActivity(), retMessageCode));      
            }
            return;
        }

        // 测速开始后后的pppoe拨号结束的判断
        if ("No Error".equals(retMessageCode)) {
            // Start retries end here; from this point statPolling, set by startStatPolling,
            // decides whether status queries continue.
            fragment.testing = false;
            fragment.startButton.setEnabled(false);
            fragment.startStatPolling();
        } else {
            // 其他状态，1秒后继续轮询
            fragment.startButton.setEnabled(false);
            if ("PPPoE_Connecting".equals(retMessageCode)) {
                // Keeps testing true so the delayed resend posted below is not dropped.
                fragment.testing = true;
                fragment.statusText.setText(R.string.common_test_speed_status_connecting);
            }
            // Any other reason retries the start request in one second; testing is still true from
            // startSpeedTest, so PollHandler resends it.
            fragment.handler.postDelayed(new StartPollRunnable(this), 1000);
        }
    }

}
