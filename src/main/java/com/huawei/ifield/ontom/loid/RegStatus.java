/*
 * Mutable holder for the registration reply fields. PostRegTask and LoidResultPoller write it from
 * background threads, and RegisterFragment.refreshView reads it, sometimes overwriting status with
 * 99.
 */
package com.huawei.ifield.ontom.loid;

public class RegStatus 
{	
	/**
	 * result is only interpreted when status is 0, where refreshView maps 99, 0, 1 and 2 to its
	 * progress stages.
	 */
	private int result;
	private int times;// 重试次数
	private int limits;// 重试上限
	private int informStatus;
	private int status;
	private String regTimerState;
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public void setRegTimerState(String regTimerState) {
		this.regTimerState = regTimerState;
	}

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getLimits() {
		return limits;
	}
	public void setLimits(int limits) {
		this.limits = limits;
	}
	public int getTimes() {
		return times;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public int getInformStatus() {
		return informStatus;
	}	
	public void setInformStatus(int informStatus) {
		this.informStatus = informStatus;
	}	
}
