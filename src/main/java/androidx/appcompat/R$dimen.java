/*
 * Gives names to int identifiers for dimension resources, in the Android R-class form: each public
 * static final field holds one id, and code passes that id to Android's Resources, for example
 * getDimension or getDimensionPixelSize, to read the measurement itself. No logic runs and no
 * state changes here, so there is no call order to keep. Every value is distinct, and values rise
 * strictly in declaration order, which follows the field names alphabetically from abc_ through
 * tooltip_.
 */
package androidx.appcompat;

/**
 * Declared final and holding only static constants, so nothing can extend it and no instance
 * carries data. Each field is a Java constant variable, so a class that reads it gets the number
 * copied in when that class is built. Changing a number here leaves readers that were already
 * built holding the old one until they are built again.
 */
public final class R$dimen {
    /**
     * The first run climbs by exactly one per field: 2131165947 here, 2131165948 on the next line,
     * and 2131166027 for abc_text_size_title_material_toolbar, 80 fields further down. A new entry
     * must not reuse a number already held by another field, since two names would then lead to
     * the same resource.
     */
    public static final int abc_action_bar_content_inset_material = 2131165947;
    public static final int abc_action_bar_content_inset_with_nav = 2131165948;
    public static final int abc_action_bar_default_height_material = 2131165949;
    public static final int abc_action_bar_default_padding_end_material = 2131165950;
    public static final int abc_action_bar_default_padding_start_material = 2131165951;
    public static final int abc_action_bar_elevation_material = 2131165952;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165953;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165954;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165955;
    public static final int abc_action_bar_stacked_max_height = 2131165956;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165957;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165958;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165959;
    public static final int abc_action_button_min_height_material = 2131165960;
    public static final int abc_action_button_min_width_material = 2131165961;
    public static final int abc_action_button_min_width_overflow_material = 2131165962;
    public static final int abc_alert_dialog_button_bar_height = 2131165963;
    public static final int abc_alert_dialog_button_dimen = 2131165964;
    public static final int abc_button_inset_horizontal_material = 2131165965;
    public static final int abc_button_inset_vertical_material = 2131165966;
    public static final int abc_button_padding_horizontal_material = 2131165967;
    public static final int abc_button_padding_vertical_material = 2131165968;
    public static final int abc_cascading_menus_min_smallest_width = 2131165969;
    public static final int abc_config_prefDialogWidth = 2131165970;
    public static final int abc_control_corner_material = 2131165971;
    public static final int abc_control_inset_material = 2131165972;
    public static final int abc_control_padding_material = 2131165973;
    public static final int abc_dialog_corner_radius_material = 2131165974;
    public static final int abc_dialog_fixed_height_major = 2131165975;
    public static final int abc_dialog_fixed_height_minor = 2131165976;
    public static final int abc_dialog_fixed_width_major = 2131165977;
    public static final int abc_dialog_fixed_width_minor = 2131165978;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165979;
    public static final int abc_dialog_list_padding_top_no_title = 2131165980;
    public static final int abc_dialog_min_width_major = 2131165981;
    public static final int abc_dialog_min_width_minor = 2131165982;
    public static final int abc_dialog_padding_material = 2131165983;
    public static final int abc_dialog_padding_top_material = 2131165984;
    public static final int abc_dialog_title_divider_material = 2131165985;
    /**
     * The _dark and _light pairs, like this one and the next, are two separate ids one apart
     * (2131165986 and 2131165987). Nothing in this class relates them, so code wanting either must
     * name it directly.
     */
    public static final int abc_disabled_alpha_material_dark = 2131165986;
    public static final int abc_disabled_alpha_material_light = 2131165987;
    public static final int abc_dropdownitem_icon_width = 2131165988;
    public static final int abc_dropdownitem_text_padding_left = 2131165989;
    public static final int abc_dropdownitem_text_padding_right = 2131165990;
    public static final int abc_edit_text_inset_bottom_material = 2131165991;
    public static final int abc_edit_text_inset_horizontal_material = 2131165992;
    public static final int abc_edit_text_inset_top_material = 2131165993;
    public static final int abc_floating_window_z = 2131165994;
    public static final int abc_list_item_height_large_material = 2131165995;
    public static final int abc_list_item_height_material = 2131165996;
    public static final int abc_list_item_height_small_material = 2131165997;
    public static final int abc_list_item_padding_horizontal_material = 2131165998;
    public static final int abc_panel_menu_list_width = 2131165999;
    public static final int abc_progress_bar_height_material = 2131166000;
    public static final int abc_search_view_preferred_height = 2131166001;
    public static final int abc_search_view_preferred_width = 2131166002;
    public static final int abc_seekbar_track_background_height_material = 2131166003;
    public static final int abc_seekbar_track_progress_height_material = 2131166004;
    public static final int abc_select_dialog_padding_start_material = 2131166005;
    public static final int abc_star_big = 2131166006;
    public static final int abc_star_medium = 2131166007;
    public static final int abc_star_small = 2131166008;
    public static final int abc_switch_padding = 2131166009;
    public static final int abc_text_size_body_1_material = 2131166010;
    public static final int abc_text_size_body_2_material = 2131166011;
    public static final int abc_text_size_button_material = 2131166012;
    public static final int abc_text_size_caption_material = 2131166013;
    public static final int abc_text_size_display_1_material = 2131166014;
    public static final int abc_text_size_display_2_material = 2131166015;
    public static final int abc_text_size_display_3_material = 2131166016;
    public static final int abc_text_size_display_4_material = 2131166017;
    public static final int abc_text_size_headline_material = 2131166018;
    public static final int abc_text_size_large_material = 2131166019;
    public static final int abc_text_size_medium_material = 2131166020;
    public static final int abc_text_size_menu_header_material = 2131166021;
    public static final int abc_text_size_menu_material = 2131166022;
    public static final int abc_text_size_small_material = 2131166023;
    public static final int abc_text_size_subhead_material = 2131166024;
    public static final int abc_text_size_subtitle_material_toolbar = 2131166025;
    public static final int abc_text_size_title_material = 2131166026;
    public static final int abc_text_size_title_material_toolbar = 2131166027;
    /**
     * The sequence jumps here from 2131166027 to 2131166102, a step of 75 rather than 1, so no
     * value can be found by adding an offset to an earlier field; each id must be read by its own
     * name.
     */
    public static final int compat_button_inset_horizontal_material = 2131166102;
    public static final int compat_button_inset_vertical_material = 2131166103;
    public static final int compat_button_padding_horizontal_material = 2131166104;
    public static final int compat_button_padding_vertical_material = 2131166105;
    public static final int compat_control_corner_material = 2131166106;
    public static final int compat_notification_large_icon_max_height = 2131166107;
    public static final int compat_notification_large_icon_max_width = 2131166108;
    /**
     * Another jump: compat_notification_large_icon_max_width is 2131166108 and this field is
     * 2131166179, 71 higher.
     */
    public static final int disabled_alpha_material_dark = 2131166179;
    public static final int disabled_alpha_material_light = 2131166180;
    /**
     * Steps from 2131166180 to 2131166241, a rise of 61, then runs one apart through
     * hint_pressed_alpha_material_light at 2131166247.
     */
    public static final int highlight_alpha_material_colored = 2131166241;
    public static final int highlight_alpha_material_dark = 2131166242;
    public static final int highlight_alpha_material_light = 2131166243;
    public static final int hint_alpha_material_dark = 2131166244;
    public static final int hint_alpha_material_light = 2131166245;
    public static final int hint_pressed_alpha_material_dark = 2131166246;
    public static final int hint_pressed_alpha_material_light = 2131166247;
    /**
     * The notification_ run holds 15 fields, 2131166484 through 2131166498, one apart; 2131166498
     * minus 2131166484 is 14, one less than the count, as a run with no holes must be.
     */
    public static final int notification_action_icon_size = 2131166484;
    public static final int notification_action_text_size = 2131166485;
    public static final int notification_big_circle_margin = 2131166486;
    public static final int notification_content_margin_start = 2131166487;
    public static final int notification_large_icon_height = 2131166488;
    public static final int notification_large_icon_width = 2131166489;
    public static final int notification_main_column_padding_top = 2131166490;
    public static final int notification_media_narrow_margin = 2131166491;
    public static final int notification_right_icon_size = 2131166492;
    public static final int notification_right_side_padding_top = 2131166493;
    public static final int notification_small_icon_background_padding = 2131166494;
    public static final int notification_small_icon_size_as_large = 2131166495;
    public static final int notification_subtext_size = 2131166496;
    public static final int notification_top_pad = 2131166497;
    public static final int notification_top_pad_large_text = 2131166498;
    /**
     * The tooltip_ run covers 2131166543 to 2131166550. 2131166550 is the largest value in this
     * class, and every value here is positive and below Integer.MAX_VALUE, 2147483647.
     */
    public static final int tooltip_corner_radius = 2131166543;
    public static final int tooltip_horizontal_padding = 2131166544;
    public static final int tooltip_margin = 2131166545;
    public static final int tooltip_precise_anchor_extra_offset = 2131166546;
    public static final int tooltip_precise_anchor_threshold = 2131166547;
    public static final int tooltip_vertical_padding = 2131166548;
    public static final int tooltip_y_offset_non_touch = 2131166549;
    public static final int tooltip_y_offset_touch = 2131166550;

    /**
     * Public no-argument constructor that sets nothing, since the class has no instance fields;
     * the constants are reached through the class, as in R$dimen.tooltip_margin, not through an
     * object.
     */
    public R$dimen() {
    }
}
