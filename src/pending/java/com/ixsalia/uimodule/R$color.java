/*
 * Maps color resource names to int ids, one public static final int per name, in the form of an
 * Android R class, so code can refer to a color by field instead of by a string. No method here
 * reads or changes these fields, and the only shared state is the set of fixed values. Most fields
 * get their value inline and are compile-time constants, which the Java compiler copies into each
 * class that reads them. Three are left blank in their declarations and assigned in the static
 * initializer, so callers read those from this class at run time and loading it runs that block
 * first. The class is final with a private constructor, so it holds no instance state and is used
 * only through its static fields.
 */
package com.ixsalia.uimodule;

/** @noinspection ALL*/
public final class R$color {
  /**
   * Blue, Green, MyLetterListView_scroll_bar_background, Orange and Yellow take 2131099648 through
   * 2131099652, one apart each, and sit ahead of the lowercase names just as capital letters sort
   * first in ASCII. Because the value is written inline, javac copies 2131099648 into any class
   * that reads Blue; a caller compiled earlier keeps the old number if this line is edited, and
   * sees the new one only once it is compiled again.
   */
  public static final int Blue = 2131099648;
  
  /**
   * A constant such as Green can be a case label in a switch over int ids, since its value is
   * known when the caller is compiled; the three fields assigned in the static block at the end
   * can't be used that way. Reading Green from other code also does not cause this class to be
   * initialized, since the read is replaced by the number itself.
   */
  public static final int Green = 2131099649;
  
  /**
   * Callers compile against the field name exactly as written, mixed case and underscores
   * included. Renaming a field breaks any source that names it, while classes already compiled
   * against it go on using the inlined number, so old and new builds can hold different names for
   * the same value without any error at run time.
   */
  public static final int MyLetterListView_scroll_bar_background = 2131099650;
  
  public static final int Orange = 2131099651;
  
  public static final int Yellow = 2131099652;
  
  /**
   * The abc_ fields from here down to abc_tint_switch_track form one block that continues straight
   * on from Yellow: Yellow is 2131099652 and this field is 2131099653.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099653;
  
  public static final int abc_background_cache_hint_selector_material_light = 2131099654;
  
  public static final int abc_btn_colored_borderless_text_material = 2131099655;
  
  public static final int abc_btn_colored_text_material = 2131099656;
  
  public static final int abc_color_highlight_material = 2131099657;
  
  /**
   * The value jumps from 2131099657 on abc_color_highlight_material to 2131099660 here, so
   * 2131099658 and 2131099659 belong to no field shown. An id is therefore not the field's
   * position in this list, and code must never reach one color id by adding an offset to another;
   * each must be read from its own field.
   */
  public static final int abc_hint_foreground_material_dark = 2131099660;
  
  public static final int abc_hint_foreground_material_light = 2131099661;
  
  public static final int abc_primary_text_disable_only_material_dark = 2131099662;
  
  public static final int abc_primary_text_disable_only_material_light = 2131099663;
  
  public static final int abc_primary_text_material_dark = 2131099664;
  
  public static final int abc_primary_text_material_light = 2131099665;
  
  public static final int abc_search_url_text = 2131099666;
  
  public static final int abc_search_url_text_normal = 2131099667;
  
  public static final int abc_search_url_text_pressed = 2131099668;
  
  public static final int abc_search_url_text_selected = 2131099669;
  
  public static final int abc_secondary_text_material_dark = 2131099670;
  
  public static final int abc_secondary_text_material_light = 2131099671;
  
  public static final int abc_tint_btn_checkable = 2131099672;
  
  public static final int abc_tint_default = 2131099673;
  
  public static final int abc_tint_edittext = 2131099674;
  
  public static final int abc_tint_seek_thumb = 2131099675;
  
  public static final int abc_tint_spinner = 2131099676;
  
  public static final int abc_tint_switch_track = 2131099677;
  
  public static final int accent_material_dark = 2131099678;
  
  public static final int accent_material_light = 2131099679;
  
  public static final int activable_text_color = 2131099680;
  
  public static final int add_text_color = 2131099681;
  
  public static final int ads_background_color = 2131099682;
  
  public static final int ads_background_color_black = 2131099683;
  
  public static final int adsbar_background_end_color = 2131099684;
  
  public static final int adsbar_background_start_color = 2131099685;
  
  public static final int adsbar_text_color = 2131099686;
  
  /**
   * background_color is 2131099693 while adsbar_text_color, the field above it, is 2131099686, a
   * step of seven and wider than any step earlier in the list. Neighbouring names can still be far
   * apart in value.
   */
  public static final int background_color = 2131099693;
  
  public static final int background_floating_material_dark = 2131099694;
  
  public static final int background_floating_material_light = 2131099695;
  
  public static final int background_grey_color = 2131099696;
  
  public static final int background_light_gray = 2131099697;
  
  public static final int background_material_dark = 2131099698;
  
  public static final int background_material_light = 2131099699;
  
  public static final int background_thread_blue = 2131099700;
  
