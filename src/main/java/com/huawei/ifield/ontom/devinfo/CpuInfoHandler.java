/*
 * Handles the asynchronous reply to the CPU query and writes CPU usage into the activity's
 * label-keyed value store under label index 9. An empty reply stores "--" and returns without
 * refreshing the list. A reply with Status "0" stores Percent with a "%" suffix. Any other status
 * passes FailReason to showError and logs it, leaving "--". After a parsed reply the list adapter
 * is refreshed.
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
 * 获取CPU利用率的信息
 */
@SuppressLint("HandlerLeak")
class CpuInfoHandler extends SafeHandler {
    
    final DevInfoActivitySmart activity;
    
    CpuInfoHandler(DevInfoActivitySmart infoActivity) {
        super();
        activity = infoActivity;
    }

    @Override
    public void exHandleMessage(Message msg) {
        // Index 9 requires the devinfo_items array to hold at least ten labels.
        String cpuLabel = activity.itemLabels[9]; // CPU信息标签
        String cpuStr = CommonUtils.extractResult(activity.context, msg);
        // 空对象检查
        if(TextUtils.isEmpty(cpuStr)) {
            activity.itemValues.put(cpuLabel, "--");
            LogUtil.getInstance().warn(getClass(), "cpuDeviceHandler", "is  null");
            return;
        }
        // 创建Json对象
        JSONObject cpuObj = JsonUtils.toJSONObject(cpuStr);
        String status = JsonUtils.getStringValue(cpuObj, "Status"); // 获取状态
        String cpuData = "--";
        // 有效性检查
        if ("0".equals(status)) {
            cpuData = JsonUtils.getStringValue(cpuObj, "Percent"); // 获取百分比数
        } else {
            String code = JsonUtils.getStringValue(cpuObj, "FailReason");
            activity.showError(code);
            LogUtil.getInstance().warn(getClass(), "cpuDeviceHandler", code);
        }
        // cpuData stays "--" on failure, so the suffix is added only to real readings. For
        // example, Percent "35" becomes "35%".
        if("--".equals(cpuData)) {
            activity.itemValues.put(cpuLabel, "--");
        } else {
            activity.itemValues.put(cpuLabel, cpuData + "%");
        }
        activity.adapter.notifyDataSetChanged();
    }

}
