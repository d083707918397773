/*
 * Records the tapped grid item on the area selection page. The code at that position goes into
 * both extraInfo and selectedProvince, the name goes into pendingCode, and the adapter redraws
 * with the item highlighted.
 */
package com.huawei.ifield.ontom.loid;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 地区选择点击监听器
 */

class ProvinceItemClickListener implements OnItemClickListener {
    /** 外部类：地区选择页面 */
    final ProvinceSelectFragment owner;

    /**
     * 构造函数
     * @param fragment 地区选择页面
     */
    ProvinceItemClickListener(ProvinceSelectFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes selectedCodes and selectedNames, which must be parallel arrays in grid
        // order.
        owner.extraInfo = owner.selectedCodes[position];
        owner.pendingCode = owner.selectedNames[position];
        owner.selectedProvince = owner.extraInfo;
        owner.gridAdapter.setSelectedIndex(position);
        owner.gridAdapter.notifyDataSetChanged();
    }

}
