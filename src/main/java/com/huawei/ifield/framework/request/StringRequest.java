/*
 * Volley request that decodes the response body into a String, stores any Set-Cookie header
 * through handleCookies and hands the text to the listener set by setListener.
 * RequestUtils.executeSync sets that listener to its RequestFuture, which makes the call
 * synchronous.
 */
package com.huawei.ifield.framework.request;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.huawei.ifield.framework.fieldmap.FieldStore;

import java.io.UnsupportedEncodingException;

/**
 * 自定义string request
 */
public class StringRequest extends BaseCookieRequest {
    private Response.Listener listener;

    public StringRequest(int method, String url, FieldStore params) {
        super(method, url, params);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // 扫描头和响应头中是否包含cookie
        handleCookies(response);

        String parsed;
        try {
            // The charset comes from the Content-Type header; Volley's parseCharset falls back to
            // ISO-8859-1 when none is given.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset.
            parsed = new String(response.data);
        }
        // Cache metadata is attached, but the base class turned caching off, so it is not used for
        // later requests.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void setListener(Response.Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(Object response) {
        // Expects the String built in parseNetworkResponse. setListener must have run first, or listener is null.
        notifyListener((String) response);
    }

    protected void notifyListener(String response) {
        listener.onResponse(response);
    }

}
