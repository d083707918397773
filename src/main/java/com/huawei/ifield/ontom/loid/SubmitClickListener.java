/*
 * Handles the next button on the province list page. With no province chosen it shows a short
 * toast; otherwise it opens SubmitConfirmDialog with the isarea prompt, and confirming that dialog
 * calls advanceStep.
 */
package com.huawei.ifield.ontom.loid;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

/**
 * 地区选择页确定点击监听器
 */

class SubmitClickListener implements OnClickListener {
    /** 外部类：城市选择界面 */
    final ProvinceListFragment owner;

    /**
     * 构造函数
     * @param fragment 城市选择界面
     */
    SubmitClickListener(ProvinceListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // selectedCode stays null until a grid item is tapped.
        if ((owner.selectedCode == null) || owner.selectedCode.isEmpty()) {
            Toast.makeText(owner.getActivity(),
                    owner.getString(com.huawei.ifield.ontom.R.string.choose_first), Toast.LENGTH_SHORT).show();
        } else {
            // The prompt shows the chosen display name, for example the isarea text with that name
            // filled in.
            String text =
                    String.format(owner.getString(com.huawei.ifield.ontom.R.string.isarea),
                            owner.selectedName);
            new SubmitConfirmDialog(this, owner.getActivity(), text);
        }
    }
}
