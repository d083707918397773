/*
 * Shows a WanInfo's attributes without a processor class. The item's index picks a string array of
 * titles. Each title serves both as the row label and as the key into the attribute data. These
 * are the same arrays WanListSmartHandler hands to CommonUtils.fillFields when it builds that
 * data. Index 4 picks the IPv4 array, 6 the IPv6 array, and any other index gives an empty list.
 */
package com.huawei.ifield.ontom.wan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.framework.ui.adapter.bean.CommonInfoBean;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.wan.model.WanInfo;

import java.util.ArrayList;
import java.util.List;

public class WanInfoActivitySmart extends SimpleActionBarActivity {

    private void showWanInfo(WanInfo mWanInfo) {
        FieldStore attrData = mWanInfo.getAttrData();
        String[] titles = null;
        List dataList = new ArrayList();
        if (4 == mWanInfo.getIndex()) {
            titles = getResources().getStringArray(R.array.wan_info_array_v4);
            // Every value stored under these keys must be a String, or the cast fails while the
            // list is being built.
            for (int i = 0; i < titles.length; ++i) {
                dataList.add(new CommonInfoBean(titles[i], (String) attrData.get(titles[i])));
            }
        } else if (6 == mWanInfo.getIndex()) {
            titles = getResources().getStringArray(R.array.wan_info_array_v6);
            for (int i = 0; i < titles.length; ++i) {
                dataList.add(new CommonInfoBean(titles[i], (String) attrData.get(titles[i])));
            }
        }
        WanItemAdapter adapter = new WanItemAdapter(dataList);
        ListView listview = (ListView) findViewById(R.id.wanInfoListView);
        listview.setAdapter(adapter);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.wan_info);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wan_info_list_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            WanInfo wanInfo = (WanInfo) intent.getSerializableExtra("wanInfo");
            showWanInfo(wanInfo);
        } else {
            ToastUtils.showToast(this, R.string.data_load_failed);
            finish();
        }
    }
}
