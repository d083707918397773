package com.huawei.ifield.ontom.loid;

import android.os.Bundle;
import android.view.View;

import com.huawei.ifield.ontom.R;

/**
 * Click listener that opens the configuration input page
 */
class OpenProvinceClickListener implements View.OnClickListener {

    final LoidInputFragment fragment;

    OpenProvinceClickListener(LoidInputFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Replaces this page in R.id.loidreg_content with the config input page. It passes the same
        // three keys that CfgLoader.showCfgView uses.
        CfgInputFragment nextFragment = new CfgInputFragment();       //新建后续注册界面
        Bundle args = new Bundle();
        args.putString("provinceArray", fragment.provinceList);
        args.putString("CfgMode", fragment.cfgMode);
        args.putString("CfgFtWord", fragment.pendingValue);
        nextFragment.setArguments(args);
        // No back stack entry is added, so Back does not return to this page.
        fragment.getFragmentManager().beginTransaction().replace(R.id.loidreg_content, nextFragment).commitAllowingStateLoss();
    }
}
