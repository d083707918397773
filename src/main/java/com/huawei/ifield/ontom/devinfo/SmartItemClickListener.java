/*
 * Opens a detail dialog for a tapped row of the smart device-info list and sizes it through
 * CommonUtils. It uses the same position-based icon, label and label-keyed value that
 * SmartInfoAdapter shows for that row.
 */
package com.huawei.ifield.ontom.devinfo;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.dialog.MessageDialog;

/**
 * 设备信息条目单击处理
 */
class SmartItemClickListener implements AdapterView.OnItemClickListener {

    final DevInfoActivitySmart activity;

    SmartItemClickListener(DevInfoActivitySmart a_context) {
        activity = a_context;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageDialog mesDialog = new MessageDialog(activity.context);
        // Icons missing at this position fall back to ic_launcher.
        mesDialog.setInfo(activity.itemIcons.getResourceId(position, R.drawable.ic_launcher), activity.itemLabels[position],
                activity.itemValues.getString(activity.itemLabels[position]));
        CommonUtils.sizeDialog(activity.context, mesDialog);
    }
}
