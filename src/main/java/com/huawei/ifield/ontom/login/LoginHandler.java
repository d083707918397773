/*
 * Handles the final login result. It always closes the progress dialog and re-enables the login
 * button first. Then, by message code, it either saves device info and opens the target page, or
 * shows an error toast.
 */
package com.huawei.ifield.ontom.login;

import android.os.Message;
import android.text.TextUtils;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.bugreport.MainApplication;

class LoginHandler extends SafeHandler {
    final LoginONTActivity activity;

    LoginHandler(LoginONTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void exHandleMessage(Message msg) {
        activity.progressDialog.cancel();
        activity.loginButton.setEnabled(true);// 页面切换，按钮还原使用
        switch (msg.what) {
            case 0: { // 设备信息获取成功  msg.what = 0

                // 成功进入页面的入口
                activity.devVersion = (msg.obj) + "";
                // devVersion comes from msg.obj; string concatenation turns a null obj into the
                // text "null".
                LogUtil.getInstance().debug(getClass(), "exHandleMessage", "=============登录成功====================");
                // Marks the login as non-SmartONT, where PasswordCheckHandler sets true, and
                // enables the heartbeat. Device info is saved before jumpToTarget finishes the
                // activity.
                MainApplication.getInstance().getDataStore().put("SmartONT", false);
                MainApplication.getInstance().setHeartBeatEnabled(true);
                MainApplication.getInstance().scheduleHeartBeat();
                activity.saveDeviceInfo();
                activity.jumpToTarget(false);
                break;
            }
            case 2: { // 证书过期 msg.what = 2
                activity.showMessage(R.string.app_cert_expired);
                break;
            }
            case -1: { // 失败   msg.what = -1
                // A non-empty loginButtonValue means the failure came from another page and is
                // shown as login_other; otherwise the failure count picks the message.
                if (TextUtils.isEmpty(activity.loginButtonValue)) {
                    // 登陆失败次数显示 msg.what = -1
                    if (activity.loginTimes != null) {
                        // loginTimes must be a decimal integer string, or parseInt throws
                        // NumberFormatException. Counts 1 and 2, and also zero or negative, give
                        // login_failed_calc; anything above 2 gives login_failed_tu.
                        int i = Integer.parseInt(activity.loginTimes);
                        if (i > 0 && i <= 2) {
                            activity.showMessage(R.string.login_failed_calc);
                        } else if (i > 2) {
                            activity.showMessage(R.string.login_failed_tu);
                        }else{
                            activity.showMessage(R.string.login_failed_calc);
                        }
                    } else {
                        activity.showMessage(R.string.login_tu);
                    }
                } else {
                    // 失败换页面 msg.what = -1
                    activity.showMessage(R.string.login_other);
                }
                break;
            }
            default:{
                // Unknown codes are only logged; the dialog and button were still reset above.
                LogUtil.getInstance().error(getClass(), "loginHandler", "msg.what = " + msg.what);
            }
        }
    }

}