  public static final int backgroup_green = 2131099701;
  
  public static final int basic_color = 2131099702;
  
  public static final int basic_text_color = 2131099703;
  
  public static final int bg_gray_color = 2131099704;
  
  public static final int black = 2131099705;
  
  /**
   * black is 2131099705 and blue_text_color is 2131099707, leaving 2131099706 with no field here;
   * holes like this recur down the list, so a loop from the lowest id to the highest would hit
   * values that match none of these names.
   */
  public static final int blue_text_color = 2131099707;
  
  public static final int bottom_button_selected_bg = 2131099708;
  
  public static final int bottom_button_selected_text = 2131099709;
  
  public static final int bottom_button_unselected_bg = 2131099710;
  
  public static final int bottom_button_unselected_text = 2131099711;
  
  public static final int bright_foreground_disabled_material_dark = 2131099712;
  
  public static final int bright_foreground_disabled_material_light = 2131099713;
  
  public static final int bright_foreground_inverse_material_dark = 2131099714;
  
  public static final int bright_foreground_inverse_material_light = 2131099715;
  
  public static final int bright_foreground_material_dark = 2131099716;
  
  public static final int bright_foreground_material_light = 2131099717;
  
  public static final int brown_black_color = 2131099718;
  
  public static final int btn_selected = 2131099719;
  
  public static final int button_material_dark = 2131099720;
  
  public static final int button_material_light = 2131099721;
  
  /**
   * Every field is a plain int, so the compiler will accept a color id wherever any int is
   * expected; it checks the type only, not which table the number came from, and mixing ids up is
   * caught at run time if at all.
   */
  public static final int cardview_dark_background = 2131099722;
  
  public static final int cardview_light_background = 2131099723;
  
  public static final int cardview_shadow_end_color = 2131099724;
  
  public static final int cardview_shadow_start_color = 2131099725;
  
  /**
   * The digits in a name such as the 10500 here belong to the identifier only; they take no part
   * in the value, which is 2131099726.
   */
  public static final int category_2_bg_color_10500 = 2131099726;
  
  public static final int checkbox_themeable_attribute_color = 2131099727;
  
  public static final int click_effect_1033 = 2131099728;
  
  public static final int click_effect_1033_dark = 2131099729;
  
  public static final int colorAccent = 2131099730;
  
  public static final int colorPrimary = 2131099731;
  
  public static final int colorPrimaryDark = 2131099732;
  
  /**
   * Values are all distinct as far as the neighbours around here show, 2131099733 here against
   * 2131099732 above and 2131099734 below, so two names never share one id in this stretch.
   */
  public static final int color_biack_unified = 2131099733;
  
  /**
   * color_sms_content is 2131099734 and the next inline field, common_deepgrey_txt, is 2131099736.
   * The id between them, 2131099735, is the one the static block gives
   * comm_titlebar_text_selector, so the block's values fall inside the inline sequence rather than
   * forming a range of their own.
   */
  public static final int color_sms_content = 2131099734;
  
  public static final int common_deepgrey_txt = 2131099736;
  
  public static final int common_lightgrey_txt = 2131099737;
  
  public static final int confirm_button_bg_color = 2131099738;
  
  public static final int confirm_button_bg_grey_color = 2131099739;
  
  public static final int confirm_select_bg_color = 2131099740;
  
  public static final int contents_text = 2131099741;
  
  public static final int corner_round_title_background_color = 2131099742;
  
  public static final int corner_round_title_background_color1 = 2131099743;
  
  public static final int cursor_lable = 2131099744;
  
  public static final int delete_text_color = 2131099745;
  
  public static final int deletebtn_end_color = 2131099746;
  
  public static final int deletebtn_start_color = 2131099747;
  
  public static final int design_bottom_navigation_shadow_color = 2131099748;
  
  public static final int design_box_stroke_color = 2131099749;
  
  /**
   * The design_dark_default_color_ fields from here through design_dark_default_color_surface are
   * thirteen consecutive values: 2131099762 − 2131099750 + 1 = 13, one per field, with no hole
   * inside the run.
   */
  public static final int design_dark_default_color_background = 2131099750;
  
  public static final int design_dark_default_color_error = 2131099751;
  
  public static final int design_dark_default_color_on_background = 2131099752;
  
  public static final int design_dark_default_color_on_error = 2131099753;
  
  public static final int design_dark_default_color_on_primary = 2131099754;
  
  public static final int design_dark_default_color_on_secondary = 2131099755;
  
  public static final int design_dark_default_color_on_surface = 2131099756;
  
  public static final int design_dark_default_color_primary = 2131099757;
  
  public static final int design_dark_default_color_primary_dark = 2131099758;
  
  public static final int design_dark_default_color_primary_variant = 2131099759;
  
  public static final int design_dark_default_color_secondary = 2131099760;
  
  public static final int design_dark_default_color_secondary_variant = 2131099761;
  
  public static final int design_dark_default_color_surface = 2131099762;
  
