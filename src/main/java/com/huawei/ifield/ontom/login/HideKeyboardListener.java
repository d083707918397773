/*
 * Hides the soft keyboard when the login scroll view is touched.
 */
package com.huawei.ifield.ontom.login;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardListener implements View.OnTouchListener {
    final LoginONTActivity activity;
    private final InputMethodManager inputManager;

    HideKeyboardListener(LoginONTActivity activity, InputMethodManager inputMethodManager) {
        this.activity = activity;
        this.inputManager = inputMethodManager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //返回当前获取焦点的控件点击后不再获取焦点
        View focusView = activity.activity.getCurrentFocus();
        boolean handle = false;
        // Only the press-down event acts. It is consumed only when a focused view with a window
        // token exists; otherwise false lets the scroll view handle the touch. activity.activity
        // is the login activity itself.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {  // 用户点击之后解除
            if (focusView != null && focusView.getWindowToken() != null) {
                inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 2);
                handle = true;
            }
        }
        return handle;
    }
}
