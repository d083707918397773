/*
 * Ends the device session over HTTP: it requests the logout page at the stored address, then
 * requests the root page with a default cookie, then drops the session cookie and clears the
 * cached menu URLs.
 */
package com.huawei.ifield.ontom.setting;

import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.request.StringRequest;
import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.ontom.bugreport.MainApplication;
import com.huawei.ifield.ontom.comm.MenuUrlCache;

class LogoutRunnable implements Runnable {
	@Override
	public void run() {
		String ipAddress = Preferences.INSTANCE.getString("ip_address", "");
		final String logoutUrl = "http://" + ipAddress + "/logout.cgi?RequestFile=html/logout.html";
		StringRequest request = new StringRequest(1, logoutUrl, null);
		RequestUtils.executeSync(request);
		
		// Sent only after the logout request returns, with the session cookie already set to the
		// default value.
		final String rootUrl = "http://" + ipAddress;
		MainApplication.getInstance().setSessionCookie("Cookie=default;path=/");
		StringRequest rootRequest = new StringRequest(1, rootUrl, null);
		RequestUtils.executeSync(rootRequest);
		
		MainApplication.getInstance().clearSessionCookie();
		MenuUrlCache.getInstance().reset();
	}
}
