/*
 * Gives each color name of the package a fixed int ID, using 927 public static final int fields
 * and no methods, no mutable state and no instances, so other code only reads the fields by name.
 * The entry part of the IDs starts at 0 with Blue and rises by exactly one per field through 926
 * (0x39e) with window_bg_color, so there are no gaps and no two names share a value. The fields
 * run in character-code order of their names, which puts capitalised names before lower-case ones
 * and compares digits as text rather than as numbers. Most values are written in hexadecimal; the
 * last 34 are written in decimal, each with its hexadecimal form in the comment above it, and the
 * notation does not change the value.
 */
package com.ixsalia.kyanite;

/**
 * Integer IDs for the color resources of package com.ixsalia.kyanite, one public static final int
 * per color name. Every value has the form 0x7fTTEEEE: 0x7f is the application package byte, TT is
 * the type byte (0x06 for every entry here), and EEEE is the entry index within that type.
 * Example: Blue is 0x7f060000, so its package is 0x7f, its type is 0x06 and its entry is 0. The
 * fields are compile-time constants, so javac copies their values into each class that reads them.
 * If a value here changes and a class that uses it is not recompiled, that class keeps the old
 * number. Code should refer to a color by its field name and never store the raw number anywhere
 * that lives across builds.
 */
public final class R$color {
  /**
   * Heads the list because capital B has code 66, below every lower-case letter (97 to 122), so
   * the five names that begin with a capital all sit ahead of the long lower-case run. Subtracting
   * 0x7f060000 from any field in this class gives its position in that run.
   */
  public static final int Blue = 0x7f060000;

  /**
   * In decimal, each ID here equals 2131099648 (0x7f060000) plus its entry index, so Green, entry
   * 1, is 2131099649. The same sum checks the decimal literals near the end of the class against
   * the hexadecimal values in the comments above them.
   */
  public static final int Green = 0x7f060001;

  /**
   * Falls between Green and Orange because the first characters compare as M (77), which lies
   * between G (71) and O (79); the mixed case and underscores later in the name matter only
   * against names that match it up to that point. Entry 2, decimal 2131099650.
   */
  public static final int MyLetterListView_scroll_bar_background = 0x7f060002;

  public static final int Orange = 0x7f060003;

  /**
   * Last of the five names that begin with a capital letter, which take entries 0 through 4. Y
   * (89) is the highest of those first letters, and the next field, at entry 5, begins the
   * lower-case names.
   */
  public static final int Yellow = 0x7f060004;

  /**
   * First lower-case name, entry 5 (0x7f060005, decimal 2131099653), placed after Yellow because a
   * (97) is greater than Y (89). Its light counterpart follows at entry 6, since the names differ
   * first at d versus l.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060005;

  public static final int abc_background_cache_hint_selector_material_light = 0x7f060006;

  public static final int abc_btn_colored_borderless_text_material = 0x7f060007;

  public static final int abc_btn_colored_text_material = 0x7f060008;

  public static final int abc_color_highlight_material = 0x7f060009;

  /**
   * Entry 10: the hexadecimal digit after 9 is a, so 0x7f060009 above and 0x7f06000a here are
   * neighbours, decimal 2131099658. The name without the _light suffix comes first because a name
   * that is a prefix of another sorts ahead of it.
   */
  public static final int abc_decor_view_status_guard = 0x7f06000a;

  public static final int abc_decor_view_status_guard_light = 0x7f06000b;

  public static final int abc_hint_foreground_material_dark = 0x7f06000c;

  public static final int abc_hint_foreground_material_light = 0x7f06000d;

  public static final int abc_primary_text_disable_only_material_dark = 0x7f06000e;

  public static final int abc_primary_text_disable_only_material_light = 0x7f06000f;

  /**
   * Entry 16, decimal 2131099664: 0x7f06000f + 1 carries into the next hexadecimal digit and gives
   * 0x7f060010, so the entry part is now two digits wide while the type byte 0x06 stays the same.
   */
  public static final int abc_primary_text_material_dark = 0x7f060010;

  public static final int abc_primary_text_material_light = 0x7f060011;

  /**
   * Entry 18 (0x12, decimal 2131099666); it precedes the three names that extend it with _normal,
   * _pressed and _selected, entries 19 to 21, because a shorter name that is a prefix of a longer
   * one sorts first. Those three then order by their first differing letters n, p and s.
   */
  public static final int abc_search_url_text = 0x7f060012;

  public static final int abc_search_url_text_normal = 0x7f060013;

  public static final int abc_search_url_text_pressed = 0x7f060014;

  public static final int abc_search_url_text_selected = 0x7f060015;

  public static final int abc_secondary_text_material_dark = 0x7f060016;

  public static final int abc_secondary_text_material_light = 0x7f060017;

  /**
   * First of six abc_tint names at entries 24 to 29 (0x18 to 0x1d; this one is decimal
   * 2131099672). The last three all start their final part with s, and they are ordered by the
   * next letter: e (101), p (112), then w (119).
   */
  public static final int abc_tint_btn_checkable = 0x7f060018;

  public static final int abc_tint_default = 0x7f060019;

  public static final int abc_tint_edittext = 0x7f06001a;

  public static final int abc_tint_seek_thumb = 0x7f06001b;

  public static final int abc_tint_spinner = 0x7f06001c;

  public static final int abc_tint_switch_track = 0x7f06001d;

  /**
   * Follows the abc_ names because the second characters compare as b (98) below c (99). Entry 30
   * (0x1e), decimal 2131099678; its light counterpart is entry 31 (0x1f), and entry 32 (0x20)
   * starts the next name.
   */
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
   * Entry 39 (0x27), decimal 2131099687; it comes after the adsbar names because the second
   * characters compare as d (100) below n (110), and both androidx names come before
   * background_bg1 since a is below b.
   */
  public static final int androidx_core_ripple_material_light = 0x7f060027;

  public static final int androidx_core_secondary_text_default_material_light = 0x7f060028;

  /**
   * Because each field is static, final and set from a constant expression, it can serve as a case
   * label in a switch statement; here, case R$color.background_bg1 matches the int 0x7f060029,
   * entry 41, decimal 2131099689. The same holds for every field in the class.
   */
  public static final int background_bg1 = 0x7f060029;

  public static final int background_bg2 = 0x7f06002a;

  public static final int background_bg3 = 0x7f06002b;

  public static final int background_bg4 = 0x7f06002c;

  public static final int background_color = 0x7f06002d;

  public static final int background_floating_material_dark = 0x7f06002e;

  public static final int background_floating_material_light = 0x7f06002f;

  public static final int background_grey_color = 0x7f060030;

  public static final int background_light_gray = 0x7f060031;

  public static final int background_material_dark = 0x7f060032;

  public static final int background_material_light = 0x7f060033;

  public static final int background_thread_blue = 0x7f060034;

  /**
   * Placed after background_thread_blue because, once the shared prefix backgrou is passed, n
   * (110) is compared with p (112). Entry 53 (0x35), decimal 2131099701. Names that differ only
   * late in the string can still land far apart if a name sorting between them exists.
   */
  public static final int backgroup_green = 0x7f060035;

  public static final int basic_color = 0x7f060036;

  public static final int basic_text_color = 0x7f060037;

  public static final int bg_gray_color = 0x7f060038;

  public static final int black = 0x7f060039;

  /**
   * Follows black directly, at entry 58 (0x3a, decimal 2131099706), because black is a prefix of
   * this name; blue_text_color then comes after both, since l (108) in black is below u (117) in
   * blue.
   */
  public static final int black_001 = 0x7f06003a;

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

  public static final int btn_selected = 0x7f060047;

  public static final int button_material_dark = 0x7f060048;

  public static final int button_material_light = 0x7f060049;

  /**
   * Every value in the class begins with the byte 0x7f, whose top bit is 0, so each ID is a
   * positive int below Integer.MAX_VALUE (0x7fffffff). Signed and unsigned comparisons therefore
   * order these IDs the same way, and arithmetic right shifts give the same result as unsigned
   * ones. This one is entry 74 (0x4a).
   */
  public static final int cardview_dark_background = 0x7f06004a;

