/*
 * Shows Wi-Fi status: radio enable and channel per band, SSIDs with their connected stations in an
 * expandable list, and a topology picture drawn by a local web page. On create it sends the
 * system-info and SSID requests. The four handler classes write their results into this page's
 * package-visible fields and views. After the last STA reply, topoHandler waits for the web page
 * to load and then passes the collected MACs to its script. The script calls back through
 * NoticeFromJs to center the drawing. Band tabs swap the visible SSID list and re-query radio
 * settings.
 */
package com.huawei.ifield.ontom.wifi.info.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.topo.model.KeyValueMap;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.ui.activity.SimpleActionBarActivity;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommUtils;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.dialog.LoadingDialog;
import com.huawei.ifield.ontom.widget.BottomListDialog;
import com.huawei.ifield.ontom.widget.NestedExpandaleListView;
import com.huawei.ifield.ontom.wifi.info.adapter.BandAdapter;
import com.huawei.ifield.ontom.wifi.info.adapter.WifiInfoAdapter;
import com.huawei.ifield.ontom.wifi.info.entity.SSIDEntity;
import com.huawei.ifield.ontom.wifi.info.entity.STAEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WiFi信息页面
 */
public class  WifiInfoActivitySmart extends SimpleActionBarActivity {
	/**
	 * Set to this on create. Handlers use it to read replies and to finish the page when a reply
	 * is empty.
	 */
	Activity activity;
	BottomListDialog infoDialog;
	LinearLayout ll_TG, ll_FG;
	ImageView ivTFG, ivFG;
	TextView tv_enable,tv_channel;//WIFI使能，信道
	/**
	 * Time in milliseconds of the last accepted band-tab tap. Both tabs share it, so a tap on
	 * either is ignored within 2000 ms of the previous one.
	 */
	long lastClick;
	private LoadingDialog progress;
	/**
	 * Filled by HGSystemHandler and passed as is to BaseConfigActivity. It is null until that
	 * reply arrives.
	 */
	String wifiBands;
	String TAG;
	/**缓存设备，用来画拓扑图**/
	KeyValueMap topoObj = new KeyValueMap();
	
	private WebView wv_topology;
	
	private ListView lv_upLink;
	NestedExpandaleListView lv_band;
	private FieldStore bandIObject = new FieldMap();
	private FieldStore upLinkIObject = new FieldMap();
	
	/**
	 * STAHandler sorts SSIDs into the first two lists by band. currentSSIDList is the list
	 * bandAdapter shows, refilled in place from either one.
	 */
	ArrayList tGFSSIDList = new ArrayList();
	ArrayList fGSSIDList = new ArrayList();
	ArrayList currentSSIDList = new ArrayList();
	
	/**
	 * Rows for the info dialog, each a map with img, title and info keys. infoAdapter and the
	 * dialog's adapter share this list.
	 */
	List infolist = new ArrayList();
	SimpleAdapter infoAdapter;
	BandAdapter bandAdapter;
	private WifiInfoAdapter upLinkAdapter;

	private String[] ssidTitle;
	private String[] staTitle;
	private String[] upLinkTitle;
	private String[] bandTitle;

