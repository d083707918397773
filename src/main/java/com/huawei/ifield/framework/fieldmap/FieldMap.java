/*
 * Concrete FieldStore that keeps its fields in an EqualityHashMap and forwards storage calls to
 * it, so equality and hashing compare array values by content; AbstractFieldMap supplies copying
 * and typed access.
 */
package com.huawei.ifield.framework.fieldmap;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class FieldMap
  extends AbstractFieldMap
  implements FieldStore, Serializable
{
  /**
   * Field initializers run before the constructor body, so map already exists when
   * FieldMap(source) copies into it.
   */
  protected Map map = new EqualityHashMap();
  
  public FieldMap()
  {
    this(null);
  }
  
  public FieldMap(FieldStore source)
  {
    if (source != null) {
      // For an AbstractFieldMap source this copies every entry, null values included.
      source.copyTo(this);
    }
  }
  
  public void clear()
  {
    map.clear();
  }
  
  public boolean containsKey(Object key)
  {
    return map.containsKey(key);
  }
  
  public boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (other == null) {
      return false;
    }
    // Exact class match: a subclass instance never equals a plain FieldMap.
    if (getClass() != other.getClass()) {
      return false;
    }
    FieldMap otherMap = (FieldMap)other;
    if (map == null)
    {
      if (otherMap.map != null) {
        return false;
      }
    }
    else if (!map.equals(otherMap.map)) {
      return false;
    }
    return true;
  }
  
  public Object get(Object key)
  {
    return map.get(key);
  }
  
  public boolean isEmpty()
  {
    return map.isEmpty();
  }
  
  public Set keySet()
  {
    return map.keySet();
  }
  
  public void put(Object key, Object value)
  {
    map.put(key, value);
  }
  
  public Object remove(Object key)
  {
    return map.remove(key);
  }
  
  public int hashCode()
  {
    return map.hashCode();
  }
}
