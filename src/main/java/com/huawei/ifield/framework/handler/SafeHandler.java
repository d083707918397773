package com.huawei.ifield.framework.handler;

import android.os.Handler;
import android.os.Message;

import com.huawei.ifield.framework.log.LogUtil;

/**
 * Handler that keeps an exception from exHandleMessage from leaving handleMessage.
 */
public abstract class SafeHandler
  extends Handler
{
  public abstract void exHandleMessage(Message paramMessage);
  
  public void handleMessage(Message paramMessage)
  {
    try
    {
      exHandleMessage(paramMessage);
      return;
    }
    catch (Exception localException)
    {
      LogUtil.getInstance().error(getClass(), "handleMessage", "failed", localException);
    }
  }
}
