package com.huawei.ifield.framework;

public final class R$drawable {

	public static final int back_normal = 0x7f020011;
	public static final int back_pressed = 0x7f020012;
	public static final int ic_launcher = 0x7f020053;
	public static final int left_back_selector = 0x7f020072;
	public static final int line = 0x7f020073;
	/**
	 * Frame images are sorted by name, so progressbar10 to progressbar14 fall between progressbar1
	 * and progressbar2 in ID order (progressbar2 is 0x7f0200bc, progressbar14 is 0x7f0200bb).
	 * Refer to frames by name; never add an offset to progressbar1.
	 */
	public static final int progressbar1 = 0x7f0200b6;
	public static final int progressbar10 = 0x7f0200b7;
	public static final int progressbar11 = 0x7f0200b8;
	public static final int progressbar12 = 0x7f0200b9;
	public static final int progressbar13 = 0x7f0200ba;
	public static final int progressbar14 = 0x7f0200bb;
	public static final int progressbar2 = 0x7f0200bc;
	public static final int progressbar3 = 0x7f0200bd;
	public static final int progressbar4 = 0x7f0200be;
	public static final int progressbar5 = 0x7f0200bf;
	public static final int progressbar6 = 0x7f0200c0;
	public static final int progressbar7 = 0x7f0200c1;
	public static final int progressbar8 = 0x7f0200c2;
	public static final int progressbar9 = 0x7f0200c3;
	public static final int radio_b = 0x7f0200c6;
	public static final int radio_g = 0x7f0200c7;
	public static final int right_search_selector = 0x7f0200d5;
	public static final int right_text_color_selector = 0x7f0200d7;
	public static final int search_normal = 0x7f0200dd;
	public static final int search_pressed = 0x7f0200de;
	public R$drawable() {
	}
}