  /**
   * The design_default_color_ run starts at 2131099763, one past the end of the dark run, and
   * climbs by one per field to design_default_color_surface at 2131099775, again thirteen fields,
   * so the two runs pair up name for name at a fixed distance of 13.
   */
  public static final int design_default_color_background = 2131099763;
  
  public static final int design_default_color_error = 2131099764;
  
  public static final int design_default_color_on_background = 2131099765;
  
  public static final int design_default_color_on_error = 2131099766;
  
  public static final int design_default_color_on_primary = 2131099767;
  
  public static final int design_default_color_on_secondary = 2131099768;
  
  public static final int design_default_color_on_surface = 2131099769;
  
  public static final int design_default_color_primary = 2131099770;
  
  public static final int design_default_color_primary_dark = 2131099771;
  
  public static final int design_default_color_primary_variant = 2131099772;
  
  public static final int design_default_color_secondary = 2131099773;
  
  public static final int design_default_color_secondary_variant = 2131099774;
  
  public static final int design_default_color_surface = 2131099775;
  
  public static final int design_error = 2131099776;
  
  /**
   * Adding a field in the middle of a run like this one needs a free value; reusing a number
   * already given to a neighbour would make two names resolve to the same id, and nothing in this
   * class would flag it.
   */
  public static final int design_fab_shadow_end_color = 2131099777;
  
  public static final int design_fab_shadow_mid_color = 2131099778;
  
  public static final int design_fab_shadow_start_color = 2131099779;
  
  public static final int design_fab_stroke_end_inner_color = 2131099780;
  
  public static final int design_fab_stroke_end_outer_color = 2131099781;
  
  public static final int design_fab_stroke_top_inner_color = 2131099782;
  
  public static final int design_fab_stroke_top_outer_color = 2131099783;
  
  public static final int design_icon_tint = 2131099784;
  
  public static final int design_snackbar_background_color = 2131099785;
  
  public static final int dialog_background = 2131099786;
  
  public static final int dim_foreground_disabled_material_dark = 2131099787;
  
  public static final int dim_foreground_disabled_material_light = 2131099788;
  
  public static final int dim_foreground_material_dark = 2131099789;
  
  public static final int dim_foreground_material_light = 2131099790;
  
  public static final int divider = 2131099791;
  
  public static final int down_template_button_text = 2131099792;
  
  public static final int editable_edittext_hint = 2131099793;
  
  public static final int editable_edittext_value_txt = 2131099794;
  
  public static final int editable_login_edittext_hint = 2131099795;
  
  public static final int encode_view = 2131099796;
  
  public static final int error_color_material_dark = 2131099797;
  
  public static final int error_color_material_light = 2131099798;
  
  public static final int error_info = 2131099799;
  
  public static final int fenglei_1033 = 2131099800;
  
  /**
   * font_blue_pressed is 2131099801 and font_grey_blakc is 2131099803, a hole of one; further
   * down, food_table_font_selected at 2131099810 follows font_selected_night at 2131099808 with
   * the same size of hole.
   */
  public static final int font_blue_pressed = 2131099801;
  
  public static final int font_grey_blakc = 2131099803;
  
  public static final int font_red_pressed = 2131099804;
  
  public static final int font_selected = 2131099805;
  
  public static final int font_selected_10500 = 2131099806;
  
  public static final int font_selected_999_fff = 2131099807;
  
  public static final int font_selected_night = 2131099808;
  
  public static final int food_table_font_selected = 2131099810;
  
  public static final int foreground_material_dark = 2131099811;
  
  public static final int foreground_material_light = 2131099812;
  
  public static final int form_color_bg = 2131099813;
  
  public static final int french_grey_1033 = 2131099814;
  
  public static final int frontEnd_grey_background = 2131099815;
  
  public static final int funtionlistarea_background_color = 2131099816;
  
  /**
   * gray_text_color is 2131099820 and funtionlistarea_background_color above it is 2131099816, so
   * three integers between them have no field here.
   */
  public static final int gray_text_color = 2131099820;
  
  public static final int green_black_text_color = 2131099821;
  
  public static final int green_color_10500 = 2131099822;
  
  public static final int grey_1033 = 2131099823;
  
  public static final int grey_text_color_1033 = 2131099824;
  
  public static final int group_title_background = 2131099825;
  
  public static final int help_button_view = 2131099826;
  
  public static final int help_view = 2131099827;
  
  public static final int highlighted_text_material_dark = 2131099828;
  
  public static final int highlighted_text_material_light = 2131099829;
  
  public static final int keyboard_color_10500 = 2131099830;
  
  public static final int keyboard_font_selected_10500 = 2131099831;
  
  public static final int label_small_color = 2131099832;
  
  public static final int label_text_color = 2131099833;
  
  public static final int left_text_color = 2131099834;
  
  public static final int level_two_fenglei_1033 = 2131099835;
  
  public static final int lightgrey_lable = 2131099836;
  
  public static final int listing_text_color = 2131099837;
  
  public static final int listview_background_color = 2131099838;
  
