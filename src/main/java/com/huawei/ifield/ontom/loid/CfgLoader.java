/*
 * Works out the gateway's configuration mode and then its area state, and shows the matching LOID
 * input controls. run and sendCfgFtWordMessage make blocking executeSync requests and change no
 * views. Each posts a Message to a CfgHandler, which calls back into showCfgView or closes the
 * page. msg.what holds the carrier type, or 0, 3 or 4 for unsupported, failed query and already
 * registered; arg1 and arg2 hold the area state. Results are written onto the shared
 * LoidInputFragment's fields before the message is posted, so the handler reads them already set.
 */
package com.huawei.ifield.ontom.loid;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.ifield.framework.request.RequestUtils;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.comm.CommonUtils;
import com.huawei.ifield.ontom.dialog.SyncAssetXmlRequest;

import java.util.List;
import java.util.Locale;

/**
 * Loads the configuration mode of the gateway
 */
class CfgLoader implements Runnable {

    final LoidInputFragment fragment;

    /**
     * Built in the constructor through CfgHandler's no-argument Handler constructor, so it is
     * bound to the Looper of the thread that creates this loader. That thread must be the UI
     * thread for showCfgView's view changes.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler;

    CfgLoader(LoidInputFragment fragment){
        this.fragment = fragment;
        this.handler = new CfgHandler(this);
    }

    /**
     * Queries the area setting and posts exactly one message. It is what 4 if the gateway reports
     * Result "1" with Status "0". Otherwise what equals fieldCoupling and arg1 encodes the area: 0
     * none given, 1 NOCHOOSE, 2 CHOOSE, 3 a numeric province code carried in arg2.
     */
    private void sendCfgFtWordMessage(int fieldCoupling) {
		// Get the CfgFtWord area
		FieldStore field = new FieldMap();
		field.put("ip_address", fragment.ipAddress);
		List<Object> attrList = (List<Object>) RequestUtils.executeSync(new SyncAssetXmlRequest(
				"loid_getCfgFtWordArea", field));

		String resultcode = CommonUtils.getFirstString(attrList,"Result");
		String statuscode = CommonUtils.getFirstString(attrList,"Status");

		String areaList = CommonUtils.getFirstString(attrList, "CfgFtWordArea");

		// Stored before posting so showCfgView can hand them to the next page.
		fragment.provinceList = CommonUtils.getFirstString(attrList, "provinceArray");
		fragment.pendingValue = CommonUtils.getFirstString(attrList, "CfgFtWord");
		if(resultcode != null && resultcode.equals("1") && "0".equals(statuscode)){
			Message message = handler.obtainMessage();
			message.what = 4;
			handler.sendMessage(message);
		}else{
			if (areaList == null) {        // 正常状态，之后显示输入框
				Message message = handler.obtainMessage();
				message.what = fieldCoupling;
				message.arg1 = 0;
				handler.sendMessage(message);
			} else if ("NOCHOOSE".equals(areaList.toUpperCase(Locale.ENGLISH))) {
				Message message = handler.obtainMessage();
				message.what = fieldCoupling;
				message.arg1 = 1;
				handler.sendMessage(message);
			} else if ("CHOOSE".equals(areaList.toUpperCase(Locale.ENGLISH))) {
				Message message = handler.obtainMessage();
				message.what = fieldCoupling;
				message.arg1 = 2;
				handler.sendMessage(message);
			} else {
				Message message = handler.obtainMessage();
				message.what = fieldCoupling;
				message.arg1 = 3;
				// Any other area value must be a decimal number. For example, "31" gives arg1 3
				// and arg2 31, while a non-numeric value makes parseInt throw here.
				message.arg2 = Integer.parseInt(areaList);
				handler.sendMessage(message);
			}
		}
	}

