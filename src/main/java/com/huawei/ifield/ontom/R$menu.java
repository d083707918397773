package com.huawei.ifield.ontom;

/**
 * Holds a single menu resource id, referenced by name like the other resource constants.
 */
public final class R$menu {
    public static final int main = 2131558400;
}
