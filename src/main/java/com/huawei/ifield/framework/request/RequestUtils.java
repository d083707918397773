package com.huawei.ifield.framework.request;

import com.android.volley.toolbox.RequestFuture;
import com.android.volley.Request;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.ui.touch.BaseApplication;

import java.util.concurrent.ExecutionException;

/**
 * 网络请求执行工具类
 */
public abstract class RequestUtils {
    public static Object executeSync(BaseCookieRequest request) {
        RequestFuture future = RequestFuture.newFuture();
        // The same object acts as the listener and as the response target. Both must be set before
        // the request is queued.
        request.setListener(future);
        request.setErrorListener(future);
        request.setTag("iField");
        // Requests are tagged with the same object here and in executeAsync.
        BaseApplication.getInstance().getRequestQueue().add(request);

        try {
            // Blocks the calling thread until a result arrives. An interruption or failure is
            // logged and null is returned; an interruption stays set on the thread.
            return future.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            LogUtil.getInstance().warn(RequestUtils.class, "startSynStringRequest", e.getMessage());
        } catch (ExecutionException e) {
            LogUtil.getInstance().warn(RequestUtils.class, "startSynStringRequest", e.getMessage());
        }

        return null;
    }

    public static void executeAsync(Request request) {
        request.setTag("iField");
        BaseApplication.getInstance().getRequestQueue().add(request);
    }
}
