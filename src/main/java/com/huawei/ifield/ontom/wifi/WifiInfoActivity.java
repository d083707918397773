/*
 * Shows the device's Wi-Fi networks. On create it looks up the wlaninfo URL; if there is none, it
 * shows a toast and closes. Otherwise it sends an asynchronous request carrying all stored
 * preferences plus that URL. The reply's wifiinfo and wifienable lists go to a processor class
 * chosen from the function registry, and the rows it returns are bound to the list through
 * WifiInfoAdapter. The loading dialog is cancelled on both the error path and the success path.
 */
package com.huawei.ifield.ontom.wifi;

import android.os.Bundle;
import android.widget.ListView;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.ui.activity.BaseActivity;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.comm.MenuUrlCache;
import com.huawei.ifield.ontom.dialog.LoadingDialog;
import com.huawei.ifield.ontom.dialog.AssetXmlRequest;
import com.huawei.ifield.ontom.config2.FunctionRegistry;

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

		String url = MenuUrlCache.getInstance()
				.getUrl(getResources(), "wlaninfo");
		if (null == url) {
			ToastUtils.showToast(this, R.string.str_firmware_version);
			finish();
		} else {
			progress = new LoadingDialog(this, getString(R.string.get_wan_info));

			FieldStore mRequestParams = Preferences.INSTANCE.getAll();
			mRequestParams.put("wlanURL", url);
			RequestUtils.executeAsync(new AssetXmlRequest(
					"wlaninfo", mRequestParams, new ErrorToastListener(this) {

						@Override
						protected void onError(ErrorResult error) {
							// Cancelling before the base class shows its error toast means the
							// loading dialog never outlives a failed request.
							progress.cancel();
							super.onError(error);
						}

						@Override
						protected void onSuccess(Object result) {
							// The argument has static type List, so this call resolves to the List
							// overload below instead of recursing. A result that is not a List
							// throws ClassCastException here.
							onSuccess((List) result);
						}

						protected void onSuccess(List list) {
							progress.cancel();
							List wifiInfo = CommonUtils.findList(list, "wifiinfo");
							List wifiEnable = CommonUtils.findList(list, "wifienable");
							String wlanEnable;
							// With no wifienable record, the state is taken as "0", so both
							// processors build their single Wi-Fi-off row.
							if (wifiEnable.isEmpty()) {
								ToastUtils.showToast(WifiInfoActivity.this, R.string.get_wlan_state_fail);
								wlanEnable = "0";
							} else {
								// Only the first wifienable record is read.
								wlanEnable = ((FieldStore) wifiEnable.get(0)).getString("wlanEnbl");
							}
							String className = FunctionRegistry.findFunctionById("wlaninfo");
							ArrayList emptyList = new ArrayList<>();
							List everyItems;
							// 根据配置加载处理器
							try {
								// The class needs a public no-argument constructor and must extend
								// WifiInfoProcessor. A null class name, a failed lookup or a bad
								// cast is caught below, and the list is then left empty.
								everyItems = ((WifiInfoProcessor) Class.forName(className).newInstance())
										.getEveryItems(wifiInfo, wlanEnable, WifiInfoActivity.this);
							} catch (Exception e) {
								LogUtil.getInstance().error(getClass(), "WifiInfoActivity", " e = ", e);
								everyItems = emptyList;
							}
							LogUtil.getInstance().debug(getClass(), "WifiInfoActivity", "wifiInfoList = " + everyItems);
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