  public static final int login_edittext_txt = 2131099839;
  
  public static final int login_edittext_value_txt = 2131099840;
  
  public static final int lv_item_bg_color = 2131099842;
  
  /**
   * main_background_color is 2131100161 and lv_item_bg_color above it is 2131099842: 2131100161 −
   * 2131099842 = 319. Values can leap hundreds between neighbours as well as step by one, yet here
   * value order and name order still agree.
   */
  public static final int main_background_color = 2131100161;
  
  public static final int main_background_end_color = 2131100162;
  
  public static final int main_background_start_color = 2131100163;
  
  public static final int main_text_color = 2131100164;
  
  public static final int material_blue_grey_800 = 2131100165;
  
  public static final int material_blue_grey_900 = 2131100166;
  
  public static final int material_blue_grey_950 = 2131100167;
  
  public static final int material_deep_teal_200 = 2131100169;
  
  public static final int material_deep_teal_500 = 2131100170;
  
  /**
   * material_grey_100 at 2131100237 follows material_deep_teal_500 at 2131100170, a step of 67,
   * while the grey fields after it go up by one each to material_grey_900 at 2131100243.
   */
  public static final int material_grey_100 = 2131100237;
  
  public static final int material_grey_300 = 2131100238;
  
  public static final int material_grey_50 = 2131100239;
  
  public static final int material_grey_600 = 2131100240;
  
  public static final int material_grey_800 = 2131100241;
  
  public static final int material_grey_850 = 2131100242;
  
  public static final int material_grey_900 = 2131100243;
  
  public static final int material_on_background_disabled = 2131100248;
  
  public static final int material_on_background_emphasis_high_type = 2131100249;
  
  public static final int material_on_background_emphasis_medium = 2131100250;
  
  public static final int material_on_primary_disabled = 2131100251;
  
  public static final int material_on_primary_emphasis_high_type = 2131100252;
  
  public static final int material_on_primary_emphasis_medium = 2131100253;
  
  public static final int material_on_surface_disabled = 2131100254;
  
  public static final int material_on_surface_emphasis_high_type = 2131100255;
  
  public static final int material_on_surface_emphasis_medium = 2131100256;
  
  /**
   * md_btn_selected is 2131100269 and material_on_surface_emphasis_medium above it is 2131100256,
   * a step of 13; within the md_ fields that follow, the values climb one at a time to 2131100277
   * on member_list_item_min.
   */
  public static final int md_btn_selected = 2131100269;
  
  public static final int md_btn_selected_dark = 2131100270;
  
  public static final int md_divider_black = 2131100271;
  
  public static final int md_divider_white = 2131100272;
  
  public static final int md_edittext_error = 2131100273;
  
  public static final int md_material_blue_600 = 2131100274;
  
  public static final int md_material_blue_800 = 2131100275;
  
  public static final int member_list_item_max = 2131100276;
  
  public static final int member_list_item_min = 2131100277;
  
  public static final int menu_list_text = 2131100278;
  
  public static final int mtrl_btn_bg_color_selector = 2131100279;
  
  public static final int mtrl_btn_ripple_color = 2131100280;
  
  public static final int mtrl_btn_stroke_color_selector = 2131100281;
  
  public static final int mtrl_btn_text_btn_bg_color_selector = 2131100282;
  
  public static final int mtrl_btn_text_btn_ripple_color = 2131100283;
  
  public static final int mtrl_btn_text_color_disabled = 2131100284;
  
  public static final int mtrl_btn_text_color_selector = 2131100285;
  
  public static final int mtrl_btn_transparent_bg_color = 2131100286;
  
  public static final int mtrl_calendar_item_stroke_color = 2131100287;
  
  public static final int mtrl_calendar_selected_range = 2131100288;
  
  public static final int mtrl_card_view_foreground = 2131100289;
  
  public static final int mtrl_card_view_ripple = 2131100290;
  
  public static final int mtrl_chip_background_color = 2131100291;
  
  public static final int mtrl_chip_close_icon_tint = 2131100292;
  
  public static final int mtrl_chip_surface_color = 2131100293;
  
  public static final int mtrl_chip_text_color = 2131100294;
  
  public static final int mtrl_choice_chip_background_color = 2131100295;
  
  public static final int mtrl_choice_chip_ripple_color = 2131100296;
  
  public static final int mtrl_choice_chip_text_color = 2131100297;
  
  public static final int mtrl_error = 2131100298;
  
  /**
   * mtrl_fab_ripple_color is 2131100301 and mtrl_error above it is 2131100298, so 2131100299 and
   * 2131100300 have no field here.
   */
  public static final int mtrl_fab_ripple_color = 2131100301;
  
  public static final int mtrl_filled_background_color = 2131100302;
  
  public static final int mtrl_filled_icon_tint = 2131100303;
  
  public static final int mtrl_filled_stroke_color = 2131100304;
  
  public static final int mtrl_indicator_text_color = 2131100305;
  