	/**
	 * Icons are indexed in step with the titles given to setInfoData. Each array must be at least
	 * as long as its title array: four SSID rows, three STA rows.
	 */
	int[] ssidImgArr = { R.drawable.info_dialog_icon_1, R.drawable.info_dialog_icon_2, R.drawable.info_dialog_icon_3, R.drawable.info_dialog_icon_4 };
	int[] staImgArr = { R.drawable.info_dialog_icon_1, R.drawable.info_dialog_icon_2, R.drawable.info_dialog_icon_3 };
	/**
	 * Next number for STA keys in topoObj. It starts at 1 and is only ever incremented.
	 */
	int staIndex = 1;
	/** STA replies still outstanding; the page is drawn when the last one is in. */
	int staPending;
	/**
	 * Set the first time the topology page finishes loading. topoHandler waits on it before
	 * drawing.
	 */
	boolean hasLoad = false;
	@Override
	protected String getActionBarTitle() {
		return getString(R.string.wifi_info_title);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_wifi_info_smart;
	}

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		activity = this;
		TAG=("WifiInfoActivitySmart");
		initActionBar();
		// The requests go out before initView runs. Their handlers use the views and bandAdapter
		// that initView assigns.
		initData();
		initView();
		listener();
	}

	private void initActionBar() {
		changeActionBarRightButton(R.drawable.action_bar_wifi_config, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(WifiInfoActivitySmart.this,
						BaseConfigActivity.class);
				intent.putExtra("wifiBands", wifiBands);
				startActivity(intent);
			}
		});
	}
	private void initData() {
		// The loading dialog is built here but only dismissed in scrollToCenter, once the topology
		// has been scrolled.
		progress = new LoadingDialog(this, getString(R.string.ping_cmd_init_title));
		//加载HG系统信息
		getHGSystemInfo();
		// Starts the chain: SSIDHandler sends one STA query per SSID, and the last STA reply
		// triggers the topology drawing.
		getWifiSsidInfo("FF:FF:FF:FF:FF:FF");
	}

	private void getHGSystemInfo() {
		CommUtils.sendAsyncMsgDefault("GET_HG_SYSTEM_INFO", null, new HGSystemHandler(this));
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		tv_enable = (TextView) findViewById(R.id.tv_enable);
		tv_channel = (TextView) findViewById(R.id.tv_channel);
		wv_topology = (WebView) findViewById(R.id.wv_topology);//拓扑图
		lv_upLink = (ListView) findViewById(R.id.lv_upLink);
		lv_band = (NestedExpandaleListView) findViewById(R.id.lv_band);
		ll_TG = (LinearLayout) findViewById(R.id.ll_tGHZ);
		ll_FG = (LinearLayout) findViewById(R.id.ll_fGHZ);
		ivTFG = (ImageView) findViewById(R.id.iv_tGHZ);
		ivFG = (ImageView) findViewById(R.id.iv_FGHZ);
		LinearLayout llTopowv = (LinearLayout) findViewById(R.id.llTopowv);
		//拓扑
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth(),
				CommonUtils.getScreenHeight() / 3);
		// The topology area spans the full screen width and a third of its height, e.g. 720 by 400
		// on a 720 by 1200 screen.
		llTopowv.setLayoutParams(layoutParams);
		wvSetting();
		//设置适配器
		infoAdapter = new SimpleAdapter(this, infolist, R.layout.devinfo_listview,
				new String[] { "img", "title", "info" }, new int[] {
						R.id.iv_img, R.id.tv_title, R.id.tv_info });
		// The adapter holds currentSSIDList itself, so callers change that list in place and then
		// notify rather than replacing it.
		bandAdapter = new BandAdapter(this, currentSSIDList);
		lv_band.setAdapter(bandAdapter);
		lv_band.setGroupIndicator(null);
		//点击列表项弹出的信息框
		SimpleAdapter adapter = new SimpleAdapter(this, infolist,
				R.layout.dailog_ssid_sta_info, new String[] { "img", "title", "info" },
				new int[] { R.id.iv_img, R.id.tv_title, R.id.tv_info });
		// The dialog's adapter reads the same infolist, so each click clears and refills that list
		// before showing it.
		infoDialog = new BottomListDialog(activity, adapter);
	}

	private void listener() {
		wv_topology.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (!hasLoad) {
					hasLoad = true;
					Log.e(TAG, "WebView网页已加载完成");
				}
			}
		});
		//组的点击事件
		lv_band.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				infolist.clear();
				SSIDEntity ssidEntity = (SSIDEntity) currentSSIDList
						.get(groupPosition);
				String ssidIndex = ssidEntity.getSsidIndex();// 索引
				String ssid = ssidEntity.getSsid();// SSID名称
				String sendPackets = ssidEntity.getSendPackets();// 上行流量
				String recvPackets = ssidEntity.getRecvPackets();// 下行流量
				// 将数据显示在弹框上
				setInfoData(ssidImgArr, new String[] {
						getString(R.string.ssid_index_label),
						getString(R.string.ssid_name_label),
						getString(R.string.ssid_sent_packets_label),
						getString(R.string.ssid_received_packets_label) }, new String[] {
						ssidIndex, ssid, sendPackets, recvPackets });
				infoDialog.show();
				// Returning true consumes the tap, so tapping a group opens the dialog instead of
				// toggling its expansion.
				return true;
			}
		});
		//子项的点击事件
		lv_band.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				SSIDEntity ssidEntity = (SSIDEntity) currentSSIDList
						.get(groupPosition);
				// groupPosition indexes currentSSIDList, which is the list bandAdapter draws.
				STAEntity staEntity = (STAEntity) ssidEntity.getStaList().get(
						childPosition);
				String mac = staEntity.getmAC();
				String onlinetime = staEntity.getOnlinetime();// 在线时长
				String rssi = staEntity.getRssi();// 信号强度
				infolist.clear();
				setInfoData(staImgArr, new String[] { "STA MAC",
						getString(R.string.sta_online_time_label),
						getString(R.string.sta_rssi_label) }, new String[] {
						mac, onlinetime, rssi });
				infoDialog.show();
				infoAdapter.notifyDataSetChanged();
				return false;
			}
		});
		//2.4G
		ll_TG.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After an accepted tap at 10000 ms, a tap at 11500 ms is dropped and one at 12001
				// ms passes.
				if (System.currentTimeMillis() - lastClick > 2000) {
					lastClick = System.currentTimeMillis();
					ivTFG.setSelected(true);
					ivFG.setSelected(false);
					Log.e("infolist", "infolist = " + infolist);
					currentSSIDList.clear();
					currentSSIDList.addAll(tGFSSIDList);
					bandAdapter.notifyDataSetChanged();
					// Re-queries radio settings for the chosen band, "2G4" here and "5G" for the
					// other tab. RadioCfgHandler updates the labels.
					getWifiRadioCfg("FF:FF:FF:FF:FF:FF","2G4");
				}

			}
		});
		//5G
		ll_FG.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (System.currentTimeMillis() - lastClick > 2000) {
					lastClick = System.currentTimeMillis();
					ivTFG.setSelected(false);
					ivFG.setSelected(true);
					currentSSIDList.clear();
					currentSSIDList.addAll(fGSSIDList);
					bandAdapter.notifyDataSetChanged();
					getWifiRadioCfg("FF:FF:FF:FF:FF:FF","5G");
				}

			}
		});
	}

	/**
	 * 获取无线射频配置
	 * */
	final void getWifiRadioCfg(String mac,String rfBand) {
		FieldStore params = new FieldMap();
		params.put("mac",mac);
		params.put("RFBand",rfBand);
		CommUtils.sendAsyncMsgDefault("GET_WiFi_RADIO_CFG", params, new RadioCfgHandler(this));
		
	}
	
	/**
	 * Appends one row per title without clearing, so callers clear infolist first. img and info
	 * are read at the same index as title.
	 */
	final void setInfoData(int[] img, String[] title, String[] info) {
		for (int i = 0; i < title.length; i++) {
			Map map = new HashMap();
			map.put("img", img[i]);
			map.put("title", title[i]);
			map.put("info", info[i]);
			infolist.add(map);
		}
	}
	
	final void scrollToCenter() {
		LogUtil.getInstance().error(getClass(), "scrollToCenter", "");
		// Content height in screen pixels, rounded: a content height of 450 at scale 2.0 gives
		// 900.
		int contentHeight = (int) ((wv_topology.getContentHeight() * wv_topology
				.getScale()) + 0.5);
		// While the content is no taller than the view, this posts to mhandler, which calls this
		// method again. It keeps retrying until the page grows, and the loading dialog stays up
		// meanwhile.
		if (contentHeight <= wv_topology.getHeight()) {
			mhandler.sendEmptyMessage(0);
		} else {
			Log.e(TAG, "contentHeight = " + contentHeight);
			// Scrolls by half the overflow to center vertically: 900 of content in a 300-pixel
			// view scrolls to 300.
			int scroll_height = (contentHeight - wv_topology.getHeight()) / 2;
			Log.e(TAG, "scroll_height = " + scroll_height);
			wv_topology.scrollTo(0, scroll_height);
			CommonUtils.cancelQuietly(progress);
		}
	}

	/**
	 * Runs scrollToCenter on the main thread. NoticeFromJs and the retry in scrollToCenter both
	 * post here.
	 */
	Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			scrollToCenter();
		}
	};

	@SuppressLint("SetJavaScriptEnabled")
	private void wvSetting() {
		// Sets whether the vertical ScrollBar overlaps the web view itself
		wv_topology.setVerticalScrollbarOverlay(true);
		WebSettings ws = wv_topology.getSettings();
		// Enables Javascript
		ws.setJavaScriptEnabled(true);
		// /Sets the WebView's caching behavior
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		// /Whether the WebView should support zoom
		ws.setSupportZoom(false);
		/**** 在js中调用本地java方法 ****/
		wv_topology.addJavascriptInterface(new NoticeFromJs(this),
				"NoticeFromJs");
		// The topology page's address comes from a string resource.
		String file_android_asset_path = getString(R.string.wifiTopology);
		wv_topology.loadUrl(file_android_asset_path);
	}

	/**
	 * Bridge the topology page's script calls once it has drawn. The constructor argument is not
	 * kept.
	 */
	public class NoticeFromJs {

		public NoticeFromJs(WifiInfoActivitySmart act) {
		}

		@JavascriptInterface
		public void show() {
			LogUtil.getInstance().error(getClass(), "show", "notice from Js");
			// JavaScript interface calls arrive off the main thread, so the scroll is posted to
			// mhandler instead of touching the WebView here.
			mhandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Started by the last STA reply. It reposts itself until hasLoad is true, then draws once.
	 */
	Handler topoHandler = new Handler() {

		public void handleMessage(Message msg) {
			if (hasLoad) {
				// 页面加载完成后绘制拓扑图，否则继续等待
				drawTopology();
			} else {
				topoHandler.sendEmptyMessage(0);
			}
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	final void drawTopology() {
		LogUtil.getInstance().error(getClass(), "drawTopology", "Start drawing");
		wv_topology.clearView();
		StringBuilder sb = new StringBuilder();
		//topoObj.toString()生成绘制拓扑图所需的字符串
		sb.append(topoObj.toString()).append("|");
		StringBuilder sizeSb = new StringBuilder();
		sizeSb.append(CommonUtils.getScreenWidth()).append("|");
		sizeSb.append((wv_topology.getHeight()+1)).append("|");
		sizeSb.append(getString(R.string.radio_health_state_common));
		sb.append(sizeSb.toString());
		

		StringBuilder nSb = new StringBuilder();
		// The payload is passed as one escaped single-quoted literal, so pipes, colons or quotes
		// in it cannot break the javascript: URL.
		nSb.append("javascript:").append("getTopoData").append("(").append(toJsStringLiteral(sb.toString())).append(")");
		String params = nSb.toString();
		wv_topology.loadUrl(params);
	}

	private static String toJsStringLiteral(String s) {
		StringBuilder out = new StringBuilder(s.length() + 2);
		out.append('\'');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				out.append(c);
			} else {
				String hex = Integer.toHexString(c);
				out.append("\\u");
				// Left-pads the hex, turning "3a" into "003a". A Java char never needs more than
				// four digits.
				for (int k = hex.length(); k < 4; k++) {
					out.append('0');
				}
				out.append(hex);
			}
		}
		out.append('\'');
		return out.toString();
	}
	
	/**
	 * 获取ssid信息
	 * */
	private void getWifiSsidInfo(String mac){
		FieldStore params = new FieldMap();
		params.put("MAC", mac);
		// SSIDHandler parses the reply and sends the STA queries.
		CommUtils.sendAsyncMsgDefault("GET_WIFI_SSID_INFO", params, new SSIDHandler(this));
	}

	/**
	 *  查询wifi sta 信息
	 * */
	final void getWiFiSTAInfo(String mac, SSIDEntity ssidEntity) {
		FieldStore params = new FieldMap();
		params.put("MAC", mac);
		params.put("SSID", ssidEntity.getSsidIndex());
		// Each query adds one before it is sent, and STAHandler subtracts one per non-empty reply.
		// The count reaches zero only once every query issued so far has answered.
		staPending++;
		CommUtils.sendAsyncMsgDefault("GET_WIFI_STA_INFO", params , new STAHandler(this, ssidEntity));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.finish();
	}
	
	
}
