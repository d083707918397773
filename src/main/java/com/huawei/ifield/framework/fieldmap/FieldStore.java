/*
 * Contract for a serializable key-value field store with typed int and string access;
 * AbstractFieldMap implements the derived methods and FieldMap the storage.
 */
package com.huawei.ifield.framework.fieldmap;

import java.io.Serializable;
import java.util.Set;

public interface FieldStore
  extends Serializable
{
  public void clear();
  
  public boolean containsKey(Object key);
  
  public void copyTo(FieldStore target);
  
  public Object get(Object key);
  
  public int getInt(Object key);
  
  public String getString(Object key);
  
  public boolean isEmpty();
  
  public Set keySet();
  
  public void put(Object key, Object value);
  
  public void putInt(Object key, int value);
  
  public Object remove(Object key);
}
