/*
 * Empties the LOID and password fields of LoidFragment on click. The cached mode and area values
 * stay as they are.
 */
package com.huawei.ifield.ontom.loid;

import android.view.View;

class ClearFieldsClickListener implements View.OnClickListener {

    final LoidFragment fragment;

    ClearFieldsClickListener(LoidFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loidInput.setText("");
        fragment.passwordInput.setText("");
    }
}
