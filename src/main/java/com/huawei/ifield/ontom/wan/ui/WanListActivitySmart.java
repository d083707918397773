/*
 * Lists WAN connections through message-based queries instead of the asset XML chain. On create it
 * asks for the WAN names with QUERY_WAN_NUM. WanListSmartHandler then fills wanNames and wanInfos,
 * installs the adapter and dismisses the progress dialog. The fields are package-visible so that
 * handler can read and write them.
 */
package com.huawei.ifield.ontom.wan.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.dialog.LoadingDialog;
import com.huawei.ifield.ontom.wan.model.WanInfo;

import java.util.ArrayList;
import java.util.List;

public class WanListActivitySmart extends SimpleActionBarActivity {
    ListView listView;
    Activity activity;
    private LoadingDialog progress;

    WanListAdapter adapter;
    String[] wanNames;

    List<WanInfo> wanInfos = new ArrayList<>();
    public Boolean finished = false;

    /**
     * Maps the four known status strings to localized text; any other value, such as an empty
     * string, becomes wan_configting. A null status throws NullPointerException, because equals is
     * called on it.
     */
    final String toStatusText(String status) {
        return status.equals("Disconnected") ? getResources().getString(R.string.wan_status_disconnected) : (status.equals("Connecting") ? getResources().getString(R.string.wan_status_connecting) : (status.equals("Connected") ? getResources().getString(R.string.wan_status_connected) : (status.equals("Unconfigured") ? getResources().getString(R.string.unconfigured) : getResources().getString(R.string.wan_configting))));
    }

    private void initViews() {
        activity = this;
        listView = (ListView) findViewById(R.id.wanInfoListView);
        progress = new LoadingDialog(this, getString(R.string.comm_loading));
    }

    private void queryWanNumber() {
        CommUtils.sendAsyncMsgDefault("QUERY_WAN_NUM", null, new WanListSmartHandler(this));
    }

    /**
     * Called when a QUERY_WAN_INFO reply can't be extracted; it shows a parse error and closes the
     * screen.
     */
    final void finishWithError() {
        ToastUtils.showToast(activity, R.string.comm_data_parse_error);
        activity.finish();
    }

    /**
     * progress is null only before initViews has run.
     */
    final void dismissProgress() {
        if (progress != null) {
            progress.cancel();
        }
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.wlan_informations);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wan_info_list_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initViews();
        queryWanNumber();
    }
}
