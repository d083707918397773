/*
 * Base for Volley requests that carry a session cookie held by the application object. The
 * constructor resolves relative URLs through the application's translate, turns caching off and
 * keeps the FieldStore whose entries become form parameters. Subclasses parse the response, call
 * handleCookies to store any Set-Cookie header and receive their success listener through
 * setListener. The super constructor is given a null error listener, so errors go to the listener
 * passed to setErrorListener instead. getHeaders sends the stored cookie back on every later
 * request.
 */
package com.huawei.ifield.framework.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.ui.touch.BaseApplication;
import com.huawei.ifield.framework.fieldmap.FieldStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 自定义网络请求基类
 */
public abstract class BaseCookieRequest extends Request {
    private FieldStore paramsProvider;
    private Response.ErrorListener errorListener;
    
    public BaseCookieRequest(int method, String url, FieldStore params) {
        super(method, ((url == null) || !url.toLowerCase(Locale.ENGLISH).startsWith("http"))
                ? BaseApplication.getInstance().translate(url) : url,null);
        // With caching off, each request goes to the network instead of Volley's response cache.
        setShouldCache(false);
        paramsProvider = params;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // Returns no response here; subclasses such as StringRequest override this to parse the
        // body.
        return null;
    }

    // 将listener作为可以访问的变量
    protected abstract void setListener(Response.Listener listener);

    // Volley's Request has no setter for its error listener: failures go to this one.
    public void setErrorListener(Response.ErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void deliverError(VolleyError error) {
        // setErrorListener must have been called before any error is delivered, because this field
        // is used without a null check.
        errorListener.onErrorResponse(error);
    }

    public void handleCookies(NetworkResponse response) {
        Map<String, String> responseHeaders = response.headers;
        if (responseHeaders.containsKey("Set-Cookie")) {
            LogUtil.getInstance().debug(getClass(), "setCookie", "Set-Cookie received");
            // Stores the full Set-Cookie value, which replaces any earlier session cookie for all later
            // requests.
            BaseApplication.getInstance().setSessionCookie(responseHeaders.get("Set-Cookie"));
        }
    }

    /**
     * Does nothing here; subclasses that hold a success listener override this to deliver results.
     */
    @Override
    protected void deliverResponse(Object response) {
    }

    @Override
    public Map getHeaders() {
        LogUtil.getInstance().debug(getClass(), "getheaders", "building headers");
        // Without a stored session cookie the headers are an empty map, so no Cookie header is sent.
        if (!TextUtils.isEmpty(BaseApplication.getInstance().getSessionCookie())) {
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Cookie", BaseApplication.getInstance().getSessionCookie());
            return headers;
        }
        return Collections.<String, String>emptyMap();
    }

    @Override
    protected Map getParams() {
        // Copies every key of the FieldStore into a new map, reading each value with getString.
        // Without a provider, it returns null.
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
