/*
 * Handles the reply to the initial test request. With no usable result it shows a notice and stops
 * the test; otherwise it starts polling for the result with the same request data and port.
 */
package com.huawei.ifield.ontom.innerline;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

class InitResultHandler extends Handler {

    final InLineTester tester;
    private final String portIndex;
    private final FieldStore requestData;

    InitResultHandler(final InLineTester ifieldResultHandler, final FieldStore requestData, final String phyPort) {
        this.tester = ifieldResultHandler;
        this.requestData = requestData;
        this.portIndex = phyPort;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null result from dealWithCommonResult is treated as a failed start.
        JSONObject jsonResult = CommonUtils.dealWithCommonResult(msg, tester.activity);
        Log.v("ltb", "jsonResult1---------->" + jsonResult);
        if (jsonResult == null) {
            ToastUtils.showToast(tester.activity, R.string.no_diagresult_tip);
            tester.activity.finish();
            tester.abortTest();
        } else {
            tester.requestTestResult(requestData, portIndex);
        }
    }

}
