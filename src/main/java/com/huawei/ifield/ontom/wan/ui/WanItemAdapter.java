/*
 * Binds a list of CommonInfoBean title and content pairs to rows of R.layout.wan_item. Each row
 * shows a name, a value and an optional section header above it. The header appears on the first
 * item and on every item whose title equals the service_type string, which starts a new section.
 * Row views are recycled through a ViewHolder kept in the view's tag.
 */
package com.huawei.ifield.ontom.wan.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.ifield.framework.ui.adapter.bean.CommonInfoBean;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class WanItemAdapter extends BaseAdapter {
    private List items;

    /**
     * A null list becomes an empty one, so getCount returns 0 instead of throwing.
     */
    public WanItemAdapter(List items) {
        if (items == null) {
            this.items = new ArrayList();
        } else {
            this.items = items;
        }
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    private void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Reuse views
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wan_item, null);
            holder = new ViewHolder(this);
            holder.rowLayout = convertView.findViewById(R.id.itemRowLayout);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.statusView = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every item must be a CommonInfoBean; any other type fails this cast.
        CommonInfoBean wanInfo = (CommonInfoBean) items.get(position);
        String name = wanInfo.getTitle();
        String status = wanInfo.getContent();

        // Recycled rows may come from a header position, so the header is hidden first; without
        // this, headers would reappear on ordinary rows while scrolling.
        hideView(holder.rowLayout); // reset default

        if (position == 0) {
            showView(holder.rowLayout);
            holder.titleView.setText(R.string.wan_info4);
        }

        // If the first item's title also equals service_type, both checks match and this one
        // overwrites the wan_info4 header text with wan_info.
        if (parent.getContext().getString(R.string.service_type).equals(name)) {
            showView(holder.rowLayout);
            holder.titleView.setText(R.string.wan_info);
        }

        holder.nameView.setText(name);
        holder.statusView.setText(CommonUtils.orDash(status));
        return convertView;
    }
}
