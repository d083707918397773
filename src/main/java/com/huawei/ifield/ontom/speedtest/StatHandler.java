/*
 * Handles each reply to the status query. On a network or parse error, or a nonzero Status, it
 * stops polling, enables the start button again and shows an error. Otherwise it schedules the
 * next query one second later and updates the screen for the stage that the reply names. During
 * the testing stage the speeds are copied into the fragment and the needle moves. The finished
 * stage shows the share of bandwidth reached and ends the loop, because PollHandler checks
 * statPolling before it re-sends the query.
 */
package com.huawei.ifield.ontom.speedtest;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
class StatHandler extends SafeHandler {

    final SpeedTestFragment fragment;

    StatHandler(SpeedTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void exHandleMessage(Message msg) {

        // An empty result is treated as a network failure below; every error path returns before
        // the next poll is posted, so the loop stops there.
        String resultStr = CommonUtils.extractResult(fragment.getActivity(), msg);

        JSONObject resultJSON = null;
        // 网络异常
        if (TextUtils.isEmpty(resultStr)) {
            //统计请求失败时，恢复测速按钮并停止轮询
            fragment.startButton.setEnabled(true);
            fragment.statPolling = false;
            fragment.statusText.setText(R.string.common_test_speed_network_error);
            return;
        }

        try {
            resultJSON = new JSONObject(resultStr);
        } catch (JSONException e) {
            fragment.startButton.setEnabled(true);
            fragment.statPolling = false;
            fragment.statusText.setText(R.string.common_test_speed_network_error);
            return;
        }

        // 状态不为0时处理错误
        String retStatus = JsonUtils.getStringValue(resultJSON, "Status");
        // "Status" with a capital letter is the request's return code, while the lowercase
        // "status" read later names the test stage; any value other than "0" ends the test.
        if (!"0".equals(retStatus)) {
            fragment.startButton.setEnabled(true);
            fragment.statPolling = false;
            String messageJSON = fragment.getString(R.string.test_failed);
            String failCode = JsonUtils.getStringValue(resultJSON, "failcode");
            String retMessage = fragment.getFailCodeMessage(failCode);
            // An unknown fail code maps to an empty string, which leaves only the generic failure
            // text.
            fragment.statusText.setText(retMessage + messageJSON);
            return;
        }

        // This is posted before the stage is examined, so every good reply schedules one more
        // query; the query is only sent if statPolling is still true at that time, and the
        // finished stage clears it.
        fragment.handler.postDelayed(new StatPollRunnable(this), 1000);
        String status = JsonUtils.getStringValue(resultJSON, "status");
        // Only one branch below can match a given stage; for a stage not listed, nothing on screen
        // changes and statPolling keeps its current value.
        if ("STAT_SERVER_CONNECTING".equals(status)) {
            fragment.statusText.setText(R.string.common_test_speed_stat_server_connecting);
            fragment.statPolling = true;
        } else if ("STAT_SERVER_CONNECTED".equals(status)) {
            fragment.statusText.setText(R.string.common_test_speed_stat_server_connected);
            fragment.statPolling = true;
        } else if ("STAT_SPEED_TESTING".equals(status)) {
            fragment.statusText.setText(R.string.common_test_speed_stat_speed_testing1);
            fragment.aSpeed = CommonUtils.parseFloatValue(JsonUtils.getStringValue(resultJSON, "aspeed"));
            fragment.bSpeed = JsonUtils.getStringValue(resultJSON, "bspeed");
            fragment.maxSpeed = CommonUtils.truncateNumber(JsonUtils.getStringValue(resultJSON, "maxspeed"));
            fragment.updateResultViews();
            // Only this stage moves the needle, and it uses the cspeed value.
            float currentSpeed = CommonUtils.parseFloatValue(JsonUtils.getStringValue(resultJSON, "cspeed"));
            fragment.updateSpeedGauge(currentSpeed);
            fragment.statPolling = true;
        }

        // The upload stage refreshes the result texts but leaves the gauge where it was.
        if (status.equals("STAT_UPLOAD_TEST_RESULT")) {
            fragment.statusText.setText(R.string.common_test_speed_stat_upload_test_result);
            fragment.aSpeed = CommonUtils.parseFloatValue(JsonUtils.getStringValue(resultJSON, "aspeed"));
            fragment.bSpeed = JsonUtils.getStringValue(resultJSON, "bspeed");
            fragment.maxSpeed = CommonUtils.truncateNumber(JsonUtils.getStringValue(resultJSON, "maxspeed"));
            fragment.updateResultViews();
            fragment.statPolling = true;
        }

        if (status.equals("STAT_TEST_FINISHED")) {
            fragment.aSpeed = CommonUtils.parseFloatValue(JsonUtils.getStringValue(resultJSON, "aspeed"));
            fragment.bSpeed = JsonUtils.getStringValue(resultJSON, "bspeed");
            fragment.maxSpeed = CommonUtils.truncateNumber(JsonUtils.getStringValue(resultJSON, "maxspeed"));
            fragment.updateResultViews();
            // The ratio is aspeed divided by bspeed: 45 over 50 gives 0.9, which is rounded to
            // three and then two decimals, so the status shows 90.0%. A bandwidth of 0 shows the
            // other finished text instead of dividing.
            float bandwidth = CommonUtils.parseFloatValue(fragment.bSpeed);
            // 基于aspeed与bspeed的比值计算百分比
            if (0 != bandwidth) {
                BigDecimal standardBandwidth = new BigDecimal(fragment.aSpeed / bandwidth);
                float roundedRatio = standardBandwidth
                        .setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
                float percentage = Math.round(roundedRatio * 100f) / 100f;
                String percentageStr = fragment.getString(R.string.common_test_speed_stat_test_finished1);
                fragment.statusText.setText(percentageStr + (percentage * 100) + "%");
            } else {
                fragment.statusText.setText(R.string.common_test_speed_stat_test_finished2);
            }

            // Enabling the button and clearing statPolling ends the loop; resetResultViews then
            // colours the final figures.
            fragment.startButton.setEnabled(true);
            fragment.statPolling = false;
            fragment.resetResultViews();
        }
    }

}
