/*
 * Maps each color name to a fixed int identifier, held as public static final fields on a final
 * class that can't be instantiated, so other code reads them as R$color.name. Most fields get
 * their value in the declaration and are compile-time constants. Eleven are blank finals that the
 * static block at the end assigns, which makes them ordinary static fields read at runtime.
 * Nothing changes after class initialization, so there is no mutable state, and no call order is
 * needed beyond the JVM's own initialization of the class.
 */
package com.ixsalia.infrastructure;

/** 定义颜色 */
public final class R$color {
    /**
     * Fields initialized with a literal, like this one, are constant variables: javac copies the
     * literal into every class that reads them, so changing a value here has no effect on a caller
     * until that caller is recompiled, and such fields may serve as switch case labels or
     * annotation values. Values rise strictly in declaration order from this field to the last,
     * including the ones the static block fills in, so no two names share an id.
     */
    public static final int MyLetterListView_scroll_bar_background = 0x7f060002;
    /**
     * The sequence has gaps: 0x7f060002 on the line above is followed by 0x7f060005 here, skipping
     * two values, so code must look each id up by name and never derive one from another by adding
     * an offset.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060005;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060006;
    public static final int abc_btn_colored_borderless_text_material = 0x7f060007;
    public static final int abc_btn_colored_text_material = 0x7f060008;
    public static final int abc_color_highlight_material = 0x7f060009;
    /**
     * Another gap, from 0x7f060009 above to 0x7f06000c here; the run then continues without holes
     * through 0x7f060026.
     */
    public static final int abc_hint_foreground_material_dark = 0x7f06000c;
    public static final int abc_hint_foreground_material_light = 0x7f06000d;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f06000e;
    public static final int abc_primary_text_disable_only_material_light = 0x7f06000f;
    public static final int abc_primary_text_material_dark = 0x7f060010;
    public static final int abc_primary_text_material_light = 0x7f060011;
    public static final int abc_search_url_text = 0x7f060012;
    public static final int abc_search_url_text_normal = 0x7f060013;
    public static final int abc_search_url_text_pressed = 0x7f060014;
    public static final int abc_search_url_text_selected = 0x7f060015;
    public static final int abc_secondary_text_material_dark = 0x7f060016;
    public static final int abc_secondary_text_material_light = 0x7f060017;
    public static final int abc_tint_btn_checkable = 0x7f060018;
    public static final int abc_tint_default = 0x7f060019;
    public static final int abc_tint_edittext = 0x7f06001a;
    public static final int abc_tint_seek_thumb = 0x7f06001b;
    public static final int abc_tint_spinner = 0x7f06001c;
    public static final int abc_tint_switch_track = 0x7f06001d;
    public static final int accent_material_dark = 0x7f06001e;
    public static final int accent_material_light = 0x7f06001f;
    public static final int activable_text_color = 0x7f060020;
    public static final int add_text_color = 0x7f060021;
    public static final int ads_background_color = 0x7f060022;
    public static final int ads_background_color_black = 0x7f060023;
    public static final int adsbar_background_end_color = 0x7f060024;
    public static final int adsbar_background_start_color = 0x7f060025;
    public static final int adsbar_text_color = 0x7f060026;
    /**
     * Ids jump from 0x7f060026 on the line above to 0x7f06002d here, leaving six unused values
     * between neighbours.
     */
    public static final int background_color = 0x7f06002d;
    public static final int background_floating_material_dark = 0x7f06002e;
    public static final int background_floating_material_light = 0x7f06002f;
    public static final int background_material_dark = 0x7f060032;
    public static final int background_material_light = 0x7f060033;
    public static final int background_thread_blue = 0x7f060034;
    public static final int backgroup_green = 0x7f060035;
    public static final int basic_color = 0x7f060036;
    public static final int basic_text_color = 0x7f060037;
    public static final int bg_gray_color = 0x7f060038;
    /**
     * Blank final with no initializer: the compiler requires the static block to assign it exactly
     * once, and the value it gets there, 0x7f060039, falls between 0x7f060038 above and 0x7f06003b
     * below, keeping the ascending order. Because it is not a constant variable, javac does not
     * inline it into callers, and it can't be used as a switch case label, unlike its neighbours.
     */
    public static final int black;
    public static final int blue_text_color = 0x7f06003b;
    public static final int bottom_button_selected_bg = 0x7f06003c;
    public static final int bottom_button_selected_text = 0x7f06003d;
    public static final int bottom_button_unselected_bg = 0x7f06003e;
    public static final int bottom_button_unselected_text = 0x7f06003f;
    public static final int bright_foreground_disabled_material_dark = 0x7f060040;
    public static final int bright_foreground_disabled_material_light = 0x7f060041;
    public static final int bright_foreground_inverse_material_dark = 0x7f060042;
    public static final int bright_foreground_inverse_material_light = 0x7f060043;
    public static final int bright_foreground_material_dark = 0x7f060044;
    public static final int bright_foreground_material_light = 0x7f060045;
    public static final int brown_black_color = 0x7f060046;
    public static final int button_material_dark = 0x7f060048;
    public static final int button_material_light = 0x7f060049;
    public static final int cardview_dark_background = 0x7f06004a;
    public static final int cardview_light_background = 0x7f06004b;
    public static final int cardview_shadow_end_color = 0x7f06004c;
    public static final int cardview_shadow_start_color = 0x7f06004d;
    public static final int category_2_bg_color_10500 = 0x7f06004e;
    public static final int checkbox_themeable_attribute_color = 0x7f06004f;
    public static final int click_effect_1033 = 0x7f060050;
    public static final int click_effect_1033_dark = 0x7f060051;
    public static final int color_sms_content = 0x7f060056;
    public static final int common_deepgrey_txt = 0x7f060058;
    public static final int common_lightgrey_txt = 0x7f060059;
    public static final int confirm_button_bg_color = 0x7f06005a;
    public static final int confirm_button_bg_grey_color = 0x7f06005b;
    public static final int confirm_select_bg_color = 0x7f06005c;
    public static final int contents_text = 0x7f06005d;
    public static final int corner_round_title_background_color = 0x7f06005e;
    public static final int corner_round_title_background_color1 = 0x7f06005f;
    public static final int cursor_lable = 0x7f060060;
    public static final int delete_text_color = 0x7f060061;
    public static final int deletebtn_end_color = 0x7f060062;
    public static final int deletebtn_start_color = 0x7f060063;
    public static final int design_bottom_navigation_shadow_color = 0x7f060064;
    public static final int design_box_stroke_color = 0x7f060065;
    /**
     * This run and the one that follows it are contiguous: thirteen ids from 0x7f060066 to
     * 0x7f060072, then thirteen more from 0x7f060073 to 0x7f06007f, with the same suffixes in the
     * same order, so matching entries sit exactly thirteen apart. Nothing here depends on that
     * spacing.
     */
    public static final int design_dark_default_color_background = 0x7f060066;
    public static final int design_dark_default_color_error = 0x7f060067;
    public static final int design_dark_default_color_on_background = 0x7f060068;
    public static final int design_dark_default_color_on_error = 0x7f060069;
    public static final int design_dark_default_color_on_primary = 0x7f06006a;
    public static final int design_dark_default_color_on_secondary = 0x7f06006b;
    public static final int design_dark_default_color_on_surface = 0x7f06006c;
    public static final int design_dark_default_color_primary = 0x7f06006d;
    public static final int design_dark_default_color_primary_dark = 0x7f06006e;
    public static final int design_dark_default_color_primary_variant = 0x7f06006f;
    public static final int design_dark_default_color_secondary = 0x7f060070;
    public static final int design_dark_default_color_secondary_variant = 0x7f060071;
    public static final int design_dark_default_color_surface = 0x7f060072;
    public static final int design_default_color_background = 0x7f060073;
    public static final int design_default_color_error = 0x7f060074;
    public static final int design_default_color_on_background = 0x7f060075;
    public static final int design_default_color_on_error = 0x7f060076;
    public static final int design_default_color_on_primary = 0x7f060077;
    public static final int design_default_color_on_secondary = 0x7f060078;
    public static final int design_default_color_on_surface = 0x7f060079;
    public static final int design_default_color_primary = 0x7f06007a;
    public static final int design_default_color_primary_dark = 0x7f06007b;
    public static final int design_default_color_primary_variant = 0x7f06007c;
    public static final int design_default_color_secondary = 0x7f06007d;
    public static final int design_default_color_secondary_variant = 0x7f06007e;
    public static final int design_default_color_surface = 0x7f06007f;
    public static final int design_error = 0x7f060080;
    public static final int design_fab_shadow_end_color = 0x7f060081;
    public static final int design_fab_shadow_mid_color = 0x7f060082;
    public static final int design_fab_shadow_start_color = 0x7f060083;
    public static final int design_fab_stroke_end_inner_color = 0x7f060084;
    public static final int design_fab_stroke_end_outer_color = 0x7f060085;
    public static final int design_fab_stroke_top_inner_color = 0x7f060086;
    public static final int design_fab_stroke_top_outer_color = 0x7f060087;
    public static final int design_icon_tint = 0x7f060088;
    public static final int design_snackbar_background_color = 0x7f060089;
    public static final int dialog_background = 0x7f06008a;
    public static final int dim_foreground_disabled_material_dark = 0x7f06008b;
    public static final int dim_foreground_disabled_material_light = 0x7f06008c;
    public static final int dim_foreground_material_dark = 0x7f06008d;
    public static final int dim_foreground_material_light = 0x7f06008e;
    public static final int down_template_button_text = 0x7f060090;
    public static final int editable_edittext_hint = 0x7f060091;
    public static final int editable_edittext_value_txt = 0x7f060092;
    public static final int editable_login_edittext_hint = 0x7f060093;
    public static final int encode_view = 0x7f060094;
    public static final int error_color_material_dark = 0x7f060095;
    public static final int error_color_material_light = 0x7f060096;
    public static final int error_info = 0x7f060097;
    public static final int fenglei_1033 = 0x7f060098;
    public static final int font_blue_pressed = 0x7f060099;
    public static final int font_grey_blakc = 0x7f06009b;
    public static final int font_red_pressed = 0x7f06009c;
    public static final int font_selected = 0x7f06009d;
    public static final int font_selected_10500 = 0x7f06009e;
    public static final int font_selected_999_fff = 0x7f06009f;
    public static final int font_selected_night = 0x7f0600a0;
    public static final int food_table_font_selected = 0x7f0600a2;
    public static final int foreground_material_dark = 0x7f0600a3;
    public static final int foreground_material_light = 0x7f0600a4;
    public static final int form_color_bg = 0x7f0600a5;
    public static final int french_grey_1033 = 0x7f0600a6;
    public static final int frontEnd_grey_background = 0x7f0600a7;
    public static final int funtionlistarea_background_color = 0x7f0600a8;
    public static final int green_black_text_color = 0x7f0600ad;
    public static final int green_color_10500 = 0x7f0600ae;
    public static final int grey_1033 = 0x7f0600af;
    public static final int grey_text_color_1033 = 0x7f0600b0;
    public static final int group_title_background = 0x7f0600b1;
    public static final int help_button_view = 0x7f0600b2;
    public static final int help_view = 0x7f0600b3;
    public static final int highlighted_text_material_dark = 0x7f0600b4;
    public static final int highlighted_text_material_light = 0x7f0600b5;
    public static final int keyboard_color_10500 = 0x7f0600b6;
    public static final int keyboard_font_selected_10500 = 0x7f0600b7;
    public static final int label_small_color = 0x7f0600b8;
    public static final int label_text_color = 0x7f0600b9;
    public static final int left_text_color = 0x7f0600ba;
    public static final int level_two_fenglei_1033 = 0x7f0600bb;
    public static final int lightgrey_lable = 0x7f0600bc;
    public static final int listing_text_color = 0x7f0600bd;
    public static final int listview_background_color = 0x7f0600be;
    public static final int login_edittext_txt = 0x7f0600bf;
    public static final int login_edittext_value_txt = 0x7f0600c0;
    public static final int lv_item_bg_color = 0x7f0600c2;
    /**
     * Ids jump from 0x7f0600c2 on the line above to 0x7f060201 here, a difference of 0x13f (319),
     * the widest step between neighbouring fields anywhere in the class.
     */
    public static final int main_background_color = 0x7f060201;
    public static final int main_background_end_color = 0x7f060202;
    public static final int main_background_start_color = 0x7f060203;
    public static final int main_text_color = 0x7f060204;
    public static final int material_blue_grey_800 = 0x7f060205;
    public static final int material_blue_grey_900 = 0x7f060206;
    public static final int material_blue_grey_950 = 0x7f060207;
    public static final int material_deep_teal_200 = 0x7f060209;
    public static final int material_deep_teal_500 = 0x7f06020a;
    /**
     * Another wide step: 0x7f06020a above to 0x7f06024d here is a difference of 0x43 (67), leaving
     * 66 unused values between them.
     */
    public static final int material_grey_100 = 0x7f06024d;
    public static final int material_grey_300 = 0x7f06024e;
    public static final int material_grey_50 = 0x7f06024f;
    public static final int material_grey_600 = 0x7f060250;
    public static final int material_grey_800 = 0x7f060251;
    public static final int material_grey_850 = 0x7f060252;
    public static final int material_grey_900 = 0x7f060253;
    public static final int material_on_background_disabled = 0x7f060258;
    public static final int material_on_background_emphasis_high_type = 0x7f060259;
    public static final int material_on_background_emphasis_medium = 0x7f06025a;
    public static final int material_on_primary_disabled = 0x7f06025b;
    public static final int material_on_primary_emphasis_high_type = 0x7f06025c;
    public static final int material_on_primary_emphasis_medium = 0x7f06025d;
    public static final int material_on_surface_disabled = 0x7f06025e;
    public static final int material_on_surface_emphasis_high_type = 0x7f06025f;
    public static final int material_on_surface_emphasis_medium = 0x7f060260;
    /**
     * These two blank finals get 0x7f060274 and 0x7f060275 from the static block, between
     * 0x7f060260 above and 0x7f060277 below, so the order keeps rising. Since they are read at
     * runtime, the first read of either one triggers initialization of this class, which runs the
     * static block and sets all eleven blank finals together.
     */
    public static final int member_list_item_max;
    public static final int member_list_item_min;
    public static final int mtrl_btn_bg_color_selector = 0x7f060277;
    public static final int mtrl_btn_ripple_color = 0x7f060278;
    public static final int mtrl_btn_stroke_color_selector = 0x7f060279;
    public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f06027a;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f06027b;
    public static final int mtrl_btn_text_color_disabled = 0x7f06027c;
    public static final int mtrl_btn_text_color_selector = 0x7f06027d;
    public static final int mtrl_btn_transparent_bg_color = 0x7f06027e;
    public static final int mtrl_calendar_item_stroke_color = 0x7f06027f;
    public static final int mtrl_calendar_selected_range = 0x7f060280;
    public static final int mtrl_card_view_foreground = 0x7f060281;
    public static final int mtrl_card_view_ripple = 0x7f060282;
    public static final int mtrl_chip_background_color = 0x7f060283;
    public static final int mtrl_chip_close_icon_tint = 0x7f060284;
    public static final int mtrl_chip_surface_color = 0x7f060285;
    public static final int mtrl_chip_text_color = 0x7f060286;
    public static final int mtrl_choice_chip_background_color = 0x7f060287;
    public static final int mtrl_choice_chip_ripple_color = 0x7f060288;
    public static final int mtrl_choice_chip_text_color = 0x7f060289;
    /**
     * From this field's 0x7f06028a the next id is 0x7f06028d, another small gap, so ids in this
     * run can't be found by counting entries.
     */
    public static final int mtrl_error = 0x7f06028a;
    public static final int mtrl_fab_ripple_color = 0x7f06028d;
    public static final int mtrl_filled_background_color = 0x7f06028e;
    public static final int mtrl_filled_icon_tint = 0x7f06028f;
    public static final int mtrl_filled_stroke_color = 0x7f060290;
    public static final int mtrl_indicator_text_color = 0x7f060291;
    public static final int mtrl_navigation_item_background_color = 0x7f060296;
    public static final int mtrl_navigation_item_icon_tint = 0x7f060297;
    public static final int mtrl_navigation_item_text_color = 0x7f060298;
    public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f060299;
    public static final int mtrl_outlined_icon_tint = 0x7f06029b;
    public static final int mtrl_outlined_stroke_color = 0x7f06029c;
    public static final int mtrl_popupmenu_overlay_color = 0x7f06029d;
    public static final int mtrl_scrim_color = 0x7f06029e;
    public static final int mtrl_tabs_colored_ripple_color = 0x7f06029f;
    public static final int mtrl_tabs_icon_color_selector = 0x7f0602a0;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0602a1;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0602a2;
    public static final int mtrl_tabs_ripple_color = 0x7f0602a3;
    public static final int mtrl_text_btn_text_color_selector = 0x7f0602a4;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f0602a5;
    public static final int mtrl_textinput_disabled_color = 0x7f0602a6;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0602a7;
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f0602a8;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0602a9;
    public static final int new_pos_dialog_bottom_backgroud = 0x7f0602aa;
    public static final int new_pos_dialog_bottom_main_backgroud = 0x7f0602ab;
    /**
     * Blank final that the static block sets to 0x7f0602ac, exactly the slot between 0x7f0602ab
     * above and 0x7f0602ad below. Callers compiled against this class read it from the field at
     * runtime instead of holding a copied literal.
     */
    public static final int new_pos_dialog_button_text;
    public static final int new_pos_dialog_top_text = 0x7f0602ad;
    public static final int notEditable_edittext_value_txt = 0x7f0602ae;
    public static final int notification_action_color_filter = 0x7f0602af;
    public static final int notification_icon_bg_color = 0x7f0602b0;
    public static final int notification_material_background_media_default_color = 0x7f0602b1;
    public static final int num_text_color = 0x7f0602b2;
    public static final int ok_text_color = 0x7f0602b3;
    public static final int orderOperationActivity_textColor = 0x7f0602b4;
    public static final int pay_blue_color = 0x7f0602b5;
    public static final int paytype_font_selected_10500 = 0x7f0602b6;
    public static final int pos_activity_main_split_line = 0x7f0602b7;
    public static final int pos_activity_selected_item_amount_color = 0x7f0602b8;
    public static final int pos_activity_submit_textcolor = 0x7f0602b9;
    public static final int pos_background_grey = 0x7f0602ba;
    public static final int pos_background_white = 0x7f0602bb;
    public static final int pos_background_white_selected = 0x7f0602bc;
    public static final int pos_big_b_color_1033 = 0x7f0602bd;
    public static final int pos_big_b_color_10500 = 0x7f0602be;
    public static final int pos_big_b_color_10800 = 0x7f0602bf;
    public static final int pos_blackground_green = 0x7f0602c0;
    public static final int pos_correcting_gray = 0x7f0602c1;
    public static final int pos_correcting_green = 0x7f0602c2;
    public static final int pos_correcting_white = 0x7f0602c3;
    public static final int pos_date_week_text = 0x7f0602c4;
    public static final int pos_detailed_background = 0x7f0602c5;
    public static final int pos_detailed_text_black = 0x7f0602c6;
    public static final int pos_detailed_text_grey = 0x7f0602c7;
    public static final int pos_detailed_text_red = 0x7f0602c8;
    public static final int pos_detailed_top_background = 0x7f0602c9;
    public static final int pos_detailed_top_text = 0x7f0602ca;
    public static final int pos_green_blackground = 0x7f0602cb;
    public static final int pos_line_grey = 0x7f0602cc;
    public static final int pos_listview_divider = 0x7f0602cd;
    public static final int pos_listview_grey_divier = 0x7f0602ce;
    public static final int pos_logo_red = 0x7f0602d0;
    public static final int pos_popup_select_text = 0x7f0602d1;
    public static final int pos_product_batch_button = 0x7f0602d2;
    public static final int pos_producttype_text = 0x7f0602d3;
    public static final int pos_promotion_info_bg = 0x7f0602d4;
    public static final int pos_red_blackground = 0x7f0602d5;
    public static final int pos_report_lab_text = 0x7f0602d6;
    public static final int pos_report_time_fast_text_color = 0x7f0602d7;
    public static final int pos_report_turnover_grey = 0x7f0602d8;
    public static final int pos_report_turnover_member_amount = 0x7f0602d9;
    public static final int pos_report_turnover_return_amount = 0x7f0602da;
    public static final int pos_report_turnover_sales_amount = 0x7f0602db;
    public static final int pos_report_value_text = 0x7f0602dc;
    public static final int pos_retail_background_grey = 0x7f0602dd;
    public static final int pos_retail_text_black = 0x7f0602de;
    public static final int pos_text_black = 0x7f0602df;
    public static final int pos_text_black_white = 0x7f0602e0;
    /**
     * This field and the two blank finals a few lines below alternate with literal-initialized
     * ones: the static block gives them 0x7f0602e1, 0x7f0602e4 and 0x7f0602e6. That fills the
     * holes between 0x7f0602e0, 0x7f0602e2, 0x7f0602e3, 0x7f0602e5 and 0x7f0602e7, so the ids from
     * pos_text_black_white through pos_text_white run without a break.
     */
    public static final int pos_text_brown;
    public static final int pos_text_color = 0x7f0602e2;
    public static final int pos_text_green = 0x7f0602e3;
    public static final int pos_text_grey;
    public static final int pos_text_grey_white = 0x7f0602e5;
    public static final int pos_text_red;
    public static final int pos_text_white = 0x7f0602e7;
    public static final int pos_um_font_selected = 0x7f0602e8;
    public static final int pos_user_dialog_title = 0x7f0602e9;
    public static final int pos_user_listview_divier = 0x7f0602ea;
    public static final int pos_version_dialog_version_button_text = 0x7f0602eb;
    public static final int possible_result_points = 0x7f0602ec;
    public static final int preference_fallback_accent_color = 0x7f0602ed;
    public static final int primary_color = 0x7f0602ee;
    public static final int primary_dark_material_dark = 0x7f0602ef;
    public static final int primary_dark_material_light = 0x7f0602f0;
    public static final int primary_material_dark = 0x7f0602f1;
    public static final int primary_material_light = 0x7f0602f2;
    public static final int primary_text_default_material_dark = 0x7f0602f3;
    public static final int primary_text_default_material_light = 0x7f0602f4;
    public static final int primary_text_disabled_material_dark = 0x7f0602f5;
    public static final int primary_text_disabled_material_light = 0x7f0602f6;
    public static final int pritn_text_black = 0x7f0602f7;
    public static final int productOperation_textColor = 0x7f0602f9;
    public static final int product_type_detail_textColor = 0x7f0602fa;
    public static final int purchase_bg_gray = 0x7f0602fb;
    public static final int quantity_change_text_color = 0x7f0602fc;
    public static final int rawmaterial_stock_text_color = 0x7f0602fe;
    public static final int red_color_1033 = 0x7f0602ff;
    /**
     * This field and red_text take 0x7f060300 and 0x7f060301 from the static block, bridging
     * 0x7f0602ff above and 0x7f060302 below.
     */
    public static final int red_color_10500;
    public static final int red_text;
    public static final int red_text_color = 0x7f060302;
    public static final int red_title_bar = 0x7f060303;
    public static final int required_edittext_hint = 0x7f060304;
    public static final int result_image_border = 0x7f060305;
    public static final int result_minor_text = 0x7f060306;
    public static final int result_points = 0x7f060307;
    public static final int result_text = 0x7f060308;
    public static final int result_view = 0x7f060309;
    public static final int retail_grey_click_color = 0x7f06030a;
    public static final int retail_select_bg_color = 0x7f06030b;
    public static final int retail_title_bg_color = 0x7f06030c;
    public static final int return_color_10500 = 0x7f06030d;
    public static final int ripple_material_dark = 0x7f06030e;
    public static final int ripple_material_light = 0x7f06030f;
    public static final int saletype_hidden = 0x7f060310;
    public static final int sbc_header_text = 0x7f060311;
    public static final int sbc_header_view = 0x7f060312;
    public static final int sbc_layout_view = 0x7f060313;
    public static final int sbc_list_item = 0x7f060314;
    public static final int sbc_page_number_text = 0x7f060315;
    public static final int sbc_snippet_text = 0x7f060316;
    public static final int sealdata_left = 0x7f060317;
    public static final int sealdata_mid = 0x7f060318;
    public static final int sealdata_right = 0x7f060319;
    public static final int searcharea_background_color = 0x7f06031a;
    public static final int secondary_text_default_material_dark = 0x7f06031b;
    public static final int secondary_text_default_material_light = 0x7f06031c;
    public static final int secondary_text_disabled_material_dark = 0x7f06031d;
    public static final int secondary_text_disabled_material_light = 0x7f06031e;
    public static final int selector_black_white = 0x7f06031f;
    public static final int selector_red_gray = 0x7f060320;
    public static final int setting_bg_color = 0x7f060321;
    public static final int setting_bg_red_color = 0x7f060322;
    public static final int setting_line_color = 0x7f060323;
    public static final int setting_select_bg_color = 0x7f060324;
    /**
     * Set to 0x7f060325 in the static block, between 0x7f060324 above and 0x7f060326 below, so the
     * ids from setting_bg_color (0x7f060321) through setting_title_bg_color (0x7f06032b) form one
     * unbroken run of eleven.
     */
    public static final int setting_text_color1;
    public static final int setting_text_color2 = 0x7f060326;
    public static final int setting_text_color3 = 0x7f060327;
    public static final int setting_text_color4 = 0x7f060328;
    public static final int setting_text_color5 = 0x7f060329;
    public static final int setting_text_color6 = 0x7f06032a;
    public static final int setting_title_bg_color = 0x7f06032b;
    public static final int share_text = 0x7f06032c;
    public static final int share_view = 0x7f06032d;
    public static final int special_blue = 0x7f06032e;
    public static final int special_white = 0x7f06032f;
    public static final int startscreen_bg_color = 0x7f060330;
    public static final int startscreen_progress_end = 0x7f060331;
    public static final int startscreen_progress_start = 0x7f060332;
    public static final int startscreen_version_text_color = 0x7f060333;
    public static final int status_text = 0x7f060334;
    public static final int status_view = 0x7f060335;
    public static final int stockCheck_details_textColor = 0x7f060336;
    public static final int switch_thumb_disabled_material_dark = 0x7f060337;
    public static final int switch_thumb_disabled_material_light = 0x7f060338;
    public static final int switch_thumb_material_dark = 0x7f060339;
    public static final int switch_thumb_material_light = 0x7f06033a;
    public static final int switch_thumb_normal_material_dark = 0x7f06033b;
    public static final int switch_thumb_normal_material_light = 0x7f06033c;
    public static final int sync_click_canot = 0x7f06033d;
    public static final int tabulation_text_color = 0x7f060340;
    public static final int taste_text_color = 0x7f060341;
    public static final int taste_text_color_gray = 0x7f060342;
    public static final int test_mtrl_calendar_day = 0x7f060344;
    public static final int test_mtrl_calendar_day_selected = 0x7f060345;
    public static final int text_color = 0x7f060347;
    public static final int text_color_grey = 0x7f06034a;
    public static final int text_color_text_blue = 0x7f06034b;
    public static final int text_color_white = 0x7f06034e;
    public static final int text_cursor_color = 0x7f060350;
    /**
     * Set to 0x7f060354 in the static block. The fields above and below hold 0x7f060350 and
     * 0x7f060356, so this id sits inside a gap rather than closing one.
     */
    public static final int text_main_black;
    public static final int text_main_title_red = 0x7f060356;
    public static final int textcolor_paytype = 0x7f06035a;
    public static final int title_bar_text_color = 0x7f06035b;
    public static final int titlebar_background_color = 0x7f06035d;
    public static final int tooltip_background_dark = 0x7f06035e;
    public static final int tooltip_background_light = 0x7f06035f;
    public static final int translucent_bg_color = 0x7f060360;
    public static final int transparent = 0x7f060361;
    public static final int transparent_aa_red_color_10500 = 0x7f060363;
    public static final int transparent_background = 0x7f060364;
    public static final int ui201404_edittext_edit_textcolor = 0x7f060365;
    public static final int ui201404_edittext_lable_textcolor = 0x7f060366;
    public static final int ui201404_radiobutton_textcolor = 0x7f060367;
    public static final int ui201404_smj_background_lightgray = 0x7f060368;
    public static final int ui201404_smj_description = 0x7f060369;
    public static final int ui201404_smj_viewgroup_background_white_pressed_solid = 0x7f06036a;
    public static final int ui201404_smj_viewgroup_background_white_solid = 0x7f06036c;
    public static final int ui201404_smj_viewgroup_background_white_stroke = 0x7f06036d;
    public static final int ui201404_smj_viewgroup_background_white_stroke_2corners = 0x7f06036e;
    public static final int ui201404_smj_viewgroup_background_white_unenabled_solid = 0x7f06036f;
    public static final int ui201404_smj_viewgroup_background_white_unenabled_stroke = 0x7f060370;
    public static final int ui201404_unenabled = 0x7f060371;
    public static final int ui201406_report_level = 0x7f06037c;
    public static final int ui201406_smj_filter_checked_stroke = 0x7f06037d;
    public static final int ui201406_smj_report_black = 0x7f06037e;
    public static final int ui201406_smj_report_detailed_price_down = 0x7f06037f;
    public static final int ui201406_smj_report_detailed_price_up = 0x7f060380;
    public static final int ui201406_smj_report_gray = 0x7f060381;
    public static final int ui_201404_main_menu_color1 = 0x7f060384;
    public static final int ui_201404_main_menu_color2 = 0x7f060385;
    public static final int ui_201404_main_menu_color3 = 0x7f060386;
    public static final int ui_201404_main_menu_color4 = 0x7f060387;
    public static final int ui_201404_main_menu_color5 = 0x7f060388;
    public static final int viewfinder_border = 0x7f06038a;
    public static final int viewfinder_frame = 0x7f06038b;
    public static final int viewfinder_laser = 0x7f06038c;
    public static final int viewfinder_mask = 0x7f06038d;
    public static final int viewgroup_pressed = 0x7f060390;
    public static final int vip_sms_brown = 0x7f060391;
    public static final int wechat_btn_press_solid = 0x7f060392;
    public static final int wechat_btn_solid = 0x7f060393;
    public static final int weixin_blackground = 0x7f060394;
    public static final int weixin_blackground_green = 0x7f060395;
    public static final int weixin_line = 0x7f060396;
    public static final int weixin_text = 0x7f060397;
    public static final int weixin_text_blue = 0x7f060398;
    public static final int white_color_1033 = 0x7f06039a;
    public static final int white_font_click_effect_1033 = 0x7f06039b;
    public static final int white_text_color = 0x7f06039c;
    public static final int window_bg = 0x7f06039d;
    /**
     * Last and highest id, 0x7f06039e. Any field added by hand has to take a value not used above,
     * because two names with the same value would be indistinguishable, and as case labels in one
     * switch they would not compile.
     */
    public static final int window_bg_color = 0x7f06039e;

