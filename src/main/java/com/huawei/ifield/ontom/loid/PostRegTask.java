/*
 * Background job that starts registration. It posts the LOID and its password to the device with a
 * synchronous "loid_postReg" request and, if the reply names the result page, fetches
 * "loid_result" with the same parameters. It copies the reply fields into the fragment and its
 * RegStatus and resets regTimer to a fresh record dated now. It then sends uiHandler (a
 * FragmentHandler) 1 if a PON mode was obtained, or 0 if not. RegisterFragment starts it on its
 * own thread from onActivityCreated.
 */
package com.huawei.ifield.ontom.loid;

import android.os.Message;
import android.text.TextUtils;

import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.dialog.SyncAssetXmlRequest;

import java.util.Date;
import java.util.List;

class PostRegTask implements Runnable
  {
	final RegisterFragment fragment;

    PostRegTask(RegisterFragment registerFragment)
    {
    	fragment= registerFragment;
    }

	@Override
	public void run() {
        FieldStore paramMap = new FieldMap();
        paramMap.put("UserName", fragment.loid);
        paramMap.put("UserId",fragment.loidPasswd );
        paramMap.put("ip_address", fragment.ipAddress);

        // The same map, ip_address included, is reused unchanged for the follow-up result query.
        List regResult = (List) RequestUtils.executeSync(new SyncAssetXmlRequest("loid_postReg", paramMap));
        try  
        {
        	// 注册完成 读取信息
        	String page = CommonUtils.getFirstString(regResult, "pageName");
        	// Only a non-empty "pageName" equal to loidresult.asp after trimming triggers the
        	// second query; otherwise the status fields are read straight from the post reply.
        	if(!TextUtils.isEmpty(page))
        	{
        		if("loidresult.asp".equals(page.trim()))
        		{
        			regResult.clear();
        			regResult = (List) RequestUtils.executeSync(new SyncAssetXmlRequest("loid_result", paramMap));  
        		}
        	}      	         	
            // Here ponMode is read after most of the parses. If, say, "Limits" is missing,
            // parseInt throws, every later assignment is skipped, ponMode stays null on a first
            // run, and the task reports 0.
            fragment.regStatus.setResult(Integer.parseInt(CommonUtils.getFirstString(regResult, "Result")));
            fragment.regStatus.setStatus(Integer.parseInt(CommonUtils.getFirstString(regResult, "Status")));
            fragment.regStatus.setLimits(Integer.parseInt(CommonUtils.getFirstString(regResult, "Limits")));
            fragment.regStatus.setTimes(Integer.parseInt(CommonUtils.getFirstString(regResult, "Times")));
            fragment.regStatus.setRegTimerState(CommonUtils.getFirstString(regResult, "RegTimerState"));
            fragment.regStatus.setInformStatus(Integer.parseInt(CommonUtils.getFirstString(regResult, "InformStatus")));
            fragment.opticInfo = CommonUtils.getFirstString(regResult, "opticInfo");
            fragment.onlineStatus = Integer.parseInt(CommonUtils.getFirstString(regResult, "stOnlineStatusInfo"));
            fragment.ponMode = CommonUtils.getFirstString(regResult, "ontPonMode");
            fragment.opticMode = Integer.parseInt(CommonUtils.getFirstString(regResult, "opticMode"));
            fragment.opticType = Integer.parseInt(CommonUtils.getFirstString(regResult, "opticType"));
        } 
        catch (Exception e) 
        {
            // Logged at error level with a fixed message; execution still continues to the timer
            // reset and the reply below.
            LogUtil.getInstance().error(PostRegTask.class, "run", "close failed", e);
        }		
       	// Set before the message is sent, so the handler's refreshView and updateStatus always
       	// find a record, and updateStatus measures elapsed seconds from this date.
       	fragment.regTimer = new TimeRecord(new Date(), 0, 0, 0);       	
		Message msg = fragment.uiHandler.obtainMessage();		
		if (fragment.ponMode == null) {
			msg.what = 0;
			fragment.uiHandler.sendMessage(msg);
		} else {
			msg.what = 1;
			fragment.uiHandler.sendMessage(msg);
		}        
	}		
}
