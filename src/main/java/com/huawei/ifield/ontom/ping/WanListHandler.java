/*
 * Handles the WAN list reply for PingSmartFragment, the first of two steps in loading the smart
 * ping page. When Status is "0" it splits the Description into WAN names, fills the fragment's
 * interface spinner with an AUTO choice plus one entry per WAN, and then requests ping_init data,
 * which PingInitUrlCallback applies. An empty reply or any other Status shows a failure toast,
 * closes the loading dialog and does not request ping_init.
 */
package com.huawei.ifield.ontom.ping;

import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.comm.MenuUrlCache;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;

import org.json.JSONObject;

class WanListHandler extends SafeHandler {
    final PingSmartFragment fragment;

    WanListHandler(PingSmartFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The dialog may be null, so it is checked before it is cancelled.
     */
    private void dismissProgress() {
        if(this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.cancel();
        }
    }

    /**
     * Sends ping_init with all stored preferences plus the cached URL; the reply goes to
     * PingInitUrlCallback, which is given this handler and reaches the fragment through it.
     */
    private void requestInitData() {
        String url = MenuUrlCache.getInstance().getUrl(this.fragment.getResources(), "ping_init");
        FieldStore params = Preferences.INSTANCE.getAll();
        params.put("url", url);
        RequestUtils.executeAsync(new AssetXmlRequest("ping_init", params, new PingInitUrlCallback(this, this.fragment.getActivity())));
    }

    @Override
    public void exHandleMessage(Message message) {
        String result = CommonUtils.extractResult(this.fragment.activity, message);
        // An empty extracted result counts as a failed WAN list query.
        if(TextUtils.isEmpty(result)) {
            LogUtil.getInstance().error(this.getClass(), "WanListHandler", "is  null");
            Toast.makeText(this.fragment.activity, this.fragment.getResources().getString(R.string.ping_get_wan_list_failed), Toast.LENGTH_SHORT).show();
            this.dismissProgress();
        } else {
            JSONObject json = JsonUtils.toJSONObject(result);
            // Any Status other than "0" takes the failure branch below.
            if("0".equals(JsonUtils.getStringValue(json, "Status"))) {
                String description = JsonUtils.getStringValue(json, "Description");
                // Names are separated by "/", e.g. "1_A/2_B" gives the two WAN names "1_A" and
                // "2_B".
                this.fragment.wanNames = description.split("/");
                int wanCount = this.fragment.wanNames.length;
                // One extra slot is kept for the leading AUTO entry, so two WAN names give three
                // spinner entries.
                String[] labels = new String[wanCount + 1];
                String[] values = new String[wanCount + 1];
                labels[0] = "AUTO";
                // Choosing AUTO sends an empty interface value.
                values[0] = "";

                for(int index = 0; index < wanCount; ++index) {
                    String wanName = this.fragment.wanNames[index];
                    labels[index + 1] = wanName;
                    // Only the text before the first underscore goes into the ping_interface_name
                    // format, e.g. "2_B" supplies "2"; a name with no underscore is used whole.
                    String wanInterface = String.format(this.fragment.getString(R.string.ping_interface_name), wanName.split("_")[0]);
                    values[index + 1] = wanInterface;
                    LogUtil.getInstance().debug(this.getClass(), "exHandleMessage", "wanName = " + wanName);
                    LogUtil.getInstance().debug(this.getClass(), "exHandleMessage", "wanInteface = " + wanInterface);
                }

                // The entries are set before init data is requested, so that PingInitUrlCallback
                // can select the returned interface among them.
                this.fragment.interfaceSpinner.setEntries(labels, values);
                this.requestInitData();
            } else {
                LogUtil.getInstance().error(this.getClass(), "WanListHandler", "status is 1");
                Toast.makeText(this.fragment.activity, this.fragment.getResources().getString(R.string.ping_get_wan_list_failed), Toast.LENGTH_SHORT).show();
                this.dismissProgress();
            }
        }

    }
}