  public static final int cardview_light_background = 0x7f06004b;

  public static final int cardview_shadow_end_color = 0x7f06004c;

  public static final int cardview_shadow_start_color = 0x7f06004d;

  public static final int category_2_bg_color_10500 = 0x7f06004e;

  public static final int checkbox_themeable_attribute_color = 0x7f06004f;

  public static final int click_effect_1033 = 0x7f060050;

  public static final int click_effect_1033_dark = 0x7f060051;

  public static final int colorAccent = 0x7f060052;

  public static final int colorPrimary = 0x7f060053;

  public static final int colorPrimaryDark = 0x7f060054;

  /**
   * Comes after colorPrimaryDark although the name looks shorter, because at the sixth character _
   * (95) is compared with P (80) and is higher. The three colorX names before it are ordered by A
   * (65) and P, with colorPrimary first as a prefix of colorPrimaryDark. Entry 85 (0x55), decimal
   * 2131099733.
   */
  public static final int color_biack_unified = 0x7f060055;

  public static final int color_sms_content = 0x7f060056;

  public static final int comm_titlebar_text_selector = 0x7f060057;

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

  /**
   * Starts a run of 13 design_default_color names, entries 115 to 127 (0x73 to 0x7f, this one
   * decimal 2131099763), right after the 13 design_dark_default_color names at 0x66 to 0x72. The
   * two runs carry the same 13 suffixes in the same order, and the dark run comes first because
   * the a in dark is below the e in default.
   */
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

  /**
   * Entry 128 (0x80, decimal 2131099776). To split an ID into its parts, use (id >>> 16) & 0xFF
   * for the type and id & 0xFFFF for the entry; here that gives 0x06 and 128. Casting the low part
   * to a byte instead would read 0x80 as -128, because Java bytes are signed and wrap past 127.
   */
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

  public static final int divider = 0x7f06008f;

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

  public static final int font_brown_white = 0x7f06009a;

  public static final int font_grey_blakc = 0x7f06009b;

  public static final int font_red_pressed = 0x7f06009c;

  public static final int font_selected = 0x7f06009d;

  public static final int font_selected_10500 = 0x7f06009e;

  public static final int font_selected_999_fff = 0x7f06009f;

  public static final int font_selected_night = 0x7f0600a0;

  public static final int font_white_red = 0x7f0600a1;

  public static final int food_table_font_selected = 0x7f0600a2;

  public static final int foreground_material_dark = 0x7f0600a3;

  public static final int foreground_material_light = 0x7f0600a4;

  public static final int form_color_bg = 0x7f0600a5;

  public static final int french_grey_1033 = 0x7f0600a6;

  /**
   * Follows french_grey_1033 because the third characters compare as e (101) below o (111); the
   * capital E inside this name is never reached in that comparison. Entry 167 (0xa7), decimal
   * 2131099815.
   */
  public static final int frontEnd_grey_background = 0x7f0600a7;

  public static final int funtionlistarea_background_color = 0x7f0600a8;

  public static final int gray_001 = 0x7f0600a9;

  public static final int gray_002 = 0x7f0600aa;

  public static final int gray_black = 0x7f0600ab;

  public static final int gray_text_color = 0x7f0600ac;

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

  public static final int login_tab_text_color = 0x7f0600c1;

  public static final int lv_item_bg_color = 0x7f0600c2;

  /**
   * Opens the m3_ run, which runs without a break from entry 195 (0xc3, decimal 2131099843) to
   * entry 512 (0x200), 318 IDs in all. Names starting with m3 sort before lv_item_bg_color's
   * successors beginning ma, because 3 (51) is below a (97).
   */
  public static final int m3_appbar_overlay_color = 0x7f0600c3;

  public static final int m3_assist_chip_icon_tint_color = 0x7f0600c4;

  public static final int m3_assist_chip_stroke_color = 0x7f0600c5;

  public static final int m3_button_background_color_selector = 0x7f0600c6;

  public static final int m3_button_foreground_color_selector = 0x7f0600c7;

  public static final int m3_button_outline_color_selector = 0x7f0600c8;

  public static final int m3_button_ripple_color = 0x7f0600c9;

  public static final int m3_button_ripple_color_selector = 0x7f0600ca;

  public static final int m3_calendar_item_disabled_text = 0x7f0600cb;

  public static final int m3_calendar_item_stroke_color = 0x7f0600cc;

  public static final int m3_card_foreground_color = 0x7f0600cd;

  public static final int m3_card_ripple_color = 0x7f0600ce;

  public static final int m3_card_stroke_color = 0x7f0600cf;

  public static final int m3_chip_assist_text_color = 0x7f0600d0;

  public static final int m3_chip_background_color = 0x7f0600d1;

  public static final int m3_chip_ripple_color = 0x7f0600d2;

  public static final int m3_chip_stroke_color = 0x7f0600d3;

  public static final int m3_chip_text_color = 0x7f0600d4;

  public static final int m3_dark_default_color_primary_text = 0x7f0600d5;

  public static final int m3_dark_default_color_secondary_text = 0x7f0600d6;

  public static final int m3_dark_highlighted_text = 0x7f0600d7;

  public static final int m3_dark_hint_foreground = 0x7f0600d8;

  public static final int m3_dark_primary_text_disable_only = 0x7f0600d9;

  public static final int m3_default_color_primary_text = 0x7f0600da;

  public static final int m3_default_color_secondary_text = 0x7f0600db;

  public static final int m3_dynamic_dark_default_color_primary_text = 0x7f0600dc;

  public static final int m3_dynamic_dark_default_color_secondary_text = 0x7f0600dd;

  public static final int m3_dynamic_dark_highlighted_text = 0x7f0600de;

  public static final int m3_dynamic_dark_hint_foreground = 0x7f0600df;

  public static final int m3_dynamic_dark_primary_text_disable_only = 0x7f0600e0;

  public static final int m3_dynamic_default_color_primary_text = 0x7f0600e1;

  public static final int m3_dynamic_default_color_secondary_text = 0x7f0600e2;

  public static final int m3_dynamic_highlighted_text = 0x7f0600e3;

  public static final int m3_dynamic_hint_foreground = 0x7f0600e4;

  public static final int m3_dynamic_primary_text_disable_only = 0x7f0600e5;

  public static final int m3_elevated_chip_background_color = 0x7f0600e6;

  public static final int m3_highlighted_text = 0x7f0600e7;

  public static final int m3_hint_foreground = 0x7f0600e8;

  public static final int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f0600e9;

  public static final int m3_navigation_bar_item_with_indicator_label_tint = 0x7f0600ea;

  public static final int m3_navigation_bar_ripple_color_selector = 0x7f0600eb;

  public static final int m3_navigation_item_background_color = 0x7f0600ec;

  public static final int m3_navigation_item_icon_tint = 0x7f0600ed;

  public static final int m3_navigation_item_ripple_color = 0x7f0600ee;

  public static final int m3_navigation_item_text_color = 0x7f0600ef;

  public static final int m3_popupmenu_overlay_color = 0x7f0600f0;

  public static final int m3_primary_text_disable_only = 0x7f0600f1;

  public static final int m3_radiobutton_ripple_tint = 0x7f0600f2;

  public static final int m3_ref_palette_black = 0x7f0600f3;

  public static final int m3_ref_palette_dynamic_neutral0 = 0x7f0600f4;

  public static final int m3_ref_palette_dynamic_neutral10 = 0x7f0600f5;

  /**
   * Placed between neutral10 and neutral20: neutral10 is a prefix of this name, so it sorts first,
   * and at the next character 1 (49) is below 2 (50). The tone numbers are therefore compared as
   * text, so ID order is not numeric tone order. Entry 246 (0xf6), decimal 2131099894.
   */
  public static final int m3_ref_palette_dynamic_neutral100 = 0x7f0600f6;

  public static final int m3_ref_palette_dynamic_neutral20 = 0x7f0600f7;