  /**
   * mtrl_navigation_item_background_color is 2131100310 while mtrl_indicator_text_color above it
   * is 2131100305, a hole of four values inside the mtrl_ block.
   */
  public static final int mtrl_navigation_item_background_color = 2131100310;
  
  public static final int mtrl_navigation_item_icon_tint = 2131100311;
  
  public static final int mtrl_navigation_item_text_color = 2131100312;
  
  public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100313;
  
  public static final int mtrl_outlined_icon_tint = 2131100315;
  
  public static final int mtrl_outlined_stroke_color = 2131100316;
  
  public static final int mtrl_popupmenu_overlay_color = 2131100317;
  
  public static final int mtrl_scrim_color = 2131100318;
  
  public static final int mtrl_tabs_colored_ripple_color = 2131100319;
  
  public static final int mtrl_tabs_icon_color_selector = 2131100320;
  
  public static final int mtrl_tabs_icon_color_selector_colored = 2131100321;
  
  public static final int mtrl_tabs_legacy_text_color_selector = 2131100322;
  
  public static final int mtrl_tabs_ripple_color = 2131100323;
  
  public static final int mtrl_text_btn_text_color_selector = 2131100324;
  
  public static final int mtrl_textinput_default_box_stroke_color = 2131100325;
  
  public static final int mtrl_textinput_disabled_color = 2131100326;
  
  public static final int mtrl_textinput_filled_box_default_background_color = 2131100327;
  
  public static final int mtrl_textinput_focused_box_stroke_color = 2131100328;
  
  public static final int mtrl_textinput_hovered_box_stroke_color = 2131100329;
  
  public static final int new_pos_dialog_bottom_backgroud = 2131100330;
  
  public static final int new_pos_dialog_bottom_main_backgroud = 2131100331;
  
  public static final int new_pos_dialog_button_text = 2131100332;
  
  public static final int new_pos_dialog_top_text = 2131100333;
  
  public static final int notEditable_edittext_value_txt = 2131100334;
  
  public static final int notification_action_color_filter = 2131100335;
  
  public static final int notification_icon_bg_color = 2131100336;
  
  public static final int notification_material_background_media_default_color = 2131100337;
  
  public static final int num_text_color = 2131100338;
  
  public static final int ok_text_color = 2131100339;
  
  public static final int orderOperationActivity_textColor = 2131100340;
  
  public static final int pay_blue_color = 2131100341;
  
  public static final int paytype_font_selected_10500 = 2131100342;
  
  public static final int pos_activity_main_split_line = 2131100343;
  
  public static final int pos_activity_selected_item_amount_color = 2131100344;
  
  public static final int pos_activity_submit_textcolor = 2131100345;
  
  public static final int pos_background_grey = 2131100346;
  
  public static final int pos_background_white = 2131100347;
  
  public static final int pos_background_white_selected = 2131100348;
  
  /**
   * The three pos_big_b_color_ fields take 2131100349, 2131100350 and 2131100351; the digit
   * suffixes in their names are not linked to these numbers in any way the code uses.
   */
  public static final int pos_big_b_color_1033 = 2131100349;
  
  public static final int pos_big_b_color_10500 = 2131100350;
  
  public static final int pos_big_b_color_10800 = 2131100351;
  
  public static final int pos_blackground_green = 2131100352;
  
  public static final int pos_correcting_gray = 2131100353;
  
  public static final int pos_correcting_green = 2131100354;
  
  public static final int pos_correcting_white = 2131100355;
  
  public static final int pos_date_week_text = 2131100356;
  
  public static final int pos_detailed_background = 2131100357;
  
  public static final int pos_detailed_text_black = 2131100358;
  
  public static final int pos_detailed_text_grey = 2131100359;
  
  public static final int pos_detailed_text_red = 2131100360;
  
  public static final int pos_detailed_top_background = 2131100361;
  
  public static final int pos_detailed_top_text = 2131100362;
  
  public static final int pos_green_blackground = 2131100363;
  
  public static final int pos_line_grey = 2131100364;
  
  public static final int pos_listview_divider = 2131100365;
  
  public static final int pos_listview_grey_divier = 2131100366;
  
  /**
   * pos_logo_red is 2131100368 and pos_listview_grey_divier above it is 2131100366, so 2131100367
   * has no field in this class.
   */
  public static final int pos_logo_red = 2131100368;
  
  public static final int pos_popup_select_text = 2131100369;
  
  public static final int pos_product_batch_button = 2131100370;
  
  public static final int pos_producttype_text = 2131100371;
  
  public static final int pos_promotion_info_bg = 2131100372;
  
  public static final int pos_red_blackground = 2131100373;
  
  public static final int pos_report_lab_text = 2131100374;
  
  public static final int pos_report_time_fast_text_color = 2131100375;
  
  public static final int pos_report_turnover_grey = 2131100376;
  
  public static final int pos_report_turnover_member_amount = 2131100377;
  
  public static final int pos_report_turnover_return_amount = 2131100378;
  
  public static final int pos_report_turnover_sales_amount = 2131100379;
  
