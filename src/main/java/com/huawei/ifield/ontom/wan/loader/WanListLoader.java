/*
 * Runs a chain of asynchronous asset XML requests and delivers the outcome as one Message whose
 * obj is the result list, posted to the Handler given to loadWanList or loadWanInfo. Both entry
 * points store the activity and handler, then query "wan_list_info". WanStateCallback follows with
 * "wan_list", and WanListCallback then either builds sorted names or queries "wan_ontstate", whose
 * reply WanListMergeCallback passes to buildWanList. The activity and handler fields are state
 * that every later step reads, so they must be set before the first request; a second load on the
 * same instance replaces them.
 */
package com.huawei.ifield.ontom.wan.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.huawei.ifield.framework.ui.touch.BaseApplication;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;
import com.huawei.ifield.ontom.wan.WanAttrFormatter;
import com.huawei.ifield.ontom.wan.model.WanInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WanListLoader implements WanLoader {
    private Activity activity;
    private Handler handler;

    /**
     * End point of every branch of the chain, success or error; obj is a list of WanInfo or of
     * names, possibly empty, and the receiver casts it to List.
     */
    void sendResult(Object wanList) {
        Message msg = handler.obtainMessage();
        msg.obj = wanList;
        handler.sendMessage(msg);
    }

    /**
     * The raw "wan_list" reply rides along inside the callback so it can be merged once the state
     * reply arrives.
     */
    void queryOntState(List wanList) {
        FieldStore empty = Preferences.INSTANCE.getAll();
        RequestUtils.executeAsync(new AssetXmlRequest("wan_ontstate", empty, new WanListMergeCallback(this, activity, wanList)));
    }

    /**
     * Entries from the "waninfo" group come first, then "wanpppoeinfo"; one ONT state string is
     * resolved once and used to format every entry's status.
     */
    void buildWanList(List wanList, List ontStateList) {
        List<WanInfo> resultList = new ArrayList();
        List<FieldStore> wanMappedList = new ArrayList();

        wanMappedList.addAll(CommonUtils.findList(wanList, "waninfo"));
        wanMappedList.addAll(CommonUtils.findList(wanList, "wanpppoeinfo"));

        String ontState = WanAttrFormatter.resolveOnlineStatus(ontStateList);
        // Stored app-wide under "WAN_ONT_STATE"; WanInfoActivity reads it later and shows nothing
        // when it is missing.
        BaseApplication.getInstance().getDataStore().put("WAN_ONT_STATE", ontState);

        for (FieldStore wanMap : wanMappedList) {
            String ipv4Enable = wanMap.getString("IPv4Enable");
            String ipv6Enable = wanMap.getString("IPv6Enable");
            String name = WanAttrFormatter.buildServiceName(wanMap);
            String status = WanAttrFormatter.formatConnectionStatus(activity, wanMap, ontState);

            // Only the exact string "1" counts as enabled, so null or "0" disables a family.
            // Example: IPv4Enable "1" and IPv6Enable "1" give two items, index 4 and 6, with the
            // same name and status. "1" and "0" give one index 4 item, and neither enabled drops
            // the entry.
            if ("1".equals(ipv6Enable) && "1".equals(ipv4Enable)) {
                WanInfo wanInfoV4 = new WanInfo();
                wanInfoV4.setName(name);
                wanInfoV4.setStatus(status);
                wanInfoV4.setIndex(4);
                wanMap.copyTo(wanInfoV4.getAttrData());
                WanInfo wanInfoV6 = new WanInfo();
                wanInfoV6.setName(name);
                wanInfoV6.setStatus(status);
                wanInfoV6.setIndex(6);
                wanMap.copyTo(wanInfoV6.getAttrData());
                resultList.add(wanInfoV4);
                resultList.add(wanInfoV6);
            } else if ("1".equals(ipv4Enable)) {
                WanInfo wanInfo = new WanInfo();
                wanInfo.setName(name);
                wanInfo.setIndex(4);
                wanInfo.setStatus(status);
                wanMap.copyTo(wanInfo.getAttrData());
                resultList.add(wanInfo);
            } else if ("1".equals(ipv6Enable)) {
                WanInfo wanInfo = new WanInfo();
                wanInfo.setName(name);
                wanInfo.setIndex(6);
                wanInfo.setStatus(status);
                wanMap.copyTo(wanInfo.getAttrData());
                resultList.add(wanInfo);
            }

        }

        // Sorting runs on the combined list, so PPPoE and IP entries interleave by MacId instead
        // of staying in their groups.
        sortWanList(resultList);
        sendResult(resultList);
    }

    /**
     * fullList is true only from loadWanInfo and selects the branch that builds WanInfo items
     * instead of names.
     */
    private void queryWanListInfo(boolean fullList) {
        FieldStore empty = Preferences.INSTANCE.getAll();

        RequestUtils.executeAsync(new AssetXmlRequest("wan_list_info", empty, new WanStateCallback(this, activity, fullList)));
    }

    private void sortWanList(List resultList) {
        Collections.sort(resultList, new WanMacComparator(this));

    }

    /**
     * queryStatus true adds the ONT state query and WanInfo building; false returns names only.
     */
    void queryWanList(boolean queryStatus) {
        FieldStore empty = Preferences.INSTANCE.getAll();

        RequestUtils.executeAsync(new AssetXmlRequest("wan_list", empty, new WanListCallback(this, activity, queryStatus)));
    }

    /**
     * Uses the same group order as buildWanList; duplicates are kept. Sorting is case-sensitive by
     * char code, e.g. "INTERNET" comes before "TR069" because 'I' is below 'T'.
     */
    final List buildWanNames(List mappedList) {
        List<FieldStore> wanMappedList = new ArrayList();
        wanMappedList.addAll(CommonUtils.findList(mappedList, "waninfo"));
        wanMappedList.addAll(CommonUtils.findList(mappedList, "wanpppoeinfo"));

        List strList = new ArrayList();
        for (FieldStore wanMap : wanMappedList) {
            String name = WanAttrFormatter.buildServiceName(wanMap);
            strList.add(name);
        }

        Collections.sort(strList, new WanNameComparator(this));
        return strList;
    }

    @Override
    public void loadWanList(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;

        queryWanListInfo(false);
    }

    @Override
    public void loadWanInfo(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;

        queryWanListInfo(true);
    }
}
