/*
 * Posts the selected area and the device IP address as one synchronous request, waits, then
 * reports an outcome code to the area selection page through that page's handler. When the
 * selected code is 0001, a second request fetches the province array and the feature word, and the
 * page builds its items before the message goes out. The page's fields are read and written
 * directly, so they are shared with whatever thread handles the page.
 */
package com.huawei.ifield.ontom.loid;

import android.os.Message;

import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.dialog.SyncAssetXmlRequest;
import com.huawei.ifield.framework.log.LogUtil;

import java.util.List;

/**
 * 区域查询任务
 */

class AreaLoadRunnable implements Runnable {
    /** 外部类：地区选择页面 */
    final ProvinceSelectFragment owner;

    /**
     * 构造函数
     * @param fragment 地区选择页面
     */
    AreaLoadRunnable(ProvinceSelectFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        // The same field store is reused by the second request, so that request also carries the
        // IP address and area code.
        FieldStore fields = new FieldMap();
        fields.put("ip_address", owner.ipAddress);
        fields.put("AreaInfo", owner.selectedProvince);
        SyncAssetXmlRequest request = new SyncAssetXmlRequest("loid_postArea", fields);
        RequestUtils.executeSync(request);
        try {
            // Fixed ten-second pause before any follow-up query; an interrupt is only logged, and
            // a result message is still sent.
            Thread.sleep(10000L);
        } catch (InterruptedException e) {
            LogUtil.getInstance().debug(getClass(), "loid_choose_province", "Thread_InterruptedException");
        }
        // Obtained from the page's handler, so sendMessage below delivers it there.
        Message message = owner.handler.obtainMessage();
        if ("0001".equals(owner.selectedProvince)) {
            request = new SyncAssetXmlRequest("loid_getCfgFtWordArea", fields);
            List response = (List) RequestUtils.executeSync(request);
            owner.provinceList = CommonUtils.getFirstString(response, "provinceArray");
            // A null array means the response held no provinceArray; the handler gets code 3 and
            // no items are built.
            if (owner.provinceList == null) {
                message.what = 3;
            } else {
                String mode = CommonUtils.getFirstString(response, "CfgFtWord");
                // Items are built before sending, so the handler finds them ready when code 1
                // arrives.
                owner.buildProvinceItems(mode);
                message.what = 1;
            }
        } else if ("0000".equals(owner.selectedProvince)) {
            message.what = 2;
        } else {
            // Any other selected code results in 0.
            message.what = 0;
        }
        owner.handler.sendMessage(message);
    }

}
