/*
 * Two ways to load WAN data, each reporting back through the given Handler rather than by return
 * value.
 */
package com.huawei.ifield.ontom.wan.loader;

import android.app.Activity;
import android.os.Handler;

public interface WanLoader {
	public void loadWanList(Activity activity, Handler handler);
	
	public void loadWanInfo(Activity activity, Handler handler);
}
