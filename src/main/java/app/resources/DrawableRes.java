/*
 * Maps drawable names to fixed int identifiers, one public static final field per name, so callers
 * pass a constant instead of a literal number. Every value shares the high half 0x7f08, and the
 * values rise in the same order as the alphabetically sorted names, so no two fields here hold the
 * same number. Each field is a compile-time constant, so javac copies the number into every class
 * that reads it; an edited value reaches those classes only after they are recompiled too. The
 * class has no methods or instance state and is only read.
 */
package app.resources;

/**
 * Drawable resource IDs.
 */
public final class DrawableRes {
  /**
   * The lowest value is 0x7f080007 rather than 0x7f080000, so the low half does not count from
   * zero and cannot be used as a position in this list of fields.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

  public static final int abc_action_bar_item_background_material = 0x7f080008;

  public static final int abc_btn_borderless_material = 0x7f080009;

  public static final int abc_btn_check_material = 0x7f08000a;

  public static final int abc_btn_check_material_anim = 0x7f08000b;

  /**
   * The _000 and _015 pair takes the consecutive values 0x7f08000c and 0x7f08000d. Every
   * neighbouring pair in this first run does the same: the run climbs by exactly one per field, 86
   * fields from 0x7f080007 to 0x7f08005c.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

  public static final int abc_btn_colored_material = 0x7f08000e;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

  public static final int abc_btn_radio_material = 0x7f080010;

  public static final int abc_btn_radio_material_anim = 0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

  public static final int abc_cab_background_internal_bg = 0x7f080016;

  public static final int abc_cab_background_top_material = 0x7f080017;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

  public static final int abc_control_background_material = 0x7f080019;

  public static final int abc_dialog_material_background = 0x7f08001a;

  public static final int abc_edit_text_material = 0x7f08001b;

  public static final int abc_ic_ab_back_material = 0x7f08001c;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;

  public static final int abc_ic_clear_material = 0x7f08001e;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;

  public static final int abc_ic_go_search_api_material = 0x7f080020;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;

  public static final int abc_ic_menu_overflow_material = 0x7f080023;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;

  public static final int abc_ic_search_api_material = 0x7f080027;

  public static final int abc_ic_star_black_16dp = 0x7f080028;

  public static final int abc_ic_star_black_36dp = 0x7f080029;

  public static final int abc_ic_star_black_48dp = 0x7f08002a;

  public static final int abc_ic_star_half_black_16dp = 0x7f08002b;

  public static final int abc_ic_star_half_black_36dp = 0x7f08002c;

  public static final int abc_ic_star_half_black_48dp = 0x7f08002d;

  public static final int abc_ic_voice_search_api_material = 0x7f08002e;

  /**
   * The dark and light variants sit side by side. The dark name sorts first, so it gets the lower
   * number: 0x7f08002f for dark and 0x7f080030 for light.
   */
  public static final int abc_item_background_holo_dark = 0x7f08002f;

  public static final int abc_item_background_holo_light = 0x7f080030;

  public static final int abc_list_divider_material = 0x7f080031;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080032;

  public static final int abc_list_focused_holo = 0x7f080033;

  public static final int abc_list_longpressed_holo = 0x7f080034;

  public static final int abc_list_pressed_holo_dark = 0x7f080035;

  public static final int abc_list_pressed_holo_light = 0x7f080036;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;

  public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;

  public static final int abc_list_selector_holo_dark = 0x7f08003b;

  public static final int abc_list_selector_holo_light = 0x7f08003c;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003e;

  public static final int abc_ratingbar_indicator_material = 0x7f08003f;

  public static final int abc_ratingbar_material = 0x7f080040;

  public static final int abc_ratingbar_small_material = 0x7f080041;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;

  public static final int abc_seekbar_thumb_material = 0x7f080047;

  public static final int abc_seekbar_tick_mark_material = 0x7f080048;

  public static final int abc_seekbar_track_material = 0x7f080049;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;

  public static final int abc_spinner_textfield_background_material = 0x7f08004b;

  public static final int abc_switch_thumb_material = 0x7f08004c;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;

  public static final int abc_tab_indicator_material = 0x7f08004e;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;

  public static final int abc_text_cursor_material = 0x7f080050;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;

  public static final int abc_textfield_search_material = 0x7f08005b;

  /**
   * This is the last value of the first contiguous run. The next field jumps from 0x7f08005c to
   * 0x7f080078, skipping 27 values that this class gives no name to.
   */
  public static final int abc_vector_test = 0x7f08005c;

  /**
   * This starts a second contiguous run of eight fields, 0x7f080078 through 0x7f08007f, each
   * exactly one above the field before it.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f080078;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080079;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f08007a;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08007b;

  public static final int btn_radio_off_mtrl = 0x7f08007c;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08007d;

  public static final int btn_radio_on_mtrl = 0x7f08007e;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08007f;

  /**
   * The value jumps from 0x7f08007f to 0x7f0801b4. From here the notification names form a run of
   * twelve consecutive values ending at 0x7f0801bf.
   */
  public static final int notification_action_background = 0x7f0801b4;

  public static final int notification_bg = 0x7f0801b5;

  public static final int notification_bg_low = 0x7f0801b6;

  public static final int notification_bg_low_normal = 0x7f0801b7;

  public static final int notification_bg_low_pressed = 0x7f0801b8;

  public static final int notification_bg_normal = 0x7f0801b9;

  public static final int notification_bg_normal_pressed = 0x7f0801ba;

  public static final int notification_icon_background = 0x7f0801bb;

  public static final int notification_template_icon_bg = 0x7f0801bc;

  public static final int notification_template_icon_low_bg = 0x7f0801bd;

  public static final int notification_tile_bg = 0x7f0801be;

  public static final int notify_panel_notification_icon_bg = 0x7f0801bf;

  /**
   * The last two fields, 0x7f080208 and 0x7f080209, follow another jump from 0x7f0801bf. Every
   * value in this class stays within 0x7f080000 to 0x7f08ffff, so none can equal a LayoutRes value
   * (high half 0x7f0d) or a StringRes value (high half 0x7f12). All three classes still use plain
   * int, though, so the compiler cannot catch a value of one kind passed where another kind is
   * expected.
   */
  public static final int tooltip_frame_dark = 0x7f080208;

  public static final int tooltip_frame_light = 0x7f080209;
}
