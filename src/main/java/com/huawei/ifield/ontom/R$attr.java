package com.huawei.ifield.ontom;

/**
 * There are no constants here, so code cannot reference any attribute resource through this class.
 */
public final class R$attr {
}