  public static final int pos_report_value_text = 2131100380;
  
  public static final int pos_retail_background_grey = 2131100381;
  
  public static final int pos_retail_text_black = 2131100382;
  
  public static final int pos_text_black = 2131100383;
  
  public static final int pos_text_black_white = 2131100384;
  
  public static final int pos_text_brown = 2131100385;
  
  public static final int pos_text_color = 2131100386;
  
  public static final int pos_text_green = 2131100387;
  
  public static final int pos_text_grey = 2131100388;
  
  public static final int pos_text_grey_white = 2131100389;
  
  public static final int pos_text_red = 2131100390;
  
  public static final int pos_text_white = 2131100391;
  
  public static final int pos_um_font_selected = 2131100392;
  
  public static final int pos_user_dialog_title = 2131100393;
  
  public static final int pos_user_listview_divier = 2131100394;
  
  public static final int pos_version_dialog_version_button_text = 2131100395;
  
  /**
   * Annotation elements of type int also accept only constant expressions, so any field declared
   * with an inline value like this one can be used there, unlike the three assigned in the static
   * block below.
   */
  public static final int possible_result_points = 2131100396;
  
  public static final int preference_fallback_accent_color = 2131100397;
  
  public static final int primary_color = 2131100398;
  
  public static final int primary_dark_material_dark = 2131100399;
  
  public static final int primary_dark_material_light = 2131100400;
  
  public static final int primary_material_dark = 2131100401;
  
  public static final int primary_material_light = 2131100402;
  
  public static final int primary_text_default_material_dark = 2131100403;
  
  public static final int primary_text_default_material_light = 2131100404;
  
  public static final int primary_text_disabled_material_dark = 2131100405;
  
  public static final int primary_text_disabled_material_light = 2131100406;
  
  public static final int pritn_text_black = 2131100407;
  
  /**
   * productOperation_textColor at 2131100409 follows pritn_text_black at 2131100407, and
   * rawmaterial_stock_text_color at 2131100414 follows quantity_change_text_color at 2131100412;
   * both are one-value holes.
   */
  public static final int productOperation_textColor = 2131100409;
  
  public static final int product_type_detail_textColor = 2131100410;
  
  public static final int purchase_bg_gray = 2131100411;
  
  public static final int quantity_change_text_color = 2131100412;
  
  public static final int rawmaterial_stock_text_color = 2131100414;
  
  public static final int red_color_1033 = 2131100415;
  
  public static final int red_color_10500 = 2131100416;
  
  public static final int red_text = 2131100417;
  
  public static final int red_text_color = 2131100418;
  
  public static final int red_title_bar = 2131100419;
  
  public static final int required_edittext_hint = 2131100420;
  
  public static final int result_image_border = 2131100421;
  
  public static final int result_minor_text = 2131100422;
  
  public static final int result_points = 2131100423;
  
  public static final int result_text = 2131100424;
  
  public static final int result_view = 2131100425;
  
  public static final int retail_grey_click_color = 2131100426;
  
  public static final int retail_select_bg_color = 2131100427;
  
  public static final int retail_title_bg_color = 2131100428;
  
  public static final int return_color_10500 = 2131100429;
  
  public static final int ripple_material_dark = 2131100430;
  
  public static final int ripple_material_light = 2131100431;
  
  public static final int saletype_hidden = 2131100432;
  
  public static final int sbc_header_text = 2131100433;
  
  public static final int sbc_header_view = 2131100434;
  
  public static final int sbc_layout_view = 2131100435;
  
  public static final int sbc_list_item = 2131100436;
  
  public static final int sbc_page_number_text = 2131100437;
  
  public static final int sbc_snippet_text = 2131100438;
  
  public static final int sealdata_left = 2131100439;
  
  public static final int sealdata_mid = 2131100440;
  
  public static final int sealdata_right = 2131100441;
  
  public static final int searcharea_background_color = 2131100442;
  
  public static final int secondary_text_default_material_dark = 2131100443;
  
  public static final int secondary_text_default_material_light = 2131100444;
  
  public static final int secondary_text_disabled_material_dark = 2131100445;
  
  public static final int secondary_text_disabled_material_light = 2131100446;
  
  public static final int selector_black_white = 2131100447;
  
  public static final int selector_red_gray = 2131100448;
  
  public static final int setting_bg_color = 2131100449;
  
  public static final int setting_bg_red_color = 2131100450;
  
  public static final int setting_line_color = 2131100451;
  
  public static final int setting_select_bg_color = 2131100452;
  
  public static final int setting_text_color1 = 2131100453;
  
  public static final int setting_text_color2 = 2131100454;
  
  public static final int setting_text_color3 = 2131100455;
  
  public static final int setting_text_color4 = 2131100456;
  
  public static final int setting_text_color5 = 2131100457;
  
  public static final int setting_text_color6 = 2131100458;
  
  public static final int setting_title_bg_color = 2131100459;
  
  public static final int share_text = 2131100460;
  
