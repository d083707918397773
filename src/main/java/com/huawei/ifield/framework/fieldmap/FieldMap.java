package com.huawei.ifield.framework.fieldmap;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * Stores fields in an EqualityHashMap, so equals compares array and builder values by content.
 */
public class FieldMap
  extends AbstractFieldMap
  implements FieldStore, Serializable
{
  /**
   * Initialised before the constructor body runs, so the copy in the constructor can put into it.
   */
  protected Map map = new EqualityHashMap();
  
  public FieldMap()
  {
    this(null);
  }
  
  /**
   * Copies with the source's copyTo(this) defaults. A null source gives an empty map.
   */
  public FieldMap(FieldStore paramFieldStore)
  {
    if (paramFieldStore != null) {
      paramFieldStore.copyTo(this);
    }
  }
  
  public void clear()
  {
    map.clear();
  }
  
  /**
   * Looks up the map directly instead of scanning keySet as the base class does.
   */
  public boolean containsKey(Object paramObject)
  {
    return map.containsKey(paramObject);
  }
  
  public boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if (paramObject == null) {
      return false;
    }
    // Instances of subclasses never equal a plain FieldMap, and the reverse also holds.
    if (getClass() != paramObject.getClass()) {
      return false;
    }
    FieldMap localFieldMap = (FieldMap)paramObject;
    if (map == null)
    {
      if (localFieldMap.map != null) {
        return false;
      }
    }
    else if (!map.equals(localFieldMap.map)) {
      return false;
    }
    return true;
  }
  
  public Object get(Object paramObject)
  {
    return map.get(paramObject);
  }
  
  public boolean isEmpty()
  {
    return map.isEmpty();
  }
  
  public Set keySet()
  {
    return map.keySet();
  }
  
  public void put(Object paramObject1, Object paramObject2)
  {
    map.put(paramObject1, paramObject2);
  }
  
  public Object remove(Object paramObject)
  {
    return map.remove(paramObject);
  }
  
  public int hashCode()
  {
    return map.hashCode();
  }
}
