/*
 * Handles the system-info reply, filling the product class, hardware version and software version
 * rows at label indexes 0, 3 and 4. On Status "0" it first records UPLink on the activity and then
 * sends the extended query, so MacInfoHandler can choose between SN and MAC by uplink type. On
 * failure it shows and logs FailReason. An empty reply returns at once, leaving the rows at "--"
 * and never starting the MAC query.
 */
package com.huawei.ifield.ontom.devinfo;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

/**
 * 光猫系统信息
 */
@SuppressLint("HandlerLeak") 
class SystemInfoHandler extends SafeHandler {
    
    final DevInfoActivitySmart activity;
    
    SystemInfoHandler(DevInfoActivitySmart infoActivity) {
        super();
        activity = infoActivity;
    }
    
    @Override
    public void exHandleMessage(Message msg) {
            String tmpStr = CommonUtils.extractResult(activity.context, msg);
            // 空对象检查
            if(TextUtils.isEmpty(tmpStr))
                return;
            String productId = activity.itemLabels[0];
            String hdVersion = activity.itemLabels[3];
            String swVersion = activity.itemLabels[4];
            // 创建Json对象
            JSONObject tmpObj = JsonUtils.toJSONObject(tmpStr);
            String status = JsonUtils.getStringValue(tmpObj, "Status"); // 获取状态
            // 有效性检查
            if ("0".equals(status)) {
                // 获取本次返回数据的模块类型
                activity.uplinkType = JsonUtils.getStringValue(tmpObj, "UPLink");
                // Sent after uplinkType is assigned because MacInfoHandler reads that field to
                // pick its identifier row.
                CommUtils.sendAsyncMsgDefault("QUERY_SYSTEM_EXT_INFO", null, new MacInfoHandler(activity));// MAC地址, after UPLink is known
                String prodc = JsonUtils.getStringValueOrEmpty(tmpObj, "ProductCLass", true);
                String swv = JsonUtils.getStringValueOrEmpty(tmpObj, "SWVersion", true);
                String hdv = JsonUtils.getStringValueOrEmpty(tmpObj, "HDVersion", true);
                // hdVersion is label 3 and swVersion is label 4, so SWVersion lands in row 4 and
                // HDVersion in row 3.
                activity.itemValues.put(productId, prodc);
                activity.itemValues.put(swVersion, swv);
                activity.itemValues.put(hdVersion, hdv);
            } else {
                String code = JsonUtils.getStringValue(tmpObj, "FailReason");
                activity.showError(code);
                LogUtil.getInstance().warn(getClass(), "deviceHander", code);
            }
            activity.adapter.notifyDataSetChanged();
    }
}
