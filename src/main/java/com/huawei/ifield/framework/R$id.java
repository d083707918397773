package com.huawei.ifield.framework;

/**
 * View IDs for findViewById. The common_info_item_* IDs and layout sit close together by value,
 * but code should use the names and never offsets.
 */
public final class R$id {

	public static final int actionbar_back = 0x7f0c0011;
	public static final int actionbar_right_imageButton = 0x7f0c0014;
	public static final int actionbar_right_layout = 0x7f0c0013;
	public static final int actionbar_right_textView = 0x7f0c0015;
	public static final int actionbar_title = 0x7f0c0012;
	public static final int common_info_item_content_textView = 0x7f0c00ac;
	public static final int common_info_item_imageView = 0x7f0c00ab;
	public static final int common_info_item_line_view = 0x7f0c00ad;
	public static final int common_info_item_title_textView = 0x7f0c00aa;
	public static final int info = 0x7f0c00f6;
	public static final int layout = 0x7f0c00a9;
	public static final int spinner_item_checked_image = 0x7f0c00f0;
	public static final int spinner_item_label = 0x7f0c00ef;
	public R$id() {
	}
}
