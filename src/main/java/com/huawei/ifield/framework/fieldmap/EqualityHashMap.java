/*
 * HashMap whose equals and hashCode both treat Object[] values and same-type string builders by
 * content, so two EqualityHashMaps that are equal also hash alike. Because stored arrays and
 * builders can be changed in place, the map's hash changes with them.
 */
package com.huawei.ifield.framework.fieldmap;

import com.huawei.ifield.framework.log.LogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * HashMap whose equality compares array values element-wise and
 * StringBuffer/StringBuilder values by their content.
 */
public class EqualityHashMap
  extends HashMap
{
  private boolean bothSameBuilderType(Object first, Object second)
  {
    // Mixed types give false: a StringBuffer against a StringBuilder falls through to equals,
    // which for these classes compares identity.
    return (((first instanceof StringBuffer)) && ((second instanceof StringBuffer))) || (((first instanceof StringBuilder)) && ((second instanceof StringBuilder)));
  }
  
  private boolean stringValuesEqual(Object first, Object second)
  {
    // Null-tolerant text comparison; two nulls count as equal.
    if (first == null) {
      return second == null;
    }
    if (second == null) {
      return false;
    }
    return first.toString().equals(second.toString());
  }
  
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof Map)) {
      return false;
    }
    Map otherMap = (Map)other;
    // Equal sizes plus every key of this map being found in the other means the two key sets
    // match.
    if (otherMap.size() != size()) {
      return false;
    }
    try
    {
      Iterator iterator = entrySet().iterator();
      while (iterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)iterator.next();
        Object key = entry.getKey();
        Object value = entry.getValue();
        Object otherValue = otherMap.get(key);
        if (value == null)
        {
          // A null value matches only a key that is present in the other map with a null value,
          // not an absent key.
          if ((otherValue == null) && (otherMap.containsKey(key))) {
            continue;
          }
        }
        else
        {
          if (((value instanceof Object[])) && ((otherValue instanceof Object[])))
          {
            // Shallow element comparison: arrays nested inside the elements still compare by
            // identity.
            if (!Arrays.equals((Object[])value, (Object[])otherValue)) {
              return false;
            }
            continue;
          }
          if (bothSameBuilderType(value, otherValue))
          {
            if (!stringValuesEqual(value, otherValue)) {
              return false;
            }
            continue;
          }
          if (!value.equals(otherValue)) {
            return false;
          }
          continue;
        }
        return false;
      }
      return true;
    }
    catch (ClassCastException e)
    {
      // Raised when the other map cannot handle this map's key type in get or containsKey; treated
      // as unequal.
      LogUtil.getInstance().error(getClass(), "equals", "ClassCastException", e);
    }
    return false;
  }
  
  public int hashCode()
  {
    Iterator iterator = entrySet().iterator();
    int hash = 0;
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      Object value = entry.getValue();
      // Arrays and string builders hash by content, as equals compares them.
      if (value instanceof Object[]) {
        // Arrays.asList(...).hashCode equals Arrays.hashCode, so arrays with equal content hash
        // alike.
        value = Arrays.asList((Object[])value);
      } else if ((value instanceof StringBuffer) || (value instanceof StringBuilder)) {
        value = value.toString();
      }
      // Same per-entry key XOR value sum as Map.hashCode, so a map without arrays or builders
      // hashes like any Map.
      hash += Objects.hashCode(entry.getKey()) ^ Objects.hashCode(value);
    }
    return hash;
  }
}
