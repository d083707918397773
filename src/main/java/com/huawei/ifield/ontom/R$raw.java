package com.huawei.ifield.ontom;

/**
 * Holds a single raw resource id, referenced by name like the other resource constants.
 */
public final class R$raw {
    public static final int mjet_beep = 2131099648;
}
