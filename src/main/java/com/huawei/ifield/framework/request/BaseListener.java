/*
 * Adapts Volley's two callbacks into onSuccess and onError, and wraps each failure in an
 * ErrorResult first. One instance can serve as both the success and the error listener of a
 * request. The Context passed in is kept for subclasses, for example to show toasts.
 */
package com.huawei.ifield.framework.request;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.errors.ErrorResult;

/**
 * 网络请求监听处理基类
 *
 */
public abstract class BaseListener implements Response.ErrorListener, Response.Listener {

    private Context context;

    public BaseListener(final Context context) {
        this.context = context;
    }

    /**
     * 网络操作成功处理
     *
     * @param result - 网络返回
     */
    @Override
    public void onResponse(final Object result) {
        LogUtil.getInstance().debug(getClass(), "onResponse", "success");
        // Passes the raw result through unchanged; its type depends on the request that produced
        // it.
        onSuccess(result);
    }

    /**
     * 网络操作成功处理
     *
     * @param result - 网络返回
     */
    protected abstract void onSuccess(final Object result);

    /**
     * 网络操作失败错误处理
     *
     * @param error - 错误内容
     */
    @Override
    public void onErrorResponse(final VolleyError error) {
        LogUtil.getInstance().debug(getClass(), "onResponse", "error");
        // A new ErrorResult is built around each error, so onError always gets a non-null wrapper.
        onError(new ErrorResult(error));
    }

    /**
     * 网络操作错误处理
     *
     * @param error - 错误内容
     */
    protected abstract void onError(final ErrorResult error);

    /**
     * 获取上下文
     *
     * @return Context
     */
    protected Context getContext() {
        return context;
    }

}
