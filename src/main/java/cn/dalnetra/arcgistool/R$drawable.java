/*
 * Holds the integer identifiers under which drawable resources are registered, one public static
 * final int per drawable name, so code can refer to an image, shape or animation by a checked name
 * instead of a raw number. No method reads or writes these values, and nothing has to be called
 * first or in any order; callers simply pass a constant to whatever resource lookup they use. The
 * values rise in declaration order but skip numbers in places, so each ID must be taken from its
 * own constant rather than worked out from a neighbour.
 */
package cn.dalnetra.arcgistool;

/**
 * Declared final with a private constructor, the class only serves as a namespace for its
 * constants and can be neither subclassed nor instantiated. Each field is a static final int
 * initialised with a literal, so Java treats it as a compile-time constant and copies its value
 * into any class that uses it. A changed value here therefore only takes effect in callers that
 * are recompiled along with it.
 */
public final class R$drawable {
    /**
     * The abc_ entries run from here through abc_vector_test and cover widget backgrounds, icons,
     * list selectors and text-field states. Their values go up by one per line for most of the
     * block, for instance 2131165190 here and 2131165191 on the next line.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=2131165190;
    public static final int abc_action_bar_item_background_material=2131165191;
    public static final int abc_btn_borderless_material=2131165192;
    public static final int abc_btn_check_material=2131165193;
    public static final int abc_btn_check_material_anim=2131165194;
    public static final int abc_btn_check_to_on_mtrl_000=2131165195;
    public static final int abc_btn_check_to_on_mtrl_015=2131165196;
    public static final int abc_btn_colored_material=2131165197;
    public static final int abc_btn_default_mtrl_shape=2131165198;
    public static final int abc_btn_radio_material=2131165199;
    public static final int abc_btn_radio_material_anim=2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000=2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015=2131165202;
    public static final int abc_btn_switch_to_on_mtrl_00001=2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012=2131165204;
    public static final int abc_cab_background_internal_bg=2131165205;
    public static final int abc_cab_background_top_material=2131165206;
    public static final int abc_cab_background_top_mtrl_alpha=2131165207;
    public static final int abc_control_background_material=2131165208;
    public static final int abc_dialog_material_background=2131165209;
    public static final int abc_edit_text_material=2131165210;
    public static final int abc_ic_ab_back_material=2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp=2131165212;
    public static final int abc_ic_clear_material=2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha=2131165214;
    public static final int abc_ic_go_search_api_material=2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha=2131165217;
    public static final int abc_ic_menu_overflow_material=2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha=2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha=2131165221;
    public static final int abc_ic_search_api_material=2131165222;
    public static final int abc_ic_voice_search_api_material=2131165223;
    public static final int abc_item_background_holo_dark=2131165224;
    public static final int abc_item_background_holo_light=2131165225;
    public static final int abc_list_divider_material=2131165226;
    public static final int abc_list_divider_mtrl_alpha=2131165227;
    public static final int abc_list_focused_holo=2131165228;
    public static final int abc_list_longpressed_holo=2131165229;
    public static final int abc_list_pressed_holo_dark=2131165230;
    public static final int abc_list_pressed_holo_light=2131165231;
    public static final int abc_list_selector_background_transition_holo_dark=2131165232;
    public static final int abc_list_selector_background_transition_holo_light=2131165233;
    public static final int abc_list_selector_disabled_holo_dark=2131165234;
    public static final int abc_list_selector_disabled_holo_light=2131165235;
    public static final int abc_list_selector_holo_dark=2131165236;
    public static final int abc_list_selector_holo_light=2131165237;
    public static final int abc_menu_hardkey_panel_mtrl_mult=2131165238;
    public static final int abc_popup_background_mtrl_mult=2131165239;
    public static final int abc_ratingbar_indicator_material=2131165240;
    public static final int abc_ratingbar_material=2131165241;
    public static final int abc_ratingbar_small_material=2131165242;
    public static final int abc_scrubber_control_off_mtrl_alpha=2131165243;
    public static final int abc_scrubber_control_to_pressed_mtrl_000=2131165244;
    public static final int abc_scrubber_control_to_pressed_mtrl_005=2131165245;
    public static final int abc_scrubber_primary_mtrl_alpha=2131165246;
    public static final int abc_scrubber_track_mtrl_alpha=2131165247;
    public static final int abc_seekbar_thumb_material=2131165248;
    public static final int abc_seekbar_tick_mark_material=2131165249;
    public static final int abc_seekbar_track_material=2131165250;
    public static final int abc_spinner_mtrl_am_alpha=2131165251;
    public static final int abc_spinner_textfield_background_material=2131165252;
    /**
     * The value jumps from 2131165252 on the previous line to 2131165255 here, skipping 2131165253
     * and 2131165254. Code that stepped from one constant to the next by adding one would land on
     * numbers this class does not declare.
     */
    public static final int abc_switch_thumb_material=2131165255;
    public static final int abc_switch_track_mtrl_alpha=2131165256;
    public static final int abc_tab_indicator_material=2131165257;
    public static final int abc_tab_indicator_mtrl_alpha=2131165258;
    public static final int abc_text_cursor_material=2131165259;
    /**
     * Another jump, from 2131165259 to 2131165263; as with the earlier gap, only the named
     * constants give valid references.
     */
    public static final int abc_textfield_activated_mtrl_alpha=2131165263;
    public static final int abc_textfield_default_mtrl_alpha=2131165264;
    public static final int abc_textfield_search_activated_mtrl_alpha=2131165265;
    public static final int abc_textfield_search_default_mtrl_alpha=2131165266;
    public static final int abc_textfield_search_material=2131165267;
    public static final int abc_vector_test=2131165268;
    /**
     * Four location-display symbols and three map-view entries follow, numbered 2131165269 to
     * 2131165275 without gaps. Callers reach them only through these field names, so renaming a
     * field breaks every caller that mentions it.
     */
    public static final int arcgisruntime_location_display_acquiring_symbol=2131165269;
    public static final int arcgisruntime_location_display_compass_symbol=2131165270;
    public static final int arcgisruntime_location_display_course_symbol=2131165271;
    public static final int arcgisruntime_location_display_default_symbol=2131165272;
    public static final int arcgisruntime_mapview_esribanner_bgcolor=2131165273;
    public static final int arcgisruntime_mapview_magnifier=2131165274;
    public static final int arcgisruntime_mapview_magnifier_mask=2131165275;
    public static final int avd_hide_password=2131165276;
    public static final int avd_show_password=2131165277;
    /**
     * From avd_show_password at 2131165277 to this line at 2131165301 the numbering skips 23
     * values. The entries in this stretch come in pairs of a still state and an animation between
     * states, such as checked and checked_to_unchecked.
     */
    public static final int btn_checkbox_checked_mtrl=2131165301;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=2131165302;
    public static final int btn_checkbox_unchecked_mtrl=2131165303;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=2131165304;
    public static final int btn_radio_off_mtrl=2131165308;
    public static final int btn_radio_off_to_on_mtrl_animation=2131165309;
    public static final int btn_radio_on_mtrl=2131165310;
    public static final int btn_radio_on_to_off_mtrl_animation=2131165311;
    /**
     * The design_, ic_mtrl_, material_ and mtrl_ entries follow in separate ascending runs. For
     * example, material_ic_keyboard_arrow_left_black_24dp is 2131165434 and the next one, the
     * right arrow, is 2131165437, so the left and right arrows are not adjacent numbers.
     */
    public static final int design_fab_background=2131165316;
    public static final int design_ic_visibility=2131165317;
    public static final int design_ic_visibility_off=2131165318;
    public static final int design_password_eye=2131165319;
    public static final int design_snackbar_background=2131165320;
    public static final int ic_mtrl_checked_circle=2131165370;
    public static final int ic_mtrl_chip_checked_black=2131165371;
    public static final int ic_mtrl_chip_checked_circle=2131165372;
    public static final int ic_mtrl_chip_close_circle=2131165373;
    public static final int material_ic_calendar_black_24dp=2131165431;
    public static final int material_ic_clear_black_24dp=2131165432;
    public static final int material_ic_edit_black_24dp=2131165433;
    public static final int material_ic_keyboard_arrow_left_black_24dp=2131165434;
    public static final int material_ic_keyboard_arrow_right_black_24dp=2131165437;
    public static final int material_ic_menu_arrow_down_black_24dp=2131165438;
    public static final int material_ic_menu_arrow_up_black_24dp=2131165439;
    public static final int mtrl_dialog_background=2131165449;
    public static final int mtrl_dropdown_arrow=2131165450;
    public static final int mtrl_ic_arrow_drop_down=2131165451;
    public static final int mtrl_ic_arrow_drop_up=2131165452;
    public static final int mtrl_ic_cancel=2131165453;
    public static final int mtrl_ic_error=2131165454;
    public static final int mtrl_popupmenu_background=2131165456;
    public static final int mtrl_popupmenu_background_dark=2131165457;
    public static final int mtrl_tabs_default_indicator=2131165458;
    public static final int navigation_empty_icon=2131165459;
    /**
     * The notification_ entries through notify_panel_notification_icon_bg form one consecutive run
     * from 2131165460 to 2131165471, twelve values for twelve names.
     */
    public static final int notification_action_background=2131165460;
    public static final int notification_bg=2131165461;
    public static final int notification_bg_low=2131165462;
    public static final int notification_bg_low_normal=2131165463;
    public static final int notification_bg_low_pressed=2131165464;
    public static final int notification_bg_normal=2131165465;
    public static final int notification_bg_normal_pressed=2131165466;
    public static final int notification_icon_background=2131165467;
    public static final int notification_template_icon_bg=2131165468;
    public static final int notification_template_icon_low_bg=2131165469;
    public static final int notification_tile_bg=2131165470;
    public static final int notify_panel_notification_icon_bg=2131165471;
    /**
     * The dalnetra_ entries run from 2131165505 to 2131165521 without gaps, seventeen values for
     * seventeen names. They cover drawing shapes, measure controls, rotate and zoom icons and two
     * backgrounds, and they sit after the notification run both in the file and by number.
     */
    public static final int dalnetra_drawing_circle=2131165505;
    public static final int dalnetra_drawing_ellipse=2131165506;
    public static final int dalnetra_drawing_line=2131165507;
    public static final int dalnetra_drawing_orthogon=2131165508;
    public static final int dalnetra_drawing_polygon=2131165509;
    public static final int dalnetra_drawing_rhombus=2131165510;
    public static final int dalnetra_measure_area=2131165511;
    public static final int dalnetra_measure_clear=2131165512;
    public static final int dalnetra_measure_end=2131165513;
    public static final int dalnetra_measure_length=2131165514;
    public static final int dalnetra_measure_next=2131165515;
    public static final int dalnetra_measure_prev=2131165516;
    public static final int dalnetra_rotate=2131165517;
    public static final int dalnetra_round_corner_line=2131165518;
    public static final int dalnetra_shadow_bg=2131165519;
    public static final int dalnetra_zoomin=2131165520;
    public static final int dalnetra_zoomout=2131165521;
    /**
     * At 2131165523, select is two above dalnetra_zoomout, and it is the only name in the class
     * without an underscore.
     */
    public static final int select=2131165523;
    public static final int test_custom_background=2131165541;
    public static final int tooltip_frame_dark=2131165542;
    public static final int tooltip_frame_light=2131165543;
    /**
     * The three zoom_button_ entries hold the largest values, 2131165790 to 2131165792, far past
     * tooltip_frame_light at 2131165543. The spread of IDs in this class is therefore no guide to
     * how many drawables it declares.
     */
    public static final int zoom_button_bottomcorner=2131165790;
    public static final int zoom_button_corner=2131165791;
    public static final int zoom_button_topcorner=2131165792;
    /**
     * This private, empty constructor is the only constructor, so no instance can be created
     * outside the class, and all access goes through the static fields.
     */
    private R$drawable() {}
}
