package com.huawei.ifield.ontom;

/**
 * The IDs follow the Android 0xPPTTEEEE layout. For example, 2130968576 is 0x7F040000: package
 * 0x7F, type 0x04, entry 0.
 */
public final class R$anim {
    /**
     * input_method_exit is the next entry: 2130968577 = 0x7F040001.
     */
    public static final int input_method_enter = 2130968576;
    public static final int input_method_exit = 2130968577;
    public static final int loading = 2130968578;
    public static final int progressbar = 2130968579;
}
