package com.huawei.ifield.framework;

/**
 * Color resource IDs, declared by name rather than by value: global_bg_blue holds the lowest ID.
 */
public final class R$color {

	public static final int app_background_color = 0x7f070002;
	public static final int app_page_background_color = 0x7f070003;
	public static final int global_bg_blue = 0x7f070000;
	public static final int item_content_text_color = 0x7f070005;
	public static final int item_line_color = 0x7f070006;
	public static final int item_title_text_color = 0x7f070004;
	public static final int operation_state_text_color = 0x7f070001;
	public R$color() {
	}
}
