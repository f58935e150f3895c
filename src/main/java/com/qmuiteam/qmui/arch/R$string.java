/*
 * Holds a fixed table of named int constants, each public, static and final with no behavior, so
 * callers only read values and there is no shared mutable state or required call order.
 */
package com.qmuiteam.qmui.arch;

/**
 * Final with only static members, so it serves purely as a namespace; because every field is a
 * compile-time constant, javac copies each value into the code that reads it, so changing a number
 * here reaches a caller only after that caller is recompiled.
 */
public final class R$string {
  /**
   * Field names run in alphabetical order and their values rise with them, and no two fields share
   * a value; within this abc_ run the values go up by one, from 0x7f100004 to 0x7f10001e.
   */
  public static final int abc_action_bar_home_description = 0x7f100004;

  public static final int abc_action_bar_up_description = 0x7f100005;

  public static final int abc_action_menu_overflow_description = 0x7f100006;

  public static final int abc_action_mode_done = 0x7f100007;

  public static final int abc_activity_chooser_view_see_all = 0x7f100008;

  public static final int abc_activitychooserview_choose_application = 0x7f100009;

  public static final int abc_capital_off = 0x7f10000a;

  public static final int abc_capital_on = 0x7f10000b;

  public static final int abc_menu_alt_shortcut_label = 0x7f10000c;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f10000d;

  public static final int abc_menu_delete_shortcut_label = 0x7f10000e;

  public static final int abc_menu_enter_shortcut_label = 0x7f10000f;

  public static final int abc_menu_function_shortcut_label = 0x7f100010;

  public static final int abc_menu_meta_shortcut_label = 0x7f100011;

  public static final int abc_menu_shift_shortcut_label = 0x7f100012;

  public static final int abc_menu_space_shortcut_label = 0x7f100013;

  public static final int abc_menu_sym_shortcut_label = 0x7f100014;

  public static final int abc_prepend_shortcut_label = 0x7f100015;

  public static final int abc_search_hint = 0x7f100016;

  public static final int abc_searchview_description_clear = 0x7f100017;

  public static final int abc_searchview_description_query = 0x7f100018;

  public static final int abc_searchview_description_search = 0x7f100019;

  public static final int abc_searchview_description_submit = 0x7f10001a;

  public static final int abc_searchview_description_voice = 0x7f10001b;

  public static final int abc_shareactionprovider_share_with = 0x7f10001c;

  public static final int abc_shareactionprovider_share_with_application = 0x7f10001d;

  public static final int abc_toolbar_collapse_description = 0x7f10001e;

  /**
   * The values jump here from 0x7f10001e to 0x7f100041, so the sequence has gaps and one constant
   * cannot be worked out from another by adding an offset.
   */
  public static final int app_name = 0x7f100041;

  public static final int appbar_scrolling_view_behavior = 0x7f100042;

  /**
   * Another gap, from 0x7f100042 straight to 0x7f100818, while the alphabetical order of the names
   * still holds.
   */
  public static final int bottom_sheet_behavior = 0x7f100818;

  public static final int character_counter_content_description = 0x7f100820;

  public static final int character_counter_overflowed_content_description = 0x7f100821;

  public static final int character_counter_pattern = 0x7f100822;

  public static final int chip_text = 0x7f100824;

  public static final int clear_text_end_icon_content_description = 0x7f100825;

  public static final int error_icon_content_description = 0x7f100835;

  public static final int exposed_dropdown_menu_content_description = 0x7f100836;

  public static final int fab_transformation_scrim_behavior = 0x7f100837;

  public static final int fab_transformation_sheet_behavior = 0x7f100838;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f100839;

  public static final int icon_content_description = 0x7f100841;

  /**
   * This mtrl_ run is nearly consecutive but skips one value: 0x7f100871 is followed by
   * 0x7f100873, so 0x7f100872 appears nowhere in this table.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f100870;

  public static final int mtrl_chip_close_icon_content_description = 0x7f100871;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f100873;

  public static final int mtrl_picker_a11y_next_month = 0x7f100874;

  public static final int mtrl_picker_a11y_prev_month = 0x7f100875;

  public static final int mtrl_picker_announce_current_selection = 0x7f100876;

  public static final int mtrl_picker_cancel = 0x7f100877;

  public static final int mtrl_picker_confirm = 0x7f100878;

  public static final int mtrl_picker_date_header_selected = 0x7f100879;

  public static final int mtrl_picker_date_header_title = 0x7f10087a;

  public static final int mtrl_picker_date_header_unselected = 0x7f10087b;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f10087c;

  public static final int mtrl_picker_invalid_format = 0x7f10087d;

  public static final int mtrl_picker_invalid_format_example = 0x7f10087e;

  public static final int mtrl_picker_invalid_format_use = 0x7f10087f;

  public static final int mtrl_picker_invalid_range = 0x7f100880;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f100881;

  public static final int mtrl_picker_out_of_range = 0x7f100882;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f100883;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f100884;

  public static final int mtrl_picker_range_header_selected = 0x7f100885;

  public static final int mtrl_picker_range_header_title = 0x7f100886;

  public static final int mtrl_picker_range_header_unselected = 0x7f100887;

  public static final int mtrl_picker_save = 0x7f100888;

  public static final int mtrl_picker_text_input_date_hint = 0x7f100889;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f10088a;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f10088b;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f10088c;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f10088d;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f10088e;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f10088f;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f100890;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f100891;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f100892;

  /**
   * The values go from 0x7f100892 to 0x7f100898, skipping five numbers, and then rise by one
   * through the path_ entries up to 0x7f10089c.
   */
  public static final int password_toggle_content_description = 0x7f100898;

  public static final int path_password_eye = 0x7f100899;

  public static final int path_password_eye_mask_strike_through = 0x7f10089a;

  public static final int path_password_eye_mask_visible = 0x7f10089b;

  public static final int path_password_strike_through = 0x7f10089c;

  /**
   * The two qmui_ entries take 0x7f10089d and 0x7f10089e, directly after the last path_ value.
   */
  public static final int qmui_cancel = 0x7f10089d;

  public static final int qmui_tool_fixellipsize = 0x7f10089e;

  /**
   * Two values, 0x7f10089f and 0x7f1008a0, are skipped before this entry, so the last two fields
   * are not adjacent to the qmui_ ones.
   */
  public static final int search_menu_title = 0x7f1008a1;

  public static final int status_bar_notification_info_overflow = 0x7f1008a2;

  /**
   * Private and empty, so code outside the class cannot create an instance; none is needed, since
   * every member is static.
   */
  private R$string() {}
}
