/*
 * Handles the QUERY_HG_ABILITY reply for LoidFragment. It closes the loading dialog and closes the
 * activity if CommonUtils.dealWithCommonResult yields no JSON. Otherwise it copies the five state
 * strings onto the fragment and applies them. The fields are written before applyCfgState, so
 * later clicks and onResume read the same values.
 */
package com.huawei.ifield.ontom.loid;

import android.annotation.SuppressLint;
import android.os.Message;

import com.huawei.ifield.framework.util.JsonUtils;
import com.huawei.ifield.framework.handler.SafeHandler;
import com.huawei.ifield.ontom.comm.CommonUtils;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
class QueryAbilityHandler extends SafeHandler {

    final LoidFragment fragment;

    QueryAbilityHandler(LoidFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public void exHandleMessage(Message msg) {
        if(fragment.queryTask!=null){
            fragment.queryTask.cancel();
        }
        JSONObject resultObj = CommonUtils.dealWithCommonResult(msg, fragment.getActivity());
        if (resultObj == null) {
            fragment.getActivity().finish();
        } else {
            fragment.regMode = JsonUtils.getStringValue(resultObj, "RegMode");
            fragment.regStatus = JsonUtils.getStringValue(resultObj, "RegStatus");
            fragment.cfgFtWord = JsonUtils.getStringValue(resultObj, "CfgFtWord");
            fragment.curArea = JsonUtils.getStringValue(resultObj, "CurArea");
            fragment.provinceArray = JsonUtils.getStringValue(resultObj, "provinceArray");
            fragment.applyCfgState(fragment.regMode, fragment.regStatus, fragment.cfgFtWord, fragment.curArea, fragment.provinceArray);
        }
    }
}
