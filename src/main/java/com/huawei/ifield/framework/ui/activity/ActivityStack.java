/*
 * Process-wide list of live activities in creation order: BaseActivity pushes each one in onCreate
 * and removes it in onDestroy, peek gives the newest, and the finish methods close many at once.
 */
package com.huawei.ifield.framework.ui.activity;

import android.app.Activity;

import com.huawei.ifield.framework.log.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityStack
{
  private static ActivityStack instance = new ActivityStack();
  /**
   * Copy-on-write: iterators walk a snapshot, so the finish loops can remove entries while
   * iterating.
   */
  private List activities = new CopyOnWriteArrayList(new ArrayList());
  
  private ActivityStack() {}
  
  public static ActivityStack getInstance()
  {
    return instance;
  }
  
  public Activity peek()
  {
    if ((this.activities != null) && (!this.activities.isEmpty())) {
      // The last element is the most recently pushed activity; null when the list is empty.
      return (Activity)this.activities.get(this.activities.size() - 1);
    }
    return null;
  }
  
  public void push(Activity activity)
  {
    this.activities.add(activity);
  }
  
  public void removeActivity(Activity activity)
  {
    if ((activity != null) && (!this.activities.isEmpty()))
    {
      boolean flag = this.activities.remove(activity);
      LogUtil.getInstance().debug(getClass(), "removeActivity", "is removed = " + flag);
    }
  }
  
  public void finishAll()
  {
    Iterator iterator = this.activities.iterator();
    while (iterator.hasNext())
    {
      Activity activity = (Activity)iterator.next();
      activity.finish();
      // finish later triggers onDestroy, whose removeActivity then finds nothing and logs false.
      this.activities.remove(activity);
    }
  }
  
  public void finishAllExcept(String keptName)
  {
    Iterator iterator = this.activities.iterator();
    while (iterator.hasNext())
    {
      Activity activity = (Activity)iterator.next();
      // Simple class names compare case-insensitively, so every instance of the kept class
      // survives; a null keptName finishes all of them.
      if (!activity.getClass().getSimpleName().equalsIgnoreCase(keptName))
      {
        activity.finish();
        this.activities.remove(activity);
      }
    }
  }
}
