package com.huawei.ifield.framework.request;

import com.a.a.a.p;
import com.a.a.q;
import com.a.a.w;
import com.a.a.x;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.ui.touch.BaseApplication;

import java.util.concurrent.ExecutionException;

/**
 * 网络请求执行工具类
 */
public abstract class RequestUtils {
    public static Object executeSync(BaseCookieRequest request) {
        p future = p.a();
        // The same object acts as the listener and as the response target. Both must be set before
        // the request is queued.
        request.setListener((x) future);
        request.a((w) future);
        request.a((Object) "iField");
        // Requests are tagged with the same object here and in executeAsync.
        BaseApplication.getInstance().getRequestQueue().a(request);

        try {
            // Blocks the calling thread until a result arrives. An interruption or failure is
            // logged and null is returned, which looks the same as a null result.
            return future.get();
        } catch (InterruptedException e) {
            LogUtil.getInstance().warn(RequestUtils.class, "startSynStringRequest", e.getMessage());
        } catch (ExecutionException e) {
            LogUtil.getInstance().warn(RequestUtils.class, "startSynStringRequest", e.getMessage());
        }

        return null;
    }

    public static void executeAsync(q request) {
        request.a((Object) "iField");
        BaseApplication.getInstance().getRequestQueue().a(request);
    }
}
