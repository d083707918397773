/*
 * Handles the confirm button on the area selection page. With nothing chosen it shows a toast;
 * otherwise it opens one of three confirm dialogs, picked by the selected code. Each of those
 * dialogs calls the page's loadProvinces when confirmed.
 */
package com.huawei.ifield.ontom.loid;

import android.view.View;
import android.view.View.OnClickListener;

import com.huawei.ifield.framework.util.ToastUtils;

/**
 * 地区选择页确定点击监听器
 */

class ConfirmClickListener implements OnClickListener {
    /** 外部类：地区选择页面 */
    final ProvinceSelectFragment owner;

    /**
     * 构造函数
     * @param fragment 地区选择页面
     */
    ConfirmClickListener(ProvinceSelectFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // extraInfo is set by ProvinceItemClickListener; null or empty means no item has been
        // tapped yet.
        if ((owner.extraInfo == null) || owner.extraInfo.isEmpty()) {
            if (!owner.isAdded()) {
                return;
            }
            ToastUtils.showToast(owner.getActivity(), com.huawei.ifield.ontom.R.string.choose_first);
        } else {
            if ("0001".equals(owner.selectedProvince)) {
                new AreaConfirmDialog(this, owner.getActivity(),
                        com.huawei.ifield.ontom.R.string.not_province_info);
            } else if ("0000".equals(owner.selectedProvince)) {
                new AreaSaveDialog(this, owner.getActivity(),
                        com.huawei.ifield.ontom.R.string.nothing_provide_info);
            } else {
                // For any other code, the isarea prompt is filled with pendingCode, which holds
                // the tapped item's name, not its code.
                String text = String.format(owner.getString(com.huawei.ifield.ontom.R.string.isarea), owner
                        .pendingCode);
                new AreaTextDialog(this, owner.getActivity(), text);
            }
        }
    }

}
