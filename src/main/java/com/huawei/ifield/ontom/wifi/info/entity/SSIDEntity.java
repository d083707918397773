/*
 * Holds one SSID's settings and packet counters as plain strings, together with the list of
 * stations connected to it. Each setter stores its argument unchanged, and each getter returns the
 * stored value, so no field is parsed or checked here.
 */
package com.huawei.ifield.ontom.wifi.info.entity;

import java.util.ArrayList;

/**
 * AP的ssid条目实体
 *
 */
public class SSIDEntity {
	/**
	 * Every value, numeric ones such as packet counts included, is kept as a string, so callers
	 * must parse them before doing arithmetic.
	 */
	private String ssidIndex, ssid, authenticationMode, encryptMethod,
			PowerLevel, Channel, Enable, sendPackets, recvPackets,band, pwd;

	// 连接到该ssid的STA(station)集合
	private ArrayList staList = new ArrayList();

	public String getAuthenticationMode() {
		return authenticationMode;
	}

	public String getBand() {
		return band;
	}
	
	public String getChannel() {
		return Channel;
	}

	public String getEnable() {
		return Enable;
	}

	public String getEncryptMethod() {
		return encryptMethod;
	}

	public String getPowerLevel() {
		return PowerLevel;
	}

	public String getPwd() {
		return pwd;
	}

	public String getRecvPackets() {
		return recvPackets;
	}

	public String getSendPackets() {
		return sendPackets;
	}

	public String getSsid() {
		return ssid;
	}

	public String getSsidIndex() {
		return ssidIndex;
	}

	/**
	 * Returns the list object itself, so anything a caller adds or removes changes this entity's
	 * station list.
	 */
	public ArrayList getStaList() {
		return staList;
	}

	public void setAuthenticationMode(String authenticationMode) {
		this.authenticationMode = authenticationMode;
	}

	public void setBand(String band) {
		this.band = band;
	}
	
	public void setChannel(String channel) {
		Channel = channel;
	}

	public void setEnable(String enable) {
		Enable = enable;
	}

	public void setEncryptMethod(String encryptMethod) {
		this.encryptMethod = encryptMethod;
	}

	/**
	 * Writes the same field as setEncryptMethod, so whichever of the two is called last wins.
	 */
	public void setEncryptMethodString(String encryptMethod) {
		this.encryptMethod = encryptMethod;
	}

	public void setPowerLevel(String powerLevel) {
		PowerLevel = powerLevel;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setRecvPackets(String recvPackets) {
		this.recvPackets = recvPackets;
	}

	public void setSendPackets(String sendPackets) {
		this.sendPackets = sendPackets;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setSsidIndex(String ssidIndex) {
		this.ssidIndex = ssidIndex;
	}

	/**
	 * Replaces the list reference; passing null makes getStaList return null instead of the
	 * initial empty list.
	 */
	public void setStaList(ArrayList staList) {
		this.staList = staList;
	}

	@Override
	public String toString() {
		return "SSIDEntity [ssidIndex=" + ssidIndex + ", ssid=" + ssid
				+ ", authenticationMode=" + authenticationMode
				+ ", encryptMethod=" + encryptMethod + ", PowerLevel="
				+ PowerLevel + ", Channel=" + Channel + ", Enable=" + Enable
				+ ", sendPackets=" + sendPackets + ", recvPackets="
				+ recvPackets + ", pwd=" + pwd + ", staList=" + staList + "]";
	}

}
