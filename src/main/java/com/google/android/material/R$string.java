/*
 * Holds named int constants that identify string resources of the Android resource system, so code
 * can refer to a string by field name instead of by a raw number. Each field is a static final int
 * set by a constant expression, which makes it a compile-time constant that the Java compiler
 * copies into every class that reads it. The fields are in alphabetical order, and their values
 * rise strictly from top to bottom, so no two fields share a value. The class has no state or
 * behavior and only supplies these values.
 */
package com.google.android.material;

/**
 * The class is final and declares only static fields, so it cannot be extended, and its values are
 * read through the class name rather than through an instance.
 */
public final class R$string {

    /**
     * Values in this first run climb by exactly one, from 0x7f120001 to 0x7f12001b, one per field.
     * A value passed to a resource lookup must match the resource table it was generated with, or
     * the lookup reaches a different string or none at all.
     */
    public static final int abc_action_bar_home_description = 0x7f120001;

    public static final int abc_action_bar_up_description = 0x7f120002;

    public static final int abc_action_menu_overflow_description = 0x7f120003;

    public static final int abc_action_mode_done = 0x7f120004;

    public static final int abc_activity_chooser_view_see_all = 0x7f120005;

    public static final int abc_activitychooserview_choose_application = 0x7f120006;

    public static final int abc_capital_off = 0x7f120007;

    public static final int abc_capital_on = 0x7f120008;

    public static final int abc_menu_alt_shortcut_label = 0x7f120009;

    public static final int abc_menu_ctrl_shortcut_label = 0x7f12000a;

    public static final int abc_menu_delete_shortcut_label = 0x7f12000b;

    public static final int abc_menu_enter_shortcut_label = 0x7f12000c;

    public static final int abc_menu_function_shortcut_label = 0x7f12000d;

    public static final int abc_menu_meta_shortcut_label = 0x7f12000e;

    public static final int abc_menu_shift_shortcut_label = 0x7f12000f;

    public static final int abc_menu_space_shortcut_label = 0x7f120010;

    public static final int abc_menu_sym_shortcut_label = 0x7f120011;

    public static final int abc_prepend_shortcut_label = 0x7f120012;

    public static final int abc_search_hint = 0x7f120013;

    public static final int abc_searchview_description_clear = 0x7f120014;

    public static final int abc_searchview_description_query = 0x7f120015;

    public static final int abc_searchview_description_search = 0x7f120016;

    public static final int abc_searchview_description_submit = 0x7f120017;

    public static final int abc_searchview_description_voice = 0x7f120018;

    public static final int abc_shareactionprovider_share_with = 0x7f120019;

    public static final int abc_shareactionprovider_share_with_application = 0x7f12001a;

    public static final int abc_toolbar_collapse_description = 0x7f12001b;

    /**
     * The sequence skips ahead here, from 0x7f12001b to 0x7f120026, so a value is not a count of
     * the fields declared above it and cannot be derived from a field's position. For example,
     * this is the 28th field, yet its low byte is 0x26, which is 38.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f120026;

    public static final int bottom_sheet_behavior = 0x7f12002b;

    public static final int character_counter_content_description = 0x7f12002e;

    public static final int character_counter_overflowed_content_description = 0x7f12002f;

    public static final int character_counter_pattern = 0x7f120030;

    public static final int chip_text = 0x7f120031;

    public static final int clear_text_end_icon_content_description = 0x7f120032;

    public static final int error_icon_content_description = 0x7f120053;

    public static final int exposed_dropdown_menu_content_description = 0x7f120055;

    public static final int fab_transformation_scrim_behavior = 0x7f120056;

    public static final int fab_transformation_sheet_behavior = 0x7f120057;

    public static final int hide_bottom_view_on_scroll_behavior = 0x7f12006a;

    public static final int icon_content_description = 0x7f12006e;

    public static final int item_view_role_description = 0x7f120072;

    public static final int material_slider_range_end = 0x7f120078;

    public static final int material_slider_range_start = 0x7f120079;

    /**
     * From here through mtrl_picker_toggle_to_year_selection, the values run without gaps from
     * 0x7f1200c0 to 0x7f1200e2: 35 consecutive numbers for 35 fields.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f1200c0;

    public static final int mtrl_chip_close_icon_content_description = 0x7f1200c1;

    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1200c2;

    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1200c3;

    public static final int mtrl_picker_a11y_next_month = 0x7f1200c4;

    public static final int mtrl_picker_a11y_prev_month = 0x7f1200c5;

    public static final int mtrl_picker_announce_current_selection = 0x7f1200c6;

    public static final int mtrl_picker_cancel = 0x7f1200c7;

    public static final int mtrl_picker_confirm = 0x7f1200c8;

    public static final int mtrl_picker_date_header_selected = 0x7f1200c9;

    public static final int mtrl_picker_date_header_title = 0x7f1200ca;

    public static final int mtrl_picker_date_header_unselected = 0x7f1200cb;

    public static final int mtrl_picker_day_of_week_column_header = 0x7f1200cc;

    public static final int mtrl_picker_invalid_format = 0x7f1200cd;

    public static final int mtrl_picker_invalid_format_example = 0x7f1200ce;

    public static final int mtrl_picker_invalid_format_use = 0x7f1200cf;

    public static final int mtrl_picker_invalid_range = 0x7f1200d0;

    public static final int mtrl_picker_navigate_to_year_description = 0x7f1200d1;

    public static final int mtrl_picker_out_of_range = 0x7f1200d2;

    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1200d3;

    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1200d4;

    public static final int mtrl_picker_range_header_selected = 0x7f1200d5;

    public static final int mtrl_picker_range_header_title = 0x7f1200d6;

    public static final int mtrl_picker_range_header_unselected = 0x7f1200d7;

    public static final int mtrl_picker_save = 0x7f1200d8;

    public static final int mtrl_picker_text_input_date_hint = 0x7f1200d9;

    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1200da;

    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1200db;

    public static final int mtrl_picker_text_input_day_abbr = 0x7f1200dc;

    public static final int mtrl_picker_text_input_month_abbr = 0x7f1200dd;

    public static final int mtrl_picker_text_input_year_abbr = 0x7f1200de;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1200df;

    public static final int mtrl_picker_toggle_to_day_selection = 0x7f1200e0;

    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1200e1;

    public static final int mtrl_picker_toggle_to_year_selection = 0x7f1200e2;

    /**
     * Another gap comes before this field, as the values jump from 0x7f1200e2 to 0x7f120112.
     */
    public static final int password_toggle_content_description = 0x7f120112;

    /**
     * The four path_password fields from here on take the consecutive values 0x7f120113 to
     * 0x7f120116.
     */
    public static final int path_password_eye = 0x7f120113;

    public static final int path_password_eye_mask_strike_through = 0x7f120114;

    public static final int path_password_eye_mask_visible = 0x7f120115;

    public static final int path_password_strike_through = 0x7f120116;

    public static final int search_menu_title = 0x7f120121;

    /**
     * This is the last and largest value in the class, 0x7f120130. Callers hold an inlined copy of
     * each constant, so changing any value here has no effect on code that is already compiled
     * until that code is recompiled.
     */
    public static final int status_bar_notification_info_overflow = 0x7f120130;
}