  public static final int m3_ref_palette_dynamic_neutral30 = 0x7f0600f8;

  public static final int m3_ref_palette_dynamic_neutral40 = 0x7f0600f9;

  public static final int m3_ref_palette_dynamic_neutral50 = 0x7f0600fa;

  public static final int m3_ref_palette_dynamic_neutral60 = 0x7f0600fb;

  public static final int m3_ref_palette_dynamic_neutral70 = 0x7f0600fc;

  public static final int m3_ref_palette_dynamic_neutral80 = 0x7f0600fd;

  public static final int m3_ref_palette_dynamic_neutral90 = 0x7f0600fe;

  public static final int m3_ref_palette_dynamic_neutral95 = 0x7f0600ff;

  /**
   * Entry 256, the first entry that needs three hexadecimal digits: 0x7f0600ff + 1 = 0x7f060100,
   * decimal 2131099904. The type byte stays 0x06 because the entry part has 16 bits and allows
   * indexes up to 65535; 926 is the highest used here.
   */
  public static final int m3_ref_palette_dynamic_neutral99 = 0x7f060100;

  /**
   * The neutral_variant names follow neutral99 because _ (95) is above every digit (48 to 57).
   * Entry 257 (0x101), decimal 2131099905. Each dynamic palette family in this run has 13 tone
   * names: 0, 10, 100, 20, 30, 40, 50, 60, 70, 80, 90, 95 and 99, in that text order.
   */
  public static final int m3_ref_palette_dynamic_neutral_variant0 = 0x7f060101;

  public static final int m3_ref_palette_dynamic_neutral_variant10 = 0x7f060102;

  public static final int m3_ref_palette_dynamic_neutral_variant100 = 0x7f060103;

  public static final int m3_ref_palette_dynamic_neutral_variant20 = 0x7f060104;

  public static final int m3_ref_palette_dynamic_neutral_variant30 = 0x7f060105;

  public static final int m3_ref_palette_dynamic_neutral_variant40 = 0x7f060106;

  public static final int m3_ref_palette_dynamic_neutral_variant50 = 0x7f060107;

  public static final int m3_ref_palette_dynamic_neutral_variant60 = 0x7f060108;

  public static final int m3_ref_palette_dynamic_neutral_variant70 = 0x7f060109;

  public static final int m3_ref_palette_dynamic_neutral_variant80 = 0x7f06010a;

  public static final int m3_ref_palette_dynamic_neutral_variant90 = 0x7f06010b;

  public static final int m3_ref_palette_dynamic_neutral_variant95 = 0x7f06010c;

  public static final int m3_ref_palette_dynamic_neutral_variant99 = 0x7f06010d;

  /**
   * 13 tones after neutral_variant0 at entry 257, the primary family starts at 257 + 13 = 270
   * (0x10e, decimal 2131099918). The five dynamic families, neutral, neutral_variant, primary,
   * secondary and tertiary, take 5 × 13 = 65 entries, from 244 (0xf4) to 308 (0x134).
   */
  public static final int m3_ref_palette_dynamic_primary0 = 0x7f06010e;

  public static final int m3_ref_palette_dynamic_primary10 = 0x7f06010f;

  public static final int m3_ref_palette_dynamic_primary100 = 0x7f060110;

  public static final int m3_ref_palette_dynamic_primary20 = 0x7f060111;

  public static final int m3_ref_palette_dynamic_primary30 = 0x7f060112;

  public static final int m3_ref_palette_dynamic_primary40 = 0x7f060113;

  public static final int m3_ref_palette_dynamic_primary50 = 0x7f060114;

  public static final int m3_ref_palette_dynamic_primary60 = 0x7f060115;

  public static final int m3_ref_palette_dynamic_primary70 = 0x7f060116;

  public static final int m3_ref_palette_dynamic_primary80 = 0x7f060117;

  public static final int m3_ref_palette_dynamic_primary90 = 0x7f060118;

  public static final int m3_ref_palette_dynamic_primary95 = 0x7f060119;

  public static final int m3_ref_palette_dynamic_primary99 = 0x7f06011a;

  public static final int m3_ref_palette_dynamic_secondary0 = 0x7f06011b;

  public static final int m3_ref_palette_dynamic_secondary10 = 0x7f06011c;

  public static final int m3_ref_palette_dynamic_secondary100 = 0x7f06011d;

  public static final int m3_ref_palette_dynamic_secondary20 = 0x7f06011e;

  public static final int m3_ref_palette_dynamic_secondary30 = 0x7f06011f;

  public static final int m3_ref_palette_dynamic_secondary40 = 0x7f060120;

  public static final int m3_ref_palette_dynamic_secondary50 = 0x7f060121;

  public static final int m3_ref_palette_dynamic_secondary60 = 0x7f060122;

  public static final int m3_ref_palette_dynamic_secondary70 = 0x7f060123;

  public static final int m3_ref_palette_dynamic_secondary80 = 0x7f060124;

  public static final int m3_ref_palette_dynamic_secondary90 = 0x7f060125;

  public static final int m3_ref_palette_dynamic_secondary95 = 0x7f060126;

  public static final int m3_ref_palette_dynamic_secondary99 = 0x7f060127;

  public static final int m3_ref_palette_dynamic_tertiary0 = 0x7f060128;

  public static final int m3_ref_palette_dynamic_tertiary10 = 0x7f060129;

  public static final int m3_ref_palette_dynamic_tertiary100 = 0x7f06012a;

  public static final int m3_ref_palette_dynamic_tertiary20 = 0x7f06012b;

  public static final int m3_ref_palette_dynamic_tertiary30 = 0x7f06012c;

  public static final int m3_ref_palette_dynamic_tertiary40 = 0x7f06012d;

  public static final int m3_ref_palette_dynamic_tertiary50 = 0x7f06012e;

  public static final int m3_ref_palette_dynamic_tertiary60 = 0x7f06012f;

  public static final int m3_ref_palette_dynamic_tertiary70 = 0x7f060130;

  public static final int m3_ref_palette_dynamic_tertiary80 = 0x7f060131;

  public static final int m3_ref_palette_dynamic_tertiary90 = 0x7f060132;

  public static final int m3_ref_palette_dynamic_tertiary95 = 0x7f060133;

  public static final int m3_ref_palette_dynamic_tertiary99 = 0x7f060134;

  /**
   * First of the m3_ref_palette names outside the dynamic group, at entry 309 (0x135, decimal
   * 2131099957), right after dynamic_tertiary99 at 308; error sorts after dynamic because e (101)
   * is above d (100). The error family has the same 13 tone names and ends at entry 321 (0x141).
   */
  public static final int m3_ref_palette_error0 = 0x7f060135;

  public static final int m3_ref_palette_error10 = 0x7f060136;

  public static final int m3_ref_palette_error100 = 0x7f060137;

  public static final int m3_ref_palette_error20 = 0x7f060138;

  public static final int m3_ref_palette_error30 = 0x7f060139;

  public static final int m3_ref_palette_error40 = 0x7f06013a;

  public static final int m3_ref_palette_error50 = 0x7f06013b;

  public static final int m3_ref_palette_error60 = 0x7f06013c;

  public static final int m3_ref_palette_error70 = 0x7f06013d;

  public static final int m3_ref_palette_error80 = 0x7f06013e;

  public static final int m3_ref_palette_error90 = 0x7f06013f;

  public static final int m3_ref_palette_error95 = 0x7f060140;

  public static final int m3_ref_palette_error99 = 0x7f060141;

  /**
   * Entry 322 (0x142, decimal 2131099970) = 309 + 13, just after the 13 error tones. Neutral,
   * neutral_variant, primary, secondary and tertiary then follow at 13 entries apiece, ending with
   * tertiary99 at entry 386 (0x182).
   */
  public static final int m3_ref_palette_neutral0 = 0x7f060142;

  public static final int m3_ref_palette_neutral10 = 0x7f060143;

  public static final int m3_ref_palette_neutral100 = 0x7f060144;

