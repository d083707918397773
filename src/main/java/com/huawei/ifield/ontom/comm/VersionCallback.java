/*
 * Listener for the device info request that MenuUrlCache.queryDeviceInfo starts, and the last step
 * of the menu load. It completes the shared message: what = 0 with the "softwareVersion" value as
 * obj on success, or what = 2 on a request error.
 */
package com.huawei.ifield.ontom.comm;

import android.content.Context;
import android.os.Message;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;

import java.util.List;

/**
 * 返回当前版本的回调监听
 * 
 *
 */
class VersionCallback extends ErrorToastListener {

    private final Message message;
    private final MenuUrlCache owner;

    VersionCallback(MenuUrlCache owner, Context context, Message message) {
        super(context);
        this.owner = owner;
        this.message = message;
    }

    protected void handleVersion(List fieldStoreList) {
        String version = null;
        // An empty reply still counts as success; obj then stays null, so the target must accept a
        // null version.
        if ( ! fieldStoreList.isEmpty()) {
            version = CommonUtils.getFirstString(fieldStoreList, "softwareVersion");
            LogUtil.getInstance().info(getClass(), "getVersionThread", "loginThread|version" + version);
        }

        message.what = 0;
        message.obj = version;
        message.sendToTarget();
    }

    @Override
    protected void onError(ErrorResult errorResult) {
        message.what = 2;
        message.sendToTarget();
    }

    @Override
    protected void onSuccess(Object data) {
        List fieldStoreList = (List) data;
        handleVersion(fieldStoreList);
    }
}
