/*
 * Drives one inner-line test. start sends the test request for the port taken from the attached
 * activity's intent, InitResultHandler then begins polling through requestTestResult, and
 * PollResultHandler either hands a parsed result to returnResult or stops the test. attach must
 * run before start, since every step reads activity. pollCount is shared with both handlers: it
 * counts result requests, and the value 100 marks a stopped test.
 */
package com.huawei.ifield.ontom.innerline;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.dialog.LoadingController;

public class InLineTester implements LoadingController {

    /**
     * 端口id
     */
    private String port = "1";
    /**
     * Replaced by PollResultHandler with a new parser each time a result arrives.
     */
    ResultParser resultParser;
    /**
     * Reset to 0 by start and raised by one after each result request; 100, set by abortTest and
     * retry, keeps returnResult from opening the result screen.
     */
    int pollCount = 0;

    Activity activity;

    /**
     * 将端口信息和查询结果提交到端口信息展示界面 InLineResultActivity（测试已终止时不展示），并关闭当前界面。
     */
    void returnResult(String phyPort, FieldMap resultParam) {
        Intent intent = new Intent();
        intent.putExtra("phyPort", phyPort);
        intent.putExtra("result_key", resultParam);
        intent.setClass(activity, InLineResultActivity.class);
        // After abortTest or retry pollCount is 100, so only the finishing step runs.
        if (100 != pollCount) {
            activity.startActivity(intent);
        }
        activity.finish();
    }

    private FieldStore buildRequest() {
        FieldStore requestData = null;
        Intent intent = this.activity.getIntent();
        if (intent != null) {
            String phyPort = (String) intent.getSerializableExtra("phyPort");
            // The request carries every stored preference, plus POTSIndex set to the port from the
            // intent.
            requestData = Preferences.INSTANCE.getAll();
            requestData.put("POTSIndex", phyPort);
        }
        return requestData;
    }

    @Override
    public void start() {
        pollCount = 0;
        FieldStore requestData = buildRequest();
        final String phyPort = requestData.getString("POTSIndex");
        CommUtils.sendAsyncMsgDefault("VOIP_INNERTEST_REQ", requestData, new InitResultHandler(this, requestData, phyPort));
    }

    /**
     * 终止测试：停止轮询并关闭界面，不展示结果。
     */
    final void abortTest() {
        pollCount = 100;
        Log.v("ltb", "stop---------->stop");
        activity.finish();
        FieldMap commandParam = new FieldMap();
        returnResult(port, commandParam);
        activity.finish();
    }

    /**
     * 停止当前测试并关闭界面。
     */
    @Override
    public void retry() {
        pollCount = 100;
        Log.v("ltb", "stop---------->stop");
        activity.finish();
    }

    @Override
    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void requestTestResult(final FieldStore requestData, final String portIndex) {
        CommUtils.sendAsyncMsgDefault("GET_VOIP_INNERTEST_RESULT", requestData, new PollResultHandler(this, portIndex, requestData));
        // Counted after the send, so once the first poll request has gone out pollCount is 1.
        pollCount++;
    }

}
