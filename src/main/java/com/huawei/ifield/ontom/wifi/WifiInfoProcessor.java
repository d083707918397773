package com.huawei.ifield.ontom.wifi;

import android.content.Context;

import java.util.List;

	/***************************************************
	 * 类功能描述： WifiInfo处理器 <Br>
	 ***************************************************/
	public abstract class WifiInfoProcessor {

		/****************************************************
		 * 方法功能描述：获取wifi信息<Br>
		 * 
		 * @param list
		 * @param wlanCur
		 * @param ctxt
		 * @return List
		 **************************************************/
		@SuppressWarnings("rawtypes")
		public abstract List getEveryItems(List list, String wlanCur, Context ctxt);
	}
