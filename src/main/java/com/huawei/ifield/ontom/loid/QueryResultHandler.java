/*
 * Handles the ability query reply for the province list page. It cancels the loading dialog,
 * closes the activity when the common result check returns null, and otherwise copies five
 * registration values from the JSON into the page and rebuilds the grid from the new province
 * array.
 */
package com.huawei.ifield.ontom.loid;

import android.annotation.SuppressLint;
import android.os.Message;

import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
class QueryResultHandler extends SafeHandler {
    /** 外部类：城市选择界面 */
    final ProvinceListFragment owner;

    /**
     * 构造函数
     * @param fragment 城市选择界面
     */
    QueryResultHandler(ProvinceListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void exHandleMessage(Message msg) {
        // Null when no loading dialog was ever opened on this page.
        if (owner.progressDialog != null) {
            owner.progressDialog.cancel();
        }
        JSONObject result = CommonUtils.dealWithCommonResult(msg, owner.getActivity());
        if (result == null) {
            owner.getActivity().finish();
        } else {
            // These values replace those from the arguments, so the next advanceStep chooses its
            // path from the queried state.
            owner.regMode = JsonUtils.getStringValue(result, "RegMode");
            owner.regStatus = JsonUtils.getStringValue(result, "RegStatus");
            owner.cfgFtWord = JsonUtils.getStringValue(result, "CfgFtWord");
            owner.curArea = JsonUtils.getStringValue(result, "CurArea");
            owner.provinceArray = JsonUtils.getStringValue(result, "provinceArray");
            owner.provinceList = owner.buildProvinceList();
            owner.adapter =
                    new ButtonListAdapter(owner.getActivity(), owner.provinceList,
                            com.huawei.ifield.ontom.R.layout.province_grid_item,
                            new String[] {"btn_name"}, new int[] {com.huawei.ifield.ontom.R.id.province_button});
            // Only the adapter is replaced; the grid keeps the item click listener set in
            // onCreateView.
            owner.gridView.setAdapter(owner.adapter);
        }
    }

}
