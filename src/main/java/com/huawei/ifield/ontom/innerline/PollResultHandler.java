/*
 * Handles each reply to a result poll. A result is parsed and handed to returnResult; an empty
 * reply sends another poll while the count allows; otherwise it shows a notice and stops the test.
 */
package com.huawei.ifield.ontom.innerline;

import android.os.Handler;
import android.os.Message;

import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.List;

import org.json.JSONObject;

class PollResultHandler extends Handler {

    final InLineTester tester;
    private final String portIndex;
    private final FieldStore requestData;

    PollResultHandler(final InLineTester ifieldResultHandler, final String portIndex, final FieldStore requestData) {
        this.tester = ifieldResultHandler;
        this.portIndex = portIndex;
        this.requestData = requestData;
    }

    @Override
    public void handleMessage(Message msg) {
        JSONObject jsonResult =
            CommonUtils.dealWithRetryResult(msg, tester.activity, tester.pollCount);

        if (null != jsonResult) {
            // A fresh parser is made for each result.
            tester.resultParser = new ResultParser();
            List resultParam = CommonUtils.toFieldStoreList(jsonResult);
            FieldMap commandParam =
                tester.resultParser.parseResult(tester.activity, resultParam);
            tester.returnResult(portIndex, commandParam);
        } else if (tester.pollCount <= 30) {
            tester.requestTestResult(requestData, portIndex);
        } else {
            ToastUtils.showToast(tester.activity, R.string.no_diagresult_tip);
            tester.activity.finish();
            tester.abortTest();
        }
    }

}
