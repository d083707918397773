/*
 * Wraps a FieldStore with typed reads that fall back to defaults. get returns an empty string for
 * an absent key. getBoolean returns false unless the stored value is a Boolean. getString returns
 * the value's toString or an empty string.
 */
package com.huawei.ifield.framework.ui.touch;

import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.log.LogUtil;

public class DataStore {
    
    private FieldStore store;
    
    public DataStore() {
        store = new FieldMap();
    }

    /**
     * @return Object
     */
    public Object get(String key) {
        if (store.containsKey(key)) {
            return store.get(key);
        }
        return "";
    }

    public void destroy() {
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        StringBuilder stackListBuilder = new StringBuilder();
        for (StackTraceElement stack : stacks) {
            stackListBuilder.append("\n").append(stack);
        }
        // Logs the full call stack of the caller that is clearing the store, then removes the
        // entries.
        LogUtil.getInstance().info(getClass(), "destory()", stackListBuilder);
        store.clear();
    }

    public void put(String key, Object value) {
        store.put(key, value);
    }

    /**
     * @return boolean
     */
    public boolean getBoolean(String key) {
        // A missing key makes get return "", which is not a Boolean, so the result is false.
        Object obj = this.get(key);
        if (obj == null) {
            return false;
        }
        if (obj instanceof Boolean) {
            return (Boolean)obj;
        }
        return false;
    }
    
    /**
     * @return String
     */
    public String getString(String key) {
        Object obj = this.get(key);
        if (obj != null) {
            return obj.toString();
        }
        return "";
    }

}
