/*
 * Caches a row's views so WanItemAdapter looks them up once per inflated row and reuses them
 * through the view's tag.
 */
package com.huawei.ifield.ontom.wan.ui;

import android.view.View;
import android.widget.TextView;

class ViewHolder {
    final WanItemAdapter adapter;

    TextView nameView;
    TextView statusView;
    TextView titleView;
    View rowLayout;

    ViewHolder(WanItemAdapter wanItemAdapter) {
        this.adapter = wanItemAdapter;
    }
}
