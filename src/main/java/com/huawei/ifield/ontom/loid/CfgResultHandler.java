/*
 * Turns result codes for the configuration code page into UI steps. Code 0 replaces the page with
 * province selection and passes on the three stored values. Code 1 shows a hint toast and closes
 * the activity. Code -1 shows a response error toast. Other codes are ignored, and nothing at all
 * happens once the fragment is detached.
 */
package com.huawei.ifield.ontom.loid;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 配置结果处理器
 */

class CfgResultHandler extends Handler {
    /** 外部类：配置码输入界面 */
    final CfgInputFragment owner;

    /**
     * 构造函数
     * @param fragment 配置码输入界面
     */
    CfgResultHandler(CfgInputFragment fragment) {
        this.owner = fragment;
    }

    // CHECKSTYLE:SWITCH-OFF MagicNumberCheck
    @Override
    public void handleMessage(Message msg) {
        // Checked first so that no branch uses a null activity after the page is gone.
        if (owner.isAdded()) {
            switch (msg.what) {
                case 0:
                    Bundle bundle = new Bundle();
                    // The values read from this page's arguments are passed on to the next page
                    // under the same keys.
                    bundle.putString("provinceArray", owner.provinceArray);
                    bundle.putString("CfgMode", owner.cfgMode);
                    bundle.putString("CfgFtWord", owner.cfgFtWord);
                    ProvinceSelectFragment selectFragment = new ProvinceSelectFragment();
                    selectFragment.setArguments(bundle);
                    // commitAllowingStateLoss lets the replace run even after the activity has
                    // saved its state; if that happens, the change is not kept on restore.
                    owner.getActivity().getFragmentManager().beginTransaction()
                            .replace(com.huawei.ifield.ontom.R.id.loidreg_content, selectFragment).commitAllowingStateLoss();
                    break;
                case 1:
                    if (owner.isAdded()) {
                        Toast.makeText(owner.getActivity(),
                                owner.getString(com.huawei.ifield.ontom.R.string.wristband_hint), Toast.LENGTH_LONG)
                                .show();
                    }
                    // Closes the whole activity, which ends the flow rather than going back one
                    // page.
                    owner.getActivity().finish();
                    break;
                case -1:
                    if (owner.isAdded()) {
                        Toast.makeText(owner.getActivity(),
                                owner.getString(com.huawei.ifield.ontom.R.string.response_error), Toast.LENGTH_LONG)
                                .show();
                    }
                    break;
                default:
                    break;
            }
        }
    }
    // CHECKSTYLE:SWITCH-ON MagicNumberCheck
}
