package com.huawei.ifield.framework;

/**
 * Layout resource IDs, used by value when these layouts are inflated.
 */
public final class R$layout {

	public static final int actionbar_layout = 0x7f030000;
	public static final int common_info_item = 0x7f03002a;
	public static final int ifield_spinner_checked_text = 0x7f03003b;
	public static final int ifield_spinner_item = 0x7f03003c;
	public static final int percent_dialog = 0x7f030042;
	public R$layout() {
	}
}
