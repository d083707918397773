/*
 * Wraps one process-wide SharedPreferences store, named iField and opened in private mode, in an
 * enum singleton. init must run with a non-null Context before reads and writes take effect. Until
 * then, the getters return their defaults, getAll returns an empty map, and save returns without
 * writing. Writes go through save, which stores Integer and Boolean values as typed entries and
 * everything else as strings, and every edit is committed with apply.
 */
package com.huawei.ifield.framework.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 数据共享管理类，单例实现，通过Preferences.INSTANCE得到唯一实例。
 * preferences中保存对象类型如下:<br>
 * <ul>
 * <li>1、 {@link Integer} 保存为int型</li>
 * <li>2、 {@link Boolean} 保存为Boolean值</li>
 * <li>3、其他对象通过toString()转化为字符串保存，null保存为null</li>
 * </ul>
 * 
 */
public enum Preferences {
    
    /**
     * 唯一实例
     */
    INSTANCE;

    /**
     * Null until init succeeds; once set it is never replaced, because init only assigns it while
     * it is still null.
     */
    private SharedPreferences prefs;

    /**
     * 获取所有共享数据对象
     * @return 共享数据对象
     */
    public FieldStore getAll() {
        if(prefs!=null){
            // Copies every stored entry into a new FieldMap, so changes to the returned store do
            // not reach preferences.
            Map<String,?> cache = prefs.getAll();
            FieldStore tmp = new FieldMap();
            Set<?> keys = cache.entrySet();
            for(Object key :keys){
                // The entry set is typed loosely, so each element is cast back to Map.Entry to
                // read its key and value.
                Map.Entry<?,?> entry = (Map.Entry<?, ?>) key;
                tmp.put(entry.getKey(), entry.getValue());
            }
            return tmp;
        }
        return new FieldMap();
    }

    /**
     * 从Preferences中获得某个key键的[字符串]属性值
     * @param key 键值
     * @return 某个key键的[字符串]属性值，若没有返回空字符串
     */
    public String getString(String key) {
        // A missing key yields an empty string instead of null.
        return getString(key, "");
    }

    /**
     * 从Preferences中获得某个key键的[字符串]属性值
     * @param key 键值
     * @param defaultValue 默认值，若没有返回该对象
     * @return 某个key键的[字符串]属性值，若没有返回defaultValue值
     */
    public String getString(String key, String defaultValue) {
        return prefs != null ? prefs.getString(key, defaultValue) : defaultValue;
    }

    /**
     * 初始化SharePreferences
     * @param context Android上下文
     */
    public synchronized void init(Context context) {
        // Only the first call with a non-null context opens the store, and later calls keep it;
        // synchronized stops two threads from both seeing null and assigning it.
        if (prefs == null && context != null) {
            prefs = context.getSharedPreferences("iField", Context.MODE_PRIVATE);
        }
    }

    /**
     * 从Preferences中删除某些数据字段
     * @param obj 数据字段集合
     */
    public void removeAll(FieldStore obj) {
        Set<String> keys = obj.keySet();
        SharedPreferences.Editor e = prefs.edit();
        for (String key : keys) {
            // Only keys that are present are queued, and all removals are committed together by
            // one apply.
            if (prefs.contains(key)) {
                e.remove(key);
            }
        }
        e.apply();
    }

    /**
     * 保存数据到Preferences的某些字段，若keys参数没有，则保存所有数据到Preferences中。<br>
     * <b>注意：</b>若数据中有key键的对象字段为空，则在Preferences中以null保存。
     * @param obj 数据集合
     * @param keys key键集合，为空则全部保存到Preferences中
     */
    public void save(FieldStore obj, String... keys) {
        if (obj == null || prefs == null) {
            return;
        }
        Set<Object> set = new HashSet<Object>();
        // With no keys given, every key in obj is saved; otherwise only the listed keys are saved,
        // and a listed key missing from obj reads as null.
        if (keys == null || keys.length == 0) {
            set.addAll(obj.keySet());
        } else {
            set.addAll(Arrays.asList(keys));
        }
        SharedPreferences.Editor e = prefs.edit();
        for (Object key : set) {
            Object value = obj.get(key);
            // The set holds Objects, so each key is turned into a String for the editor.
            key = key.toString();
            if (value instanceof Integer) {
                e.putInt((String) key, (Integer) value);
            }
            else if (value instanceof Boolean) {
                e.putBoolean((String) key, (Boolean) value);
            } else {
                // Other types, such as a Long, are stored as their toString text and must be read
                // back with getString, so 5L becomes "5". SharedPreferences treats a null string
                // as removing the key.
                e.putString((String) key, value == null ? null : value.toString());
            }
        }
        e.apply();
    }

    /**
     * 保存某个字段数据到Preferences中
     * @param key 属性键值
     * @param obj 数据对象
     */
    public void put(String key, Object obj) {
        // A null or empty key is ignored; otherwise the pair is wrapped in a one-entry store, and
        // save writes all of its keys.
        if(!TextUtils.isEmpty(key)){
            FieldStore data = new FieldMap();
            data.put(key, obj);
            save(data);
        }
    }

    /**
     * 从Preferences中删除数据字段
     * @param key 需要删除的键值
     */
    public void remove(String key) {
        // The editor is only opened when the key exists, so removing an absent key writes nothing.
        if (prefs.contains(key)) {
            SharedPreferences.Editor e = prefs.edit();
            e.remove(key);
            e.apply();
        }
    }
}
