/*
 * Listener for the menu-array request that MenuUrlCache.loadMenu sends. On success it parses the
 * "RespResult" text as a JSON array and passes each object element to the owner's parseMenuItem.
 * It then marks the menu loaded, stores the device info URL in the store and starts the device
 * info query, which answers through the same message. A JSON error or a request error sends the
 * message with what = 2 instead.
 */
package com.huawei.ifield.ontom.comm;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.framework.fieldmap.FieldStore;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询菜单回调的监听
 * 
 *
 */
class MenuArrayCallback extends ErrorToastListener {

    private final Message message;
    private final MenuUrlCache owner;
    private final FieldStore store;

    MenuArrayCallback(MenuUrlCache owner, Context context, Message message, FieldStore store) {
        super(context);
        this.owner = owner;
        this.message = message;
        this.store = store;
    }

    protected void parseResponse(List fieldStoreList) {
        String menuArrayXML = CommonUtils.getFirstString(fieldStoreList, "RespResult");
        try {
            JSONArray menuArray = new JSONArray(menuArrayXML);
            int length = menuArray.length();
            for (int index = 0; index < length; index++) {
                Object obj = menuArray.get(index);
                if (obj instanceof JSONObject) {
                    JSONObject item = (JSONObject) obj;
                    owner.parseMenuItem(item);
                }
            }
            // Set only after every element is parsed, so a parse error leaves it false and the
            // next loadMenu fetches again.
            owner.menuLoaded = true;
        } catch (JSONException e) {
            LogUtil.getInstance().error(Handler.class, "handleMessage", e.getMessage(), e);
            message.what = 2;
            // Returning right after sending keeps the device info query from also using this
            // message.
            message.sendToTarget();
            return;
        }

        store.put("deviceinfoURL", owner.getDeviceInfoUrl());
        owner.queryDeviceInfo(store, message);
    }

    @Override
    protected void onError(ErrorResult errorResult) {
        message.what = 2;
        message.sendToTarget();
    }

    @Override
    protected void onSuccess(Object data) {
        List fieldStoreList = (List) data;
        parseResponse(fieldStoreList);
    }
}
