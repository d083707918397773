/*
 * Adapts DevInfoActivitySmart's fixed label array and label-keyed value store to list rows. The
 * row count is the number of labels. Each row shows its label, the value stored under that label,
 * and the icon at the same position in the smart icon array. Labels are read at render time, so a
 * label replaced by a handler changes both the shown name and the value key on the next refresh.
 */
package com.huawei.ifield.ontom.devinfo;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ifield.ontom.R;

class SmartInfoAdapter extends BaseAdapter {
    final DevInfoActivitySmart activity;

    SmartInfoAdapter(DevInfoActivitySmart activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return this.activity.itemLabels.length;
    }

    @Override
    public Object getItem(int position) {
        return this.activity.itemLabels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        TextView nameTextView;
        TextView valueTextView;
        ImageView imageView;

        // Inflates devinfo_item_row only when no recycled view is supplied. Passing null as the
        // parent is what the InflateParams suppression on this method covers.
        if (convertView == null) {
            inflater = LayoutInflater.from(this.activity.context);
            convertView = inflater.inflate(R.layout.devinfo_item_row, null);
        }

        nameTextView = (TextView) convertView.findViewById(R.id.devinfo_item_name);
        valueTextView = (TextView) convertView.findViewById(R.id.devinfo_item_value);
        imageView = (ImageView) convertView.findViewById(R.id.devinfo_icon);

        nameTextView.setText(this.activity.itemLabels[position]);
        valueTextView.setText(this.activity.itemValues.getString(this.activity.itemLabels[position]));
        // Positions past the end of the icon array fall back to ic_launcher.
        imageView.setImageResource(this.activity.itemIcons.getResourceId(position, R.drawable.ic_launcher));

        return convertView;
    }

}
