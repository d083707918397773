/*
 * Handler whose subclasses implement exHandleMessage; any Exception it throws is logged and
 * swallowed so it does not reach the looper, while Errors still propagate.
 */
package com.huawei.ifield.framework.handler;

import android.os.Handler;
import android.os.Message;

import com.huawei.ifield.framework.log.LogUtil;

public abstract class SafeHandler
  extends Handler
{
  public abstract void exHandleMessage(Message msg);
  
  public void handleMessage(Message msg)
  {
    try
    {
      exHandleMessage(msg);
      return;
    }
    catch (Exception e)
    {
      LogUtil.getInstance().error(getClass(), "handleMessage", "failed", e);
    }
  }
}
