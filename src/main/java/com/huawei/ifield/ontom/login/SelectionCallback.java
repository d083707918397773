/*
 * Every callback refuses or ignores the action mode. The later callbacks would only matter once a
 * mode exists, which onCreateActionMode prevents.
 */
package com.huawei.ifield.ontom.login;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Keeps copy and paste away from the password field: no text-selection action mode starts.
 */
class SelectionCallback implements ActionMode.Callback {
    final LoginONTActivity activity;

    SelectionCallback(LoginONTActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false cancels the mode, so no copy or paste toolbar appears.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
