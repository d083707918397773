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
  private boolean bothSameBuilderType(Object paramObject1, Object paramObject2)
  {
    return (((paramObject1 instanceof StringBuffer)) && ((paramObject2 instanceof StringBuffer))) || (((paramObject1 instanceof StringBuilder)) && ((paramObject2 instanceof StringBuilder)));
  }
  
  private boolean stringValuesEqual(Object paramObject1, Object paramObject2)
  {
    if (paramObject1 == null) {
      return paramObject2 == null;
    }
    if (paramObject2 == null) {
      return false;
    }
    return paramObject1.toString().equals(paramObject2.toString());
  }
  
  /**
   * The size check comes first, so checking every entry of this map against the other covers both
   * directions.
   */
  public boolean equals(Object paramObject)
  {
    if (paramObject == this) {
      return true;
    }
    if (!(paramObject instanceof Map)) {
      return false;
    }
    Map localMap = (Map)paramObject;
    if (localMap.size() != size()) {
      return false;
    }
    try
    {
      Iterator localIterator = entrySet().iterator();
      while (localIterator.hasNext())
      {
        Map.Entry localEntry = (Map.Entry)localIterator.next();
        Object localObject1 = localEntry.getKey();
        Object localObject2 = localEntry.getValue();
        Object localObject3 = localMap.get(localObject1);
        if (localObject2 == null)
        {
          // A null value matches only if the other map has the key mapped to null, not if the key
          // is absent.
          if ((localObject3 == null) && (localMap.containsKey(localObject1))) {
            continue;
          }
        }
        else
        {
          // Compared with Arrays.equals, which is shallow: nested arrays are compared by their own
          // equals.
          if (((localObject2 instanceof Object[])) && ((localObject3 instanceof Object[])))
          {
            if (!Arrays.equals((Object[])localObject2, (Object[])localObject3)) {
              return false;
            }
            continue;
          }
          // Both values must be StringBuffer or both StringBuilder. A mixed pair falls through to
          // plain equals.
          if (bothSameBuilderType(localObject2, localObject3))
          {
            if (!stringValuesEqual(localObject2, localObject3)) {
              return false;
            }
            continue;
          }
          if (!localObject2.equals(localObject3)) {
            return false;
          }
          continue;
        }
        return false;
      }
      return true;
    }
    catch (ClassCastException localClassCastException)
    {
      LogUtil.getInstance().error(getClass(), "equals", "ClassCastException", localClassCastException);
    }
    return false;
  }
  
  public int hashCode()
  {
    Iterator localIterator = entrySet().iterator();
    int i = 0;
    while (localIterator.hasNext())
    {
      Map.Entry localEntry = (Map.Entry)localIterator.next();
      Object localObject = localEntry.getValue();
      // Arrays and string builders hash by content, as equals compares them.
      if (localObject instanceof Object[]) {
        localObject = Arrays.asList((Object[])localObject);
      } else if ((localObject instanceof StringBuffer) || (localObject instanceof StringBuilder)) {
        localObject = localObject.toString();
      }
      i += Objects.hashCode(localEntry.getKey()) ^ Objects.hashCode(localObject);
    }
    return i;
  }
}
