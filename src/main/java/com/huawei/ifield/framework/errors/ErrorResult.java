/*
 * Wraps a Volley failure so error callbacks receive a single result type.
 */
package com.huawei.ifield.framework.errors;

import com.android.volley.VolleyError;

/**
 * 服务器运行出错。建议封装自己的错误类进行处理
 * 
 */
public class ErrorResult {
    private VolleyError error;

    public ErrorResult(final VolleyError e) {
        error = e;
    }

    public VolleyError getError() {
        return error;
    }
}
