/*
 * Pulls regex capture groups out of text into FieldStores keyed by comma-separated names, with
 * group i+1 stored under name i. With a paramKey, each match becomes its own FieldStore in a list
 * under that key. Otherwise extractValues keeps only the last match's groups, or, when the first
 * name is "cookie" optionally followed by digits, collects the groups of all matches into one
 * list. Quotes are stripped from each value.
 */
package com.huawei.ifield.ontom.comm;

import android.text.TextUtils;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 根据正则表达式从文本中提取参数值
 */
public abstract class RegexParser {

    /**
     * Returns null when regex, names or content is empty.
     */
    public static FieldStore parseValues(String regex, String paramNames, String content, String paramKey) {
        if (!TextUtils.isEmpty(regex) && !TextUtils.isEmpty(paramNames) && !TextUtils.isEmpty(content)) {
            String[] array;
            String temNames = paramNames.trim();
            // Names are split but not trimmed one by one, so "a, b" yields the keys "a" and " b".
            if (temNames.contains(",")) {
                array = temNames.split(",");
            } else {
                array = new String[]{temNames};
            }

            // This path returns a store even with no matches, holding an empty list.
            if (paramKey != null) {
                List resultList = findAllMatches(regex, array, content);
                FieldStore store = new FieldMap();
                if (resultList != null) {
                    store.put(paramKey, resultList);
                }
                return store;
            }

            Object[] values = extractValues(regex, array, content);
            if (values != null) {
                FieldStore store = new FieldMap();
                // Names whose group was null or never matched are left out of the store; in the
                // cookie case the collected list goes under the first name.
                for (int i = 0; i < array.length; i++) {
                    if (values[i] != null) {
                        store.put(array[i], values[i]);
                    }
                }
                return store;
            }

        }
        return null;
    }

    /**
     * Removes every single quote if any is present, otherwise every double quote, then trims;
     * "'on'" becomes on, a value with both kinds keeps its double quotes, and unquoted text is not
     * trimmed.
     */
    private static String stripQuotes(String str) {
        String value = str;
        if (!TextUtils.isEmpty(value)) {
            if (value.contains("'")) {
                value = value.replace("'", "").trim();
            } else if (value.contains("\"")) {
                value = value.replace("\"", "").trim();
            }
        }

        return value;
    }

    /**
     * 获得所有匹配的值
     *
     */
    public static List findAllMatches(String regex, String[] array, String content) {
        Pattern r = Pattern.compile(regex);
        Matcher m = r.matcher(content);

        int groupCount = array.length;
        List resultList = new ArrayList();

        while (m.find()) {
            FieldStore fieldStore = new FieldMap();
            String[] values = new String[groupCount];
            for (int i = 0; i < array.length; i++) {
                values[i] = stripQuotes(m.group(i + 1));
                fieldStore.put(array[i], values[i]);
            }
            resultList.add(fieldStore);
        }
        return resultList;
    }

    /**
     * 获取一些元素值
     *
     */
    private static Object[] extractValues(String regex, String[] array, String content) {
        Pattern r = Pattern.compile(regex);

        // Now create matcher object.
        Matcher m = r.matcher(content);

        int groupCount = array.length;
        String[] values = new String[groupCount];
        Object[] results;

        // Names such as "cookie" or "cookie2" select the collect-all mode, where every group of
        // every match is appended to one list in order.
        if (array[0].matches("cookie[0-9]*")) {
            List cs = new ArrayList();
            while (m.find()) {
                for (int i = 0; i < array.length; i++) {
                    cs.add(stripQuotes(m.group(i + 1)));
                }
            }
            return new Object[]{cs};
        }

        // Each match overwrites the previous values, so only the last match's groups survive.
        while (m.find()) {
            for (int i = 0; i < array.length; i++) {
                values[i] = m.group(i + 1);
                values[i] = stripQuotes(values[i]);
                LogUtil.getInstance().warn(RegexParser.class, "findValues", array[i] + " = " + values[i]);
            }
        }

        if (array.length != values.length) {
            results = null;
        } else {
            results = values;
        }

        return results;
    }


}
