/*
 * Request listener for the smart activity's result. On success the list goes through
 * DiagnoseResultBuilder, and the text is posted to resultHandler as message 5. A build exception
 * is logged and, like a request error, posts message 2 instead, so each reply yields one of the
 * two messages.
 */
package com.huawei.ifield.ontom.diagnose;

import android.content.Context;
import android.os.Message;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;

import java.util.List;

class SmartResultCallback extends ErrorToastListener {

    final DiagnoseActivitySmart smartActivity;

    SmartResultCallback(DiagnoseActivitySmart smartActivity,Context context)
    {
        super(context);
        this.smartActivity = smartActivity;
    }

    protected void handleResult(List results) {

        // The builder uses the activity field of the smart activity as its Context for string
        // lookups.
        DiagnoseResultBuilder builder = new DiagnoseResultBuilder(smartActivity.activity);

        String resultText = "";

        try{
            resultText = builder.buildResultText(results);
        }catch (Exception ex){
            LogUtil.getInstance().error(
                    getClass(),
                    "DiagnoseResult",
                    "Exception" + ex);
            smartActivity.resultHandler.sendEmptyMessage(2);
            return;
        }

        Message msg = smartActivity.resultHandler.obtainMessage(5);
        msg.obj = resultText;
        smartActivity.resultHandler.sendMessage(msg);

    }

    @Override
    protected void onError(ErrorResult error) {
        // Message 2 is queued before the base class's own error handling runs.
        smartActivity.resultHandler.sendEmptyMessage(2);
        super.onError(error);
    }

    @Override
    protected void onSuccess(Object result) {
        handleResult((List)result);
    }

}
