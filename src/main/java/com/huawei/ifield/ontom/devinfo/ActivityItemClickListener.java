/*
 * Opens a detail dialog when a row of the device-info list is tapped. It reads the icon, name and
 * value for that row from the owning activity's three parallel lists.
 */
package com.huawei.ifield.ontom.devinfo;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.dialog.MessageDialog;

/**
 * 设备信息条目点击处理
 */
class ActivityItemClickListener implements AdapterView.OnItemClickListener {

    final DevInfoActivity activity;

    ActivityItemClickListener(DevInfoActivity devInfoActivity) {
        activity = devInfoActivity;
    }

    /**
     * position indexes all three lists directly. This works because addItems appends to them
     * together, keeping them aligned.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageDialog mesDialog = new MessageDialog(activity);
        mesDialog.setInfo(activity.itemIcons.get(position), 
                activity.itemNames.get(position), 
                activity.itemValues.get(position));
        CommonUtils.sizeDialog(activity, mesDialog);
    }
}
