package com.huawei.ifield.framework;

/**
 * Dimension resource IDs, listed by name rather than by value. For example,
 * layout_left_and_right_margin holds the lowest ID and activity_horizontal_margin the highest.
 * Pass them to the resource APIs to get the actual size; the numbers themselves are not sizes.
 */
public final class R$dimen {

	public static final int actionbar_right_text_padding = 0x7f080003;
	public static final int actionbar_right_text_size = 0x7f080002;
	public static final int activity_horizontal_margin = 0x7f080017;
	public static final int app_great_font = 0x7f080006;
	public static final int app_middle_font = 0x7f080007;
	public static final int app_middle_small_font = 0x7f080008;
	public static final int app_small_font = 0x7f080009;
	public static final int app_top_margin = 0x7f08000e;
	public static final int arrow_point_right = 0x7f08000b;
	public static final int font_actionbar_title = 0x7f080001;
	public static final int height_progress_loading = 0x7f080005;
	public static final int image_before_text = 0x7f08000a;
	public static final int item_content_text_size = 0x7f080013;
	public static final int item_height = 0x7f080014;
	public static final int item_image_margin = 0x7f080011;
	public static final int item_layout_left_margin = 0x7f08000f;
	public static final int item_layout_right_margin = 0x7f080010;
	public static final int item_line_height = 0x7f080015;
	public static final int item_title_text_size = 0x7f080012;
	public static final int layout_left_and_right_margin = 0x7f080000;
	public static final int spectrum_of_edit_width = 0x7f08000c;
	public static final int spectrum_of_small_padding = 0x7f08000d;
	public static final int spinner_content_padding = 0x7f080016;
	public static final int width_progress_loading = 0x7f080004;
	public R$dimen() {
	}
}
