/*
 * Handles the reply to the extended system query that SystemInfoHandler sends, filling the
 * identifier, description and ONU ID rows. The identifier row depends on the uplink type. For "5",
 * label 2 is renamed to the snombre string and the SN is stored; otherwise MACAdress is stored
 * under the existing label. Both identifiers are upper-cased with the default locale. A failed
 * status shows and logs FailReason, and an empty reply stores "--" and returns without refreshing.
 */
package com.huawei.ifield.ontom.devinfo;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 显示设备信息的MAC地址
 */
@SuppressLint("HandlerLeak") 
class MacInfoHandler extends SafeHandler {
    
    final DevInfoActivitySmart activity;
    
    MacInfoHandler(DevInfoActivitySmart infoActivity) {
        super();
        activity = infoActivity;
    }

    @Override
    public void exHandleMessage(Message msg) {
        String tmpStr = CommonUtils.extractResult(activity.context, msg);
        // 空对象检查
        if(TextUtils.isEmpty(tmpStr)) {
            activity.itemValues.put(activity.itemLabels[2], "--");
            LogUtil.getInstance().warn(getClass(), "MacDeviceHandler", "is  null");
            return;
        }
        // 新建Json对象
        JSONObject tmpObj = JsonUtils.toJSONObject(tmpStr);
        String status = JsonUtils.getStringValue(tmpObj, "Status"); // 获取状态
        // 有效性检查
        if ("0".equals(status)) {
            if("5".equals(activity.uplinkType)){
                String itemKey = JsonUtils.getStringValueOrEmpty(tmpObj, "SN", true).toUpperCase(Locale.getDefault());
                // Replacing itemLabels[2] changes the key that the adapter and click listener use
                // for row 2. The value must therefore be stored under the new label, as the next
                // line does. The old label's "--" entry stays in the store.
                activity.itemLabels[2] = activity.getString(R.string.snombre);
                activity.itemValues.put(activity.itemLabels[2], itemKey);
            } else {
                String itemKey = JsonUtils.getStringValueOrEmpty(tmpObj, "MACAdress", true).toUpperCase(Locale.getDefault());
                activity.itemValues.put(activity.itemLabels[2], itemKey);
            }
            String itemDescription = JsonUtils.getStringValueOrEmpty(tmpObj, "Description", true);
            String onuId = JsonUtils.getStringValueOrEmpty(tmpObj, "ONUID", true); // 获取ONU ID
            // Description fills row 1 and the ONU ID fills row 8; empty strings are stored when
            // the fields are absent.
            activity.itemValues.put(activity.itemLabels[1], itemDescription);
            activity.itemValues.put(activity.itemLabels[8], onuId);
        } else {
            String code = JsonUtils.getStringValue(tmpObj, "FailReason");
            activity.showError(code);
            LogUtil.getInstance().warn(getClass(), "MacDeviceHander", code);
        }
        // 界面重绘
        activity.adapter.notifyDataSetChanged();
    }
}
