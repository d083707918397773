package com.huawei.ifield.framework.fieldmap;

import java.io.Serializable;
import java.util.Set;

/**
 * Key-value field container that can be serialized. For getInt and getString, a missing key and a
 * null value behave the same.
 */
public abstract interface FieldStore
  extends Serializable
{
  public abstract void clear();
  
  public abstract boolean containsKey(Object paramObject);
  
  public abstract void copyTo(FieldStore paramFieldStore);
  
  public abstract Object get(Object paramObject);
  
  public abstract int getInt(Object paramObject);
  
  public abstract String getString(Object paramObject);
  
  public abstract boolean isEmpty();
  
  public abstract Set keySet();
  
  public abstract void put(Object paramObject1, Object paramObject2);
  
  public abstract void putInt(Object paramObject, int paramInt);
  
  public abstract Object remove(Object paramObject);
}
