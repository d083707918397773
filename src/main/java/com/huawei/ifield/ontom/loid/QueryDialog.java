/*
 * Confirm dialog on the province list page. Confirming sends the registration, shows a loading
 * dialog, and 15 seconds later queries the device ability; the reply to that query rebuilds the
 * province grid.
 */
package com.huawei.ifield.ontom.loid;

import android.app.Activity;

import com.huawei.ifield.ontom.dialog.ConfirmDialog;
import com.huawei.ifield.ontom.dialog.LoadingDialog;

/**
 * 查询对话框
 */
class QueryDialog extends ConfirmDialog {
    /** 外部类：城市选择界面 */
    final ProvinceListFragment owner;

    /**
     * 构造函数
     * @param fragment 城市选择界面
     * @param activity 活动页面
     * @param resourceId 资源ID
     */
    QueryDialog(ProvinceListFragment fragment, Activity activity, int resourceId) {
        super(activity, resourceId);
        this.owner = fragment;
    }

    @Override
    public void onConfirm() {
        owner.submitRegistration();
        // Stored on the page so that QueryResultHandler can cancel it when the reply arrives.
        owner.progressDialog = new LoadingDialog(owner.getActivity(), "");
        owner.handler.postDelayed(new QueryAbilityRunnable(this), 15000L);
    }
}
