/*
 * Opens the province list from the LOID page. A click copies the page's cached registration state
 * into a Bundle and swaps the page in R.id.loidreg_content for ProvinceListFragment.
 */
package com.huawei.ifield.ontom.loid;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.huawei.ifield.ontom.R;

class AreaClickListener implements View.OnClickListener {

    final LoidFragment fragment;

    AreaClickListener(LoidFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ProvinceListFragment nextFragment = new ProvinceListFragment();       //新建后续注册界面
        Bundle b = new Bundle();
        b.putString("provinceArray", fragment.provinceArray);
        b.putString("RegMode", fragment.regMode);
        b.putString("CurArea", fragment.curArea);
        b.putString("RegStatus", fragment.regStatus);
        b.putString("CfgFtWord", fragment.cfgFtWord);
        nextFragment.setArguments(b);
        // The back-stack entry lets Back return to the LOID page. commitAllowingStateLoss lets the
        // swap go through even after the activity has saved its state.
        FragmentTransaction fragmentTransaction = fragment.getFragmentManager().beginTransaction().replace(R.id.loidreg_content, nextFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
