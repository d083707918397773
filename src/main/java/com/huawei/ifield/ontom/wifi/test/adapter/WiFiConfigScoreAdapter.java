/*
 * Lists one row per title, looking up each row's value in the FieldStore by using the title string
 * as the key. A value of "0" is shown as "OK" and its advice is left empty. Any other value is
 * shown as is, together with the advice at the same index.
 */
package com.huawei.ifield.ontom.wifi.test.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;

/**
 * WiFi评分详情Adapter
 * 
 *
 */
public class WiFiConfigScoreAdapter extends BaseAdapter{

	private String[] mTitle, mAdvice;
	private FieldStore mObj;
	private Context mCxt;
	
	public WiFiConfigScoreAdapter(Context cxt, String[] title, FieldStore obj, String[] advice){
		this.mCxt = cxt;
		this.mTitle = title;
		this.mObj = obj;
		this.mAdvice = advice;
	}
	
	@Override
	public int getCount() {
		// The row count comes from the titles alone, so mAdvice must have at least as many entries
		// and the FieldStore should hold a value under each title.
		return mTitle.length;
	}

	@Override
	public String getItem(int position) {
		return mObj.getString(mTitle[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(mCxt, R.layout.wifi_score_detail_item, null);
		TextView title = (TextView)view.findViewById(R.id.wifi_score_detail_title);
		TextView value = (TextView)view.findViewById(R.id.rssi_level);
		TextView advice = (TextView)view.findViewById(R.id.wifi_score_detail_advice);
		
		title.setText(mTitle[position]);
		String str = getItem(position);
		// Comparing on the literal means a missing (null) value takes the else branch and shows
		// its advice.
		if("0".equals(str)){
			value.setText("OK");
		}else{
			value.setText(str);
			advice.setText(mAdvice[position]);
		}
		return view;
	}

}
