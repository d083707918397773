/*
 * Supplies the trust manager that SocketClient passes to its TLS context; both check methods
 * return without throwing, and getAcceptedIssuers reports an empty array.
 */
package com.huawei.ifield.ontom.comm;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 安全认证的类,实现了TrustManager接口
 */
class TrustAllManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {

    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[]{};
    }
}
