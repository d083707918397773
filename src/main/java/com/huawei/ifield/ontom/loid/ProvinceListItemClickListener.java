/*
 * Records the tapped province on the province list page. The code at that position becomes
 * selectedCode and curArea, the name becomes selectedName, and the adapter redraws with the item
 * highlighted.
 */
package com.huawei.ifield.ontom.loid;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 地区选择页城市点击监听器
 */

class ProvinceListItemClickListener implements OnItemClickListener {
    /** 外部类：城市选择界面 */
    final ProvinceListFragment owner;

    /**
     * 构造函数
     * @param fragment 城市选择界面
     */
    ProvinceListItemClickListener(ProvinceListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedCode = owner.provinceCodes[position];
        owner.selectedName = owner.provinceNames[position];
        // Overwrites the curArea read from the arguments, so advanceStep and submitRegistration
        // then use the tapped code.
        owner.curArea = owner.selectedCode;
        owner.adapter.setSelectedIndex(position);
        owner.adapter.notifyDataSetChanged();
    }

}
