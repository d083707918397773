package com.huawei.ifield.ontom;

/**
 * These are resource IDs in the 0x7F08xxxx range, not pixel sizes. Resources.getDimension or
 * getDimensionPixelSize turns them into values scaled for the device's display density. Using the
 * raw int as a size produces a dimension of about two billion.
 */
public final class R$dimen {
    public static final int actionbar_right_text_padding = 2131230723;
    public static final int actionbar_right_text_size = 2131230722;
    public static final int activity_horizontal_margin = 2131230743;
    public static final int activity_vertical_margin = 2131230744;
    public static final int app_bottom_button_height = 2131230757;
    public static final int app_bottom_button_horizontal_margin = 2131230760;
    public static final int app_bottom_button_text_size = 2131230758;
    public static final int app_button_bottom_margin = 2131230759;
    public static final int app_great_font = 2131230726;
    public static final int app_large_button_text_size = 2131230745;
    public static final int app_middle_font = 2131230727;
    public static final int app_middle_small_font = 2131230728;
    public static final int app_mix_font = 2131230770;
    public static final int app_small_font = 2131230729;
    public static final int app_top_margin = 2131230734;
    public static final int arrow_point_right = 2131230731;
    public static final int custom_dialog_button_height = 2131230747;
    public static final int edit_text_height = 2131230768;
    public static final int font_actionbar_title = 2131230721;
    /**
     * fragment_lan_font is the highest dimen ID shown, 2131230772 = 0x7F080034 (entry 52). The
     * list is in name order, so the largest value does not come last.
     */
    public static final int fragment_lan_font = 2131230772;
    public static final int green_button_margin = 2131230746;
    public static final int height_progress_loading = 2131230725;
    public static final int hint_img_marginleft = 2131230771;
    public static final int image_before_text = 2131230730;
    public static final int item_content_text_size = 2131230739;
    public static final int item_height = 2131230740;
    public static final int item_image_margin = 2131230737;
    public static final int item_layout_left_margin = 2131230735;
    public static final int item_layout_right_margin = 2131230736;
    public static final int item_line_height = 2131230741;
    public static final int item_title_text_size = 2131230738;
    /**
     * layout_left_and_right_margin is the lowest dimen ID, 2131230720 = 0x7F080000 (entry 0).
     */
    public static final int layout_left_and_right_margin = 2131230720;
    public static final int ping_edittext_width = 2131230769;
    public static final int simple_item_leftimg_marginr = 2131230752;
    public static final int simple_item_leftimgwh = 2131230751;
    public static final int simple_item_marginlr = 2131230755;
    public static final int simple_item_margint = 2131230749;
    public static final int simple_item_paddinglr = 2131230750;
    public static final int simple_item_righttextsize = 2131230754;
    public static final int simple_item_rigntphotowh = 2131230756;
    public static final int simple_item_title_marginr = 2131230753;
    public static final int simple_itemh = 2131230748;
    public static final int spectrum_of_edit_width = 2131230732;
    public static final int spectrum_of_small_padding = 2131230733;
    public static final int spinner_content_padding = 2131230742;
    public static final int spinner_height = 2131230767;
    public static final int spinner_width = 2131230766;
    public static final int test_result_height = 2131230761;
    public static final int test_result_list_margin = 2131230765;
    public static final int test_result_margin_bottom = 2131230763;
    public static final int test_result_margin_left = 2131230764;
    public static final int test_result_textview_margin = 2131230762;
    public static final int width_progress_loading = 2131230724;
}
