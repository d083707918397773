/*
 * Drives the message-based WAN query for WanListActivitySmart in two rounds. The QUERY_WAN_NUM
 * reply gives the names as a "/"-separated Description, and one QUERY_WAN_INFO per name is sent
 * for "ipv4". When as many replies have been counted as there are names, an IPv6 header is added
 * and the same names are queried for "ipv6". Each reply comes back through a
 * WanInfoResponseHandler to handleWanInfo, which appends a filled WanInfo to wanInfos. After twice
 * as many replies the adapter is installed. One shared counter spans both rounds, so an instance
 * serves a single load.
 */
package com.huawei.ifield.ontom.wan.ui;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.wan.model.WanInfo;

import org.json.JSONObject;

class WanListSmartHandler extends SafeHandler {
    final WanListActivitySmart activity;

    /**
     * One map shared by all requests; each loop pass overwrites WANName and PROTOCOL before
     * sending.
     */
    FieldStore params = new FieldMap();
    String protocol = "";
    /**
     * Counts every reply that could be extracted in both rounds, including ones whose PROTOCOL
     * does not match.
     */
    private int responseCount = 0;

    WanListSmartHandler(WanListActivitySmart wanListActivitySmart) {
        activity = wanListActivitySmart;
        }

    final void handleWanInfo(WanInfo wanInfo, Message msg, String protocol, int count) {
        // A reply that can't be extracted closes the screen, and no further counting happens for
        // it.
        String value = CommonUtils.extractResult(activity.activity, msg);
        if (value != null) {
            JSONObject wanInfoObj = JsonUtils.toJSONObject(value);
            String protocolObj = JsonUtils.getStringValue(wanInfoObj, "PROTOCOL");
            // A reply with a different PROTOCOL adds no item but still counts toward responseCount
            // below.
            if (protocol.equals(protocolObj)) {
                if(protocol.equals("ipv4")) {
                    wanInfo.setStatus(activity.toStatusText(JsonUtils.getStringValue(wanInfoObj,
                            "CONNECTIONSTATUS")));
                    FieldMap fieldMap = new FieldMap();
                    String[] fields = activity.getResources().getStringArray(
                            R.array.wan_info_names_v4);
                    CommonUtils.fillFields(fieldMap,
                            activity.getResources().getStringArray(R.array.wan_info_array_v4),
                            fields, wanInfoObj);
                    wanInfo.setAttrData(fieldMap);
                    wanInfo.setIndex(4);
                    activity.wanInfos.add(wanInfo);
                } else if (protocol.equals("ipv6")) {
                    wanInfo.setStatus(activity.toStatusText(JsonUtils.getStringValue(wanInfoObj,
                            "CONNECTIONSTATUS")));
                    FieldMap fieldMap = new FieldMap();
                    String[] fields = activity.getResources().getStringArray(
                            R.array.wan_info_names_v6);
                    CommonUtils.fillFields(fieldMap,
                            activity.getResources().getStringArray(R.array.wan_info_array_v6),
                            fields, wanInfoObj);
                    wanInfo.setAttrData(fieldMap);
                    wanInfo.setIndex(6);
                    activity.wanInfos.add(wanInfo);
                }
            }
            // Example with 3 names: replies 1 to 3 are the ipv4 round; at 3 the IPv6 header is
            // appended and the ipv6 queries are sent; at 6 (3*2) the adapter is built. Within a
            // round, items follow reply arrival order, not name order.
            responseCount++;
            // All IPv4 answers are in: add the IPv6 header and query the IPv6 data
            if (responseCount == count) {
                WanInfo v6Tag = new WanInfo();
                v6Tag.setIndex(60);
                activity.wanInfos.add(v6Tag);
                queryWanInfos(activity.wanNames, "ipv6");
            }
            // A new adapter is created over wanInfos here, and the progress dialog is dismissed
            // here or on a failure path.
            if (count*2 == responseCount) {
                activity.adapter = new WanListAdapter(activity, true, activity.wanInfos);
                activity.listView.setAdapter(activity.adapter);
                activity.dismissProgress();
            }
        } else {
            activity.finishWithError();
        }
    }

    /**
     * Each WanInfo starts with only its name; status, attributes and index are set when its reply
     * is handled.
     */
    protected void queryWanInfos(String[] wanNames, String protocol) {
        this.protocol = protocol;
        for (int i = 0; i < wanNames.length; i++) {
            WanInfo wanInfo = new WanInfo();
            wanInfo.setName(wanNames[i]);
            params.put("WANName", wanNames[i]);
            params.put("PROTOCOL", protocol);
            CommUtils.sendAsyncMsgDefault("QUERY_WAN_INFO", this.params,
                    new WanInfoResponseHandler(this, wanInfo, protocol, wanNames));
        }
    }

    @Override
    public void exHandleMessage(Message msg) {
        String value = CommonUtils.extractResult(activity.activity, msg);
        // An empty reply shows a toast and stops the progress dialog, but the activity stays open
        // with no adapter.
        if (TextUtils.isEmpty(value)) {
            LogUtil.getInstance().warn(getClass(), "WanListHandler", "is  null");
            Toast.makeText(activity.activity, activity.getResources().getString(R.string
                    .wan_info_loaded_failed), Toast.LENGTH_SHORT).show();
            activity.dismissProgress();
        } else {
            JSONObject jsonObject = JsonUtils.toJSONObject(value);
            String result = JsonUtils.getStringValue(jsonObject, "Status");
            // Only Status "0" counts as success; any other value takes the failure branch.
            if ("0".equals(result)) {
                String wanDescription = JsonUtils.getStringValue(jsonObject, "Description");
                // Example: "INTERNET/TR069" gives two names and so two ipv4 queries.
                activity.wanNames = wanDescription.split("/");
                WanInfo v4Tag = new WanInfo();
                v4Tag.setIndex(40);
                // The IPv4 header is added before any query goes out, so it stays first in
                // wanInfos ahead of every reply.
                activity.wanInfos.add(v4Tag);
                queryWanInfos(activity.wanNames, "ipv4");
            } else {
                LogUtil.getInstance().warn(getClass(), "WanListHandler", "status is 1");
                Toast.makeText(activity.activity, activity.getResources().getString(R.string
                        .wan_info_loaded_failed), Toast.LENGTH_SHORT).show();
                activity.dismissProgress();
            }
        }
    }
}
