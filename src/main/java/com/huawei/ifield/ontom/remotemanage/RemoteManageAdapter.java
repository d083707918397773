/*
 * List adapter with one row per status text. Each row pairs a label from a string array, a value
 * from the given texts and an icon from a typed array, all taken at the same position. getCount
 * follows the values, so the chosen label array needs at least as many entries as there are texts.
 */
package com.huawei.ifield.ontom.remotemanage;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.bugreport.MainApplication;
import com.huawei.ifield.ontom.config2.FunctionRegistry;

import java.util.ArrayList;
import java.util.List;

public class RemoteManageAdapter extends BaseAdapter {

	private Context context;
	private String[] values;
	private boolean smartOnt;
	
	public RemoteManageAdapter(Context context, String[] values) {
		super();
		this.context = context;
		this.values = values;
		// Read once here; both reply handlers build a new adapter for each reply, so each list
		// picks up the flag's current value.
		smartOnt = MainApplication.getInstance().getDataStore().getBoolean("SmartONT");
	}

	@Override
	public int getCount() {
		return values.length;
	}

	@Override
	public Object getItem(int position) {
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_remote_manage, null);
		}
		
		TextView nameText = (TextView) convertView.findViewById(R.id.text_cap_name);
		TextView valueText = (TextView) convertView.findViewById(R.id.text_cap_value);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.status_image);
		
		String[] names;
		
		// Smart devices always use the ACS labels. Otherwise "itms" also uses them, "rms" uses its
		// own set, and any other value, including "acs" and null, gets the generic set.
		if (smartOnt) {
			names = context.getResources().getStringArray(R.array.onttom_remote_manage_v1_acs_text);
		} else {
			String remote = FunctionRegistry.findFunctionById("remote");

			if ("itms".equals(remote)) {
			    names = context.getResources().getStringArray(R.array.onttom_remote_manage_v1_acs_text);
			} else if ("rms".equals(remote)) {
			    names = context.getResources().getStringArray(R.array.onttom_remote_manage_v1_rms_text);
			} else {
			    names = context.getResources().getStringArray(R.array.onttom_remote_manage_v1_text);
			}
		}

		
		TypedArray array = context.getResources().obtainTypedArray(R.array.onttom_remote_manage_v1_icon);
		
		List<Integer> imageIndexs = new ArrayList<Integer>();
		
		for (int i = 0; i < names.length; i++) {
			// Holds one icon id per label, with status_status as the default when the typed array
			// has no resource at that index; only this row's entry is used.
			imageIndexs.add(array.getResourceId(i, R.drawable.status_status));
		}
		
		nameText.setText(names[position]);
		valueText.setText(values[position]);
		imageView.setImageResource(imageIndexs.get(position));
		
		// Recycled once the ids are read, as TypedArray requires.
		array.recycle();
		
		return convertView;
	}

}
