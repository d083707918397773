/*
 * Closes the activity hosting LoidFragment on click. The isAdded check skips the call when the
 * fragment has no activity.
 */
package com.huawei.ifield.ontom.loid;

import android.view.View;

class FinishFragmentClickListener implements View.OnClickListener {

    final LoidFragment fragment;

    FinishFragmentClickListener(LoidFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isAdded() == true) {
            fragment.getActivity().finish();
        }
    }
}
