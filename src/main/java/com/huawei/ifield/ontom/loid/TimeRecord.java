/*
 * Plain holder for a Date with separate hour, minute and second values, filled through the
 * four-argument constructor or the setters.
 */
package com.huawei.ifield.ontom.loid;

import java.util.Date;

// 时间记录
public class TimeRecord {
	private Date date;
	private int hour;
	private int minute;
	/**
	 * Set only by the constructor; no getter or setter exists for it.
	 */
	private int second;

	public TimeRecord() {

	}

	public TimeRecord(Date date, int hour, int minute, int second) {
		this.date = date;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	public Date getDate() {
		return date;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getHour() {
		return hour;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getMinute() {
		return minute;
	}

}
