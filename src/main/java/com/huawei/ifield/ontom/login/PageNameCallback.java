/*
 * Handles the reply that names the device's login page. The login button value and page name are
 * read from the list reply. An allowed page moves the login on to FrameInfoTask on the async
 * executor, and any other page ends it by sending the message with what set to -1. On error the
 * progress dialog is cancelled and the login button is enabled again, so the user can retry.
 */
package com.huawei.ifield.ontom.login;

import android.content.Context;
import android.os.Message;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.framework.async.AsyncExecutor;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.List;

class PageNameCallback extends ErrorToastListener {
    final LoginInfoTask task;
    private final Message message;

    PageNameCallback(LoginInfoTask task, Context context, Message message) {
        super(context);
        this.task = task;
        this.message = message;
    }

    protected void handlePageName(List response) {
        // 获取登陆按钮的值
        task.activity.loginButtonValue = CommonUtils.getFirstString(response, "btnlogin");
        String pageName = CommonUtils.getFirstString(response, "pageName");
        LogUtil.getInstance().debug(getClass(), "loginThread", "pageName=" + pageName);

        if (LoginONTActivity.allowedPages.contains(pageName)) {
            // The message is passed on unsent, so FrameInfoTask, not this method, decides what it
            // carries and when it is sent.
            Runnable fInfoTask = new FrameInfoTask(this, message);
            AsyncExecutor.getInstance().execute(fInfoTask);
        } else { // 登陆页面失败
            message.what = -1;
            message.sendToTarget();
        }
    }

    @Override
    protected void onError(ErrorResult result) {
        super.onError(result);
        task.activity.progressDialog.cancel();
        task.activity.loginButton.setEnabled(true);
    }

    @Override
    protected void onSuccess(Object result) {
        List response = (List) result;
        handlePageName(response);
    }
}
