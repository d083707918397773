/*
 * Base for processors that take a WAN attribute store and the ONT state, rewrite the store into
 * display text and return the rows to show.
 */
package com.huawei.ifield.ontom.wan.attrprocessor;

import android.content.Context;

import com.huawei.ifield.framework.fieldmap.FieldStore;

import java.util.List;

public abstract class WanInfoProcessor {
    protected Context context;
    protected FieldStore wanAttrDataObj;
    protected String ontState;

    public WanInfoProcessor(Context context, FieldStore wanAttrDataObj, String ontState) {
        this.context = context;
        this.wanAttrDataObj = wanAttrDataObj;
        this.ontState = ontState;
    }

    public abstract List getDisplayWanInfo();
}
