package com.huawei.ifield.ontom;

/**
 * Holds a single XML resource id, referenced by name like the other resource constants.
 */
public final class R$xml {
    public static final int preferences = 2131034112;
}
