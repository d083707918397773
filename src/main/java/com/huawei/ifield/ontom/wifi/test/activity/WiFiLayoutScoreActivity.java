/*
 * Builds a Wi-Fi coverage survey. Each button press reads the current connection's RSSI, turns it
 * into a 0–100 score, and appends a LayoutEntity to the static MainApplication.layoutSamples list
 * shown by the adapter. The right action-bar text clears the samples. Leaving through either back
 * path calls saveLayoutScore, which averages the scores into MainApplication.layoutScore. Because
 * both values are static, they outlive this activity.
 */
package com.huawei.ifield.ontom.wifi.test.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.bugreport.MainApplication;
import com.huawei.ifield.ontom.wifi.test.adapter.LayoutAdapter;
import com.huawei.ifield.ontom.wifi.test.entity.LayoutEntity;

import java.util.ArrayList;

/**
 * WiFi分布评分界面
 * 
 */
public class WiFiLayoutScoreActivity extends SimpleActionBarActivity {

	private ListView lv;
	private Button btn;
	private ArrayList ownBSSIDNameList;
	private String mark, TAG;
	LayoutAdapter adapter;
	WifiManager wifi_service;
	/**
	 * Number appended to each sample's location label. It starts at 1, grows by one per sample and
	 * returns to 1 on clear.
	 */
	int index = 1;

	@Override
	protected int getContentViewId() {
		return R.layout.wifi_layout;
	}
	
	@Override
	protected String getActionBarTitle() {
		return getString(R.string.str_wifi_anazing);
	}
	
	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		TAG = "WiFiLayoutScoreActivity";
		initData();
		initView();
		listener();
	}
	
	private void initData() {
		if (ownBSSIDNameList == null) {
			Log.e(TAG, "ownBSSIDNameList为空");
		}
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.wifi_layout_list);
		btn = (Button) findViewById(R.id.btn_add_data);
		// The adapter holds MainApplication.layoutSamples itself, so adds and clears on that list show
		// after notifyDataSetChanged.
		adapter=new LayoutAdapter(this, MainApplication.layoutSamples);
		lv.setAdapter(adapter);
		actionBarShowRightTextView(getString(R.string.clear));
	}

	private void listener() {
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				wifi_service = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiinfo = wifi_service.getConnectionInfo();
				LayoutEntity le=new LayoutEntity();
				int rssi = wifiinfo.getRssi();
				le.setLocation(getString(R.string.str_location)+index);
				double score=0;
				// Maps RSSI linearly from -80 dBm (score 0) to -60 dBm (score 100) and clamps
				// outside that range. For example, -70 gives (-70+80)*5 = 50, and -85 gives 0.
				if (rssi < -80) {
					score=0;
				} else if (rssi > -60) {
					score=100;
				} else {
					score=(rssi + 80) * 5;
				}
				// Both values are stored as strings. LayoutAdapter parses the RSSI with
				// Integer.parseInt, and saveLayoutScore parses the score with Double.parseDouble.
				le.setRssi(String.valueOf(rssi));
				le.setScore(String.valueOf(score));
				MainApplication.layoutSamples.add(le);
				adapter.notifyDataSetChanged();
				index++;
			}
		});
		getActionBarRightTextView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainApplication.layoutSamples.clear();
				// -1 is the same value saveLayoutScore stores when there are no samples.
				MainApplication.layoutScore=-1;
				adapter.notifyDataSetChanged();
				index=1;
			}
		});
	}
	
	/**
	 * Stores the average of the recorded scores in MainApplication.layoutScore. With no samples
	 * it stores -1 instead, which also avoids dividing by zero.
	 */
	private void saveLayoutScore() {
		double temp=0;
		// Sums every sample's score before dividing. Scores of 0, 50 and 100 give 150/3 = 50.
		for(int i=0;i<MainApplication.layoutSamples.size();i++){
			temp+=Double.parseDouble(((LayoutEntity) MainApplication.layoutSamples.get(i)).getScore());
		}
		if(MainApplication.layoutSamples.size()==0){
			MainApplication.layoutScore=-1;
		}else{
			double score=temp/MainApplication.layoutSamples.size();
			if(score<0){
				score=0;
			}
			MainApplication.layoutScore=score;
			Log.e(TAG, "onDestroy__@@__MainApplication.layoutScore = "+ MainApplication.layoutScore);
		}
	}
	@Override
	protected void actionBarBackOnClick() {
		// The average is saved before the superclass handles the back action, so
		// MainApplication.layoutScore is already set when the activity closes.
		saveLayoutScore();
		super.actionBarBackOnClick();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		saveLayoutScore();
		finish();
	}
}