  public static final int share_view = 2131100461;
  
  public static final int special_blue = 2131100462;
  
  public static final int special_white = 2131100463;
  
  public static final int startscreen_bg_color = 2131100464;
  
  public static final int startscreen_progress_end = 2131100465;
  
  public static final int startscreen_progress_start = 2131100466;
  
  public static final int startscreen_version_text_color = 2131100467;
  
  public static final int status_text = 2131100468;
  
  public static final int status_view = 2131100469;
  
  public static final int stockCheck_details_textColor = 2131100470;
  
  public static final int switch_thumb_disabled_material_dark = 2131100471;
  
  public static final int switch_thumb_disabled_material_light = 2131100472;
  
  public static final int switch_thumb_material_dark = 2131100473;
  
  public static final int switch_thumb_material_light = 2131100474;
  
  public static final int switch_thumb_normal_material_dark = 2131100475;
  
  public static final int switch_thumb_normal_material_light = 2131100476;
  
  public static final int sync_click_canot = 2131100477;
  
  public static final int tab_checked = 2131100478;
  
  public static final int tab_unchecked = 2131100479;
  
  public static final int tabulation_text_color = 2131100480;
  
  public static final int taste_text_color = 2131100481;
  
  public static final int taste_text_color_gray = 2131100482;
  
  /**
   * test_mtrl_calendar_day is 2131100484 and taste_text_color_gray above it is 2131100482, leaving
   * 2131100483 with no field; the next field climbs by one to 2131100485.
   */
  public static final int test_mtrl_calendar_day = 2131100484;
  
  public static final int test_mtrl_calendar_day_selected = 2131100485;
  
  public static final int text_Login_tabulation_red = 2131100486;
  
  /**
   * text_color is 2131100487 and text_color_des_grey is 2131100489; the hole at 2131100488 is not
   * filled by any field here, unlike the hole just below.
   */
  public static final int text_color = 2131100487;
  
  public static final int text_color_des_grey = 2131100489;
  
  /**
   * text_color_grey is 2131100490 and text_color_text_blue_old below is 2131100492; 2131100491
   * goes to text_color_text_blue in the static block, so that blank field fills the hole between
   * these two.
   */
  public static final int text_color_grey = 2131100490;
  
  public static final int text_color_text_blue_old = 2131100492;
  
  public static final int text_color_text_red = 2131100493;
  
  public static final int text_color_white = 2131100494;
  
  public static final int text_color_yellow = 2131100495;
  
  public static final int text_cursor_color = 2131100496;
  
  public static final int text_gray = 2131100497;
  
  public static final int text_gray_shallow = 2131100498;
  
  public static final int text_information_title_black = 2131100499;
  
  public static final int text_main_black = 2131100500;
  
  public static final int text_main_purchase_title_gray = 2131100501;
  
  public static final int text_main_title_red = 2131100502;
  
  public static final int text_position_black = 2131100503;
  
  public static final int text_selector_color_red = 2131100504;
  
  /**
   * textcolor_paytype is 2131100506 and text_selector_color_red above it is 2131100504, so
   * 2131100505 has no field here.
   */
  public static final int textcolor_paytype = 2131100506;
  
  public static final int title_bar_text_color = 2131100507;
  
  public static final int title_bg_color = 2131100508;
  
  public static final int titlebar_background_color = 2131100509;
  
  public static final int tooltip_background_dark = 2131100510;
  
  public static final int tooltip_background_light = 2131100511;
  
  public static final int translucent_bg_color = 2131100512;
  
  public static final int transparent = 2131100513;
  
  /**
   * transparent is 2131100513 and this field is 2131100515, so 2131100514 belongs to no field in
   * this class.
   */
  public static final int transparent_aa_red_color_10500 = 2131100515;
  
  public static final int transparent_background = 2131100516;
  
  /**
   * This field is 2131100517 and ui201404_radiobutton_textcolor below is 2131100519; the value
   * 2131100518 in between is the one the static block gives ui201404_edittext_lable_textcolor.
   */
  public static final int ui201404_edittext_edit_textcolor = 2131100517;
  
  public static final int ui201404_radiobutton_textcolor = 2131100519;
  
  public static final int ui201404_smj_background_lightgray = 2131100520;
  
  public static final int ui201404_smj_description = 2131100521;
  
  public static final int ui201404_smj_viewgroup_background_white_pressed_solid = 2131100522;
  
  public static final int ui201404_smj_viewgroup_background_white_pressed_stroke = 2131100523;
  
  public static final int ui201404_smj_viewgroup_background_white_solid = 2131100524;
  
  public static final int ui201404_smj_viewgroup_background_white_stroke = 2131100525;
  
  public static final int ui201404_smj_viewgroup_background_white_stroke_2corners = 2131100526;
  
  public static final int ui201404_smj_viewgroup_background_white_unenabled_solid = 2131100527;
  
  public static final int ui201404_smj_viewgroup_background_white_unenabled_stroke = 2131100528;
  
