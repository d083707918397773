package com.huawei.ifield.ontom.comm;

import android.content.Context;
import android.os.Handler;

import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.BaseListener;

/**
 * Hands the page's result list to the login handler as what 0, or what 3 when the page fails.
 */
class LoginPageListener extends BaseListener {
    private final Handler handler;

    LoginPageListener(Context context, Handler handler) {
        super(context);
        this.handler = handler;
    }

    @Override
    protected void onSuccess(Object result) {
        handler.obtainMessage(0, result).sendToTarget();
    }

    @Override
    protected void onError(ErrorResult error) {
        handler.sendEmptyMessage(3);
    }
}
