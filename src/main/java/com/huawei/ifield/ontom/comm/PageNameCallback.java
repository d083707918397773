/*
 * Listener that picks the next step from a reply. A reply with a product name but no page name
 * goes to CommUtils.handleAppVersion. Any other reply, and any request error, goes to
 * CommUtils.requestPage.
 */
package com.huawei.ifield.ontom.comm;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;

import java.util.List;

class PageNameCallback extends ErrorToastListener {
    private final Context context;
    private final Handler handler;
    private final String funcId;

    /**
     * The first context goes to the error-toasting base class; targetContext is the one later
     * passed to requestPage.
     */
    PageNameCallback(Context context, Context targetContext, Handler handler, String funcId) {
        super(context);
        this.context = targetContext;
        this.handler = handler;
        this.funcId = funcId;
    }

    protected void handlePageName(List list) {
        String tempPageName = CommonUtils.getFirstString(list, "pageName");
        String productName = CommonUtils.getFirstString(list, "ProductName");
        // Reduces to "no pageName and a ProductName": pageName null with ProductName "X" goes to
        // handleAppVersion, while any pageName goes to requestPage.
        if (TextUtils.isEmpty(tempPageName) && (!TextUtils.isEmpty(tempPageName) || !TextUtils.isEmpty(productName))) {
            CommUtils.handleAppVersion(list, this.handler);
        } else {
            CommUtils.requestPage(this.context, this.handler, this.funcId);
        }
    }

    @Override
    protected void onError(ErrorResult errorResult) {
        CommUtils.requestPage(this.context, this.handler, this.funcId);
    }

    @Override
    protected void onSuccess(Object data) {
        handlePageName((List) data);
    }
}
