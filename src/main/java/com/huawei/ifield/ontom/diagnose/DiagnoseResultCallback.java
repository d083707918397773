/*
 * Request listener for the standard run's result. On success the list goes through
 * DiagnoseResultBuilder, and the text is posted to resultHandler as message 5. A build exception
 * is logged and, like a request error, posts message 2 instead, so exactly one of the two messages
 * is sent per reply.
 */
package com.huawei.ifield.ontom.diagnose;

import android.content.Context;
import android.os.Message;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;

import java.util.List;

class DiagnoseResultCallback extends ErrorToastListener {

    final DiagnoseActivity activity;

    DiagnoseResultCallback(DiagnoseActivity activity,Context context)
    {
        super(context);
        this.activity=activity;
    }

    protected void handleResult(List results) {

        // The builder uses the activity's activity field as its Context for string lookups.
        DiagnoseResultBuilder builder = new DiagnoseResultBuilder(activity.activity);

        String resultText = "";

        try{
            resultText = builder.buildResultText(results);
        }catch (Exception ex){
            LogUtil.getInstance().error(
                    getClass(),
                    "DiagnoseResult",
                    "Exception" + ex);
            activity.resultHandler.sendEmptyMessage(2);
            return;
        }

        Message msg = activity.resultHandler.obtainMessage(5);
        msg.obj = resultText;
        activity.resultHandler.sendMessage(msg);

    }

    @Override
    protected void onError(ErrorResult error) {
        // Message 2 is queued before the base class's own error handling runs.
        activity.resultHandler.sendEmptyMessage(2);
        super.onError(error);
    }

    @Override
    protected void onSuccess(Object result) {
        handleResult((List)result);
    }

}