    /**
     * Shows every input view, then, by msg.arg1, wires the submit button or moves on to another
     * page. onClickListener is the mode-specific listener chosen by the handler.
     */
    final void showCfgView(Message msg, String cfgMode, View.OnClickListener onClickListener){
        fragment.loidInput.setVisibility(View.VISIBLE);
        fragment.clearArea.setVisibility(View.VISIBLE);
        fragment.passwordInput.setVisibility(View.VISIBLE);
        fragment.submitButton.setVisibility(View.VISIBLE);
        fragment.nextButton.setVisibility(View.VISIBLE);
        fragment.loidLabel.setVisibility(View.VISIBLE);
        fragment.passwordLabel.setVisibility(View.VISIBLE);
        fragment.errorText.setVisibility(View.VISIBLE);
        fragment.tipText.setVisibility(View.VISIBLE);
        fragment.checkIcon.setVisibility(View.VISIBLE);
        if (msg.arg1 == 0) {
            fragment.submitButton.setEnabled(true);
            fragment.submitButton.setOnClickListener(onClickListener);
        } else if (msg.arg1 == 2) {
            fragment.submitButton.setEnabled(false);
            fragment.provinceText.setVisibility(View.VISIBLE);
            fragment.hintText.setVisibility(View.VISIBLE);
            fragment.statusText.setVisibility(View.VISIBLE);
            fragment.helpText.setVisibility(View.VISIBLE);
            if ("UNICOMBRIDGE".equalsIgnoreCase(fragment.pendingValue)){
                CfgInputFragment nextFragment = new CfgInputFragment();       //新建后续注册界面
                Bundle args = new Bundle();
                args.putString("provinceArray", fragment.provinceList);
                args.putString("CfgMode", cfgMode);
                args.putString("CfgFtWord", fragment.pendingValue);
                nextFragment.setArguments(args);
                fragment.getFragmentManager().beginTransaction().replace(R.id.loidreg_content, nextFragment).commitAllowingStateLoss();
            }else{
                Bundle args = new Bundle();
                args.putString("provinceArray", fragment.provinceList);
                args.putString("CfgMode", cfgMode);
                args.putString("CfgFtWord", fragment.pendingValue);
                ProvinceSelectFragment nextFragment = new ProvinceSelectFragment();       //新建后续注册界面
                nextFragment.setArguments(args);
                fragment.getFragmentManager().beginTransaction().replace(R.id.loidreg_content, nextFragment).commitAllowingStateLoss();
            }
        } else if (msg.arg1 == 3){
            fragment.submitButton.setOnClickListener(onClickListener);
            fragment.provinces = fragment.getResources().getStringArray(R.array.province);

            int pos = 0;
            for (int i = 0, numItems = fragment.provinces.length; i < numItems; i++) {
                if (Integer.parseInt(fragment.provinces[i]) == msg.arg2) {
                    pos = i;
                    break;
                }
            }
            fragment.provinceText.setText(fragment.getResources().getStringArray(R.array.choose_province)[pos]);
            fragment.provinceText.setVisibility(View.VISIBLE);
            fragment.hintText.setVisibility(View.VISIBLE);
            fragment.statusText.setVisibility(View.VISIBLE);
            fragment.helpText.setVisibility(View.VISIBLE);
            fragment.submitButton.setEnabled(true);
        }else if (msg.arg1 == 1){
            fragment.submitButton.setOnClickListener(onClickListener);
            fragment.submitButton.setEnabled(true);
        }
    }

    /**
     * Resolves cfgMode in three steps: the cfgmode query, a loid_loidreg fallback when that query
     * gives none of its three fields, and an E8C rule from manageFlag and webLoidreg.
     */
    @Override
    public void run() {
        //Get the cfgmode
        FieldStore field = new FieldMap();
        field.put("ip_address", fragment.ipAddress);
        List<Object> attrList = (List<Object>) RequestUtils.executeSync(new SyncAssetXmlRequest(
                "loid_getcfgmode", field));
        if (attrList != null) {
            fragment.cfgMode = CommonUtils.getFirstString(attrList, "CfgMode");
            fragment.extraValue = CommonUtils.getFirstString(attrList, "manageFlag");
            fragment.lastInput = CommonUtils.getFirstString(attrList, "webLoidreg");
            if (fragment.cfgMode == null && fragment.extraValue == null && fragment.lastInput == null){
                FieldStore field2 = new FieldMap();
                field2.put("ip_address", fragment.ipAddress);
                List<Object> attrList2 = (List<Object>) RequestUtils.executeSync(new SyncAssetXmlRequest(
                        "loid_loidreg", field));
                // The fallback takes CfgFtWord from the loid_loidreg reply as the mode.
                fragment.cfgMode = CommonUtils.getFirstString(attrList2, "CfgFtWord");
            }else if(fragment.cfgMode == null && (fragment.extraValue != null || fragment.lastInput != null)){
				// The result is E8C when manageFlag is present and not "1", or when webLoidreg is
				// "1". For example, manageFlag "0" gives E8C, while manageFlag "1" with webLoidreg
				// "0" leaves cfgMode null.
				if (fragment.extraValue != null && !fragment.extraValue.equals("1")
						|| fragment.lastInput != null && fragment.lastInput.equals("1")) {
					fragment.cfgMode = "E8C";
				} else {
					fragment.cfgMode = null;
				}
            }

            // Type 0 posts what 0, and types 1 and 2 become the what of the area message. Any
            // other value posts no message.
            int cfgFtType = fragment.checkCarrier(fragment.cfgMode);
            if (cfgFtType == 0) {
				Message msg = handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
            } else if (cfgFtType == 1) {
				sendCfgFtWordMessage(1);
            } else if (cfgFtType == 2) {
				sendCfgFtWordMessage(2);
            }
        } else {
            Message msg = handler.obtainMessage();
			msg.what = 3;
			handler.sendMessage(msg);
        }
    }
}
