/*
 * Builds drop-down rows for IfieldSpinner, each showing its label and one of two radio images
 * chosen by whether that row is the spinner's current selection.
 */
package com.huawei.ifield.framework.ui.widget.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ifield.framework.R;

class IfieldSpinnerAdapter extends ArrayAdapter<String> {
    private final String[] values;
    final IfieldSpinner spinner;

    IfieldSpinnerAdapter(
            IfieldSpinner spinner, 
            Context context, 
            int textViewResId, 
            String[] objects, 
            String[] values) {
        super(context, textViewResId, objects);
        this.spinner = spinner;
        this.values = values;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the check image
        // always reflects the current selection.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ifield_spinner_item, null);
        TextView textView = (TextView) view.findViewById(R.id.spinner_item_label);
        ImageView imageView = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
        // IfieldSpinner passes the same labels array as both objects and values, so the drop-down
        // shows labels, not mapped values.
        textView.setText(values[position]);

        if (spinner.getSelectedItemPosition() == position) {
            imageView.setImageResource(R.drawable.radio_g);
        } else {
            imageView.setImageResource(R.drawable.radio_b);
        }
        return view;
    }

}
