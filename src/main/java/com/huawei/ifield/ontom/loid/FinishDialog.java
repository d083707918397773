/*
 * Confirm dialog on the province list page. Once confirmed, it sends the registration, shows a
 * submitted toast and closes the activity.
 */
package com.huawei.ifield.ontom.loid;

import android.app.Activity;
import android.widget.Toast;

import com.huawei.ifield.ontom.dialog.ConfirmDialog;

/**
 * 结束确认对话框
 */

class FinishDialog extends ConfirmDialog {
    /** 外部类：城市选择界面 */
    final ProvinceListFragment owner;

    /**
     * 构造函数
     * @param fragment 城市选择界面
     * @param activity 活动页面
     * @param resourceId 资源ID
     */
    FinishDialog(ProvinceListFragment fragment, Activity activity, int resourceId) {
        super(activity, resourceId);
        this.owner = fragment;
    }

    @Override
    public void onConfirm() {
        // The send is asynchronous and its reply goes to an EmptyHandler, so the activity closes
        // without waiting for any result.
        owner.submitRegistration();
        Toast.makeText(owner.getActivity(),
                owner.getString(com.huawei.ifield.ontom.R.string.submitDataOver),
                Toast.LENGTH_LONG).show();
        owner.getActivity().finish();
    }
}
