package com.garreza.mirror;

/** Flat lookup of {@code R.drawable.*}. */
public final class R$drawable {

    /**
     * The private constructor keeps this class from being instantiated, since it only holds
     * constants. Every field is a static final int with a constant initializer, so the Java
     * compiler copies the literal value into each class that reads it instead of looking it up
     * here at run time. If a value changes, every caller must be recompiled, or it keeps the old
     * number. All values share the upper half 0x7f07, which in the Android resource-id layout
     * marks the package and the drawable type; only the low 16 bits differ per entry. Those low
     * halves rise in declaration order but are not contiguous:
     * abc_spinner_textfield_background_material is 0x7f070044 and the next field,
     * abc_switch_thumb_material, is 0x7f070047. So one id can never be derived from another by
     * adding an offset. Look each one up by its field name instead. Because the ids are plain
     * ints, the compiler cannot catch a drawable id passed where another resource type is
     * expected.
     */
    private R$drawable() {}

    /** {@code R.drawable.abc_ab_share_pack_mtrl_alpha} = {@code 0x7f070006} */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

    /** {@code R.drawable.abc_action_bar_item_background_material} = {@code 0x7f070007} */
    public static final int abc_action_bar_item_background_material = 0x7f070007;

    /** {@code R.drawable.abc_btn_borderless_material} = {@code 0x7f070008} */
    public static final int abc_btn_borderless_material = 0x7f070008;

    /** {@code R.drawable.abc_btn_check_material} = {@code 0x7f070009} */
    public static final int abc_btn_check_material = 0x7f070009;

    /** {@code R.drawable.abc_btn_check_material_anim} = {@code 0x7f07000a} */
    public static final int abc_btn_check_material_anim = 0x7f07000a;

    /** {@code R.drawable.abc_btn_check_to_on_mtrl_000} = {@code 0x7f07000b} */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;

    /** {@code R.drawable.abc_btn_check_to_on_mtrl_015} = {@code 0x7f07000c} */
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;

    /** {@code R.drawable.abc_btn_colored_material} = {@code 0x7f07000d} */
    public static final int abc_btn_colored_material = 0x7f07000d;

    /** {@code R.drawable.abc_btn_default_mtrl_shape} = {@code 0x7f07000e} */
    public static final int abc_btn_default_mtrl_shape = 0x7f07000e;

    /** {@code R.drawable.abc_btn_radio_material} = {@code 0x7f07000f} */
    public static final int abc_btn_radio_material = 0x7f07000f;

    /** {@code R.drawable.abc_btn_radio_material_anim} = {@code 0x7f070010} */
    public static final int abc_btn_radio_material_anim = 0x7f070010;

    /** {@code R.drawable.abc_btn_radio_to_on_mtrl_000} = {@code 0x7f070011} */
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

    /** {@code R.drawable.abc_btn_radio_to_on_mtrl_015} = {@code 0x7f070012} */
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

    /** {@code R.drawable.abc_btn_switch_to_on_mtrl_00001} = {@code 0x7f070013} */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;

    /** {@code R.drawable.abc_btn_switch_to_on_mtrl_00012} = {@code 0x7f070014} */
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;

    /** {@code R.drawable.abc_cab_background_internal_bg} = {@code 0x7f070015} */
    public static final int abc_cab_background_internal_bg = 0x7f070015;

    /** {@code R.drawable.abc_cab_background_top_material} = {@code 0x7f070016} */
    public static final int abc_cab_background_top_material = 0x7f070016;

    /** {@code R.drawable.abc_cab_background_top_mtrl_alpha} = {@code 0x7f070017} */
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;

    /** {@code R.drawable.abc_control_background_material} = {@code 0x7f070018} */
    public static final int abc_control_background_material = 0x7f070018;

    /** {@code R.drawable.abc_dialog_material_background} = {@code 0x7f070019} */
    public static final int abc_dialog_material_background = 0x7f070019;

    /** {@code R.drawable.abc_edit_text_material} = {@code 0x7f07001a} */
    public static final int abc_edit_text_material = 0x7f07001a;

    /** {@code R.drawable.abc_ic_ab_back_material} = {@code 0x7f07001b} */
    public static final int abc_ic_ab_back_material = 0x7f07001b;