  public static final int ui201404_unenabled = 2131100529;
  
  public static final int ui201404_viewgroup_background_white_pressed_solid = 2131100530;
  
  public static final int ui201404_viewgroup_background_white_pressed_stroke = 2131100531;
  
  public static final int ui201404_viewgroup_background_white_solid = 2131100532;
  
  public static final int ui201404_viewgroup_background_white_stroke = 2131100533;
  
  public static final int ui201404_viewgroup_background_white_stroke_2corners = 2131100534;
  
  public static final int ui201404_viewgroup_background_white_unenabled_solid = 2131100535;
  
  public static final int ui201404_viewgroup_background_white_unenabled_stroke = 2131100536;
  
  public static final int ui201404_xupp_viewgroup_red_background_white_pressed_solid = 2131100537;
  
  public static final int ui201406_filter_checked_stroke = 2131100538;
  
  public static final int ui201406_report_black = 2131100539;
  
  public static final int ui201406_report_level = 2131100540;
  
  public static final int ui201406_smj_filter_checked_stroke = 2131100541;
  
  public static final int ui201406_smj_report_black = 2131100542;
  
  public static final int ui201406_smj_report_detailed_price_down = 2131100543;
  
  public static final int ui201406_smj_report_detailed_price_up = 2131100544;
  
  public static final int ui201406_smj_report_gray = 2131100545;
  
  public static final int ui201411_clickable_text_color = 2131100546;
  
  public static final int ui201809_group_divide = 2131100547;
  
  public static final int ui_201404_main_menu_color1 = 2131100548;
  
  public static final int ui_201404_main_menu_color2 = 2131100549;
  
  public static final int ui_201404_main_menu_color3 = 2131100550;
  
  public static final int ui_201404_main_menu_color4 = 2131100551;
  
  public static final int ui_201404_main_menu_color5 = 2131100552;
  
  /**
   * viewfinder_border is 2131100554 and ui_201404_main_menu_color5 above it is 2131100552, a hole
   * of one; another appears at viewgroup_pressed, 2131100560 after 2131100558.
   */
  public static final int viewfinder_border = 2131100554;
  
  public static final int viewfinder_frame = 2131100555;
  
  public static final int viewfinder_laser = 2131100556;
  
  public static final int viewfinder_mask = 2131100557;
  
  public static final int viewgroup_background_gray = 2131100558;
  
  public static final int viewgroup_pressed = 2131100560;
  
  public static final int vip_sms_brown = 2131100561;
  
  public static final int wechat_btn_press_solid = 2131100562;
  
  public static final int wechat_btn_solid = 2131100563;
  
  public static final int weixin_blackground = 2131100564;
  
  public static final int weixin_blackground_green = 2131100565;
  
  public static final int weixin_line = 2131100566;
  
  public static final int weixin_text = 2131100567;
  
  public static final int weixin_text_blue = 2131100568;
  
  /**
   * white_color_1033 is 2131100570 and weixin_text_blue above it is 2131100568, so 2131100569 has
   * no field.
   */
  public static final int white_color_1033 = 2131100570;
  
  public static final int white_font_click_effect_1033 = 2131100571;
  
  public static final int white_text_color = 2131100572;
  
  public static final int window_bg = 2131100573;
  
  /**
   * window_bg_color at 2131100574 closes the inline fields; the three declared below are left
   * blank and get their values only when the class is initialized.
   */
  public static final int window_bg_color = 2131100574;
  
  /**
   * Declared final with no initializer, so Java requires exactly one assignment in the static
   * block; a second one, or none, will not compile. Not being a constant variable, it is read from
   * this class each time, reading it triggers class initialization first, and it can't be a switch
   * case label.
   */
  public static final int text_color_text_blue;
  
  /**
   * Same rule as the field above: it is blank here, assigned once in the static block, read at run
   * time, and the value set there reaches callers without recompiling them.
   */
  public static final int ui201404_edittext_lable_textcolor;
  
  /**
   * Its value, 2131099735, falls in the hole between color_sms_content and common_deepgrey_txt,
   * even though the field is declared at the end of the class.
   */
  public static final int comm_titlebar_text_selector;
  
  // Assigned here rather than inline, so these are not compile-time constants.
  static {
    // The three assignments don't read one another, so their order inside the block changes
    // nothing; each field must still get exactly one assignment here for the class to compile.
    comm_titlebar_text_selector = 2131099735;
    // 2131100491 sits between text_color_grey at 2131100490 and text_color_text_blue_old at
    // 2131100492, so the value order stays unbroken once this block has run.
    text_color_text_blue = 2131100491;
    // 2131100518 sits between ui201404_edittext_edit_textcolor at 2131100517 and
    // ui201404_radiobutton_textcolor at 2131100519, filling that one-value hole.
    ui201404_edittext_lable_textcolor = 2131100518;
  }
  
  /**
   * The private constructor, together with the final class, keeps any code outside this class from
   * creating an instance or a subclass, so the fields are reached only as statics.
   */
  private R$color() {}
}
