/*
 * Same clearing as ClearFieldsClickListener but for LoidInputFragment. A click empties the LOID
 * and password fields and leaves the rest untouched.
 */
package com.huawei.ifield.ontom.loid;

import android.view.View;

/**
 * Click listener to the clear button
 */
class ClearFormClickListener implements View.OnClickListener {

    final LoidInputFragment fragment;

    ClearFormClickListener(LoidInputFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loidInput.setText("");
        fragment.passwordInput.setText("");
    }
}
