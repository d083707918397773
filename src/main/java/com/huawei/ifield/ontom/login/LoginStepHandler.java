/*
 * Routes intermediate login steps by message code. Code 0 stores the device response and runs
 * LoginInfoTask on the async executor. Codes 1 and 2 send a password check whose reply goes to
 * PasswordCheckHandler. Code 3 reports a network error.
 */
package com.huawei.ifield.ontom.login;

import android.os.Message;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.framework.async.AsyncExecutor;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommUtils;

import java.util.List;

class LoginStepHandler extends SafeHandler {
    final LoginONTActivity activity;

    LoginStepHandler(LoginONTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void exHandleMessage(Message msg) {
        LogUtil.getInstance().debug(getClass(), "exHandleMessage", msg.what);
        // Codes other than these are only logged above.
        switch (msg.what) {
            case 0: {
                // Stored before the task runs, because requestLogin later reads responseList for
                // CfgFtWord.
                activity.responseList = (List) msg.obj;
                AsyncExecutor.getInstance().execute(new LoginInfoTask(activity));
                break;
            }
            case 1: {// 校验用户名和密码
                FieldStore fieldMap = new FieldMap();
                fieldMap.put("USER", activity.accountName);
                fieldMap.put("PassWD", activity.getPasswordText());
                // Case 1 sends the account and trimmed password; case 2 below sends the password
                // alone.
                CommUtils.sendAsyncMsgDefault("CHECK_PASSWD_PARAM", fieldMap, new PasswordCheckHandler(activity));
                break;
            }
            case 2: { // 仅校验密码
                FieldStore fieldMap = new FieldMap();
                fieldMap.put("PassWD", activity.getPasswordText());
                CommUtils.sendAsyncMsgDefault("CHECK_PASSWD_PARAM", fieldMap, new PasswordCheckHandler(activity));
                break;
            }
            case 3: {
                // Undoes the busy state so the user can try again.
                activity.loginButton.setEnabled(true);
                activity.progressDialog.cancel();
                ToastUtils.showToast(activity.activity, R.string.exception_network);
                break;
            }
        }
    }
}
