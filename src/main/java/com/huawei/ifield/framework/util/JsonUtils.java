/*
 * Reads values safely from an org.json JSONObject and parses strings into objects. Failures are
 * logged and replaced with defaults instead of being thrown. getStringValue and
 * getStringValueOrDefault both delegate to getStringValueOrEmpty, which gives "" for a missing
 * value or "--" when a default is asked for. getIntValue uses -1 for the same cases, and
 * toJSONObject gives null.
 */
package com.huawei.ifield.framework.util;

import android.text.TextUtils;

import com.huawei.ifield.framework.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  
 *用于JSON解析相关的公用方法
 * 
 */
public abstract class JsonUtils {

    /**
     * 从一个JSONObject获取字符串内容
     * 
     * @param jsonObject 一个JSON对象
     * @param item key值
     * @return 返回字符串类型
     */
    public static String getStringValue(final JSONObject jsonObject, final String item) {
        // No default is applied, so a missing or failed value returns "".
        return getStringValueOrEmpty(jsonObject, item, false);
    }

    /**
     * 从一个JSONObject对象中获取指定的属性（为空时为“--”），并在其后追加指定的字符串
     * 
     * @param jsonObject 一个JSON对象
     * @param item 属性
     * @param nullValue 追加的字符串
     * @return 返回字符串类型
     */
    public static String getStringValueOrDefault(final JSONObject jsonObject, final String item, final String nullValue) {
        // The suffix is appended even to the default; for example, value "5" with suffix "kg"
        // gives "5kg", and a missing value gives "--kg".
        return getStringValueOrEmpty(jsonObject, item, true) + nullValue;
    }

    /**
     * 从一个JSONObject获取字符串内容，当value为空时，根据isNullToDefault的值判断是否需要置默认值
     * 
     * @param jsonObject 一个JSON对象
     * @param item key
     * @param isNullToDefault 为空时是否返回“--”
     * @return 返回字符串类型
     */
    public static String getStringValueOrEmpty(final JSONObject jsonObject, final String item, final boolean isNullToDefault) {
        String result = "";
        // A null object, an empty key or an absent key skips the lookup and leaves result as "".
        if (jsonObject != null && !TextUtils.isEmpty(item) && jsonObject.has(item)) {
            try {
                result = jsonObject.getString(item);
            } catch (final JSONException e) {
                LogUtil.getInstance().error(JsonUtils.class, "getStringValue", "getStringValue failed", e);
            }
        }

        // Only the empty-string result is replaced, which covers missing keys, failed reads and
        // values that are really "".
        if (isNullToDefault && TextUtils.isEmpty(result)) {
            result = "--";
        }

        return result;
    }

    /**
     * 将字符串转换成JSONObject
     * 
     * @param o 一个String字符串
     * @return JSONObject对象
     */
    public static JSONObject toJSONObject(final String o) {
        JSONObject result = null;
        try {
            // Malformed JSON is logged and null is returned, so callers must check for null.
            result = new JSONObject(o);
        } catch (final JSONException e) {
            LogUtil.getInstance().error(JsonUtils.class, "toJSONObj", "failed", e);
        }

        return result;
    }

    /**
     * 从一个JSONObject获取整数内容
     * 
     * @param jsonObject 一个JSON对象
     * @param item 属性
     * @return 返回int类型
     */

    public static int getIntValue(final JSONObject jsonObject, final String item) {
        // The -1 default cannot be told apart from a stored value of -1.
        int result = -1;
        if (jsonObject != null && !TextUtils.isEmpty(item) && jsonObject.has(item)) {
            try {
                // org.json's getInt also accepts numeric strings, so "12" gives 12; a non-numeric
                // value throws and leaves -1.
                result = jsonObject.getInt(item);
            } catch (final JSONException e) {
                LogUtil.getInstance().error(JsonUtils.class, "getIntValue", "getIntValue failed", e);
            }
        }

        return result;
    }
}