    /** {@code R.drawable.abc_ic_arrow_drop_right_black_24dp} = {@code 0x7f07001c} */
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;

    /** {@code R.drawable.abc_ic_clear_material} = {@code 0x7f07001d} */
    public static final int abc_ic_clear_material = 0x7f07001d;

    /** {@code R.drawable.abc_ic_commit_search_api_mtrl_alpha} = {@code 0x7f07001e} */
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;

    /** {@code R.drawable.abc_ic_go_search_api_material} = {@code 0x7f07001f} */
    public static final int abc_ic_go_search_api_material = 0x7f07001f;

    /** {@code R.drawable.abc_ic_menu_copy_mtrl_am_alpha} = {@code 0x7f070020} */
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;

    /** {@code R.drawable.abc_ic_menu_cut_mtrl_alpha} = {@code 0x7f070021} */
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;

    /** {@code R.drawable.abc_ic_menu_overflow_material} = {@code 0x7f070022} */
    public static final int abc_ic_menu_overflow_material = 0x7f070022;

    /** {@code R.drawable.abc_ic_menu_paste_mtrl_am_alpha} = {@code 0x7f070023} */
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;

    /** {@code R.drawable.abc_ic_menu_selectall_mtrl_alpha} = {@code 0x7f070024} */
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;

    /** {@code R.drawable.abc_ic_menu_share_mtrl_alpha} = {@code 0x7f070025} */
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;

    /** {@code R.drawable.abc_ic_search_api_material} = {@code 0x7f070026} */
    public static final int abc_ic_search_api_material = 0x7f070026;

    /** {@code R.drawable.abc_ic_voice_search_api_material} = {@code 0x7f070027} */
    public static final int abc_ic_voice_search_api_material = 0x7f070027;

    /** {@code R.drawable.abc_item_background_holo_dark} = {@code 0x7f070028} */
    public static final int abc_item_background_holo_dark = 0x7f070028;

    /** {@code R.drawable.abc_item_background_holo_light} = {@code 0x7f070029} */
    public static final int abc_item_background_holo_light = 0x7f070029;

    /** {@code R.drawable.abc_list_divider_material} = {@code 0x7f07002a} */
    public static final int abc_list_divider_material = 0x7f07002a;

    /** {@code R.drawable.abc_list_divider_mtrl_alpha} = {@code 0x7f07002b} */
    public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;

    /** {@code R.drawable.abc_list_focused_holo} = {@code 0x7f07002c} */
    public static final int abc_list_focused_holo = 0x7f07002c;

    /** {@code R.drawable.abc_list_longpressed_holo} = {@code 0x7f07002d} */
    public static final int abc_list_longpressed_holo = 0x7f07002d;

    /** {@code R.drawable.abc_list_pressed_holo_dark} = {@code 0x7f07002e} */
    public static final int abc_list_pressed_holo_dark = 0x7f07002e;

    /** {@code R.drawable.abc_list_pressed_holo_light} = {@code 0x7f07002f} */
    public static final int abc_list_pressed_holo_light = 0x7f07002f;

    /** {@code R.drawable.abc_list_selector_background_transition_holo_dark} = {@code 0x7f070030} */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;

    /** {@code R.drawable.abc_list_selector_background_transition_holo_light} = {@code 0x7f070031} */
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;

    /** {@code R.drawable.abc_list_selector_disabled_holo_dark} = {@code 0x7f070032} */
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;

    /** {@code R.drawable.abc_list_selector_disabled_holo_light} = {@code 0x7f070033} */
    public static final int abc_list_selector_disabled_holo_light = 0x7f070033;

    /** {@code R.drawable.abc_list_selector_holo_dark} = {@code 0x7f070034} */
    public static final int abc_list_selector_holo_dark = 0x7f070034;

    /** {@code R.drawable.abc_list_selector_holo_light} = {@code 0x7f070035} */
    public static final int abc_list_selector_holo_light = 0x7f070035;

    /** {@code R.drawable.abc_menu_hardkey_panel_mtrl_mult} = {@code 0x7f070036} */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;

    /** {@code R.drawable.abc_popup_background_mtrl_mult} = {@code 0x7f070037} */
    public static final int abc_popup_background_mtrl_mult = 0x7f070037;

