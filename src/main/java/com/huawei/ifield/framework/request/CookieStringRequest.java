/*
 * Volley request that resolves relative URLs, turns caching off, sends FieldStore entries as form
 * parameters and sends back the stored session cookie. The error listener is passed to Volley's
 * Request constructor, so errors reach it through Volley's own delivery. parseNetworkResponse and
 * deliverResponse return and deliver nothing here. Nothing in this class calls handleCookies, so a
 * caller must pass it the response for a Set-Cookie header to be stored.
 */
package com.huawei.ifield.framework.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.ui.touch.BaseApplication;
import com.huawei.ifield.framework.fieldmap.FieldStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 *  自定义string request
 */
public class CookieStringRequest extends Request {
    private FieldStore paramsProvider;
	
    public CookieStringRequest(int method, String url, FieldStore params,
            Response.ErrorListener listener) {
        // The same URL rule as BaseCookieRequest applies: a URL is kept only if it starts with
        // "http" in any case, and otherwise goes through translate.
        super(method, ((url == null) || !url.toLowerCase(Locale.ENGLISH).startsWith("http"))
                ? BaseApplication.getInstance().translate(url) : url,listener);
        setShouldCache(false);
        paramsProvider = params;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        return null;
    }
    
    public void handleCookies(NetworkResponse response) {
        // The whole Set-Cookie value is stored as the session cookie. getHeaders() later sends it back verbatim
        // as the Cookie header.
        Map<String, String> responseHeaders = response.headers;
        if (responseHeaders.containsKey("Set-Cookie")) {
            LogUtil.getInstance().debug(getClass(), "setCookie", "Set-Cookie received");
            BaseApplication.getInstance()
                        .setSessionCookie(responseHeaders.get("Set-Cookie"));
        }        
    }

    @Override
    protected void deliverResponse(Object response) {
    }

    @Override
    public Map getHeaders() {
        LogUtil.getInstance().debug(getClass(), "getheaders", "building headers");
        // An empty or unset session cookie means no Cookie header is sent at all.
        if (!TextUtils.isEmpty(BaseApplication.getInstance()
                .getSessionCookie())){
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Cookie", BaseApplication.getInstance()
                    .getSessionCookie());
            return headers;
        }
        return Collections.<String, String> emptyMap();
    }

    @Override
    protected Map getParams() {
        // Returns a fresh map of each key to its getString value, or null when no FieldStore was
        // given.
        if (paramsProvider != null) {
            Map<String, String> ret = new HashMap<String, String>();
            Set<String> keys = paramsProvider.keySet();
            for (String key : keys) {
                ret.put(key, paramsProvider.getString(key));
            }
            return ret;
        } 
        
        return null;     
    }
}