  public static final int m3_ref_palette_neutral20 = 0x7f060145;

  public static final int m3_ref_palette_neutral30 = 0x7f060146;

  public static final int m3_ref_palette_neutral40 = 0x7f060147;

  public static final int m3_ref_palette_neutral50 = 0x7f060148;

  public static final int m3_ref_palette_neutral60 = 0x7f060149;

  public static final int m3_ref_palette_neutral70 = 0x7f06014a;

  public static final int m3_ref_palette_neutral80 = 0x7f06014b;

  public static final int m3_ref_palette_neutral90 = 0x7f06014c;

  public static final int m3_ref_palette_neutral95 = 0x7f06014d;

  public static final int m3_ref_palette_neutral99 = 0x7f06014e;

  public static final int m3_ref_palette_neutral_variant0 = 0x7f06014f;

  public static final int m3_ref_palette_neutral_variant10 = 0x7f060150;

  public static final int m3_ref_palette_neutral_variant100 = 0x7f060151;

  public static final int m3_ref_palette_neutral_variant20 = 0x7f060152;

  public static final int m3_ref_palette_neutral_variant30 = 0x7f060153;

  public static final int m3_ref_palette_neutral_variant40 = 0x7f060154;

  public static final int m3_ref_palette_neutral_variant50 = 0x7f060155;

  public static final int m3_ref_palette_neutral_variant60 = 0x7f060156;

  public static final int m3_ref_palette_neutral_variant70 = 0x7f060157;

  public static final int m3_ref_palette_neutral_variant80 = 0x7f060158;

  public static final int m3_ref_palette_neutral_variant90 = 0x7f060159;

  public static final int m3_ref_palette_neutral_variant95 = 0x7f06015a;

  public static final int m3_ref_palette_neutral_variant99 = 0x7f06015b;

  public static final int m3_ref_palette_primary0 = 0x7f06015c;

  public static final int m3_ref_palette_primary10 = 0x7f06015d;

  public static final int m3_ref_palette_primary100 = 0x7f06015e;

  public static final int m3_ref_palette_primary20 = 0x7f06015f;

  public static final int m3_ref_palette_primary30 = 0x7f060160;

  public static final int m3_ref_palette_primary40 = 0x7f060161;

  public static final int m3_ref_palette_primary50 = 0x7f060162;

  public static final int m3_ref_palette_primary60 = 0x7f060163;

  public static final int m3_ref_palette_primary70 = 0x7f060164;

  public static final int m3_ref_palette_primary80 = 0x7f060165;

  public static final int m3_ref_palette_primary90 = 0x7f060166;

  public static final int m3_ref_palette_primary95 = 0x7f060167;

  public static final int m3_ref_palette_primary99 = 0x7f060168;

  public static final int m3_ref_palette_secondary0 = 0x7f060169;

  public static final int m3_ref_palette_secondary10 = 0x7f06016a;

  public static final int m3_ref_palette_secondary100 = 0x7f06016b;

  public static final int m3_ref_palette_secondary20 = 0x7f06016c;

  public static final int m3_ref_palette_secondary30 = 0x7f06016d;

  public static final int m3_ref_palette_secondary40 = 0x7f06016e;

  public static final int m3_ref_palette_secondary50 = 0x7f06016f;

  public static final int m3_ref_palette_secondary60 = 0x7f060170;

  public static final int m3_ref_palette_secondary70 = 0x7f060171;

  public static final int m3_ref_palette_secondary80 = 0x7f060172;

  public static final int m3_ref_palette_secondary90 = 0x7f060173;

  public static final int m3_ref_palette_secondary95 = 0x7f060174;

  public static final int m3_ref_palette_secondary99 = 0x7f060175;

  public static final int m3_ref_palette_tertiary0 = 0x7f060176;

  public static final int m3_ref_palette_tertiary10 = 0x7f060177;

  public static final int m3_ref_palette_tertiary100 = 0x7f060178;

  public static final int m3_ref_palette_tertiary20 = 0x7f060179;

  public static final int m3_ref_palette_tertiary30 = 0x7f06017a;

  public static final int m3_ref_palette_tertiary40 = 0x7f06017b;

  public static final int m3_ref_palette_tertiary50 = 0x7f06017c;

  public static final int m3_ref_palette_tertiary60 = 0x7f06017d;

  public static final int m3_ref_palette_tertiary70 = 0x7f06017e;

  public static final int m3_ref_palette_tertiary80 = 0x7f06017f;

  public static final int m3_ref_palette_tertiary90 = 0x7f060180;

  public static final int m3_ref_palette_tertiary95 = 0x7f060181;

  public static final int m3_ref_palette_tertiary99 = 0x7f060182;

  /**
   * Closes the m3_ref_palette names at entry 387 (0x183, decimal 2131100035) because w (119) is
   * above t (116) of tertiary; black opened them at entry 243 (0xf3) because b sorts before the d
   * of dynamic.
   */
  public static final int m3_ref_palette_white = 0x7f060183;

  public static final int m3_selection_control_button_tint = 0x7f060184;

  public static final int m3_selection_control_ripple_color_selector = 0x7f060185;

  public static final int m3_slider_active_track_color = 0x7f060186;

  public static final int m3_slider_halo_color = 0x7f060187;

  public static final int m3_slider_inactive_track_color = 0x7f060188;

  public static final int m3_slider_thumb_color = 0x7f060189;

  public static final int m3_switch_thumb_tint = 0x7f06018a;

  public static final int m3_switch_track_tint = 0x7f06018b;

  /**
   * Starts a run of 26 m3_sys_color_dark names at entries 396 to 421 (0x18c to 0x1a5; this one is
   * decimal 2131100044). Within it, the names starting with on_ come after inverse_surface and
   * before outline because o precedes u and n precedes u at the point where they first differ.
   */
  public static final int m3_sys_color_dark_background = 0x7f06018c;

  public static final int m3_sys_color_dark_error = 0x7f06018d;

  public static final int m3_sys_color_dark_error_container = 0x7f06018e;

  public static final int m3_sys_color_dark_inverse_on_surface = 0x7f06018f;

  public static final int m3_sys_color_dark_inverse_primary = 0x7f060190;

  public static final int m3_sys_color_dark_inverse_surface = 0x7f060191;

  public static final int m3_sys_color_dark_on_background = 0x7f060192;

  public static final int m3_sys_color_dark_on_error = 0x7f060193;

  public static final int m3_sys_color_dark_on_error_container = 0x7f060194;

  public static final int m3_sys_color_dark_on_primary = 0x7f060195;

  public static final int m3_sys_color_dark_on_primary_container = 0x7f060196;

  public static final int m3_sys_color_dark_on_secondary = 0x7f060197;

  public static final int m3_sys_color_dark_on_secondary_container = 0x7f060198;

  public static final int m3_sys_color_dark_on_surface = 0x7f060199;

  public static final int m3_sys_color_dark_on_surface_variant = 0x7f06019a;

  public static final int m3_sys_color_dark_on_tertiary = 0x7f06019b;

  public static final int m3_sys_color_dark_on_tertiary_container = 0x7f06019c;

  public static final int m3_sys_color_dark_outline = 0x7f06019d;

  public static final int m3_sys_color_dark_primary = 0x7f06019e;

  public static final int m3_sys_color_dark_primary_container = 0x7f06019f;

  public static final int m3_sys_color_dark_secondary = 0x7f0601a0;

  public static final int m3_sys_color_dark_secondary_container = 0x7f0601a1;

  public static final int m3_sys_color_dark_surface = 0x7f0601a2;

  public static final int m3_sys_color_dark_surface_variant = 0x7f0601a3;

  public static final int m3_sys_color_dark_tertiary = 0x7f0601a4;

  public static final int m3_sys_color_dark_tertiary_container = 0x7f0601a5;

  /**
   * Begins 22 dynamic_dark names, entries 422 to 443 (0x1a6 to 0x1bb; this one is decimal
   * 2131100070), four fewer than the 26 dark names, since this run has no error, error_container,
   * on_error or on_error_container entries. A dynamic_light run of the same 22 suffixes follows at
   * 444 to 465.
   */
  public static final int m3_sys_color_dynamic_dark_background = 0x7f0601a6;

