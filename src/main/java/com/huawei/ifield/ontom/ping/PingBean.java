/*
 * Serializable holder for one ping's settings, passed between screens as the "start_params" intent
 * extra. The four numeric settings are kept as text and pass through stripLeadingZeros when set,
 * while target and wanName are stored as given; every field but wanName starts as "", so
 * PingParamValidator can spot values that were never filled in.
 */
package com.huawei.ifield.ontom.ping;

import java.io.Serializable;

public class PingBean implements Serializable {

	/**
	 * True for a LAN-side test, in which case PingParamValidator requires target to be an IP
	 * address rather than a host name.
	 */
	private boolean lanTest = false;
	private String target = "";
	/**
	 * The only field with no default, so it stays null unless setWanName is called.
	 */
	private String wanName;
	private String dataBlockSize = "";
	private String repetition = "";
	private String maxTimeout = "";
	private String dscpValue = "";
	
	/**
	 * Removes leading zeros; a value made of zeros only is kept as it is.
	 */
	private String stripLeadingZeros(String s) {
	    // Strings of one character, including "0", skip the loop, and a null argument throws
	    // NullPointerException here.
	    if (s.length() > 1 && s.startsWith("0")) {
	        int i = 0;
	        for (i = 0; i < s.length(); i++) {
	            if (s.substring(i, i+1).matches("[^0]")) {
	                break;
	            }
	        }
	        // The loop ran past the end only when every character is '0': for "000", i reaches 3
	        // and is reset to 0, so "000" comes back whole. For "007", i stops at 2 and "7" is
	        // returned.
	        if (i >= s.length()) {
	            i = 0;
	        }
	        return s.substring(i, s.length());
	    }
	    return s;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setLanTest(boolean lanTest) {
		this.lanTest = lanTest;
	}

    public boolean isLanTest() {
		return lanTest;
	}

	public String getTarget() {
		return target;
	}

	public void setWanName(String wanName) {
		this.wanName = wanName;
	}

	public String getWanName() {
		return wanName;
	}

	public void setDataBlockSize(String dataBlockSize) {
	    this.dataBlockSize = stripLeadingZeros(dataBlockSize);
	}

	public String getDataBlockSize() {
		return dataBlockSize;
	}

	public void setRepetition(String repetition) {
	    this.repetition = stripLeadingZeros(repetition);
	}

	public String getRepetition() {
		return repetition;
	}

	public void setMaxTimeout(String maxTimeout) {
	    this.maxTimeout = stripLeadingZeros(maxTimeout);
	}

	public String getMaxTimeout() {
		return maxTimeout;
	}

	public void setDscpValue(String dscpValue) {
	    this.dscpValue = stripLeadingZeros(dscpValue);
	}

	public String getDscpValue() {
		return dscpValue;
	}

    @Override
    public String toString() {
	    return "PingBean [isLanTest=" + lanTest + ", target=" + target
	        + ", wanName=" + wanName + ", dataBlockSize="
	        + dataBlockSize + ", repetition=" + repetition + ", maxTimeout="
	        + maxTimeout + ", dscpValue=" + dscpValue + "]";
	}

}
