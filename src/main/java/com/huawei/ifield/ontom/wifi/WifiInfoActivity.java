package com.huawei.ifield.ontom.wifi;

import android.os.Bundle;
import android.widget.ListView;

import com.huawei.ifield.framework.factory.DataMapFactory;
import com.huawei.ifield.framework.log.Logger;
import com.huawei.ifield.framework.request.error.RequestError;
import com.huawei.ifield.framework.request.handler.RequestCallback;
import com.huawei.ifield.framework.request.handler.RequestExecutor;
import com.huawei.ifield.framework.ui.activity.BaseActivity;
import com.huawei.ifield.framework.util.MessageUtils;
import com.huawei.ifield.framework.util.data.DataMap;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.comm.UrlManager;
import com.huawei.ifield.ontom.dialog.LoadingDialog;
import com.huawei.ifield.ontom.common.RequestTask;
import com.huawei.ifield.ontom.config.ProcessorConfig;

import java.util.ArrayList;
import java.util.List;

/***************************************************
 * 类功能描述： wifi列表信息界面 <Br>
 ***************************************************/
public class WifiInfoActivity extends BaseActivity {

	// 进度条
	LoadingDialog progress;

	// 初始化
	private void initData() {

		String url = UrlManager.getInstance()
				.getUrl(getResources(), "wlaninfo");
		// Without a URL no request is sent. A message is shown and the screen closes.
		if (null == url) {
			MessageUtils.showMessage(this, R.string.str_firmware_version);
			finish();
		} else {
			// The loading dialog is created before the request so that both callbacks can cancel
			// it.
			progress = new LoadingDialog(this, getString(R.string.get_wan_info));

			DataMap mRequestParams = DataMapFactory.INSTANCE.create();
			mRequestParams.put("wlanURL", url);
			RequestExecutor.execute(new RequestTask(
					"wlaninfo", mRequestParams, new RequestCallback(this) {

						@Override
						protected void onError(RequestError error) {
							// Cancel before the default error handling, so the loading dialog does
							// not stay up.
							progress.cancel();
							super.onError(error);
						}

						@Override
						protected void onSuccess(Object result) {
							// The result must be a List. It is cast and passed to the overload
							// below.
							onSuccess((List) result);
						}

						protected void onSuccess(List list) {
							progress.cancel();
							List wifiInfo = CommonUtils.getResultList(list, "wifiinfo");
							List wifiEnable = CommonUtils.getResultList(list, "wifienable");
							String wlanEnable;
							// A missing wifienable entry is treated as "0". The processors then
							// produce a single disabled placeholder row.
							if (wifiEnable.isEmpty()) {
								MessageUtils.showMessage(WifiInfoActivity.this, R.string.get_wlan_state_fail);
								wlanEnable = "0";
							} else {
								wlanEnable = ((DataMap) wifiEnable.get(0)).getString("wlanEnbl");
							}
							// The processor class comes from configuration. It needs a public
							// no-argument constructor and must extend WifiInfoProcessor.
							String className = ProcessorConfig.getClassName("wlaninfo");
							ArrayList emptyList = new ArrayList<>();
							List everyItems;
							// 根据配置加载处理器
							try {
								everyItems = ((WifiInfoProcessor) Class.forName(className).newInstance())
										.getEveryItems(wifiInfo, wlanEnable, WifiInfoActivity.this);
							} catch (Exception e) {
								Logger.getInstance().error(getClass(), "WifiInfoActivity", " e = ", e);
								// Any failure here falls back to an empty list, so the screen
								// still gets an adapter. This covers a missing class, a failed
								// cast, or an exception inside getEveryItems.
								everyItems = emptyList;
							}
							Logger.getInstance().debug(getClass(), "WifiInfoActivity", "wifiInfoList = " + everyItems);
							// A new adapter is set on each successful response.
							WifiInfoAdapter adapter = new WifiInfoAdapter(WifiInfoActivity.this, everyItems);
							((ListView) WifiInfoActivity.this.findViewById(R.id.wifi_info_list)).setAdapter(adapter);
						}
					}));
		}

	}

	/****************************************************
	 * 方法功能描述：获取actionbar文字信息<Br>
	 * 
	 * @return String
	 **************************************************/
	@Override
	protected String getActionBarTitle() {
		return this.getString(R.string.wifi_info_title);
	}

	/****************************************************
	 * 方法功能描述：子类填充自己的布局文件<Br>
	 * 
	 * @return int
	 **************************************************/
	@Override
	protected int getContentViewId() {
		return R.layout.wifi_info_activity;
	}

	/****************************************************
	 * 方法功能描述：子类activity实现方法<Br>
	 * 
	 * @param savedInstanceState
	 *            void
	 **************************************************/
	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		initData();
	}
}
