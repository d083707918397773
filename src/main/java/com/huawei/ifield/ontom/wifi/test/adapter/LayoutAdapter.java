/*
 * Renders the survey samples from WiFiLayoutScoreActivity, one row per LayoutEntity. Each row
 * shows the location and the RSSI in dBm, plus a quality label whose colour depends on the RSSI
 * band.
 */
package com.huawei.ifield.ontom.wifi.test.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.wifi.test.entity.LayoutEntity;

import java.util.ArrayList;

public class LayoutAdapter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList mData;

	/**
	 * Keeps the caller's list reference rather than a copy, so changes to
	 * MainApplication.layoutSamples appear after notifyDataSetChanged. A null list is replaced by
	 * a private empty list, which no caller can then fill.
	 */
	public LayoutAdapter(Activity activity, ArrayList data) {
		if (data == null) {
			this.mData = new ArrayList();
		} else {
			this.mData = data;
		}
		this.mActivity = activity;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public LayoutEntity getItem(int position) {
		return (LayoutEntity) mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so rows are never
		// reused.
		View view = View.inflate(mActivity, R.layout.wifi_layout_item, null);
		TextView location = (TextView) view.findViewById(R.id.rssi_location);
		TextView rssi = (TextView) view
				.findViewById(R.id.wifi_score_detail_value);
		TextView level = (TextView) view
				.findViewById(R.id.rssi_level);
		LayoutEntity le = getItem(position);
		location.setText(le.getLocation());
		rssi.setText(le.getRssi() + "dBm");
		// The stored RSSI must be an integer string, as String.valueOf(int) in
		// WiFiLayoutScoreActivity produces. Otherwise parseInt throws.
		int irssi = Integer.parseInt(le.getRssi());
		// The bands are below -80, [-80,-75), [-75,-70) and [-70,-60), with -60 and above counted
		// as best. For example, -72 falls in the general band, and -60 counts as best.
		if (irssi < -80) {// 很差
			level.setText(mActivity.getString(R.string.str_wifi_bad));
			rssi.setTextColor(Color.rgb(255, 0, 0));
			level.setTextColor(Color.rgb(255, 0, 0));
		} else if (-80 <= irssi && irssi < -75) {// 较差
			level.setText(mActivity.getString(R.string.str_wifi_poor));
			rssi.setTextColor(Color.rgb(255, 97, 0));
			level.setTextColor(Color.rgb(255, 97, 0));
		} else if (-75 <= irssi && irssi < -70) {// 一般
			level.setText(mActivity.getString(R.string.str_wifi_general));
			rssi.setTextColor(Color.rgb(64, 224, 208));
			level.setTextColor(Color.rgb(64, 224, 208));
		} else if (-70 <= irssi && irssi < -60) {// 较好
			level.setText(mActivity.getString(R.string.str_wifi_good));
			rssi.setTextColor(Color.rgb(0, 201, 87));
			level.setTextColor(Color.rgb(0, 201, 87));
		} else {// 最好
			level.setText(mActivity.getString(R.string.str_wifi_best));
			rssi.setTextColor(Color.rgb(34, 139, 34));
			level.setTextColor(Color.rgb(34, 139, 34));
		}
		return view;
	}

}
