/*
 * Handles the reply to the attach-device-right query. An empty reply closes the activity. Any
 * other reply, whatever its content, sets configuration slot 9 to 0 and asks the activity's
 * scoreHandler to recompute the three category scores.
 */
package com.huawei.ifield.ontom.wifi.test.activity;

import android.os.Message;
import android.text.TextUtils;

import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.ontom.comm.CommonUtils;

/**
 * Attach device right Handler
 *
 */
    class AttachHandler extends SafeHandler {
        final WifiTestActivitySmart outer;
        AttachHandler(WifiTestActivitySmart wifiTestActivitySmart) {
            outer = wifiTestActivitySmart;
        }
        @Override
        public void exHandleMessage(Message msg) {
            String attachResult = CommonUtils.extractResult(outer.activity, msg);
            if (TextUtils.isEmpty(attachResult)) {
                LogUtil.getInstance().error(getClass(), "memDeviceHandler", "is  null");
                outer.finish();

            } else {
                LogUtil.getInstance().error(getClass(), "attachResult = ", attachResult);

                // Writing 0 keeps slot 9 neutral, because getTestScore adds each slot to a base of
                // 100.
                outer.confiIdata.putInt(outer.confiTitle[9], 0);

                outer.scoreHandler.sendEmptyMessage(0);

            }
        }
    }