    /** {@code R.drawable.abc_ratingbar_indicator_material} = {@code 0x7f070038} */
    public static final int abc_ratingbar_indicator_material = 0x7f070038;

    /** {@code R.drawable.abc_ratingbar_material} = {@code 0x7f070039} */
    public static final int abc_ratingbar_material = 0x7f070039;

    /** {@code R.drawable.abc_ratingbar_small_material} = {@code 0x7f07003a} */
    public static final int abc_ratingbar_small_material = 0x7f07003a;

    /** {@code R.drawable.abc_scrubber_control_off_mtrl_alpha} = {@code 0x7f07003b} */
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;

    /** {@code R.drawable.abc_scrubber_control_to_pressed_mtrl_000} = {@code 0x7f07003c} */
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;

    /** {@code R.drawable.abc_scrubber_control_to_pressed_mtrl_005} = {@code 0x7f07003d} */
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;

    /** {@code R.drawable.abc_scrubber_primary_mtrl_alpha} = {@code 0x7f07003e} */
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;

    /** {@code R.drawable.abc_scrubber_track_mtrl_alpha} = {@code 0x7f07003f} */
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;

    /** {@code R.drawable.abc_seekbar_thumb_material} = {@code 0x7f070040} */
    public static final int abc_seekbar_thumb_material = 0x7f070040;

    /** {@code R.drawable.abc_seekbar_tick_mark_material} = {@code 0x7f070041} */
    public static final int abc_seekbar_tick_mark_material = 0x7f070041;

    /** {@code R.drawable.abc_seekbar_track_material} = {@code 0x7f070042} */
    public static final int abc_seekbar_track_material = 0x7f070042;

    /** {@code R.drawable.abc_spinner_mtrl_am_alpha} = {@code 0x7f070043} */
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;

    /** {@code R.drawable.abc_spinner_textfield_background_material} = {@code 0x7f070044} */
    public static final int abc_spinner_textfield_background_material = 0x7f070044;

    /** {@code R.drawable.abc_switch_thumb_material} = {@code 0x7f070047} */
    public static final int abc_switch_thumb_material = 0x7f070047;

    /** {@code R.drawable.abc_switch_track_mtrl_alpha} = {@code 0x7f070048} */
    public static final int abc_switch_track_mtrl_alpha = 0x7f070048;

    /** {@code R.drawable.abc_tab_indicator_material} = {@code 0x7f070049} */
    public static final int abc_tab_indicator_material = 0x7f070049;

    /** {@code R.drawable.abc_tab_indicator_mtrl_alpha} = {@code 0x7f07004a} */
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004a;

    /** {@code R.drawable.abc_text_cursor_material} = {@code 0x7f07004b} */
    public static final int abc_text_cursor_material = 0x7f07004b;

    /** {@code R.drawable.abc_textfield_activated_mtrl_alpha} = {@code 0x7f07004f} */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004f;

    /** {@code R.drawable.abc_textfield_default_mtrl_alpha} = {@code 0x7f070050} */
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;

    /** {@code R.drawable.abc_textfield_search_activated_mtrl_alpha} = {@code 0x7f070051} */
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;

    /** {@code R.drawable.abc_textfield_search_default_mtrl_alpha} = {@code 0x7f070052} */
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;

    /** {@code R.drawable.abc_textfield_search_material} = {@code 0x7f070053} */
    public static final int abc_textfield_search_material = 0x7f070053;

    /** {@code R.drawable.abc_vector_test} = {@code 0x7f070054} */
    public static final int abc_vector_test = 0x7f070054;

    /** {@code R.drawable.avd_hide_password} = {@code 0x7f07005c} */
    public static final int avd_hide_password = 0x7f07005c;

    /** {@code R.drawable.avd_show_password} = {@code 0x7f07005d} */
    public static final int avd_show_password = 0x7f07005d;

    /** {@code R.drawable.btn_checkbox_checked_mtrl} = {@code 0x7f070075} */
    public static final int btn_checkbox_checked_mtrl = 0x7f070075;

    /** {@code R.drawable.btn_checkbox_checked_to_unchecked_mtrl_animation} = {@code 0x7f070076} */
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070076;

