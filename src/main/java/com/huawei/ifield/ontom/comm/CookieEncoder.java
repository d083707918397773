package com.huawei.ifield.ontom.comm;

import android.util.Base64;

import com.huawei.ifield.framework.fieldmap.FieldStore;

import java.nio.charset.StandardCharsets;

/**
 * Builds the web login cookie from the login page's cookie: the page cookie, the account, the
 * base64 password and the random count handed out by GetRandCount.asp, joined by ':'.
 */
public final class CookieEncoder {
    private final String pageCookie;

    private CookieEncoder(String pageCookie) {
        this.pageCookie = pageCookie == null ? "Cookie=" : pageCookie;
    }

    public static CookieEncoder forPage(String pageCookie) {
        return new CookieEncoder(pageCookie);
    }

    public String encode(FieldStore fields) {
        String password = Base64.encodeToString(
                fields.getString("passwd").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        return pageCookie + ":" + fields.getString("acctName") + ":" + password + ":" + fields.getString("cnt");
    }
}
