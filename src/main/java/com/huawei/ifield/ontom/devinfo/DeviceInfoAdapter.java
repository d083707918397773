/*
 * Adapts DevInfoActivity's parallel name, value and icon lists to list rows. The row count comes
 * from the name list, and each row reads all three lists at its position. The lists must therefore
 * stay the same length, as addItems keeps them.
 */
package com.huawei.ifield.ontom.devinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ifield.ontom.R;

class DeviceInfoAdapter extends BaseAdapter {

    final DevInfoActivity activity;

    @Override
    public int getCount() {
        return activity.itemNames.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.itemNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        TextView nameTextView;
        TextView valueTextView ;
        ImageView imageView;
        
        // A recycled row is reused when supplied, and devinfo_item_row is inflated only otherwise.
        // The three child views are looked up again on every call either way.
        if (convertView == null) {
            inflater = LayoutInflater.from(this.activity);
            convertView = inflater.inflate(R.layout.devinfo_item_row, null);
        }
        
        nameTextView = (TextView) convertView.findViewById(R.id.devinfo_item_name);
        valueTextView = (TextView) convertView.findViewById(R.id.devinfo_item_value);
        imageView = (ImageView) convertView.findViewById(R.id.devinfo_icon);
        
        nameTextView.setText(this.activity.itemNames.get(position));
        valueTextView.setText(this.activity.itemValues.get(position));
        imageView.setImageResource(this.activity.itemIcons.get(position));
        
        return convertView;
    }

    DeviceInfoAdapter(DevInfoActivity devInfoActivity) {
        super();
        activity = devInfoActivity;
    }
}