  public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f0601a7;

  public static final int m3_sys_color_dynamic_dark_inverse_primary = 0x7f0601a8;

  public static final int m3_sys_color_dynamic_dark_inverse_surface = 0x7f0601a9;

  public static final int m3_sys_color_dynamic_dark_on_background = 0x7f0601aa;

  public static final int m3_sys_color_dynamic_dark_on_primary = 0x7f0601ab;

  public static final int m3_sys_color_dynamic_dark_on_primary_container = 0x7f0601ac;

  public static final int m3_sys_color_dynamic_dark_on_secondary = 0x7f0601ad;

  public static final int m3_sys_color_dynamic_dark_on_secondary_container = 0x7f0601ae;

  public static final int m3_sys_color_dynamic_dark_on_surface = 0x7f0601af;

  public static final int m3_sys_color_dynamic_dark_on_surface_variant = 0x7f0601b0;

  public static final int m3_sys_color_dynamic_dark_on_tertiary = 0x7f0601b1;

  public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7f0601b2;

  public static final int m3_sys_color_dynamic_dark_outline = 0x7f0601b3;

  public static final int m3_sys_color_dynamic_dark_primary = 0x7f0601b4;

  public static final int m3_sys_color_dynamic_dark_primary_container = 0x7f0601b5;

  public static final int m3_sys_color_dynamic_dark_secondary = 0x7f0601b6;

  public static final int m3_sys_color_dynamic_dark_secondary_container = 0x7f0601b7;

  public static final int m3_sys_color_dynamic_dark_surface = 0x7f0601b8;

  public static final int m3_sys_color_dynamic_dark_surface_variant = 0x7f0601b9;

  public static final int m3_sys_color_dynamic_dark_tertiary = 0x7f0601ba;

  public static final int m3_sys_color_dynamic_dark_tertiary_container = 0x7f0601bb;

  public static final int m3_sys_color_dynamic_light_background = 0x7f0601bc;

  public static final int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f0601bd;

  public static final int m3_sys_color_dynamic_light_inverse_primary = 0x7f0601be;

  public static final int m3_sys_color_dynamic_light_inverse_surface = 0x7f0601bf;

  public static final int m3_sys_color_dynamic_light_on_background = 0x7f0601c0;

  public static final int m3_sys_color_dynamic_light_on_primary = 0x7f0601c1;

  public static final int m3_sys_color_dynamic_light_on_primary_container = 0x7f0601c2;

  public static final int m3_sys_color_dynamic_light_on_secondary = 0x7f0601c3;

  public static final int m3_sys_color_dynamic_light_on_secondary_container = 0x7f0601c4;

  public static final int m3_sys_color_dynamic_light_on_surface = 0x7f0601c5;

  public static final int m3_sys_color_dynamic_light_on_surface_variant = 0x7f0601c6;

  public static final int m3_sys_color_dynamic_light_on_tertiary = 0x7f0601c7;

  public static final int m3_sys_color_dynamic_light_on_tertiary_container = 0x7f0601c8;

  public static final int m3_sys_color_dynamic_light_outline = 0x7f0601c9;

  public static final int m3_sys_color_dynamic_light_primary = 0x7f0601ca;

  public static final int m3_sys_color_dynamic_light_primary_container = 0x7f0601cb;

  public static final int m3_sys_color_dynamic_light_secondary = 0x7f0601cc;

  public static final int m3_sys_color_dynamic_light_secondary_container = 0x7f0601cd;

  public static final int m3_sys_color_dynamic_light_surface = 0x7f0601ce;

  public static final int m3_sys_color_dynamic_light_surface_variant = 0x7f0601cf;

  public static final int m3_sys_color_dynamic_light_tertiary = 0x7f0601d0;

  public static final int m3_sys_color_dynamic_light_tertiary_container = 0x7f0601d1;

  /**
   * Begins 26 light names at entries 466 to 491 (0x1d2 to 0x1eb; this one is decimal 2131100114).
   * They carry the same suffixes as the dark run at 396 to 421 and sit after both dynamic runs
   * because l (108) is above d (100).
   */
  public static final int m3_sys_color_light_background = 0x7f0601d2;

  public static final int m3_sys_color_light_error = 0x7f0601d3;

  public static final int m3_sys_color_light_error_container = 0x7f0601d4;

  public static final int m3_sys_color_light_inverse_on_surface = 0x7f0601d5;

  public static final int m3_sys_color_light_inverse_primary = 0x7f0601d6;

  public static final int m3_sys_color_light_inverse_surface = 0x7f0601d7;

  public static final int m3_sys_color_light_on_background = 0x7f0601d8;

  public static final int m3_sys_color_light_on_error = 0x7f0601d9;

  public static final int m3_sys_color_light_on_error_container = 0x7f0601da;

  public static final int m3_sys_color_light_on_primary = 0x7f0601db;

  public static final int m3_sys_color_light_on_primary_container = 0x7f0601dc;

  public static final int m3_sys_color_light_on_secondary = 0x7f0601dd;

  public static final int m3_sys_color_light_on_secondary_container = 0x7f0601de;

  public static final int m3_sys_color_light_on_surface = 0x7f0601df;

  public static final int m3_sys_color_light_on_surface_variant = 0x7f0601e0;

  public static final int m3_sys_color_light_on_tertiary = 0x7f0601e1;

  public static final int m3_sys_color_light_on_tertiary_container = 0x7f0601e2;

  public static final int m3_sys_color_light_outline = 0x7f0601e3;

  public static final int m3_sys_color_light_primary = 0x7f0601e4;

  public static final int m3_sys_color_light_primary_container = 0x7f0601e5;

  public static final int m3_sys_color_light_secondary = 0x7f0601e6;

  public static final int m3_sys_color_light_secondary_container = 0x7f0601e7;

  public static final int m3_sys_color_light_surface = 0x7f0601e8;

  public static final int m3_sys_color_light_surface_variant = 0x7f0601e9;

  public static final int m3_sys_color_light_tertiary = 0x7f0601ea;

  public static final int m3_sys_color_light_tertiary_container = 0x7f0601eb;

  /**
   * After the last sys_color name because s (115) is below t (116) of tabs; entry 492 (0x1ec),
   * decimal 2131100140. Then tabs sorts before text, timepicker and tonal since a is the lowest of
   * their second letters.
   */
  public static final int m3_tabs_icon_color = 0x7f0601ec;

  public static final int m3_tabs_ripple_color = 0x7f0601ed;

  public static final int m3_text_button_background_color_selector = 0x7f0601ee;

  public static final int m3_text_button_foreground_color_selector = 0x7f0601ef;

  public static final int m3_text_button_ripple_color_selector = 0x7f0601f0;

  public static final int m3_textfield_filled_background_color = 0x7f0601f1;

  public static final int m3_textfield_indicator_text_color = 0x7f0601f2;

  public static final int m3_textfield_input_text_color = 0x7f0601f3;

  public static final int m3_textfield_label_color = 0x7f0601f4;

  public static final int m3_textfield_stroke_color = 0x7f0601f5;

  public static final int m3_timepicker_button_background_color = 0x7f0601f6;

  public static final int m3_timepicker_button_ripple_color = 0x7f0601f7;

  public static final int m3_timepicker_button_text_color = 0x7f0601f8;

  public static final int m3_timepicker_clock_text_color = 0x7f0601f9;

  public static final int m3_timepicker_display_background_color = 0x7f0601fa;

  public static final int m3_timepicker_display_ripple_color = 0x7f0601fb;

  public static final int m3_timepicker_display_stroke_color = 0x7f0601fc;

  public static final int m3_timepicker_display_text_color = 0x7f0601fd;

  public static final int m3_timepicker_secondary_text_button_ripple_color = 0x7f0601fe;

  public static final int m3_timepicker_secondary_text_button_text_color = 0x7f0601ff;

