/*
 * Receives the inner_voice_init reply for InnerLineActivity. On success it fills the interface
 * spinner, keeps the token and enables the start button; on error it cancels the loading dialog
 * and leaves the rest to the base listener.
 */
package com.huawei.ifield.ontom.innerline;

import android.content.Context;

import com.huawei.ifield.framework.errors.ErrorResult;
import com.huawei.ifield.framework.request.ErrorToastListener;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.comm.CommonUtils;

import java.util.List;

class InterfaceCallback extends ErrorToastListener {

    final InnerLineActivity activity;

    InterfaceCallback(InnerLineActivity innerLineActivity, Context context) {
        super(context);
        this.activity = innerLineActivity;
    }

    /**
     * 页面加载成功后回调
     * 
     * @param serviceV3List {@code List<FieldStore>}
     */
    protected void onInterfacesLoaded(List serviceV3List) {
        activity.loadingDialog.cancel();

        // 找到所有的接口
        final List interfaceList = CommonUtils.findList(serviceV3List, "InterfaceID");
        // Sized from the filtered list, so each entry is the InterfaceID of one matching record;
        // an empty list gives an empty spinner but still enables start.
        final String[] entries = new String[interfaceList.size()];

        for (int i = 0; i < interfaceList.size(); i++) {
            entries[i] = (String) ((FieldStore) interfaceList.get(i)).getString("InterfaceID");
        }

        activity.interfaceSpinner.setEntriesWithSuffix(entries, "");// 设置spinner的数据

        // 取出token
        activity.ontToken = CommonUtils.getFirstString(serviceV3List, "onttoken");

        activity.startButton.setEnabled(true);
    }

    @Override
    protected void onError(ErrorResult result) {
        activity.loadingDialog.cancel();
        super.onError(result);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onSuccess(Object body) {
        onInterfacesLoaded((List<FieldStore>) body);
    }
}
