/*
 * Lists the overall score categories, one row per title. Each row shows a bar image chosen by
 * position, the title, and the score looked up in the FieldStore under that title, coloured by its
 * range.
 */
package com.huawei.ifield.ontom.wifi.test.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;

/**
 * WiFi测试Adapter
 * 
 *
 */
public class WifiTestAdapter extends BaseAdapter{

	private String[] mTitle;
	private FieldStore mScoreObj;
	/**
	 * Indexed by row position, so row 0, 1 and 2 get these three bars in order.
	 */
	private int[] ivTitle = { R.drawable.wifi_score_bar,
			R.drawable.wifi_score_config_bar, R.drawable.wifi_score_layout_bar };

	public WifiTestAdapter(String[] title, FieldStore scoreObj){
		this.mTitle = title;
		this.mScoreObj = scoreObj;
	}
	
	@Override
	public int getCount() {
		return mTitle.length;
	}

	@Override
	public Object getItem(int position) {
		return mScoreObj.get(mTitle[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row is inflated fresh from the application context, and convertView is ignored.
		View view = View.inflate(CommonUtils.getAppContext(),
				R.layout.wifi_score, null);
		ImageView iv = (ImageView)view.findViewById(R.id.score_bar);
		TextView label = (TextView)view.findViewById(R.id.wifi_score_detail_title);
		TextView text = (TextView)view.findViewById(R.id.wifi_score_detail_value);
		TextView textinfo = (TextView)view.findViewById(R.id.wifi_score_textinfo);
		ImageView tipimg = (ImageView) view.findViewById(R.id.wifi_score_detail);
		
		iv.setBackgroundResource(ivTitle[position]);
		label.setText(mTitle[position]);
		String str = mScoreObj.getString(mTitle[position]);
		if(str!=null){
			// The stored value must be a numeric string for parseDouble. When it is null,
			// colouring is skipped.
			double scoreTemp = Double.parseDouble(str);
			// The colour bands are below 60, [60,90) and 90 or above. For example, a score of 75
			// gets the middle colour.
			if (scoreTemp < 60) {// 很差
				text.setTextColor(Color.rgb(233, 6, 64));
			} else if (60 <= scoreTemp && scoreTemp < 90) {// 较好
				text.setTextColor(Color.rgb(233, 93, 54));
			} else {// 最好
				text.setTextColor(Color.rgb(57, 141, 143));
			}
		}
		text.setText(mScoreObj.getString(mTitle[position]));
		// Only the third row (position 2) hides its extra info text, and every other row keeps it
		// visible.
		if (position == 2) {
			textinfo.setVisibility(View.GONE);
		}
		return view;
	}

}
