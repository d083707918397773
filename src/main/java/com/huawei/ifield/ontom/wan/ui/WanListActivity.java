/*
 * Lists WAN connections loaded by WanListLoader.loadWanInfo. WanListMessageHandler receives the
 * result, cancels the progress dialog and refills the wanList field that the adapter shares.
 */
package com.huawei.ifield.ontom.wan.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.dialog.LoadingDialog;
import com.huawei.ifield.ontom.wan.model.WanInfo;
import com.huawei.ifield.ontom.wan.loader.WanListLoader;

import java.util.ArrayList;
import java.util.List;

public class WanListActivity extends SimpleActionBarActivity {
    List<WanInfo> wanList = new ArrayList<>();
    WanListAdapter adapter;
    LoadingDialog progress;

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

        ListView listView = (ListView) findViewById(R.id.wanInfoListView);
        // The adapter gets this same list object, so the handler updates it in place and calls
        // notifyDataSetChanged instead of replacing the adapter.
        adapter = new WanListAdapter(this, false, wanList);
        listView.setAdapter(adapter);

        progress = new LoadingDialog(this, getString(R.string.comm_loading));

        new WanListLoader().loadWanInfo(this, new WanListMessageHandler(this));
    }
}
