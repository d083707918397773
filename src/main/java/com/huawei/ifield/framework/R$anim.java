package com.huawei.ifield.framework;

public final class R$anim {

	/**
	 * Animation resource ID, used by value when loading the progressbar animation.
	 */
	public static final int progressbar = 0x7f040003;
	public R$anim() {
	}
}
