/*
 * Handles the PON status reply and fills the row at label index 5. On Status "0", the raw
 * PonStatus is converted to display text by ErrorMessages.getDesc before being stored. On failure,
 * FailReason is shown and logged and the row keeps its previous value. An empty reply stores "--"
 * and returns without refreshing the list.
 */
package com.huawei.ifield.ontom.devinfo;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.errors.ErrorMessages;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

/**
 * 显示OLT相关信息
 */
@SuppressLint("HandlerLeak") 
class OltInfoHandler extends SafeHandler {
    
    final DevInfoActivitySmart activity;
    
    OltInfoHandler(DevInfoActivitySmart infoActivity) {
        super();
        activity = infoActivity;
    }

    @Override
    public void exHandleMessage(Message msg) {
        String tmpStr = CommonUtils.extractResult(activity.context, msg);
        String ponLabel = activity.itemLabels[5];
        if(TextUtils.isEmpty(tmpStr)) {
            activity.itemValues.put(activity.itemLabels[5], "--");
            LogUtil.getInstance().warn(getClass(), "OLTDeviceHandler", "is  null");
            return;
        }
        // 创建Json对象
        JSONObject oltObj = JsonUtils.toJSONObject(tmpStr);
        String status = JsonUtils.getStringValue(oltObj, "Status");
        if("0".equals(status)) {
            String desc = JsonUtils.getStringValueOrEmpty(oltObj, "PonStatus", true);
            // getDesc, given the context, turns the PonStatus code into the text shown in the row
            // rather than the code itself.
            activity.itemValues.put(activity.itemLabels[5], ErrorMessages.getDesc(activity.context, desc, true)); // 获取ONU状态描述信息
        } else {
            String code = JsonUtils.getStringValue(oltObj, "FailReason");
            activity.showError(code);
            LogUtil.getInstance().warn(getClass(), "OLTDeviceHander", code);
        }
        activity.adapter.notifyDataSetChanged();
    }

}
