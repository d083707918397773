package com.huawei.ifield.ontom;

/**
 * Every constant here is a resource ID in the 0x7F07xxxx range, not an ARGB color. It must be
 * resolved through the platform's resources, for example Context.getColor or Resources.getColor,
 * before drawing. Passing the raw int where a color value is expected paints whatever color those
 * bits happen to form, not the defined one.
 */
public final class R$color {
    public static final int aliceblue = 2131165237;
    public static final int antiquewhite = 2131165227;
    public static final int aqua = 2131165323;
    public static final int aquamarine = 2131165292;
    public static final int azure = 2131165235;
    public static final int beige = 2131165232;
    public static final int bisque = 2131165206;
    public static final int black = 2131165338;
    public static final int blanchedalmond = 2131165204;
    public static final int blue = 2131165334;
    public static final int blueviolet = 2131165285;
    public static final int brown = 2131165274;
    public static final int burlywood = 2131165246;
    public static final int cadetblue = 2131165306;
    public static final int chartreuse = 2131165293;
    public static final int chocolate = 2131165257;
    public static final int coral = 2131165216;
    public static final int cornflowerblue = 2131165305;
    public static final int cornsilk = 2131165200;
    public static final int crimson = 2131165249;
    public static final int cyan = 2131165324;
    public static final int darkblue = 2131165336;
    public static final int darkcyan = 2131165330;
    public static final int darkgoldenrod = 2131165265;
    public static final int darkgray = 2131165272;
    public static final int darkgreen = 2131165333;
    /**
     * darkgrey and darkgray (two lines up) are separate entries with distinct IDs, 0x7F070059 and
     * 0x7F070058. Changing the value behind one spelling leaves the other as it is.
     */
    public static final int darkgrey = 2131165273;
    public static final int darkkhaki = 2131165262;
    public static final int darkmagenta = 2131165283;
    public static final int darkolivegreen = 2131165307;
    public static final int darkorange = 2131165215;
    public static final int darkorchid = 2131165276;
    public static final int darkred = 2131165284;
    public static final int darksalmon = 2131165242;
    public static final int darkseagreen = 2131165281;
    public static final int darkslateblue = 2131165310;
    public static final int darkslategray = 2131165316;
    public static final int darkslategrey = 2131165317;
    public static final int darkturquoise = 2131165328;
    public static final int darkviolet = 2131165278;
    public static final int deeppink = 2131165220;
    public static final int deepskyblue = 2131165329;
    public static final int dimgray = 2131165302;
    public static final int dimgrey = 2131165303;
    public static final int dodgerblue = 2131165321;
    public static final int firebrick = 2131165266;
    public static final int floralwhite = 2131165198;
    public static final int forestgreen = 2131165319;
    public static final int fuchsia = 2131165221;
    public static final int gainsboro = 2131165248;
    public static final int ghostwhite = 2131165229;
    public static final int gold = 2131165210;
    public static final int goldenrod = 2131165251;
    /**
     * gray is entry 0xCA (2131165386), while grey is entry 0x68 (2131165288). The two spellings
     * are unrelated resources even though their names differ by one letter.
     */
    public static final int gray = 2131165386;
    public static final int green = 2131165332;
    public static final int greenyellow = 2131165270;
    public static final int grey = 2131165288;
    public static final int honeydew = 2131165236;
    public static final int hotpink = 2131165217;
    public static final int indianred = 2131165259;
    public static final int indigo = 2131165308;
    public static final int ivory = 2131165194;
    public static final int khaki = 2131165238;
    public static final int lavender = 2131165243;
    public static final int lavenderblush = 2131165202;
    public static final int lawngreen = 2131165294;
    public static final int lemonchiffon = 2131165199;
    public static final int lightblue = 2131165271;
    public static final int lightcoral = 2131165239;
    public static final int lightcyan = 2131165245;
    public static final int lightgoldenrodyellow = 2131165225;
    public static final int lightgray = 2131165254;
    public static final int lightgreen = 2131165280;
    public static final int lightgrey = 2131165255;
    public static final int lightpink = 2131165212;
    public static final int lightsalmon = 2131165214;
    public static final int lightseagreen = 2131165320;
    public static final int lightskyblue = 2131165286;
    public static final int lightslategray = 2131165296;
    public static final int lightslategrey = 2131165297;
    public static final int lightsteelblue = 2131165268;
    public static final int lightyellow = 2131165195;
    public static final int lime = 2131165326;
    public static final int limegreen = 2131165315;
    public static final int linen = 2131165226;
    public static final int magenta = 2131165222;
    public static final int maroon = 2131165291;
    public static final int mediumaquamarine = 2131165304;
    public static final int mediumblue = 2131165335;
    public static final int mediumorchid = 2131165264;
    public static final int mediumpurple = 2131165279;
    public static final int mediumseagreen = 2131165314;
    public static final int mediumslateblue = 2131165295;
    public static final int mediumspringgreen = 2131165327;
    public static final int mediumturquoise = 2131165309;
    public static final int mediumvioletred = 2131165260;
    public static final int midnightblue = 2131165322;
    public static final int mintcream = 2131165230;
    public static final int mistyrose = 2131165205;
    public static final int moccasin = 2131165207;
    public static final int navajowhite = 2131165208;
    public static final int navy = 2131165337;
    public static final int oldlace = 2131165224;
    public static final int olive = 2131165289;
    public static final int olivedrab = 2131165300;
    public static final int orange = 2131165213;
    public static final int orangered = 2131165219;
    public static final int orchid = 2131165252;
    public static final int palegoldenrod = 2131165240;
    public static final int palegreen = 2131165277;
    public static final int paleturquoise = 2131165269;
    public static final int palevioletred = 2131165250;
    public static final int papayawhip = 2131165203;
    public static final int peachpuff = 2131165209;
    public static final int peru = 2131165258;
    public static final int pink = 2131165211;
    public static final int plum = 2131165247;
    public static final int powderblue = 2131165267;
    public static final int purple = 2131165290;
    public static final int red = 2131165223;
    public static final int reseda = 2131165385;
    public static final int rosybrown = 2131165263;
    public static final int royalblue = 2131165312;
    public static final int saddlebrown = 2131165282;
    public static final int salmon = 2131165228;
    public static final int sandybrown = 2131165234;
    public static final int seaShell = 2131165201;
    public static final int seagreen = 2131165318;
    public static final int sienna = 2131165275;
    public static final int silver = 2131165261;
    public static final int skyblue = 2131165287;
    public static final int slateblue = 2131165301;
    public static final int slategray = 2131165298;
    public static final int slategrey = 2131165299;
    public static final int snmpv3 = 2131165244;
    public static final int snow = 2131165197;
    public static final int springgreen = 2131165325;
    public static final int steelblue = 2131165311;
    public static final int tan = 2131165256;
    public static final int teal = 2131165331;
    public static final int thistle = 2131165253;
    public static final int tomato = 2131165218;
    public static final int turquoise = 2131165313;
    public static final int violet = 2131165241;
    public static final int wheat = 2131165233;
    /**
     * 2131165193 = 0x7F070009: package 0x7F, type 0x07, entry 9.
     */
    public static final int white = 2131165193;
    public static final int whitesmoke = 2131165231;
    public static final int yellow = 2131165196;
    /**
     * From here the lines are no longer in name order. Each constant carries an explicit value, so
     * moving lines around changes no ID. Only the number itself ties a name to its resource.
     */
    public static final int result_view = 2131165355;
    public static final int viewfinder_mask = 2131165369;
    public static final int result_image_border = 2131165351;
    public static final int possible_result_points = 2131165350;
    public static final int result_points = 2131165353;
    public static final int status_text = 2131165365;
    public static final int transparent = 2131165366;
    public static final int sbc_list_item = 2131165358;
    public static final int sbc_snippet_text = 2131165361;
    public static final int share_text = 2131165362;
    public static final int status_view = 2131165364;
    public static final int sbc_page_number_text = 2131165360;
    public static final int contents_text = 2131165346;
    public static final int worklist_content_color = 2131165343;
    public static final int encode_view = 2131165347;
    public static final int gridtable = 2131165344;
    public static final int result_minor_text = 2131165352;
    public static final int about_spliter_color = 2131165342;
    public static final int app_all_background = 2131165341;
    public static final int viewfinder_frame = 2131165367;
    public static final int help_view = 2131165349;
    public static final int result_text = 2131165354;
    public static final int sbc_layout_view = 2131165359;
    public static final int result_background_blue_color = 2131165400;
    public static final int port_unanchored_color = 2131165345;
    public static final int setting_prompt_text_color = 2131165399;
    public static final int result_background_red_color = 2131165401;
    public static final int share_view = 2131165363;
    /**
     * global_bg_blue holds the lowest color ID, 0x7F070000 (entry 0). The highest shown is
     * selector_restore_text_press_color at 0x7F0700DD (entry 221).
     */
    public static final int global_bg_blue = 2131165184;
    public static final int operation_state_text_color = 2131165185;
    public static final int app_background_color = 2131165186;
    public static final int help_button_view = 2131165348;
    public static final int common_title_background = 2131165340;
    public static final int anchor_port_color = 2131165370;
    public static final int viewfinder_laser = 2131165368;
    public static final int sbc_header_view = 2131165357;
    public static final int xy_gray_line = 2131165394;
    public static final int common_page_background = 2131165339;
    public static final int sbc_header_text = 2131165356;
    public static final int app_page_background_color = 2131165187;
    public static final int mjet_bg_color = 2131165381;
    public static final int thin_blue = 2131165388;
    public static final int thin_gray = 2131165389;
    public static final int thin_yellow = 2131165390;
    public static final int thin_red = 2131165391;
    public static final int mjet_result_view = 2131165376;
    public static final int mjet_possible_result_points = 2131165379;
    public static final int mjet_viewfinder_laser = 2131165378;
    public static final int mjet_cell_seprate = 2131165380;
    public static final int mjet_forestgreen = 2131165377;
    public static final int mjet_black_shadow = 2131165374;
    public static final int mjet_viewfinder_mask = 2131165375;
    public static final int mjet_black = 2131165373;
    public static final int mjet_white = 2131165371;
    public static final int mjet_red = 2131165372;
    public static final int carnation = 2131165387;
    public static final int mjet_x414141 = 2131165382;
    public static final int mjet_x1e1e1e = 2131165383;
    public static final int mjet_x434343 = 2131165384;
    public static final int app_bottom_button_text_color = 2131165395;
    public static final int app_cancel_button_text_color = 2131165396;
    public static final int app_title_text_color = 2131165397;
    public static final int app_content_text_color = 2131165398;
    public static final int hint_text_color = 2131165392;
    public static final int speed_test_text_color = 2131165393;
    /**
     * Names ending in _color here are still IDs like every other constant in the class. The same
     * rule applies: resolve through resources before use.
     */
    public static final int selector_restore_text_press_color = 2131165405;
    public static final int red_btn_text_color = 2131165404;
    public static final int area_button_text_style = 2131165402;
    public static final int cancel_btn_text_color = 2131165403;
    public static final int item_title_text_color = 2131165188;
    public static final int item_content_text_color = 2131165189;
    public static final int item_line_color = 2131165190;
    public static final int ont_red = 2131165191;
    public static final int ont_green = 2131165192;
}
