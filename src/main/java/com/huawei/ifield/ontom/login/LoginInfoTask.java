/*
 * Reads the login page's response list stored on the activity and copies its device fields onto
 * the activity. It builds the session cookie from the page's frame cookie and random count. The
 * cookie is set app-wide and, together with the IP, count and request method, fills the
 * getPageName request, whose PageNameCallback gets the message obtained here.
 */
package com.huawei.ifield.ontom.login;

import android.os.Message;

import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.bugreport.MainApplication;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;

class LoginInfoTask implements Runnable {
    final LoginONTActivity activity;

    LoginInfoTask(LoginONTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The message is obtained here but not sent. It is handed to the callback along with the
        // activity.
        Message message = activity.handler.obtainMessage();
        activity.loginTimes = CommonUtils.getFirstString(activity.responseList, "LoginTimes");
        activity.devType = CommonUtils.getFirstString(activity.responseList, "ProductName");
        activity.cfgMode = CommonUtils.getFirstString(activity.responseList, "CfgMode");
        activity.menuJumpIndex = CommonUtils.getFirstString(activity.responseList, "MenuJumpIndex");
        String randCount = activity.fetchRandCount(activity.responseList);
        String frameCookie = activity.extractCookie(activity.responseList);
        // buildCookie needs both values fetched just above, so these three calls must keep this
        // order.
        String fullCookie = activity.buildCookie(frameCookie, randCount);
        MainApplication.getInstance().setSessionCookie(fullCookie);

        FieldStore fieldMap = new FieldMap();
        fieldMap.put("Cookie", fullCookie);
        fieldMap.put("ip_address", activity.ipAddress);
        fieldMap.put("cnt", randCount);
        fieldMap.put("method", activity.getRequestMethod(activity.responseList));

        RequestUtils.executeAsync(new AssetXmlRequest("getPageName", fieldMap, new PageNameCallback(this, activity, message)));
    }
}
