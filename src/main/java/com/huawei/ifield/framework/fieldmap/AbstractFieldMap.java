/*
 * Builds copying, typed reads and writes, key lookup and a text dump on top of the get, put and
 * keySet that subclasses supply. copyTo merges this store's entries into another FieldStore, with
 * options for null values and for keys the target already holds. getInt and getString convert
 * stored values, giving -1 and null for absent or unusable ones.
 */
package com.huawei.ifield.framework.fieldmap;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.util.ArrayUtils;

import java.util.Iterator;
import java.util.Set;

public abstract class AbstractFieldMap
  implements FieldStore, Cloneable
{
  public void copyTo(FieldStore target)
  {
    // Default copy: null values included, keys the target already holds overwritten.
    copyTo(target, false);
  }
  
  /**
   * Keys already in the target are always overwritten. skipNulls chooses whether null values
   * are skipped.
   */
  public void copyTo(FieldStore target, boolean skipNulls)
  {
    copyTo(target, skipNulls, true);
  }
  
  /**
   * Copies the fields into the target. skipNulls skips null values,
   * overwrite replaces keys the target already has.
   */
  public void copyTo(FieldStore target, boolean skipNulls, boolean overwrite)
  {
    // A null target is ignored without error.
    if (target == null) {
      return;
    }
    if (overwrite)
    {
      Iterator iterator = keySet().iterator();
      while (iterator.hasNext())
      {
        Object key = iterator.next();
        Object value = get(key);
        if ((!skipNulls) || (value != null)) {
          target.put(key, value);
        }
      }
      return;
    }
    // Without overwrite, keys the target already holds are left alone; e.g. source {a:1, b:null}
    // into target {a:9} with skipNulls leaves the target as {a:9}.
    Set targetKeys = target.keySet();
    Iterator iterator = keySet().iterator();
    while (iterator.hasNext())
    {
      Object key = iterator.next();
      Object value = get(key);
      if (((!skipNulls) || (value != null)) && (!targetKeys.contains(key))) {
        target.put(key, value);
      }
    }
  }
  
  public int getInt(Object key)
  {
    Object value = get(key);
    if (value == null) {
      // An absent key or null value gives -1, so a stored -1 reads the same as a missing field.
      return -1;
    }
    if ((value instanceof Number)) {
      // Narrowing conversion: 3.9 becomes 3, and a Long outside the int range wraps.
      return ((Number)value).intValue();
    }
    if ((value instanceof String)) {
      try
      {
        // Only plain decimal text parses: "12" gives 12, while " 12" or "1.5" throws, is logged
        // and yields -1.
        return Integer.parseInt((String)value);
      }
      catch (Exception e)
      {
        LogUtil.getInstance().error(AbstractFieldMap.class, "getInt", e.getMessage(), e);
        return -1;
      }
    }
    return -1;
  }
  
  public String getString(Object key)
  {
    Object value = get(key);
    if (value == null) {
      return null;
    }
    return value.toString();
  }
  
  public void putInt(Object key, int value)
  {
    put(key, Integer.valueOf(value));
  }
  
  public boolean containsKey(Object key)
  {
    return keySet().contains(key);
  }
  
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("[" + getClass().getName() + "]");
    Set keys = keySet();
    buffer.append(", total field count = ");
    buffer.append(keys.size());
    Iterator iterator = keys.iterator();
    while (iterator.hasNext())
    {
      Object key = iterator.next();
      Object value = get(key);
      buffer.append("\nfield = ");
      buffer.append(key);
      // Object array values are printed element by element instead of by identity.
      if (value instanceof Object[])
      {
        buffer.append(", value = ");
        buffer.append(ArrayUtils.arrayToString((Object[])value));
      }
      else
      {
        buffer.append(", value = ");
        buffer.append(value != null ? value.toString() : "null");
      }
    }
    return buffer.toString();
  }
}
