package com.huawei.ifield.framework.errors;

import com.a.a.ac;

/**
 * 服务器运行出错。建议封装自己的错误类进行处理
 * 
 */
public class ErrorResult {
    /**
     * Holds the failure passed to BaseListener.onErrorResponse. Only the constructor sets it.
     */
    private ac error;

    public ErrorResult(final ac e) {
        error = e;
    }

    public ac getError() {
        return error;
    }
}
