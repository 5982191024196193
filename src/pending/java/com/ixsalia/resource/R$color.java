/*
 * Declares named int constants for color entries, read statically by name, with no state and no
 * methods besides a private constructor. Every value begins with 0x7f06, so none collides with the
 * 0x7f05 values in R$bool. The values rise strictly down the list, so each value maps back to
 * exactly one name here. Names appear in ASCII order, and gaps in the numbering leave some values
 * in the 0x7f06 range without any name in this class.
 */
package com.ixsalia.resource;

/**
 * Each field is a static final int with a literal initializer, which makes it a constant
 * expression: javac copies the number into every class that reads it, so a changed value reaches
 * those callers only after they are recompiled, and the fields can serve directly as switch case
 * labels.
 */
public final class R$color {
    /**
     * Sorts first because capital M (0x4D) precedes every lowercase letter in ASCII, and it also
     * holds the smallest value here, 0x7f060002, leaving 0x7f060000 and 0x7f060001 without a name
     * in this class.
     */
    public static final int MyLetterListView_scroll_bar_background=0x7f060002;
    /**
     * The top byte 0x7f is below 0x80, so every value is a positive int and signed comparison
     * orders them the same way as their hex forms, for example 0x7f060005 below 0x7f060006.
     */
    public static final int abc_background_cache_hint_selector_material_dark=0x7f060005;
    public static final int abc_background_cache_hint_selector_material_light=0x7f060006;
    public static final int abc_btn_colored_borderless_text_material=0x7f060007;
    public static final int abc_btn_colored_text_material=0x7f060008;
    public static final int abc_color_highlight_material=0x7f060009;
    /**
     * Values 0x7f06000a and 0x7f06000b are skipped between abc_color_highlight_material and this
     * field, so looking either of them up by value finds no name here.
     */
    public static final int abc_hint_foreground_material_dark=0x7f06000c;
    public static final int abc_hint_foreground_material_light=0x7f06000d;
    public static final int abc_primary_text_disable_only_material_dark=0x7f06000e;
    public static final int abc_primary_text_disable_only_material_light=0x7f06000f;
    /**
     * The _dark and _light forms of one name sit side by side and differ by one, as 0x7f060010 and
     * 0x7f060011 do here; _dark comes first because 'd' precedes 'l'.
     */
    public static final int abc_primary_text_material_dark=0x7f060010;
    public static final int abc_primary_text_material_light=0x7f060011;
    /**
     * Having no suffix, abc_search_url_text sorts ahead of its _normal, _pressed and _selected
     * forms and takes the lowest of the four consecutive values 0x7f060012 through 0x7f060015.
     */
    public static final int abc_search_url_text=0x7f060012;
    public static final int abc_search_url_text_normal=0x7f060013;
    public static final int abc_search_url_text_pressed=0x7f060014;
    public static final int abc_search_url_text_selected=0x7f060015;
    public static final int abc_secondary_text_material_dark=0x7f060016;
    public static final int abc_secondary_text_material_light=0x7f060017;
    public static final int abc_tint_btn_checkable=0x7f060018;
    public static final int abc_tint_default=0x7f060019;
    public static final int abc_tint_edittext=0x7f06001a;
    public static final int abc_tint_seek_thumb=0x7f06001b;
    public static final int abc_tint_spinner=0x7f06001c;
    public static final int abc_tint_switch_track=0x7f06001d;
    public static final int accent_material_dark=0x7f06001e;
    public static final int accent_material_light=0x7f06001f;
    public static final int activable_text_color=0x7f060020;
    public static final int add_text_color=0x7f060021;
    public static final int ads_background_color=0x7f060022;
    public static final int ads_background_color_black=0x7f060023;
    /**
     * The ads_ names precede the adsbar_ names because the fourth character compares '_' (0x5F)
     * against 'b' (0x62).
     */
    public static final int adsbar_background_end_color=0x7f060024;
    public static final int adsbar_background_start_color=0x7f060025;
    public static final int adsbar_text_color=0x7f060026;
    /**
     * Six values, 0x7f060027 through 0x7f06002c, lie unnamed between adsbar_text_color and this
     * field.
     */
    public static final int background_color=0x7f06002d;
    public static final int background_floating_material_dark=0x7f06002e;
    public static final int background_floating_material_light=0x7f06002f;
    public static final int background_material_dark=0x7f060032;
    public static final int background_material_light=0x7f060033;
    public static final int background_thread_blue=0x7f060034;
    /**
     * Follows the background_ entries because the names first differ at the ninth character, where
     * 'n' precedes 'p'.
     */
    public static final int backgroup_green=0x7f060035;
    public static final int basic_color=0x7f060036;
    public static final int basic_text_color=0x7f060037;
    public static final int bg_gray_color=0x7f060038;
    public static final int black=0x7f060039;
    public static final int blue_text_color=0x7f06003b;
    public static final int bottom_button_selected_bg=0x7f06003c;
    public static final int bottom_button_selected_text=0x7f06003d;
    public static final int bottom_button_unselected_bg=0x7f06003e;
    public static final int bottom_button_unselected_text=0x7f06003f;
    public static final int bright_foreground_disabled_material_dark=0x7f060040;
    public static final int bright_foreground_disabled_material_light=0x7f060041;
    public static final int bright_foreground_inverse_material_dark=0x7f060042;
    public static final int bright_foreground_inverse_material_light=0x7f060043;
    public static final int bright_foreground_material_dark=0x7f060044;
    public static final int bright_foreground_material_light=0x7f060045;
    public static final int brown_black_color=0x7f060046;
    public static final int button_material_dark=0x7f060048;
    public static final int button_material_light=0x7f060049;
    /**
     * Four values, 0x7f06004a through 0x7f06004d, go unnamed between button_material_light and
     * this field.
     */
    public static final int category_2_bg_color_10500=0x7f06004e;
    public static final int click_effect_1033=0x7f060050;
    public static final int click_effect_1033_dark=0x7f060051;
    public static final int color_sms_content=0x7f060056;
    public static final int common_deepgrey_txt=0x7f060058;
    public static final int common_lightgrey_txt=0x7f060059;
    public static final int confirm_button_bg_color=0x7f06005a;
    public static final int confirm_button_bg_grey_color=0x7f06005b;
    public static final int confirm_select_bg_color=0x7f06005c;
    public static final int contents_text=0x7f06005d;
    public static final int corner_round_title_background_color=0x7f06005e;
    public static final int corner_round_title_background_color1=0x7f06005f;
    public static final int cursor_lable=0x7f060060;
    public static final int delete_text_color=0x7f060061;
    public static final int deletebtn_end_color=0x7f060062;
    public static final int deletebtn_start_color=0x7f060063;
    /**
     * The step from 0x7f060063 on deletebtn_start_color to 0x7f06008a here leaves 38 values with
     * no name in this class.
     */
    public static final int dialog_background=0x7f06008a;
    public static final int dim_foreground_disabled_material_dark=0x7f06008b;
    public static final int dim_foreground_disabled_material_light=0x7f06008c;
    public static final int dim_foreground_material_dark=0x7f06008d;
    public static final int dim_foreground_material_light=0x7f06008e;
    public static final int down_template_button_text=0x7f060090;
    public static final int editable_edittext_hint=0x7f060091;
    public static final int editable_edittext_value_txt=0x7f060092;
    public static final int editable_login_edittext_hint=0x7f060093;
    public static final int encode_view=0x7f060094;
    public static final int error_color_material_dark=0x7f060095;
    public static final int error_color_material_light=0x7f060096;
    public static final int error_info=0x7f060097;
    public static final int fenglei_1033=0x7f060098;
    public static final int font_blue_pressed=0x7f060099;
    public static final int font_grey_blakc=0x7f06009b;
    public static final int font_red_pressed=0x7f06009c;
    public static final int font_selected=0x7f06009d;
    /**
     * The bare font_selected sorts before its suffixed forms, and those order by their first
     * suffix character: '1' (0x31), then '9' (0x39), then 'n', giving 0x7f06009e, 0x7f06009f and
     * 0x7f0600a0.
     */
    public static final int font_selected_10500=0x7f06009e;
    public static final int font_selected_999_fff=0x7f06009f;
    public static final int font_selected_night=0x7f0600a0;
    public static final int food_table_font_selected=0x7f0600a2;
    public static final int foreground_material_dark=0x7f0600a3;
    public static final int foreground_material_light=0x7f0600a4;
    public static final int form_color_bg=0x7f0600a5;
    public static final int french_grey_1033=0x7f0600a6;
    /**
     * Follows french_grey_1033 because the third characters compare 'e' against 'o'; the capital E
     * later in the name plays no part in that order.
     */
    public static final int frontEnd_grey_background=0x7f0600a7;
    public static final int funtionlistarea_background_color=0x7f0600a8;
    public static final int green_black_text_color=0x7f0600ad;
    public static final int green_color_10500=0x7f0600ae;
    public static final int grey_1033=0x7f0600af;
    public static final int grey_text_color_1033=0x7f0600b0;
    public static final int group_title_background=0x7f0600b1;
    public static final int help_button_view=0x7f0600b2;
    public static final int help_view=0x7f0600b3;
    public static final int highlighted_text_material_dark=0x7f0600b4;
    public static final int highlighted_text_material_light=0x7f0600b5;
    public static final int keyboard_color_10500=0x7f0600b6;
    public static final int keyboard_font_selected_10500=0x7f0600b7;
    public static final int label_small_color=0x7f0600b8;
    public static final int label_text_color=0x7f0600b9;
    public static final int left_text_color=0x7f0600ba;
    public static final int level_two_fenglei_1033=0x7f0600bb;
    public static final int lightgrey_lable=0x7f0600bc;
    public static final int listing_text_color=0x7f0600bd;
    public static final int listview_background_color=0x7f0600be;
    public static final int login_edittext_txt=0x7f0600bf;
    public static final int login_edittext_value_txt=0x7f0600c0;
    public static final int lv_item_bg_color=0x7f0600c2;
    /**
     * The value jumps from 0x7f0600c2 to 0x7f060201, so 318 values between them have no name in
     * this class.
     */
    public static final int main_background_color=0x7f060201;
    public static final int main_background_end_color=0x7f060202;
    public static final int main_background_start_color=0x7f060203;
    public static final int main_text_color=0x7f060204;
    public static final int material_blue_grey_800=0x7f060205;
    public static final int material_blue_grey_900=0x7f060206;
    public static final int material_blue_grey_950=0x7f060207;
    /**
     * 0x7f060208 is skipped between material_blue_grey_950 and this field.
     */
    public static final int material_deep_teal_200=0x7f060209;
    public static final int material_deep_teal_500=0x7f06020a;
    /**
     * 66 unnamed values, 0x7f06020b through 0x7f06024c, precede this field.
     */
    public static final int material_grey_100=0x7f06024d;
    public static final int material_grey_300=0x7f06024e;
    /**
     * Digits compare one character at a time, not as numbers: '5' sorts after the '3' of 300 but
     * before the '6' of 600, so material_grey_50 takes 0x7f06024f between 0x7f06024e and
     * 0x7f060250.
     */
    public static final int material_grey_50=0x7f06024f;
    public static final int material_grey_600=0x7f060250;
    public static final int material_grey_800=0x7f060251;
    public static final int material_grey_850=0x7f060252;
    public static final int material_grey_900=0x7f060253;
    /**
     * 32 values, 0x7f060254 through 0x7f060273, are unnamed between material_grey_900 and this
     * field.
     */
    public static final int member_list_item_max=0x7f060274;
    public static final int member_list_item_min=0x7f060275;
    /**
     * 52 values, 0x7f060276 through 0x7f0602a9, go unnamed before this field.
     */
    public static final int new_pos_dialog_bottom_backgroud=0x7f0602aa;
    public static final int new_pos_dialog_bottom_main_backgroud=0x7f0602ab;
    public static final int new_pos_dialog_button_text=0x7f0602ac;
    public static final int new_pos_dialog_top_text=0x7f0602ad;
    /**
     * The capital E (0x45) sorts below 'i', so this name falls after the new_pos entries and
     * before notification_action_color_filter.
     */
    public static final int notEditable_edittext_value_txt=0x7f0602ae;
    public static final int notification_action_color_filter=0x7f0602af;
    public static final int notification_icon_bg_color=0x7f0602b0;
    public static final int ok_text_color=0x7f0602b3;
    public static final int orderOperationActivity_textColor=0x7f0602b4;
    public static final int pay_blue_color=0x7f0602b5;
    public static final int paytype_font_selected_10500=0x7f0602b6;
    public static final int pos_activity_main_split_line=0x7f0602b7;
    public static final int pos_activity_selected_item_amount_color=0x7f0602b8;
    public static final int pos_activity_submit_textcolor=0x7f0602b9;
    public static final int pos_background_grey=0x7f0602ba;
    public static final int pos_background_white=0x7f0602bb;
    public static final int pos_background_white_selected=0x7f0602bc;
    /**
     * The three pos_big_b_color forms take consecutive values 0x7f0602bd to 0x7f0602bf; 1033 sorts
     * before 10500 because the third characters compare '3' against '5'.
     */
    public static final int pos_big_b_color_1033=0x7f0602bd;
    public static final int pos_big_b_color_10500=0x7f0602be;
    public static final int pos_big_b_color_10800=0x7f0602bf;
    public static final int pos_blackground_green=0x7f0602c0;
    public static final int pos_correcting_gray=0x7f0602c1;
    public static final int pos_correcting_green=0x7f0602c2;
    public static final int pos_correcting_white=0x7f0602c3;
    public static final int pos_detailed_background=0x7f0602c5;
    public static final int pos_detailed_text_black=0x7f0602c6;
    public static final int pos_detailed_text_grey=0x7f0602c7;
    public static final int pos_detailed_text_red=0x7f0602c8;
    public static final int pos_detailed_top_background=0x7f0602c9;
    public static final int pos_detailed_top_text=0x7f0602ca;
    public static final int pos_green_blackground=0x7f0602cb;
    public static final int pos_line_grey=0x7f0602cc;
    public static final int pos_listview_divider=0x7f0602cd;
    public static final int pos_listview_grey_divier=0x7f0602ce;
    public static final int pos_logo_red=0x7f0602d0;
    public static final int pos_popup_select_text=0x7f0602d1;
    public static final int pos_product_batch_button=0x7f0602d2;
    public static final int pos_producttype_text=0x7f0602d3;
    public static final int pos_promotion_info_bg=0x7f0602d4;
    public static final int pos_red_blackground=0x7f0602d5;
    public static final int pos_report_lab_text=0x7f0602d6;
    public static final int pos_report_time_fast_text_color=0x7f0602d7;
    public static final int pos_report_turnover_grey=0x7f0602d8;
    public static final int pos_report_turnover_member_amount=0x7f0602d9;
    public static final int pos_report_turnover_return_amount=0x7f0602da;
    public static final int pos_report_turnover_sales_amount=0x7f0602db;
    public static final int pos_report_value_text=0x7f0602dc;
    public static final int pos_retail_background_grey=0x7f0602dd;
    public static final int pos_retail_text_black=0x7f0602de;
    public static final int pos_text_black=0x7f0602df;
    public static final int pos_text_black_white=0x7f0602e0;
    public static final int pos_text_brown=0x7f0602e1;
    public static final int pos_text_color=0x7f0602e2;
    public static final int pos_text_green=0x7f0602e3;
    public static final int pos_text_grey=0x7f0602e4;
    public static final int pos_text_grey_white=0x7f0602e5;
    public static final int pos_text_red=0x7f0602e6;
    public static final int pos_text_white=0x7f0602e7;
    public static final int pos_um_font_selected=0x7f0602e8;
    public static final int pos_user_dialog_title=0x7f0602e9;
    public static final int pos_user_listview_divier=0x7f0602ea;
    public static final int pos_version_dialog_version_button_text=0x7f0602eb;
    /**
     * Comes after every pos_ entry because '_' (0x5F) sorts below 's'.
     */
    public static final int possible_result_points=0x7f0602ec;
    public static final int primary_color=0x7f0602ee;
    public static final int primary_dark_material_dark=0x7f0602ef;
    public static final int primary_dark_material_light=0x7f0602f0;
    public static final int primary_material_dark=0x7f0602f1;
    public static final int primary_material_light=0x7f0602f2;
    public static final int primary_text_default_material_dark=0x7f0602f3;
    public static final int primary_text_default_material_light=0x7f0602f4;
    public static final int primary_text_disabled_material_dark=0x7f0602f5;
    public static final int primary_text_disabled_material_light=0x7f0602f6;
    /**
     * Follows the primary_ entries because the fourth characters compare 'm' against 't'.
     */
    public static final int pritn_text_black=0x7f0602f7;
    /**
     * The capital O (0x4F) sorts below '_' (0x5F), so this name precedes
     * product_type_detail_textColor; 0x7f0602f8 just before it has no name.
     */
    public static final int productOperation_textColor=0x7f0602f9;
    public static final int product_type_detail_textColor=0x7f0602fa;
    public static final int purchase_bg_gray=0x7f0602fb;
    public static final int quantity_change_text_color=0x7f0602fc;
    public static final int rawmaterial_stock_text_color=0x7f0602fe;
    public static final int red_color_1033=0x7f0602ff;
    public static final int red_color_10500=0x7f060300;
    public static final int red_text=0x7f060301;
    public static final int red_text_color=0x7f060302;
    public static final int red_title_bar=0x7f060303;
    public static final int required_edittext_hint=0x7f060304;
    public static final int result_image_border=0x7f060305;
    public static final int result_minor_text=0x7f060306;
    public static final int result_points=0x7f060307;
    public static final int result_text=0x7f060308;
    public static final int result_view=0x7f060309;
    public static final int retail_grey_click_color=0x7f06030a;
    public static final int retail_select_bg_color=0x7f06030b;
    public static final int retail_title_bg_color=0x7f06030c;
    public static final int return_color_10500=0x7f06030d;
    public static final int ripple_material_dark=0x7f06030e;
    public static final int ripple_material_light=0x7f06030f;
    public static final int saletype_hidden=0x7f060310;
    public static final int sbc_header_text=0x7f060311;
    public static final int sbc_header_view=0x7f060312;
    public static final int sbc_layout_view=0x7f060313;
    public static final int sbc_list_item=0x7f060314;
    public static final int sbc_page_number_text=0x7f060315;
    public static final int sbc_snippet_text=0x7f060316;
    public static final int sealdata_left=0x7f060317;
    public static final int sealdata_mid=0x7f060318;
    public static final int sealdata_right=0x7f060319;
    public static final int searcharea_background_color=0x7f06031a;
    public static final int secondary_text_default_material_dark=0x7f06031b;
    public static final int secondary_text_default_material_light=0x7f06031c;
    public static final int secondary_text_disabled_material_dark=0x7f06031d;
    public static final int secondary_text_disabled_material_light=0x7f06031e;
    public static final int selector_black_white=0x7f06031f;
    public static final int selector_red_gray=0x7f060320;
    public static final int setting_bg_color=0x7f060321;
    public static final int setting_bg_red_color=0x7f060322;
    public static final int setting_line_color=0x7f060323;
    public static final int setting_select_bg_color=0x7f060324;
    /**
     * setting_text_color1 through setting_text_color6 hold six consecutive values, 0x7f060325 to
     * 0x7f06032a, so the numeric suffix and the value rise together by one at each step.
     */
    public static final int setting_text_color1=0x7f060325;
    public static final int setting_text_color2=0x7f060326;
    public static final int setting_text_color3=0x7f060327;
    public static final int setting_text_color4=0x7f060328;
    public static final int setting_text_color5=0x7f060329;
    public static final int setting_text_color6=0x7f06032a;
    public static final int setting_title_bg_color=0x7f06032b;
    public static final int share_text=0x7f06032c;
    public static final int share_view=0x7f06032d;
    public static final int special_blue=0x7f06032e;
    public static final int special_white=0x7f06032f;
    public static final int startscreen_bg_color=0x7f060330;
    public static final int startscreen_progress_end=0x7f060331;
    public static final int startscreen_progress_start=0x7f060332;
    public static final int startscreen_version_text_color=0x7f060333;
    public static final int status_text=0x7f060334;
    public static final int status_view=0x7f060335;
    public static final int stockCheck_details_textColor=0x7f060336;
    public static final int switch_thumb_disabled_material_dark=0x7f060337;
    public static final int switch_thumb_disabled_material_light=0x7f060338;
    public static final int switch_thumb_material_dark=0x7f060339;
    public static final int switch_thumb_material_light=0x7f06033a;
    public static final int switch_thumb_normal_material_dark=0x7f06033b;
    public static final int switch_thumb_normal_material_light=0x7f06033c;
    public static final int sync_click_canot=0x7f06033d;
    public static final int tabulation_text_color=0x7f060340;
    public static final int taste_text_color=0x7f060341;
    public static final int taste_text_color_gray=0x7f060342;
    public static final int text_color=0x7f060347;
    public static final int text_color_grey=0x7f06034a;
    public static final int text_color_text_blue=0x7f06034b;
    public static final int text_color_white=0x7f06034e;
    public static final int text_cursor_color=0x7f060350;
    public static final int text_main_black=0x7f060354;
    public static final int text_main_title_red=0x7f060356;
    /**
     * Sorts after every text_ entry because '_' precedes 'c' at the fifth character.
     */
    public static final int textcolor_paytype=0x7f06035a;
    public static final int title_bar_text_color=0x7f06035b;
    public static final int titlebar_background_color=0x7f06035d;
    public static final int tooltip_background_dark=0x7f06035e;
    public static final int tooltip_background_light=0x7f06035f;
    public static final int translucent_bg_color=0x7f060360;
    public static final int transparent=0x7f060361;
    /**
     * The bare transparent sorts first as a prefix of the two names after it, and 0x7f060362
     * between transparent and this field has no name.
     */
    public static final int transparent_aa_red_color_10500=0x7f060363;
    public static final int transparent_background=0x7f060364;
    public static final int ui201404_edittext_edit_textcolor=0x7f060365;
    public static final int ui201404_edittext_lable_textcolor=0x7f060366;
    public static final int ui201404_radiobutton_textcolor=0x7f060367;
    public static final int ui201404_smj_background_lightgray=0x7f060368;
    public static final int ui201404_smj_description=0x7f060369;
    public static final int ui201404_smj_viewgroup_background_white_pressed_solid=0x7f06036a;
    /**
     * 0x7f06036b is skipped between the pressed_solid entry above and this field.
     */
    public static final int ui201404_smj_viewgroup_background_white_solid=0x7f06036c;
    public static final int ui201404_smj_viewgroup_background_white_stroke=0x7f06036d;
    public static final int ui201404_smj_viewgroup_background_white_stroke_2corners=0x7f06036e;
    public static final int ui201404_smj_viewgroup_background_white_unenabled_solid=0x7f06036f;
    public static final int ui201404_smj_viewgroup_background_white_unenabled_stroke=0x7f060370;
    public static final int ui201404_unenabled=0x7f060371;
    /**
     * Ten values, 0x7f060372 through 0x7f06037b, lie unnamed between ui201404_unenabled and this
     * field.
     */
    public static final int ui201406_report_level=0x7f06037c;
    public static final int ui201406_smj_filter_checked_stroke=0x7f06037d;
    public static final int ui201406_smj_report_black=0x7f06037e;
    public static final int ui201406_smj_report_detailed_price_down=0x7f06037f;
    public static final int ui201406_smj_report_detailed_price_up=0x7f060380;
    public static final int ui201406_smj_report_gray=0x7f060381;
    /**
     * The ui_201404 entries come after every ui2014 entry because '_' (0x5F) sorts above '2'
     * (0x32); their suffixes 1 to 5 match the consecutive values 0x7f060384 to 0x7f060388.
     */
    public static final int ui_201404_main_menu_color1=0x7f060384;
    public static final int ui_201404_main_menu_color2=0x7f060385;
    public static final int ui_201404_main_menu_color3=0x7f060386;
    public static final int ui_201404_main_menu_color4=0x7f060387;
    public static final int ui_201404_main_menu_color5=0x7f060388;
    /**
     * 0x7f060389 and 0x7f06038a are unnamed between ui_201404_main_menu_color5 and this field.
     */
    public static final int viewfinder_frame=0x7f06038b;
    public static final int viewfinder_laser=0x7f06038c;
    public static final int viewfinder_mask=0x7f06038d;
    public static final int viewgroup_pressed=0x7f060390;
    public static final int vip_sms_brown=0x7f060391;
    public static final int wechat_btn_press_solid=0x7f060392;
    public static final int wechat_btn_solid=0x7f060393;
    public static final int weixin_blackground=0x7f060394;
    public static final int weixin_blackground_green=0x7f060395;
    public static final int weixin_line=0x7f060396;
    public static final int weixin_text=0x7f060397;
    public static final int weixin_text_blue=0x7f060398;
    /**
     * Follows the weixin entries because the second characters compare 'e' against 'h', and
     * 0x7f060399 before it has no name.
     */
    public static final int white_color_1033=0x7f06039a;
    public static final int white_font_click_effect_1033=0x7f06039b;
    public static final int white_text_color=0x7f06039c;
    public static final int window_bg=0x7f06039d;
    /**
     * Holds the largest value, 0x7f06039e, as the last name in ASCII order, and follows window_bg
     * because that name is a prefix of its own.
     */
    public static final int window_bg_color=0x7f06039e;

    /**
     * Java would otherwise supply a public no-argument constructor; keeping it private, with the
     * class final, leaves outside code able only to read the static fields.
     */
    private R$color() {}
}
