package com.huawei.ifield.framework.fieldmap;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.util.ArrayUtils;

import java.util.Iterator;
import java.util.Set;

/**
 * Builds the typed getters, copying and toString on top of get, put and keySet, which subclasses
 * supply.
 */
public abstract class AbstractFieldMap
  implements FieldStore, Cloneable
{
  /**
   * By default null values are copied too, and keys already in the target are overwritten.
   */
  public void copyTo(FieldStore paramFieldStore)
  {
    copyTo(paramFieldStore, false);
  }
  
  /**
   * Keys already in the target are always overwritten. paramBoolean chooses whether null values
   * are skipped.
   */
  public void copyTo(FieldStore paramFieldStore, boolean paramBoolean)
  {
    copyTo(paramFieldStore, paramBoolean, true);
  }
  
  /**
   * Copies the fields into the target. paramBoolean1 skips null values,
   * paramBoolean2 overwrites keys the target already has.
   */
  public void copyTo(FieldStore paramFieldStore, boolean paramBoolean1, boolean paramBoolean2)
  {
    if (paramFieldStore == null) {
      return;
    }
    if (paramBoolean2)
    {
      Iterator localIterator3 = keySet().iterator();
      while (localIterator3.hasNext())
      {
        Object localObject1 = localIterator3.next();
        Object localObject2 = get(localObject1);
        if ((!paramBoolean1) || (localObject2 != null)) {
          paramFieldStore.put(localObject1, localObject2);
        }
      }
      return;
    }
    // A key the target already holds keeps its value in this branch, even if that value is null.
    Set localSet = paramFieldStore.keySet();
    Iterator localIterator2 = keySet().iterator();
    while (localIterator2.hasNext())
    {
      Object localObject3 = localIterator2.next();
      Object localObject4 = get(localObject3);
      if (((!paramBoolean1) || (localObject4 != null)) && (!localSet.contains(localObject3))) {
        paramFieldStore.put(localObject3, localObject4);
      }
    }
  }
  
  /**
   * Returns -1 for a missing key, a null value, an unparsable string or any other type, the same
   * as for a stored -1.
   */
  public int getInt(Object paramObject)
  {
    Object localObject = get(paramObject);
    if (localObject == null) {
      return -1;
    }
    // Decimals are truncated, so 3.9 gives 3.
    if ((localObject instanceof Number)) {
      return ((Number)localObject).intValue();
    }
    if ((localObject instanceof String)) {
      try
      {
        // Surrounding spaces are not trimmed: " 42" fails, is logged, and gives -1.
        int j = Integer.parseInt((String)localObject);
        return j;
      }
      catch (Exception localException)
      {
        LogUtil.getInstance().error(AbstractFieldMap.class, "getInt", localException.getMessage(), localException);
        return -1;
      }
    }
    return -1;
  }
  
  public String getString(Object paramObject)
  {
    Object localObject = get(paramObject);
    if (localObject == null) {
      return null;
    }
    // A stored Integer 5 gives "5". Array values give their default toString.
    return localObject.toString();
  }
  
  public void putInt(Object paramObject, int paramInt)
  {
    put(paramObject, Integer.valueOf(paramInt));
  }
  
  public boolean containsKey(Object paramObject)
  {
    return keySet().contains(paramObject);
  }
  
  /**
   * Example output: "[com.huawei.ifield.framework.fieldmap.FieldMap], total field count = 1"
   * followed by "\nfield = a, value = 1".
   */
  public String toString()
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("[" + getClass().getName() + "]");
    Set localSet = keySet();
    localStringBuffer.append(", total field count = ");
    localStringBuffer.append(localSet.size());
    Iterator localIterator = localSet.iterator();
    while (localIterator.hasNext())
    {
      Object str = localIterator.next();
      Object localObject = get(str);
      localStringBuffer.append("\nfield = ");
      localStringBuffer.append(str);
      // Object array values are printed element by element instead of by identity.
      if (localObject instanceof Object[])
      {
        localStringBuffer.append(", value = ");
        localStringBuffer.append(ArrayUtils.arrayToString((Object[])localObject));
      }
      else
      {
        localStringBuffer.append(", value = ");
        localStringBuffer.append(localObject != null ? localObject.toString() : "null");
      }
    }
    return localStringBuffer.toString();
  }
}