    /** {@code R.drawable.btn_checkbox_unchecked_mtrl} = {@code 0x7f070077} */
    public static final int btn_checkbox_unchecked_mtrl = 0x7f070077;

    /** {@code R.drawable.btn_checkbox_unchecked_to_checked_mtrl_animation} = {@code 0x7f070078} */
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070078;

    /** {@code R.drawable.btn_radio_off_mtrl} = {@code 0x7f07007c} */
    public static final int btn_radio_off_mtrl = 0x7f07007c;

    /** {@code R.drawable.btn_radio_off_to_on_mtrl_animation} = {@code 0x7f07007d} */
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07007d;

    /** {@code R.drawable.btn_radio_on_mtrl} = {@code 0x7f07007e} */
    public static final int btn_radio_on_mtrl = 0x7f07007e;

    /** {@code R.drawable.btn_radio_on_to_off_mtrl_animation} = {@code 0x7f07007f} */
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f07007f;

    /** {@code R.drawable.design_fab_background} = {@code 0x7f070084} */
    public static final int design_fab_background = 0x7f070084;

    /** {@code R.drawable.design_ic_visibility} = {@code 0x7f070085} */
    public static final int design_ic_visibility = 0x7f070085;

    /** {@code R.drawable.design_ic_visibility_off} = {@code 0x7f070086} */
    public static final int design_ic_visibility_off = 0x7f070086;

    /** {@code R.drawable.design_password_eye} = {@code 0x7f070087} */
    public static final int design_password_eye = 0x7f070087;

    /** {@code R.drawable.design_snackbar_background} = {@code 0x7f070088} */
    public static final int design_snackbar_background = 0x7f070088;

    /** {@code R.drawable.ic_clock_black_24dp} = {@code 0x7f0700b8} */
    public static final int ic_clock_black_24dp = 0x7f0700b8;

    /** {@code R.drawable.ic_keyboard_black_24dp} = {@code 0x7f0700b9} */
    public static final int ic_keyboard_black_24dp = 0x7f0700b9;

    /** {@code R.drawable.ic_mtrl_checked_circle} = {@code 0x7f0700ba} */
    public static final int ic_mtrl_checked_circle = 0x7f0700ba;

    /** {@code R.drawable.ic_mtrl_chip_checked_black} = {@code 0x7f0700bb} */
    public static final int ic_mtrl_chip_checked_black = 0x7f0700bb;

    /** {@code R.drawable.ic_mtrl_chip_checked_circle} = {@code 0x7f0700bc} */
    public static final int ic_mtrl_chip_checked_circle = 0x7f0700bc;

    /** {@code R.drawable.ic_mtrl_chip_close_circle} = {@code 0x7f0700bd} */
    public static final int ic_mtrl_chip_close_circle = 0x7f0700bd;

    /** {@code R.drawable.material_cursor_drawable} = {@code 0x7f0700f6} */
    public static final int material_cursor_drawable = 0x7f0700f6;

    /** {@code R.drawable.material_ic_calendar_black_24dp} = {@code 0x7f0700f7} */
    public static final int material_ic_calendar_black_24dp = 0x7f0700f7;

    /** {@code R.drawable.material_ic_clear_black_24dp} = {@code 0x7f0700f8} */
    public static final int material_ic_clear_black_24dp = 0x7f0700f8;

    /** {@code R.drawable.material_ic_edit_black_24dp} = {@code 0x7f0700f9} */
    public static final int material_ic_edit_black_24dp = 0x7f0700f9;

    /** {@code R.drawable.material_ic_keyboard_arrow_left_black_24dp} = {@code 0x7f0700fa} */
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0700fa;

    /** {@code R.drawable.material_ic_keyboard_arrow_next_black_24dp} = {@code 0x7f0700fb} */
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0700fb;

    /** {@code R.drawable.material_ic_keyboard_arrow_previous_black_24dp} = {@code 0x7f0700fc} */
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0700fc;

    /** {@code R.drawable.material_ic_keyboard_arrow_right_black_24dp} = {@code 0x7f0700fd} */
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0700fd;

    /** {@code R.drawable.material_ic_menu_arrow_down_black_24dp} = {@code 0x7f0700fe} */
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0700fe;

    /** {@code R.drawable.material_ic_menu_arrow_up_black_24dp} = {@code 0x7f0700ff} */
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0700ff;