    static {
        // Runs once, when the class is first initialized, which in practice happens on the first
        // read of one of the blank finals. Reads of the literal-initialized fields are inlined
        // into callers and do not trigger it. Each field here must be assigned exactly once on
        // every path; removing an assignment or adding a second one makes the class fail to
        // compile.
        black = 0x7f060039;
        // No assignment in this block reads another field, so reordering these lines changes
        // nothing. Each value only has to keep its field in ascending position between its
        // declared neighbours.
        member_list_item_max = 0x7f060274;
        member_list_item_min = 0x7f060275;
        new_pos_dialog_button_text = 0x7f0602ac;
        pos_text_brown = 0x7f0602e1;
        pos_text_grey = 0x7f0602e4;
        pos_text_red = 0x7f0602e6;
        // The two consecutive values 0x7f060300 and 0x7f060301 belong to fields that are also
        // adjacent in the declarations above, matching the one-to-one order of the
        // literal-initialized ids.
        red_color_10500 = 0x7f060300;
        red_text = 0x7f060301;
        setting_text_color1 = 0x7f060325;
        // Last assignment; after it all eleven blank finals hold their values, and no code in the
        // class writes to them again.
        text_main_black = 0x7f060354;
    }

    /**
     * Private constructor: the class holds only static values, so no instance is needed. This,
     * together with the final modifier, stops other code from creating or subclassing one.
     */
    private R$color() {}
}
