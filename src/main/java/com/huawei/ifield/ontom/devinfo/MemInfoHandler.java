/*
 * Handles the memory-usage reply and writes the percentage into the row at label index 10. An
 * empty reply or a non-"0" Status leaves "--", and a failed status also shows FailReason through
 * showError. A successful Percent always gets a "%" suffix; for example, "42" shows as "42%".
 */
package com.huawei.ifield.ontom.devinfo;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

/**
 * 查询内存利用率信息
 */
@SuppressLint("HandlerLeak") 
class MemInfoHandler extends SafeHandler {
    
    final DevInfoActivitySmart activity;
    
    MemInfoHandler(DevInfoActivitySmart infoActivity) {
        super();
        activity = infoActivity;
    }

    @Override
    public void exHandleMessage(Message msg) {
        String tmpStr = CommonUtils.extractResult(activity.context, msg);
        String memLabel = activity.itemLabels[10];
        // 空对象检查
        if(TextUtils.isEmpty(tmpStr)) {
            activity.itemValues.put(memLabel, "--");
            LogUtil.getInstance().warn(getClass(), "memDeviceHandler", "is  null");
            return;
        }
        // 创建Json对象
        JSONObject msObj = JsonUtils.toJSONObject(tmpStr);
        // 有效性检查
        String status = JsonUtils.getStringValue(msObj, "Status"); // 获取状态
        if ("0".equals(status)) {
            String memData = JsonUtils.getStringValue(msObj, "Percent"); // 获取百分比数
            activity.itemValues.put(memLabel, memData + "%");
        }  else {
            activity.itemValues.put(memLabel, "--");
            String code = JsonUtils.getStringValue(msObj, "FailReason");
            activity.showError(code);
        }
        // 界面重绘
        activity.adapter.notifyDataSetChanged();
    }
    
}
