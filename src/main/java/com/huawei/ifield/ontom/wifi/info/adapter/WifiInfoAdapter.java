/*
 * Shows a flat list with one row per title, each row pairing the title with the value stored under
 * that same title as the key in the field store.
 */
package com.huawei.ifield.ontom.wifi.info.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;

public class WifiInfoAdapter extends BaseAdapter {
	private String[] mTitle;
	private Activity mActivity;
	private FieldStore mIObject;
	public WifiInfoAdapter(Activity activity, String[] title,
			FieldStore object) {
		mActivity = activity;
		mTitle = title;
		mIObject = object;
	}

	@Override
	public int getCount() {
		// The row count comes from the titles alone; the store is only read per row, through
		// getItem.
		return mTitle.length;
	}

	@Override
	public String getItem(int position) {
		return mIObject.getString(mTitle[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused.
		View view = View.inflate(mActivity, R.layout.lv_wifiinfo_item, null);
		ImageView imgIcon = (ImageView) view.findViewById(R.id.img_icon);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		TextView tvContentName = (TextView) view.findViewById(R.id.tv_content_name);
		
		tvTitle.setText(mTitle[position]);
		tvContentName.setText(getItem(position));
		return view;
	}
}