  /**
   * Last m3_ name, at entry 512 (0x200, decimal 2131100160); 0x7f0601ff + 1 carries into the third
   * hexadecimal digit of the entry part, and the m3_ run closes here with 318 entries since entry
   * 195.
   */
  public static final int m3_tonal_button_ripple_color_selector = 0x7f060200;

  /**
   * Entry 513 (0x201, decimal 2131100161); main sorts after the m3_ names because a (97) is above
   * 3 (51), and before the material names because, after the shared ma, i (105) is below t (116).
   */
  public static final int main_background_color = 0x7f060201;

  public static final int main_background_end_color = 0x7f060202;

  public static final int main_background_start_color = 0x7f060203;

  public static final int main_text_color = 0x7f060204;

  public static final int material_blue_grey_800 = 0x7f060205;

  public static final int material_blue_grey_900 = 0x7f060206;

  public static final int material_blue_grey_950 = 0x7f060207;

  public static final int material_cursor_color = 0x7f060208;

  public static final int material_deep_teal_200 = 0x7f060209;

  public static final int material_deep_teal_500 = 0x7f06020a;

  public static final int material_divider_color = 0x7f06020b;

  /**
   * Starts five material_dynamic families of 13 tone names each, entries 524 to 588 (0x20c to
   * 0x24c); this one is decimal 2131100172. The tone suffixes are compared as text here as well,
   * so neutral100 sits between neutral10 and neutral20.
   */
  public static final int material_dynamic_neutral0 = 0x7f06020c;

  public static final int material_dynamic_neutral10 = 0x7f06020d;

  public static final int material_dynamic_neutral100 = 0x7f06020e;

  public static final int material_dynamic_neutral20 = 0x7f06020f;

  public static final int material_dynamic_neutral30 = 0x7f060210;

  public static final int material_dynamic_neutral40 = 0x7f060211;

  public static final int material_dynamic_neutral50 = 0x7f060212;

  public static final int material_dynamic_neutral60 = 0x7f060213;

  public static final int material_dynamic_neutral70 = 0x7f060214;

  public static final int material_dynamic_neutral80 = 0x7f060215;

  public static final int material_dynamic_neutral90 = 0x7f060216;

  public static final int material_dynamic_neutral95 = 0x7f060217;

  public static final int material_dynamic_neutral99 = 0x7f060218;

  public static final int material_dynamic_neutral_variant0 = 0x7f060219;

  public static final int material_dynamic_neutral_variant10 = 0x7f06021a;

  public static final int material_dynamic_neutral_variant100 = 0x7f06021b;

  public static final int material_dynamic_neutral_variant20 = 0x7f06021c;

  public static final int material_dynamic_neutral_variant30 = 0x7f06021d;

  public static final int material_dynamic_neutral_variant40 = 0x7f06021e;

  public static final int material_dynamic_neutral_variant50 = 0x7f06021f;

  public static final int material_dynamic_neutral_variant60 = 0x7f060220;

  public static final int material_dynamic_neutral_variant70 = 0x7f060221;

  public static final int material_dynamic_neutral_variant80 = 0x7f060222;

  public static final int material_dynamic_neutral_variant90 = 0x7f060223;

  public static final int material_dynamic_neutral_variant95 = 0x7f060224;

  public static final int material_dynamic_neutral_variant99 = 0x7f060225;

  public static final int material_dynamic_primary0 = 0x7f060226;

  public static final int material_dynamic_primary10 = 0x7f060227;

  public static final int material_dynamic_primary100 = 0x7f060228;

  public static final int material_dynamic_primary20 = 0x7f060229;

  public static final int material_dynamic_primary30 = 0x7f06022a;

  public static final int material_dynamic_primary40 = 0x7f06022b;

  public static final int material_dynamic_primary50 = 0x7f06022c;

  public static final int material_dynamic_primary60 = 0x7f06022d;

  public static final int material_dynamic_primary70 = 0x7f06022e;

  public static final int material_dynamic_primary80 = 0x7f06022f;

  public static final int material_dynamic_primary90 = 0x7f060230;

  public static final int material_dynamic_primary95 = 0x7f060231;

  public static final int material_dynamic_primary99 = 0x7f060232;

  public static final int material_dynamic_secondary0 = 0x7f060233;

  public static final int material_dynamic_secondary10 = 0x7f060234;

  public static final int material_dynamic_secondary100 = 0x7f060235;

  public static final int material_dynamic_secondary20 = 0x7f060236;

  public static final int material_dynamic_secondary30 = 0x7f060237;

  public static final int material_dynamic_secondary40 = 0x7f060238;

  public static final int material_dynamic_secondary50 = 0x7f060239;

  public static final int material_dynamic_secondary60 = 0x7f06023a;

  public static final int material_dynamic_secondary70 = 0x7f06023b;

  public static final int material_dynamic_secondary80 = 0x7f06023c;

  public static final int material_dynamic_secondary90 = 0x7f06023d;

  public static final int material_dynamic_secondary95 = 0x7f06023e;

  public static final int material_dynamic_secondary99 = 0x7f06023f;

  public static final int material_dynamic_tertiary0 = 0x7f060240;

  public static final int material_dynamic_tertiary10 = 0x7f060241;

  public static final int material_dynamic_tertiary100 = 0x7f060242;

  public static final int material_dynamic_tertiary20 = 0x7f060243;

  public static final int material_dynamic_tertiary30 = 0x7f060244;

  public static final int material_dynamic_tertiary40 = 0x7f060245;

  public static final int material_dynamic_tertiary50 = 0x7f060246;

  public static final int material_dynamic_tertiary60 = 0x7f060247;

  public static final int material_dynamic_tertiary70 = 0x7f060248;

  public static final int material_dynamic_tertiary80 = 0x7f060249;

  public static final int material_dynamic_tertiary90 = 0x7f06024a;

  public static final int material_dynamic_tertiary95 = 0x7f06024b;

  public static final int material_dynamic_tertiary99 = 0x7f06024c;

  public static final int material_grey_100 = 0x7f06024d;

  public static final int material_grey_300 = 0x7f06024e;

  /**
   * Lies between material_grey_300 and material_grey_600 because the first differing character is
   * the first digit: 3 (51) < 5 (53) < 6 (54). The number is never read as a whole, so 50 sorts
   * after 300. Entry 591 (0x24f), decimal 2131100239.
   */
  public static final int material_grey_50 = 0x7f06024f;

  public static final int material_grey_600 = 0x7f060250;

  public static final int material_grey_800 = 0x7f060251;

  public static final int material_grey_850 = 0x7f060252;

  public static final int material_grey_900 = 0x7f060253;

  public static final int material_harmonized_color_error = 0x7f060254;

  public static final int material_harmonized_color_error_container = 0x7f060255;

  public static final int material_harmonized_color_on_error = 0x7f060256;

  public static final int material_harmonized_color_on_error_container = 0x7f060257;

  public static final int material_on_background_disabled = 0x7f060258;

  public static final int material_on_background_emphasis_high_type = 0x7f060259;

  public static final int material_on_background_emphasis_medium = 0x7f06025a;

  public static final int material_on_primary_disabled = 0x7f06025b;

  public static final int material_on_primary_emphasis_high_type = 0x7f06025c;

  public static final int material_on_primary_emphasis_medium = 0x7f06025d;

  public static final int material_on_surface_disabled = 0x7f06025e;

  public static final int material_on_surface_emphasis_high_type = 0x7f06025f;

  public static final int material_on_surface_emphasis_medium = 0x7f060260;

  public static final int material_on_surface_stroke = 0x7f060261;

  public static final int material_slider_active_tick_marks_color = 0x7f060262;

  public static final int material_slider_active_track_color = 0x7f060263;

  public static final int material_slider_halo_color = 0x7f060264;

  public static final int material_slider_inactive_tick_marks_color = 0x7f060265;

  public static final int material_slider_inactive_track_color = 0x7f060266;

  public static final int material_slider_thumb_color = 0x7f060267;

  public static final int material_timepicker_button_background = 0x7f060268;

