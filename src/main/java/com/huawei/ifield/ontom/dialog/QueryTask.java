/*
 * A base for query jobs: start stores the activity and handler, then calls query, so a subclass's
 * query can rely on both fields being set when it runs.
 */
package com.huawei.ifield.ontom.dialog;

import android.app.Activity;

import com.huawei.ifield.framework.handler.SafeHandler;

abstract public class QueryTask
{
    protected Activity activity;
    protected SafeHandler handler;
    protected abstract void query();
    
    public void start(Activity activity, SafeHandler handler)
    {
        this.activity = activity;
        this.handler = handler;
        query();
    }
}
