/*
 * Shows toasts through one Toast object held by the application. The first call creates it with
 * the given context, and later calls update and show that same instance. Because of this, a new
 * message replaces the one on screen rather than stacking behind it.
 */
package com.huawei.ifield.framework.util;

import android.content.Context;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.ui.touch.BaseApplication;

/**
 * 
 *一个进行Toast显示的工具类
 * 
 */
public abstract class ToastUtils {

    /**
     * 显示资源信息
     * @param context - 上下文
     * @param MsgId - 显示内容
     */
    public static void showToast(final Context context, final int MsgId) {
        // A null context shows nothing and only logs a warning.
        if (context == null) {
            LogUtil.getInstance().warn(ToastUtils.class, "showMsg", "context is null error!");
        } else {
            // Creation needs a context only the first time; once a Toast exists, the context
            // argument is not used.
            if (BaseApplication.getInstance().getToast() == null) {
                BaseApplication.getInstance().makeToastResource(context, MsgId);
            } else {
                BaseApplication.getInstance().showToastResource(MsgId);
            }
        }
    }

    /**
     * 显示字符串信息
     * @param context - 上下文
     * @param MsgId - 显示内容
     */
    public static void showToastText(final Context context, final String MsgId) {
        if (context == null) {
            LogUtil.getInstance().warn(ToastUtils.class, "showMsg", "context is null error!");
        } else {
            // The same create-once rule applies here, but the argument is text rather than a
            // resource id.
            if (BaseApplication.getInstance().getToast() == null) {
                BaseApplication.getInstance().makeToast(context, MsgId);
            } else {
                BaseApplication.getInstance().showToastText(MsgId);
            }
        }
    }
}
