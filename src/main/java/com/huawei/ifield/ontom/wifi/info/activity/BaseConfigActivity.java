/*
 * Screen that fetches the SSID list from the device and shows it split into a 2.4 GHz list and a
 * second list. Creation runs initData, which reads the band from the Intent, loads the field and
 * title arrays, shows a loading dialog and sends an asynchronous GET_WIFI_SSID_INFO request. It
 * then runs initView, which binds one BaseConfigAdapter to each list. SsidHandler receives the
 * reply, dismisses the dialog, sorts SSIDEntity objects into the two lists by band and tells both
 * adapters to refresh. The adapters hold the same ArrayList objects the handler fills, so the
 * lists are cleared and refilled in place, never replaced.
 */
package com.huawei.ifield.ontom.wifi.info.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.dialog.LoadingDialog;
import com.huawei.ifield.ontom.widget.NestedExpandaleListView;
import com.huawei.ifield.ontom.wifi.info.adapter.BaseConfigAdapter;
import com.huawei.ifield.ontom.wifi.info.entity.SSIDEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class BaseConfigActivity extends SimpleActionBarActivity {

	private String mMAC = null;
	Activity activity;
	BaseConfigAdapter fGAdapter ;
	BaseConfigAdapter tGFAdapter;
	/**
	 * Filled in place by SsidHandler; the adapters keep references to these same list objects, so
	 * reassigning them would leave the adapters showing stale data.
	 */
	ArrayList tGFList = new ArrayList();// 2.4G
	ArrayList fGList = new ArrayList();// 5G
	private TextView text24G, text5G;
	private String wifiBands;
	private String[] baseConfigField;
	private String[] baseConfigTitle;

	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {// 加载activity的各种控件，并且获取数据
		initData();
		initView();
	}
	@Override
	protected int getContentViewId() {
		return R.layout.activity_base_config;
	}
	@Override
	protected String getActionBarTitle() {
		return getString(R.string.wlan_base_config_title);
	}
	private void initData() {
		// Defaults to 2.4GHz when the launching Intent carries no wifiBands extra.
		wifiBands = getIntent().getStringExtra("wifiBands");
		if(wifiBands==null){
			wifiBands = "2.4GHz";
		}
		LogUtil.getInstance().error(getClass(), "initData", "wifiBands = "+wifiBands);
		activity = BaseConfigActivity.this;
		baseConfigField = getResources().getStringArray(
				R.array.wlan_base_config_field);
		baseConfigTitle = getResources().getStringArray(
				R.array.wlan_base_config_title);
		progress = new LoadingDialog(this, getString(R.string.please_wait));
		// The dialog stays up until SsidHandler cancels it when a reply arrives.
		progress.show();
		getInfo();
	}
	/**
	 * 查询WIFI信息
	 */
	public void getInfo(){
		// Both lists are cleared before each request, so repeated calls do not append duplicate
		// entries.
		fGList.clear();
		tGFList.clear();
		FieldStore frame = new FieldMap();
		frame.put("MAC","FF:FF:FF:FF:FF:FF");
		CommUtils.sendAsyncMsgDefault("GET_WIFI_SSID_INFO",frame,new SsidHandler());
	}
	private void initView() {
		text24G = (TextView) findViewById(R.id.text24G);
		text5G = (TextView) findViewById(R.id.text5G);
		NestedExpandaleListView tGFListView = (NestedExpandaleListView) findViewById(R.id.tGF_listview);
		NestedExpandaleListView fGListView = (NestedExpandaleListView) findViewById(R.id.fG_listview);
		tGFAdapter = new BaseConfigAdapter(this, tGFList,
				baseConfigTitle);
		fGAdapter = new BaseConfigAdapter(this, fGList,
				baseConfigTitle);
		tGFListView.setAdapter(tGFAdapter);
		fGListView.setAdapter(fGAdapter);
    if(wifiBands.equals("2.4G")){
      //2.4G隐藏5G标题
      text5G.setVisibility(View.GONE);

    }else{
      text5G.setVisibility(View.VISIBLE);
    }

	}


	LoadingDialog progress;
	class SsidHandler extends SafeHandler{
		@Override
		public void exHandleMessage(Message msg) {
			// Dismissed first, so the dialog closes on every reply, including an empty one that
			// finishes the screen.
			CommonUtils.cancelQuietly(progress);
			String exResult = CommonUtils.extractResult(activity, msg);
			// An empty or missing result closes the activity without touching the lists.
			if (TextUtils.isEmpty(exResult)) {
				LogUtil.getInstance().error(getClass(), "SsidHandler", "is  null");
				finish();
				return;
			}
			JSONObject jsonObjectSSID = JsonUtils.toJSONObject(exResult);
			try {
				JSONArray ssidArray = jsonObjectSSID
						.getJSONArray("SSIDList");
				for (int j = 0; j < ssidArray.length(); j++) {
					JSONObject jsonSsidItem = ssidArray
							.getJSONObject(j);
					String wifiBandsItem = jsonSsidItem
							.getString("Band");
					SSIDEntity ssidItem = new SSIDEntity();// ssid数据点，

					ssidItem.setSsidIndex(JsonUtils.getStringValue(
							jsonSsidItem, "SSIDIndex"));
					ssidItem.setSsid(JsonUtils.getStringValue(
							jsonSsidItem, "SSID"));

					ssidItem.setAuthenticationMode(JsonUtils.getStringValue(
							jsonSsidItem, "AuthenticationMode")); // 认证
					ssidItem.setEncryptMethod(JsonUtils.getStringValue(
							jsonSsidItem, "ENCRYPTMethod"));// 加密
					ssidItem.setPwd(JsonUtils.getStringValue(jsonSsidItem,
							"PWD")); // 密码

					// Only an exact 2.4GHz band goes to the first list; any other Band value goes
					// to the 5G list.
					if ("2.4GHz".equals(wifiBandsItem)) {
						tGFList.add(ssidItem);
					} else {
						fGList.add(ssidItem);
					}



				}
			} catch (JSONException e) {
				// A JSON error stops the loop, but entries parsed before it stay in the lists and
				// are still shown by the refresh below.
				e.printStackTrace();
			}
			tGFAdapter.notifyDataSetChanged();
			fGAdapter.notifyDataSetChanged();
		}
	};

}
