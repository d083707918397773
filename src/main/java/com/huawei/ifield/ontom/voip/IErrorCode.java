package com.huawei.ifield.ontom.voip;

import android.app.Activity;
import android.content.Context;

/**
 * <状态中文集合>
 */
public interface IErrorCode {
	/**
	 * <拨号状态转换>
	 * @param status   拨号状态编码
	 * @return         返回客户端可展示的拨号状态字符串
	 */
	public String getCallStatus(Context context, String status);
	/**
	 * <register级别状态转换>
	 * @param status   register级别状态编码
	 * @return         返回客户端可展示的register级别状态字符串
	 */
	public String getRegisterError(Context context, String status);
	/**
	 * <注册状态转换>
	 * @param status   注册状态编码
	 * @return         返回客户端可展示的注册状态字符串
	 */
	public String getStatus(Context context, String status);
	/**
	 * <设备使用状态转换>
	 * @param status   使用状态编码
	 * @return         返回客户端可展示的使用状态字符串
	 */
	public String getInterfaceState(Activity activity,String status);
}
