package com.huawei.ifield.framework;

/**
 * Style and theme resource IDs; they are resolved by number, not by name.
 */
public final class R$style {

	public static final int AppBaseTheme = 0x7f0a0000;
	public static final int AppTheme = 0x7f0a0001;
	public static final int DialogTheme = 0x7f0a0003;
	public static final int TextTitle = 0x7f0a0002;
	public static final int item_content_textView = 0x7f0a0005;
	public static final int item_title_textView = 0x7f0a0004;
	public R$style() {
	}
}