    /** {@code R.drawable.mtrl_dialog_background} = {@code 0x7f070109} */
    public static final int mtrl_dialog_background = 0x7f070109;

    /** {@code R.drawable.mtrl_dropdown_arrow} = {@code 0x7f07010a} */
    public static final int mtrl_dropdown_arrow = 0x7f07010a;

    /** {@code R.drawable.mtrl_ic_arrow_drop_down} = {@code 0x7f07010b} */
    public static final int mtrl_ic_arrow_drop_down = 0x7f07010b;

    /** {@code R.drawable.mtrl_ic_arrow_drop_up} = {@code 0x7f07010c} */
    public static final int mtrl_ic_arrow_drop_up = 0x7f07010c;

    /** {@code R.drawable.mtrl_ic_cancel} = {@code 0x7f07010d} */
    public static final int mtrl_ic_cancel = 0x7f07010d;

    /** {@code R.drawable.mtrl_ic_error} = {@code 0x7f07010e} */
    public static final int mtrl_ic_error = 0x7f07010e;

    /** {@code R.drawable.mtrl_navigation_bar_item_background} = {@code 0x7f07010f} */
    public static final int mtrl_navigation_bar_item_background = 0x7f07010f;

    /** {@code R.drawable.mtrl_popupmenu_background} = {@code 0x7f070110} */
    public static final int mtrl_popupmenu_background = 0x7f070110;

    /** {@code R.drawable.mtrl_popupmenu_background_dark} = {@code 0x7f070111} */
    public static final int mtrl_popupmenu_background_dark = 0x7f070111;

    /** {@code R.drawable.mtrl_tabs_default_indicator} = {@code 0x7f070112} */
    public static final int mtrl_tabs_default_indicator = 0x7f070112;

    /** {@code R.drawable.navigation_empty_icon} = {@code 0x7f070113} */
    public static final int navigation_empty_icon = 0x7f070113;

    /** {@code R.drawable.notification_action_background} = {@code 0x7f070114} */
    public static final int notification_action_background = 0x7f070114;

    /** {@code R.drawable.notification_bg} = {@code 0x7f070115} */
    public static final int notification_bg = 0x7f070115;

    /** {@code R.drawable.notification_bg_low} = {@code 0x7f070116} */
    public static final int notification_bg_low = 0x7f070116;

    /** {@code R.drawable.notification_bg_low_normal} = {@code 0x7f070117} */
    public static final int notification_bg_low_normal = 0x7f070117;

    /** {@code R.drawable.notification_bg_low_pressed} = {@code 0x7f070118} */
    public static final int notification_bg_low_pressed = 0x7f070118;

    /** {@code R.drawable.notification_bg_normal} = {@code 0x7f070119} */
    public static final int notification_bg_normal = 0x7f070119;

    /** {@code R.drawable.notification_bg_normal_pressed} = {@code 0x7f07011a} */
    public static final int notification_bg_normal_pressed = 0x7f07011a;

    /** {@code R.drawable.notification_icon_background} = {@code 0x7f07011b} */
    public static final int notification_icon_background = 0x7f07011b;

    /** {@code R.drawable.notification_template_icon_bg} = {@code 0x7f07011c} */
    public static final int notification_template_icon_bg = 0x7f07011c;

    /** {@code R.drawable.notification_template_icon_low_bg} = {@code 0x7f07011d} */
    public static final int notification_template_icon_low_bg = 0x7f07011d;

    /** {@code R.drawable.notification_tile_bg} = {@code 0x7f07011e} */
    public static final int notification_tile_bg = 0x7f07011e;

    /** {@code R.drawable.notify_panel_notification_icon_bg} = {@code 0x7f07011f} */
    public static final int notify_panel_notification_icon_bg = 0x7f07011f;

    /** {@code R.drawable.test_custom_background} = {@code 0x7f070165} */
    public static final int test_custom_background = 0x7f070165;

    /** {@code R.drawable.tooltip_frame_dark} = {@code 0x7f070166} */
    public static final int tooltip_frame_dark = 0x7f070166;

    /** {@code R.drawable.tooltip_frame_light} = {@code 0x7f070167} */
    public static final int tooltip_frame_light = 0x7f070167;
}
