/*
 * Starts a ping diagnostic as soon as the screen is created and routes its three buttons. The
 * diagnose button queries the WAN count, and the other two open the Wi-Fi info and Wi-Fi test
 * screens. The ping runs as a chain: the PING_DIAG_REQ reply goes to PingStartHandler, which on
 * success posts PingResultPoller, and the GET_PING_RESULT reply then reaches PingResultHandler.
 */
package com.huawei.ifield.ontom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.wifi.info.activity.WifiInfoActivitySmart;
import com.huawei.ifield.ontom.wifi.test.activity.WifiTestActivitySmart;

public class SmartAPIActivity extends Activity implements View.OnClickListener {

	private int pingCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smart_api);
		findViewById(R.id.diagnose_btn).setOnClickListener(this);
		findViewById(R.id.btn_wifi_info).setOnClickListener(this);
		findViewById(R.id.btn_wifi_test).setOnClickListener(this);
		
		// Because this runs from onCreate, every creation of the activity, including recreation,
		// sends a new ping request.
		startPingTest();
	}
	
	private void startPingTest(){

		FieldStore fs = new FieldMap();
		fs.put("Dest", "192.168.100.1");
		fs.put("WANName", "1_TR069_R_VID_100");
		fs.put("leng", "16");
		fs.put("time", "10");
		fs.put("USER", "telecomadmin");
		fs.put("PASSWORD", "PASSWORD_PLACEHOLDER");
		
		
		// The handler keeps this activity so that replies can be parsed against it.
		CommUtils.sendAsyncMsgDefault("PING_DIAG_REQ", fs, new PingStartHandler(this));
		
	}
	
	
	private void queryWanNum(){
		
		CommUtils.sendAsyncMsgDefault("QUERY_WAN_NUM", null, new JsonResultHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.diagnose_btn:
			queryWanNum();
			break;
		case R.id.btn_wifi_info:
			startActivity(new Intent(this, WifiInfoActivitySmart.class));
			break;
			
		case R.id.btn_wifi_test:
			startActivity(new Intent(this, WifiTestActivitySmart.class));
			break;
		default:
			break;
		}
		
	}
	
	
}