  public static final int material_timepicker_button_stroke = 0x7f060269;

  public static final int material_timepicker_clock_text_color = 0x7f06026a;

  public static final int material_timepicker_clockface = 0x7f06026b;

  public static final int material_timepicker_modebutton_tint = 0x7f06026c;

  /**
   * After all material_ names because the second characters compare as a (97) below d (100). Entry
   * 621 (0x26d), decimal 2131100269; md_btn_selected_dark follows because this name is its prefix.
   */
  public static final int md_btn_selected = 0x7f06026d;

  public static final int md_btn_selected_dark = 0x7f06026e;

  public static final int md_divider_black = 0x7f06026f;

  public static final int md_divider_white = 0x7f060270;

  public static final int md_edittext_error = 0x7f060271;

  public static final int md_material_blue_600 = 0x7f060272;

  public static final int md_material_blue_800 = 0x7f060273;

  public static final int member_list_item_max = 0x7f060274;

  public static final int member_list_item_min = 0x7f060275;

  public static final int menu_list_text = 0x7f060276;

  /**
   * Starts the mtrl_ run, which takes 51 consecutive entries from 631 (0x277, decimal 2131100279)
   * to 681 (0x2a9). It follows the menu and member names because t (116) is above e (101) at the
   * second character.
   */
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

  public static final int mtrl_error = 0x7f06028a;

  public static final int mtrl_fab_bg_color_selector = 0x7f06028b;

  public static final int mtrl_fab_icon_text_color_selector = 0x7f06028c;

  public static final int mtrl_fab_ripple_color = 0x7f06028d;

  public static final int mtrl_filled_background_color = 0x7f06028e;

  public static final int mtrl_filled_icon_tint = 0x7f06028f;

  public static final int mtrl_filled_stroke_color = 0x7f060290;

  public static final int mtrl_indicator_text_color = 0x7f060291;

  public static final int mtrl_navigation_bar_colored_item_tint = 0x7f060292;

  public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f060293;

  public static final int mtrl_navigation_bar_item_tint = 0x7f060294;

  public static final int mtrl_navigation_bar_ripple_color = 0x7f060295;

  public static final int mtrl_navigation_item_background_color = 0x7f060296;

  public static final int mtrl_navigation_item_icon_tint = 0x7f060297;

  public static final int mtrl_navigation_item_text_color = 0x7f060298;

  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f060299;

  public static final int mtrl_on_surface_ripple_color = 0x7f06029a;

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

  public static final int new_pos_dialog_button_text = 0x7f0602ac;

  public static final int new_pos_dialog_top_text = 0x7f0602ad;

  /**
   * Placed after the new_pos names because the second characters compare as e (101) below o (111);
   * the capital E later in this name is never compared against them. Entry 686 (0x2ae), decimal
   * 2131100334.
   */
  public static final int notEditable_edittext_value_txt = 0x7f0602ae;

  public static final int notification_action_color_filter = 0x7f0602af;

  public static final int notification_icon_bg_color = 0x7f0602b0;

  public static final int notification_material_background_media_default_color = 0x7f0602b1;

  public static final int num_text_color = 0x7f0602b2;

  public static final int ok_text_color = 0x7f0602b3;

  /**
   * Follows ok_text_color because k (107) is below r (114) at the second character. Entry 692
   * (0x2b4), decimal 2131100340.
   */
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

  /**
   * The three pos_big_b_color names differ only in their digit suffixes, which are compared as
   * text: 1033 comes before 10500 because the third characters compare as 3 (51) below 5 (53), and
   * 10500 comes before 10800 because 5 is below 8. Entry 702 (0x2be), decimal 2131100350.
   */
  public static final int pos_big_b_color_10500 = 0x7f0602be;

  public static final int pos_big_b_color_10800 = 0x7f0602bf;

  /**
   * Comes after pos_big_b_color_10800 because the fifth characters compare as i (105) below l
   * (108). Entry 704 (0x2c0), decimal 2131100352.
   */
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

  public static final int pos_login_tab_text_black = 0x7f0602cf;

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

  public static final int pos_text_brown = 0x7f0602e1;

  public static final int pos_text_color = 0x7f0602e2;

  public static final int pos_text_green = 0x7f0602e3;

  public static final int pos_text_grey = 0x7f0602e4;

  public static final int pos_text_grey_white = 0x7f0602e5;

  public static final int pos_text_red = 0x7f0602e6;

  public static final int pos_text_white = 0x7f0602e7;

  public static final int pos_um_font_selected = 0x7f0602e8;

  public static final int pos_user_dialog_title = 0x7f0602e9;

  public static final int pos_user_listview_divier = 0x7f0602ea;

  public static final int pos_version_dialog_version_button_text = 0x7f0602eb;

  /**
   * After every pos_ name because the fourth characters compare as _ (95) below s (115). Entry 748
   * (0x2ec), decimal 2131100396.
   */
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

  /**
   * Placed after primary_text_disabled_material_light because, after the common pri, m (109) is
   * below t (116). Entry 759 (0x2f7), decimal 2131100407.
   */
  public static final int pritn_text_black = 0x7f0602f7;

  public static final int pro_bg_color = 0x7f0602f8;

  /**
   * Follows pro_bg_color because, after the common pro, _ (95) is below d (100);
   * productOperation_textColor and product_type_detail_textColor then split on O (79) below _
   * (95). Entry 761 (0x2f9), decimal 2131100409.
   */
  public static final int productOperation_textColor = 0x7f0602f9;

  public static final int product_type_detail_textColor = 0x7f0602fa;

  public static final int purchase_bg_gray = 0x7f0602fb;

  public static final int quantity_change_text_color = 0x7f0602fc;

  public static final int radiobutton_themeable_attribute_color = 0x7f0602fd;

  public static final int rawmaterial_stock_text_color = 0x7f0602fe;

  public static final int red_color_1033 = 0x7f0602ff;

  /**
   * Entry 768: 0x7f0602ff + 1 carries into 0x7f060300, decimal 2131100416, one past red_color_1033
   * at 2131100415. The two names split on their suffixes compared as text, 3 against 5.
   */
  public static final int red_color_10500 = 0x7f060300;

  public static final int red_text = 0x7f060301;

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

  public static final int setting_text_color1 = 0x7f060325;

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

  /**
   * After status_text and status_view because the third characters compare as a (97) below o
   * (111); the capital C later in the name is never reached. Entry 822 (0x336), decimal
   * 2131100470.
   */
  public static final int stockCheck_details_textColor = 0x7f060336;

  public static final int switch_thumb_disabled_material_dark = 0x7f060337;

  public static final int switch_thumb_disabled_material_light = 0x7f060338;

  public static final int switch_thumb_material_dark = 0x7f060339;

  public static final int switch_thumb_material_light = 0x7f06033a;

  public static final int switch_thumb_normal_material_dark = 0x7f06033b;

  public static final int switch_thumb_normal_material_light = 0x7f06033c;

  public static final int sync_click_canot = 0x7f06033d;

  public static final int tab_checked = 0x7f06033e;

  public static final int tab_unchecked = 0x7f06033f;

  public static final int tabulation_text_color = 0x7f060340;

  public static final int taste_text_color = 0x7f060341;

  public static final int taste_text_color_gray = 0x7f060342;

  public static final int test_color = 0x7f060343;

  public static final int test_mtrl_calendar_day = 0x7f060344;

  public static final int test_mtrl_calendar_day_selected = 0x7f060345;

  /**
   * Comes before text_color although it looks longer, because at the sixth character L (76) is
   * below c (99); capital letters sort ahead of lower-case ones at any position. Entry 838
   * (0x346), decimal 2131100486.
   */
  public static final int text_Login_tabulation_red = 0x7f060346;

  public static final int text_color = 0x7f060347;

  public static final int text_color_black = 0x7f060348;

  public static final int text_color_des_grey = 0x7f060349;

  public static final int text_color_grey = 0x7f06034a;

  public static final int text_color_text_blue = 0x7f06034b;

