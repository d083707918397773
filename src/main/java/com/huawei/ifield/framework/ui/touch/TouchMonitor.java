package com.huawei.ifield.framework.ui.touch;

/**
 * Process-wide flag telling whether the user has touched the screen; BaseActivity sets it on every
 * touch event.
 */
public final class TouchMonitor {
    private static final TouchMonitor INSTANCE = new TouchMonitor();

    private volatile boolean touched;

    private TouchMonitor() {
    }

    public static TouchMonitor getInstance() {
        return INSTANCE;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }
}
