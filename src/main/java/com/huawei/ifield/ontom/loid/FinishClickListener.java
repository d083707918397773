/*
 * Closes the hosting activity on click, but only while the fragment is added, since getActivity()
 * returns null once it is detached.
 */
package com.huawei.ifield.ontom.loid;

import android.view.View;

/**
 * Click listener to the close button
 */
class FinishClickListener implements View.OnClickListener {

    final LoidInputFragment fragment;

    FinishClickListener(LoidInputFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.isAdded() == true) {
            fragment.getActivity().finish();
        }
    }
}