  public static final int text_color_text_blue_old = 0x7f06034c;

  public static final int text_color_text_red = 0x7f06034d;

  public static final int text_color_white = 0x7f06034e;

  public static final int text_color_yellow = 0x7f06034f;

  public static final int text_cursor_color = 0x7f060350;

  public static final int text_gray = 0x7f060351;

  public static final int text_gray_shallow = 0x7f060352;

  public static final int text_information_title_black = 0x7f060353;

  public static final int text_main_black = 0x7f060354;

  public static final int text_main_purchase_title_gray = 0x7f060355;

  public static final int text_main_title_red = 0x7f060356;

  public static final int text_position_black = 0x7f060357;

  public static final int text_selector_color_red = 0x7f060358;

  public static final int text_supplier_selector_color = 0x7f060359;

  public static final int textcolor_paytype = 0x7f06035a;

  public static final int title_bar_text_color = 0x7f06035b;

  public static final int title_bg_color = 0x7f06035c;

  public static final int titlebar_background_color = 0x7f06035d;

  public static final int tooltip_background_dark = 0x7f06035e;

  public static final int tooltip_background_light = 0x7f06035f;

  public static final int translucent_bg_color = 0x7f060360;

  public static final int transparent = 0x7f060361;

  /**
   * Follows transparent at entry 866 (0x362, decimal 2131100514), one past entry 865, because that
   * name is its prefix. The two longer transparent_ names come next, ordered by the first
   * differing characters 0 (48), a (97) and b (98).
   */
  public static final int transparent_001 = 0x7f060362;

  public static final int transparent_aa_red_color_10500 = 0x7f060363;

  public static final int transparent_background = 0x7f060364;

  /**
   * Starts the ui2014xx names at entry 869 (0x365, decimal 2131100517). Names starting with ui_
   * come after all of them, at entries 900 to 904, because _ (95) is above 2 (50) at the third
   * character.
   */
  public static final int ui201404_edittext_edit_textcolor = 0x7f060365;

  public static final int ui201404_edittext_lable_textcolor = 0x7f060366;

  public static final int ui201404_radiobutton_textcolor = 0x7f060367;

  public static final int ui201404_smj_background_lightgray = 0x7f060368;

  public static final int ui201404_smj_description = 0x7f060369;

  public static final int ui201404_smj_viewgroup_background_white_pressed_solid = 0x7f06036a;

  public static final int ui201404_smj_viewgroup_background_white_pressed_stroke = 0x7f06036b;

  public static final int ui201404_smj_viewgroup_background_white_solid = 0x7f06036c;

  public static final int ui201404_smj_viewgroup_background_white_stroke = 0x7f06036d;

  public static final int ui201404_smj_viewgroup_background_white_stroke_2corners = 0x7f06036e;

  public static final int ui201404_smj_viewgroup_background_white_unenabled_solid = 0x7f06036f;

  public static final int ui201404_smj_viewgroup_background_white_unenabled_stroke = 0x7f060370;

  public static final int ui201404_unenabled = 0x7f060371;

  public static final int ui201404_viewgroup_background_white_pressed_solid = 0x7f060372;

  public static final int ui201404_viewgroup_background_white_pressed_stroke = 0x7f060373;

  public static final int ui201404_viewgroup_background_white_solid = 0x7f060374;

  public static final int ui201404_viewgroup_background_white_stroke = 0x7f060375;

  public static final int ui201404_viewgroup_background_white_stroke_2corners = 0x7f060376;

  public static final int ui201404_viewgroup_background_white_unenabled_solid = 0x7f060377;

  public static final int ui201404_viewgroup_background_white_unenabled_stroke = 0x7f060378;

  public static final int ui201404_xupp_viewgroup_red_background_white_pressed_solid = 0x7f060379;

  public static final int ui201406_filter_checked_stroke = 0x7f06037a;

  public static final int ui201406_report_black = 0x7f06037b;

  /**
   * Last field written in hexadecimal, entry 892 (0x37c, decimal 2131100540). The decimal literals
   * that follow must match the hexadecimal in their comments, since the compiler checks neither
   * against the other; the first one works out as 2131099648 + 893 = 2131100541 = 0x7f06037d. The
   * smj names follow because, after ui201406_, s (115) is above r (114).
   */
  public static final int ui201406_report_level = 0x7f06037c;

  // aapt resource value: 0x7f06037d
  public static final int ui201406_smj_filter_checked_stroke = 2131100541;

  // aapt resource value: 0x7f06037e
  public static final int ui201406_smj_report_black = 2131100542;

  // aapt resource value: 0x7f06037f
  public static final int ui201406_smj_report_detailed_price_down = 2131100543;

  // aapt resource value: 0x7f060380
  public static final int ui201406_smj_report_detailed_price_up = 2131100544;

  // aapt resource value: 0x7f060381
  public static final int ui201406_smj_report_gray = 2131100545;

  // aapt resource value: 0x7f060382
  public static final int ui201411_clickable_text_color = 2131100546;

  // aapt resource value: 0x7f060383
  public static final int ui201809_group_divide = 2131100547;

  // aapt resource value: 0x7f060384
  public static final int ui_201404_main_menu_color1 = 2131100548;

  // aapt resource value: 0x7f060385
  public static final int ui_201404_main_menu_color2 = 2131100549;

  // aapt resource value: 0x7f060386
  public static final int ui_201404_main_menu_color3 = 2131100550;

  // aapt resource value: 0x7f060387
  public static final int ui_201404_main_menu_color4 = 2131100551;

  // aapt resource value: 0x7f060388
  public static final int ui_201404_main_menu_color5 = 2131100552;

  // aapt resource value: 0x7f060389
  public static final int view_background = 2131100553;

  // aapt resource value: 0x7f06038a
  public static final int viewfinder_border = 2131100554;

  // aapt resource value: 0x7f06038b
  public static final int viewfinder_frame = 2131100555;

  // aapt resource value: 0x7f06038c
  public static final int viewfinder_laser = 2131100556;

  // aapt resource value: 0x7f06038d
  public static final int viewfinder_mask = 2131100557;

  // aapt resource value: 0x7f06038e
  public static final int viewgroup_background_gray = 2131100558;

  // aapt resource value: 0x7f06038f
  public static final int viewgroup_background_pressed = 2131100559;

  // aapt resource value: 0x7f060390
  public static final int viewgroup_pressed = 2131100560;

  // aapt resource value: 0x7f060391
  public static final int vip_sms_brown = 2131100561;

  // aapt resource value: 0x7f060392
  public static final int wechat_btn_press_solid = 2131100562;

  // aapt resource value: 0x7f060393
  public static final int wechat_btn_solid = 2131100563;

  // aapt resource value: 0x7f060394
  public static final int weixin_blackground = 2131100564;

  // aapt resource value: 0x7f060395
  public static final int weixin_blackground_green = 2131100565;

  // aapt resource value: 0x7f060396
  public static final int weixin_line = 2131100566;

  // aapt resource value: 0x7f060397
  public static final int weixin_text = 2131100567;

  // aapt resource value: 0x7f060398
  public static final int weixin_text_blue = 2131100568;

  // aapt resource value: 0x7f060399
  public static final int white_001 = 2131100569;

  // aapt resource value: 0x7f06039a
  public static final int white_color_1033 = 2131100570;

  // aapt resource value: 0x7f06039b
  public static final int white_font_click_effect_1033 = 2131100571;

  // aapt resource value: 0x7f06039c
  public static final int white_text_color = 2131100572;

  // aapt resource value: 0x7f06039d
  public static final int window_bg = 2131100573;

  // aapt resource value: 0x7f06039e
  public static final int window_bg_color = 2131100574;

  /**
   * Private, so Java code outside the class cannot call new R$color(), and with the class final no
   * subclass can reach it; values are read only as static fields, such as R$color.window_bg_color,
   * which gives 2131100574 (0x7f06039e, entry 926), the highest ID here. The dollar sign is a
   * legal identifier character, so R$color is a top-level class named with it as written.
   */
  private R$color() {}
}
