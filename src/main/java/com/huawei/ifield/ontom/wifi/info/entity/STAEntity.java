/*
 * Holds one connected station's MAC, online time and signal strength as unparsed strings, with
 * plain accessors and a toString that prints all three.
 */
package com.huawei.ifield.ontom.wifi.info.entity;

/**
 * 站点信息
 *
 */
public class STAEntity {

	private String mAC;
	private String onlinetime;
	private String rssi;

	public String getOnlinetime() {
		return onlinetime;
	}

	public String getRssi() {
		return rssi;
	}

	public String getmAC() {
		return mAC;
	}

	public void setOnlinetime(String onlinetime) {
		this.onlinetime = onlinetime;
	}

	public void setRssi(String rssi) {
		this.rssi = rssi;
	}

	public void setmAC(String mAC) {
		this.mAC = mAC;
	}

	@Override
	public String toString() {
		return "STAEntity [mAC=" + mAC + ", onlinetime=" + onlinetime
				+ ", rssi=" + rssi + "]";
	}
}
