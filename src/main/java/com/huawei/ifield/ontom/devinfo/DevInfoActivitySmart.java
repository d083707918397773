/*
 * Shows device information in a fixed list whose rows are the devinfo_items labels, each starting
 * as "--" in a label-keyed value store. On creation it sends six asynchronous queries, each with
 * its own handler that writes its rows into the store and refreshes the adapter. The system-info
 * handler also records the uplink type and then starts the MAC query that depends on it. Handlers
 * report failures through showError, which shows the local authentication failure only once per
 * activity.
 */
package com.huawei.ifield.ontom.devinfo;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.ListView;

import com.huawei.ifield.framework.errors.ErrorMessages;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.dialog.LoadingDialog;

public class DevInfoActivitySmart extends SimpleActionBarActivity {
    /** 显示信息的项目名称 */
    String[] itemLabels;
    /**
     * Icons are read by row position, so this array's order must match devinfo_items. It is
     * recycled in onDestroy.
     */
    TypedArray itemIcons;
    SmartInfoAdapter adapter;
    
    /** 存储信息，设备信息和默认值 */
    FieldStore itemValues = new FieldMap();  
    Activity context;
    private LoadingDialog progressDialog;
    private boolean authFailShown;//是否已提示过认证失败
    /**
     * Set by SystemInfoHandler from the UPLink field and null until that reply succeeds.
     * MacInfoHandler reads it to decide whether row 2 shows the serial number or the MAC address.
     */
    String uplinkType;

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
        context = this;
        progressDialog = new LoadingDialog(context, getResources().getString(R.string.please_wait));
        itemLabels = getResources().getStringArray(R.array.devinfo_items);
        itemIcons = getResources().obtainTypedArray(R.array.devinfo_smart_icons);
        // Every label is preset to "--", so each row shows a placeholder until its query answers.
        for (String i : itemLabels) {
            itemValues.put(i, "--");
        }
        ListView listView = (ListView) findViewById(R.id.list_devinfo);
        adapter = new SmartInfoAdapter(this);
        listView.setAdapter(adapter);
        /**
         * 点击选项后弹出dialog显示详细信息
         */
        listView.setOnItemClickListener(new SmartItemClickListener(this));
        // Queries are sent only after the adapter is assigned, since every handler calls
        // notifyDataSetChanged on it.
        queryAllInfo();
    }

    @Override
    protected void onDestroy() {
        itemIcons.recycle();
        super.onDestroy();
    }

    /**
     * 请求设备信息
     */
    private void queryAllInfo() {
        // The MAC query is not in this group; SystemInfoHandler sends it once UPLink is known.
        CommUtils.sendAsyncMsgDefault("QUERY_SYSTEM_INFO", null, new SystemInfoHandler(this));
        CommUtils.sendAsyncMsgDefault("QUERY_CPU_INFO", null, new CpuInfoHandler(this));// CPU使用量
        CommUtils.sendAsyncMsgDefault("QUERY_MEM_INFO", null, new MemInfoHandler(this));// 内存利用率
        CommUtils.sendAsyncMsgDefault("GET_PON_STATUS", null, new OltInfoHandler(this));// pon状态
        CommUtils.sendAsyncMsgDefault("QUERY_HG_ABILITY", null, new OltStatusHandler(this));
        CommUtils.sendAsyncMsgDefault("GET_PONINFORM_REQ", null, new RxPowerHandler(this));
    }

    /**
     * 显示错误原因。
     * 
     * @param code 错误码
     */
    final void showError(String code) {
        // Several parallel queries can each report LOCAL_AUTH_FAIL, so authFailShown limits that
        // code to one toast per activity. Every other code is shown each time it arrives.
        if ("LOCAL_AUTH_FAIL".equals(code)) {
            if (!authFailShown) {
                ToastUtils.showToastText(context, ErrorMessages.getErrorMessage(context, code));
                authFailShown = true; // 避免重复提示
            }
        } else {
            ToastUtils.showToastText(context, ErrorMessages.getErrorMessage(context, code));
        }
    }

    /**
     * 取消进度条显示。
     */
    final void cancelProgress() {
        // The null check covers a call made before onActivityCreate has created the dialog.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }
}
