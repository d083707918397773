package com.huawei.ifield.ontom.reset.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * WIFI操作助手。
 * 
 */
public final class WifiHelper {

	/**
	 * wifiManager
	 */
	private WifiManager wifiManager = null;

	/**
	 * 连结WIFI的具体信息
	 */
	private WifiInfo wifiInfo = null;

	/**
	 * 单例
	 */
	private static volatile WifiHelper instance = null;

	/**
	 * 构造
	 * 
	 * @param context
	 *            上下文
	 */
	private WifiHelper(Context context) {
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Snapshot taken once. getSsid, getBssid, getIpAddress and getNetworkId report the
		// connection as of construction until release lets a new instance be built.
		wifiInfo = wifiManager.getConnectionInfo();
	}

	/**
	 * 获取WIFI助手实例
	 * 
	 * @return WIFI助手实例
	 */
	public static WifiHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (WifiHelper.class) {
				if (instance == null) {
					// The first caller's context supplies the WifiManager, and later contexts are
					// ignored.
					instance = new WifiHelper(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 释放单例。
	 */
	public void release() {
		synchronized (WifiHelper.class) {
			// Only clears the static. The next getInstance builds a new helper with fresh
			// connection info.
			instance = null;
		}
	}

	/**
	 * 连接给定的网络
	 */
	public void connectNetwork(int netId) {
		// true disables all other configured networks, so the device joins only netId.
		wifiManager.enableNetwork(netId, true);
		wifiManager.reconnect();
	}

	/**
	 * 获取当前连接网络的SSID,即网络名称。
	 */
	public String getSsid() {
		return wifiInfo.getSSID();
	}

	/**
	 * 断开给定网络
	 */
	public void disconnectNetwork(int netId) {

		// this will make a configure network invalid and connection to the
		// network will be impossible until it is manually enabled via
		// enableNetwork or reenabled on a wifi scan.
		wifiManager.disableNetwork(netId);

		wifiManager.disconnect();
	}

	/**
	 * 启动WIFI
	 */
	public void enableWifi() {
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
	}

	/**
	 * 判断WIFI是否启动
	 */
	public boolean isWifiEnabled() {
		return wifiManager.isWifiEnabled();
	}

	/**
	 * 获取当前SSID的BSSID.
	 */
	public String getBssid() {
		// Returns the string "NULL", not null, when no info is present.
		return null == wifiInfo ? "NULL" : wifiInfo.getBSSID();
	}

	/**
	 * 获取IP地址.
	 */
	public int getIpAddress() {
		// 0 stands for no connection info.
		return (wifiInfo == null) ? 0 : wifiInfo.getIpAddress();
	}

	/**
	 * 获取配置过的网络的ID。
	 */
	public int getNetworkId() {
		return (wifiInfo == null) ? 0 : wifiInfo.getNetworkId();
	}
}
