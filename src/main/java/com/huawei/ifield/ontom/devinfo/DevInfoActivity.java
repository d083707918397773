/*
 * Shows device information in a list filled from a single asynchronous asset XML request. On
 * creation it starts the request, then creates the adapter and loading dialog and wires row taps
 * to a detail dialog. DeviceInfoCallback later passes the formatted result to addItems and
 * refreshes the adapter. Names, values and icons live in three parallel lists that must stay the
 * same length, because the adapter and the click listener index them by the same position.
 */
package com.huawei.ifield.ontom.devinfo;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;

import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.MenuUrlCache;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;
import com.huawei.ifield.ontom.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class DevInfoActivity extends SimpleActionBarActivity {

    List<String> itemNames = new ArrayList<String>();
    List<String> itemValues = new ArrayList<String>();
    /** 每个选项前的图标 */
    List<Integer> itemIcons = new ArrayList<Integer>();
    private TypedArray iconArray;
    DeviceInfoAdapter adapter;
    LoadingDialog progressDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.devinfo;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.title_devinfo);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        ListView listView = (ListView) findViewById(R.id.list_devinfo);
        
        iconArray = getResources().obtainTypedArray(R.array.devinfo_icons);
        queryDeviceInfo();
        
        adapter = new DeviceInfoAdapter(this);
        listView.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, getString(R.string.loading));
        /**
         * 点击选项后弹出dialog显示详细信息
         */
        listView.setOnItemClickListener(new ActivityItemClickListener(this));
    }


    /**
     * 请求设备信息
     */
    private void queryDeviceInfo() {
        // 准备参数
        FieldStore fm = Preferences.INSTANCE.getAll();
        // The deviceinfo URL comes from the menu cache. It is added to the stored preference
        // fields under deviceinfoURL, and those fields are the request's parameters.
        String url = MenuUrlCache.getInstance().getUrl(getResources(), "deviceinfo");
        fm.put("deviceinfoURL", url);
        AssetXmlRequest request = new AssetXmlRequest("deviceinfo", fm, new DeviceInfoCallback(this, DevInfoActivity.this));
        RequestUtils.executeAsync(request);
    }

    /**
     * Appends only entries whose value is not "--", keeping names, values and icons aligned. The
     * icon is taken at the original index i, so a skipped entry also skips its icon. For example,
     * values {"A","--","C"} add rows from entries 0 and 2 with icons 0 and 2, falling back to
     * ic_launcher where the icon array has no resource. The loop is bounded by values.length, so
     * terms must be at least that long.
     */
    final void addItems(String[] terms, String[] values) {
        int size = values.length;
        for (int i = 0; i < size; i++) {
            if (!"--".equals(values[i])) {
                this.itemNames.add(terms[i]);
                this.itemValues.add(values[i]);
                this.itemIcons.add(iconArray.getResourceId(i, R.drawable.ic_launcher));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and still passes the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
