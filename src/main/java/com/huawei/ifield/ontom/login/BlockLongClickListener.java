/*
 * Consumes every long press on the view it is set on, so the password box gets no long-press
 * action.
 */
package com.huawei.ifield.ontom.login;

import android.view.View;

class BlockLongClickListener implements View.OnLongClickListener {
    final LoginONTActivity activity;

    BlockLongClickListener(LoginONTActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
