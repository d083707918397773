package com.huawei.ifield.framework;

/**
 * Menu resource ID; the number only means something within this app's packaged resources.
 */
public final class R$menu {

	public static final int main = 0x7f0d0000;
	public R$menu() {
	}
}
