package com.huawei.ifield.framework.request;

import com.a.a.a.i;
import com.a.a.n;
import com.a.a.v;
import com.a.a.x;
import com.huawei.ifield.framework.fieldmap.FieldStore;

import java.io.UnsupportedEncodingException;

/**
 * 自定义string request
 */
public class StringRequest extends BaseCookieRequest {
    private x listener;

    public StringRequest(int method, String url, FieldStore params) {
        super(method, url, params);
    }

    @Override
    protected v a(n response) {
        // 扫描头和响应头中是否包含cookie
        handleCookies(response);

        // Cookies are captured before the body is decoded. If the header charset is unsupported,
        // decoding falls back to the platform default.
        String parsed;
        try {
            parsed = new String(response.b, i.a(response.c));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.b);
        }
        return v.a(parsed, i.a(response));
    }

    @Override
    protected void setListener(x listener) {
        this.listener = listener;
    }

    @Override
    protected void b(Object response) {
        // Expects the String built in a(n). setListener must have run first, or listener is null.
        notifyListener((String) response);
    }

    protected void notifyListener(String response) {
        listener.onResponse(response);
    }

}
