package com.huawei.ifield.ontom;

/**
 * Layout ids passed to setContentView or an inflater. Here the values rise by exactly one in name
 * order, from 2130903040 for actionbar_layout to 2130903118 for wifitest_list_item, 79 entries in
 * all. A stored number therefore points at a different layout as soon as one is added or removed;
 * always refer to them by name.
 */
public final class R$layout {
    public static final int actionbar_layout = 2130903040;
    public static final int activity_about = 2130903041;
    public static final int activity_base_config = 2130903042;
    public static final int activity_diagnose = 2130903043;
    public static final int activity_directory = 2130903044;
    public static final int activity_faq = 2130903045;
    public static final int activity_inner_voice = 2130903046;
    public static final int activity_listview = 2130903047;
    public static final int activity_login_ont = 2130903048;
    public static final int activity_loidreg = 2130903049;
    public static final int activity_loidresult = 2130903050;
    public static final int activity_loidresult_for_e8c = 2130903051;
    public static final int activity_main = 2130903052;
    public static final int activity_optical = 2130903053;
    public static final int activity_optical_e8c = 2130903054;
    public static final int activity_out_line_of_voice = 2130903055;
    public static final int activity_ping_test = 2130903056;
    public static final int activity_ping_testing = 2130903057;
    public static final int activity_privacy = 2130903058;
    public static final int activity_scan = 2130903059;
    public static final int activity_setting = 2130903060;
    /**
     * SmartAPIActivity inflates this layout in onCreate. It must contain diagnose_btn,
     * btn_wifi_info and btn_wifi_test, or setting the click listeners fails.
     */
    public static final int activity_smart_api = 2130903061;
    public static final int activity_smart_wifi_info = 2130903062;
    public static final int activity_terminal_address = 2130903063;
    public static final int activity_test_result = 2130903064;
    public static final int activity_voicetest_result = 2130903065;
    public static final int activity_wifi_band_child_list_item = 2130903066;
    public static final int activity_wifi_band_group_list_item = 2130903067;
    public static final int activity_wifi_config_child_list_item = 2130903068;
    public static final int activity_wifi_config_group_list_item = 2130903069;
    public static final int activity_wifi_info = 2130903070;
    public static final int activity_wifi_info_smart = 2130903071;
    public static final int activity_wifi_layout = 2130903072;
    public static final int activity_wifi_test = 2130903073;
    public static final int activity_wificonfigscore = 2130903074;
    public static final int activity_wifitest_score_item = 2130903075;
    public static final int alertdialog = 2130903076;
    public static final int alertdialog_cancel = 2130903077;
    public static final int area = 2130903078;
    public static final int band_list = 2130903079;
    public static final int bottom_dialog_listview = 2130903080;
    public static final int capture = 2130903081;
    public static final int common_info_item = 2130903082;
    public static final int dailog_ssid_sta_info = 2130903083;
    public static final int devinfo_listview = 2130903084;
    public static final int devinfo_main = 2130903085;
    public static final int dialog_center = 2130903086;
    public static final int dialog_layout = 2130903087;
    public static final int fragment_bind_dialog = 2130903088;
    public static final int fragment_lan = 2130903089;
    public static final int fragment_loid_choose_province = 2130903090;
    public static final int fragment_loid_passwd = 2130903091;
    public static final int fragment_loidreg = 2130903092;
    public static final int fragment_loidresult = 2130903093;
    public static final int fragment_loidresult_for_e8c = 2130903094;
    public static final int fragment_urlset = 2130903095;
    public static final int fragment_wan = 2130903096;
    public static final int func_item = 2130903097;
    public static final int gridview_item = 2130903098;
    public static final int ifield_spinner_checked_text = 2130903099;
    public static final int ifield_spinner_item = 2130903100;
    public static final int item_info_dialog = 2130903101;
    public static final int item_one_textview = 2130903102;
    public static final int item_wifi_layout = 2130903103;
    public static final int optical_item = 2130903104;
    public static final int optical_item_e8c = 2130903105;
    public static final int percent_dialog = 2130903106;
    public static final int resetfactory_main = 2130903107;
    public static final int select_area_item = 2130903108;
    public static final int speedactivity_urlset = 2130903109;
    public static final int speedtest_activity_main = 2130903110;
    public static final int speedtest_fragment_main = 2130903111;
    public static final int view_webview = 2130903112;
    public static final int voip_info_item = 2130903113;
    public static final int wan_info_item = 2130903114;
    public static final int wan_listview_item = 2130903115;
    public static final int wifi_info_item = 2130903116;
    public static final int wifi_info_list_item = 2130903117;
    public static final int wifitest_list_item = 2130903118;
}
