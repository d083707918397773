package com.huawei.ifield.ontom;

/**
 * Style and theme ids. As in the other resource classes, the numbers do not follow name order, so
 * code must use the names.
 */
public final class R$style {
    public static final int AddressAnimation = 2131361813;
    public static final int AppBaseTheme = 2131361792;
    public static final int AppTheme = 2131361793;
    public static final int BottomDialogStyle = 2131361814;
    public static final int Dialog = 2131361802;
    public static final int DialogText = 2131361803;
    public static final int DialogText_Title = 2131361804;
    public static final int DialogTheme = 2131361795;
    public static final int RegistDialogStyle = 2131361812;
    public static final int TextTitle = 2131361794;
    public static final int WindowIsTranslucent = 2131361805;
    public static final int app_bottom_button_style = 2131361808;
    public static final int app_cancel_button_style = 2131361809;
    public static final int app_content_textView = 2131361807;
    public static final int app_page_title_style = 2131361811;
    public static final int app_spinner_style = 2131361810;
    public static final int app_title_textView = 2131361806;
    public static final int item_content_textView = 2131361797;
    public static final int item_title_textView = 2131361796;
    public static final int mjet_baseDialog = 2131361800;
    public static final int mjet_loginTextStyle = 2131361798;
    public static final int mjet_progressDialog = 2131361801;
    public static final int notitle = 2131361799;
}
