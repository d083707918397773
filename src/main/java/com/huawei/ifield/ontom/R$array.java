package com.huawei.ifield.ontom;

/**
 * javac copies these constant ints into every class that reads them. If a value changes here, any
 * class not recompiled keeps the old number and looks up a different resource or none at all. Each
 * value must match the resource table packaged with the app.
 */
public final class R$array {
    /**
     * 2131427347 = 0x7F0B0013: package 0x7F, type 0x0B, entry 0x13 (19). The type byte differs
     * from the anim (0x04), color (0x07) and dimen (0x08) classes, so equal entry numbers in those
     * classes never collide.
     */
    public static final int area_array = 2131427347;
    public static final int area_no_array = 2131427348;
    public static final int area_no_smart_array = 2131427349;
    /**
     * The lines are in name order, not ID order. bandInfo_Title is 0x7F0B001A, while band_Filed on
     * the next line is lower at 0x7F0B0018. Any lookup by number has to search instead of relying
     * on position.
     */
    public static final int bandInfo_Title = 2131427354;
    public static final int band_Filed = 2131427352;
    public static final int baseConfig_Field = 2131427362;
    public static final int baseConfig_Title = 2131427363;
    /**
     * This is the lowest array ID, 0x7F0B0000 (entry 0). The highest shown is
     * wan_ipv6_unicom_title at 0x7F0B0050 (entry 80).
     */
    public static final int basic_info_icon = 2131427328;
    public static final int basic_info_name = 2131427329;
    public static final int configInfo_advice = 2131427365;
    public static final int configInfo_title = 2131427364;
    public static final int config_ip = 2131427334;
    public static final int devInfo_Image = 2131427346;
    public static final int devInfo_Title = 2131427345;
    public static final int devInfo_keys = 2131427344;
    public static final int deviceInfo_Image = 2131427351;
    public static final int deviceInfo_title = 2131427350;
    public static final int diagnose_key_array = 2131427341;
    public static final int function_array = 2131427387;
    public static final int function_test_icon = 2131427332;
    public static final int function_test_name = 2131427333;
    public static final int info_query_icon = 2131427330;
    public static final int info_query_name = 2131427331;
    public static final int inline_test_key_array = 2131427385;
    public static final int inline_test_title_array = 2131427384;
    public static final int inline_test_unit_array = 2131427386;
    public static final int interf_Title = 2131427366;
    public static final int interf_advice = 2131427367;
    public static final int optical2_key_array = 2131427368;
    public static final int optical2_unit_array = 2131427369;
    public static final int optical_icon_array = 2131427340;
    public static final int optical_key_array = 2131427337;
    public static final int optical_name_array = 2131427335;
    public static final int optical_reference_array = 2131427339;
    public static final int optical_status_key_array = 2131427336;
    public static final int optical_unit_array = 2131427338;
    public static final int outline_test_key_array = 2131427382;
    public static final int outline_test_title_array = 2131427381;
    public static final int outline_test_unit_array = 2131427383;
    public static final int ping_init_key_array = 2131427374;
    public static final int ping_result_array = 2131427372;
    public static final int ping_result_key_array = 2131427373;
    public static final int preferences_front_light_options = 2131427371;
    public static final int preferences_front_light_values = 2131427370;
    public static final int smart_diagnose_key_array = 2131427342;
    public static final int smart_diagnose_value_array = 2131427343;
    public static final int smartvoip_keys = 2131427389;
    public static final int ssidInfo_Title = 2131427355;
    public static final int staInfo_Title = 2131427361;
    public static final int tr069_Image = 2131427378;
    public static final int tr069_title_acs = 2131427375;
    public static final int tr069_title_itms = 2131427376;
    public static final int tr069_title_rms = 2131427377;
    public static final int upLinkInfo_title = 2131427353;
    public static final int voice_test_on_busy = 2131427379;
    public static final int voice_test_on_busy_real = 2131427380;
    public static final int voip_imgs = 2131427391;
    public static final int voip_keys = 2131427388;
    public static final int voip_titles = 2131427390;
    public static final int wanInfo_ipv4_common_titles = 2131427393;
    public static final int wanInfo_ipv4_e8c_titles = 2131427402;
    /**
     * This name and wanInfo_ipv4_smart_titles on the next line are separate resources with their
     * own IDs (0x7F0B0043 and 0x7F0B0044). Code that names one never receives the other's array.
     */
    public static final int wanInfo_ipv4_samrt_titles = 2131427395;
    public static final int wanInfo_ipv4_smart_titles = 2131427396;
    public static final int wanInfo_ipv4_unicom_titles = 2131427406;
    public static final int wan_ipv4_common_keys = 2131427392;
    public static final int wan_ipv4_e8c_keys = 2131427401;
    public static final int wan_ipv4_smart_keys = 2131427394;
    public static final int wan_ipv4_unicom_keys = 2131427405;
    public static final int wan_ipv6_common_keys = 2131427397;
    public static final int wan_ipv6_common_title = 2131427400;
    public static final int wan_ipv6_e8c_keys = 2131427403;
    public static final int wan_ipv6_e8c_title = 2131427404;
    public static final int wan_ipv6_smart_keys = 2131427398;
    public static final int wan_ipv6_smart_title = 2131427399;
    public static final int wan_ipv6_unicom_keys = 2131427407;
    public static final int wan_ipv6_unicom_title = 2131427408;
    public static final int wifi_aei_advice = 2131427358;
    public static final int wifi_aei_title = 2131427357;
    public static final int wifi_test_title = 2131427356;
    public static final int wifi_uplink_advice = 2131427360;
    public static final int wifi_uplink_title = 2131427359;
}
