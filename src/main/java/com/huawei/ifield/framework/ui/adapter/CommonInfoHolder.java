/*
 * Caches a row's child views in its view tag so a recycled row can be rebound without repeated
 * findViewById lookups; it also keeps the adapter that created it.
 */
package com.huawei.ifield.framework.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CommonInfoHolder {
    final CommonInfoAdapter adapter;
    ImageView icon;
    View divider;
    TextView title;
    TextView content;

    CommonInfoHolder(CommonInfoAdapter adapter) {
        this.adapter = adapter;
    }
}
