/*
 * Maps names to fixed int keys for dimension resources, one public static final int per name, with
 * no methods, no changing state and no required order of calls. The int is only a key: an API such
 * as Resources.getDimensionPixelSize takes a key like this and resolves the actual size, so no
 * size is stored here. Fields appear in code-point order of their names, and their values rise
 * along that same order, mostly in contiguous runs separated by gaps.
 */
package com.google.android.material;

/**
 * Every member is static, so callers go through the class name and an instance would carry
 * nothing. Each field has a constant initializer, which makes it a Java compile-time constant: a
 * class that reads it keeps the number it saw when it was built. Changing a value here therefore
 * does not reach callers until they are rebuilt. The same rule lets these fields serve as switch
 * case labels.
 */
public final class R$dimen {
    /**
     * Smallest key in the list and the start of the first unbroken run. Each field from here down
     * to abc_select_dialog_padding_start_material is exactly one above the field before it:
     * 2131165947, 2131165948, 2131165949 and so on, up to 2131166005, which makes 59 keys.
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
    /**
     * Stacked height and tab width get separate keys (2131165956 and 2131165957) even though their
     * names share a prefix. Each name resolves independently, so editing what one names leaves the
     * other unchanged.
     */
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
    /**
     * Mixed-case names keep the code-point ordering used throughout the list. Uppercase letters
     * sort before lowercase ones and before the underscore, which decides where a name like this
     * one sits and therefore which neighbouring key values it lies between.
     */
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
     * Despite the word alpha in the name, this field is an int key like every other field here.
     * What kind of value it resolves to depends on the resource it names. A pixel-size lookup and
     * a float lookup both accept it, because nothing in the int type tells one kind of key from
     * another.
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
    /**
     * The first run breaks here. The previous field is 2131166005 and this one is 2131166009, a
     * step of 4 rather than 1. Never derive a key by adding an offset to a neighbour's value;
     * refer to each field by name.
     */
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
     * Last key of the second abc-prefixed run, which goes from 2131166009 to 2131166028 with steps
     * of exactly one, 20 keys in all.
     */
    public static final int action_bar_size = 2131166028;
    /**
     * Another gap: action_bar_size is 2131166028 and this field is 2131166044, a step of 16. A
     * field's position in this list is therefore not an index into the range of keys.
     */
    public static final int appcompat_dialog_background_inset = 2131166044;
    /**
     * A short run of three consecutive keys, 2131166095 to 2131166097, starts after a step of 51
     * from appcompat_dialog_background_inset. None of the fields listed here holds any of the
     * values in between.
     */
    public static final int cardview_compat_inset_shadow = 2131166095;
    public static final int cardview_default_elevation = 2131166096;
    public static final int cardview_default_radius = 2131166097;
    /**
     * The compat-prefixed keys run from 2131166102 to 2131166108 without a break, five above
     * cardview_default_radius at 2131166097.
     */
    public static final int compat_button_inset_horizontal_material = 2131166102;
    public static final int compat_button_inset_vertical_material = 2131166103;
    public static final int compat_button_padding_horizontal_material = 2131166104;
    public static final int compat_button_padding_vertical_material = 2131166105;
    public static final int compat_control_corner_material = 2131166106;
    public static final int compat_notification_large_icon_max_height = 2131166107;
    public static final int compat_notification_large_icon_max_width = 2131166108;
    /**
     * Stands alone: 2131166128 is 20 above compat_notification_large_icon_max_width and 5 below
     * design_appbar_elevation, so neither neighbour is one step away.
     */
    public static final int default_dimension = 2131166128;
    /**
     * Start of a 48-key unbroken run, 2131166133 to 2131166180. It covers every design-prefixed
     * field and carries straight on into the two disabled_alpha fields, because those names sort
     * right after design_textinput and their keys continue at 2131166179.
     */
    public static final int design_appbar_elevation = 2131166133;
    public static final int design_bottom_navigation_active_item_max_width = 2131166134;
    public static final int design_bottom_navigation_active_item_min_width = 2131166135;
    public static final int design_bottom_navigation_active_text_size = 2131166136;
    public static final int design_bottom_navigation_elevation = 2131166137;
    public static final int design_bottom_navigation_height = 2131166138;
    public static final int design_bottom_navigation_icon_size = 2131166139;
    public static final int design_bottom_navigation_item_max_width = 2131166140;
    public static final int design_bottom_navigation_item_min_width = 2131166141;
    public static final int design_bottom_navigation_margin = 2131166142;
    public static final int design_bottom_navigation_shadow_height = 2131166143;
    public static final int design_bottom_navigation_text_size = 2131166144;
    public static final int design_bottom_sheet_elevation = 2131166145;
    public static final int design_bottom_sheet_modal_elevation = 2131166146;
    public static final int design_bottom_sheet_peek_height_min = 2131166147;
    public static final int design_fab_border_width = 2131166148;
    public static final int design_fab_elevation = 2131166149;
    public static final int design_fab_image_size = 2131166150;
    public static final int design_fab_size_mini = 2131166151;
    public static final int design_fab_size_normal = 2131166152;
    public static final int design_fab_translation_z_hovered_focused = 2131166153;
    public static final int design_fab_translation_z_pressed = 2131166154;
    public static final int design_navigation_elevation = 2131166155;
    public static final int design_navigation_icon_padding = 2131166156;
    public static final int design_navigation_icon_size = 2131166157;
    public static final int design_navigation_item_horizontal_padding = 2131166158;
    public static final int design_navigation_item_icon_padding = 2131166159;
    public static final int design_navigation_max_width = 2131166160;
    public static final int design_navigation_padding_bottom = 2131166161;
    public static final int design_navigation_separator_vertical_padding = 2131166162;
    public static final int design_snackbar_action_inline_max_width = 2131166163;
    public static final int design_snackbar_action_text_color_alpha = 2131166164;
    public static final int design_snackbar_background_corner_radius = 2131166165;
    public static final int design_snackbar_elevation = 2131166166;
    public static final int design_snackbar_extra_spacing_horizontal = 2131166167;
    public static final int design_snackbar_max_width = 2131166168;
    public static final int design_snackbar_min_width = 2131166169;
    public static final int design_snackbar_padding_horizontal = 2131166170;
    public static final int design_snackbar_padding_vertical = 2131166171;
    public static final int design_snackbar_padding_vertical_2lines = 2131166172;
    public static final int design_snackbar_text_size = 2131166173;
    public static final int design_tab_max_width = 2131166174;
    public static final int design_tab_scrollable_min_width = 2131166175;
    public static final int design_tab_text_size = 2131166176;
    public static final int design_tab_text_size_2line = 2131166177;
    public static final int design_textinput_caption_translate_y = 2131166178;
    /**
     * This field and abc_disabled_alpha_material_dark near the top are distinct keys, 2131166179
     * and 2131165986. Their names differ only by a prefix, so putting one name in place of the
     * other compiles but looks up a different resource.
     */
    public static final int disabled_alpha_material_dark = 2131166179;
    public static final int disabled_alpha_material_light = 2131166180;
    /**
     * The fastscroll keys, 2131166187 to 2131166189, follow a step of 7 from
     * disabled_alpha_material_light at 2131166180.
     */
    public static final int fastscroll_default_thickness = 2131166187;
    public static final int fastscroll_margin = 2131166188;
    public static final int fastscroll_minimum_range = 2131166189;
    /**
     * The highlight and hint keys form one unbroken run, 2131166241 to 2131166247, after a step of
     * 52 from fastscroll_minimum_range. Like the other alpha-named fields, each holds only a key.
     */
    public static final int highlight_alpha_material_colored = 2131166241;
    public static final int highlight_alpha_material_dark = 2131166242;
    public static final int highlight_alpha_material_light = 2131166243;
    public static final int hint_alpha_material_dark = 2131166244;
    public static final int hint_alpha_material_light = 2131166245;
    public static final int hint_pressed_alpha_material_dark = 2131166246;
    public static final int hint_pressed_alpha_material_light = 2131166247;
    /**
     * The three item_touch_helper keys, 2131166250 to 2131166252, sit between steps of 3 on both
     * sides: 2131166247 before them and 2131166255 after.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166250;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131166251;
    public static final int item_touch_helper_swipe_escape_velocity = 2131166252;
    /**
     * The material-prefixed keys run 2131166255 to 2131166259 without a break. Like everything
     * else here, they sort by full name, so material_text_view follows material_emphasis.
     */
    public static final int material_emphasis_disabled = 2131166255;
    public static final int material_emphasis_high_type = 2131166256;
    public static final int material_emphasis_medium = 2131166257;
    /**
     * Fields whose names contain test are ordinary public constants with the same access as the
     * rest. Nothing in the class limits where they can be read.
     */
    public static final int material_text_view_test_line_height = 2131166258;
    public static final int material_text_view_test_line_height_override = 2131166259;
    /**
     * Start of the longest unbroken run in the list: 163 keys from 2131166319 to 2131166481,
     * covering every mtrl-prefixed field. It begins after a step of 60 from
     * material_text_view_test_line_height_override.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 2131166319;
    public static final int mtrl_alert_dialog_background_inset_end = 2131166320;
    public static final int mtrl_alert_dialog_background_inset_start = 2131166321;
    public static final int mtrl_alert_dialog_background_inset_top = 2131166322;
    public static final int mtrl_alert_dialog_picker_background_inset = 2131166323;
    public static final int mtrl_badge_horizontal_edge_offset = 2131166324;
    public static final int mtrl_badge_long_text_horizontal_padding = 2131166325;
    public static final int mtrl_badge_radius = 2131166326;
    public static final int mtrl_badge_text_horizontal_edge_offset = 2131166327;
    public static final int mtrl_badge_text_size = 2131166328;
    public static final int mtrl_badge_with_text_radius = 2131166329;
    /**
     * The ordering is by code point, not case-insensitive. fabOffsetEndMode comes before
     * fab_bottom_margin because uppercase O sorts below the underscore, and the keys follow suit:
     * 2131166330, then 2131166331.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131166330;
    public static final int mtrl_bottomappbar_fab_bottom_margin = 2131166331;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131166332;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166333;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166334;
    public static final int mtrl_bottomappbar_height = 2131166335;
    /**
     * The mtrl_btn group holds 22 consecutive keys, 2131166336 to 2131166357. Names with
     * elevation, z and padding all sit side by side only because of name order, not because they
     * are related.
     */
    public static final int mtrl_btn_corner_radius = 2131166336;
    public static final int mtrl_btn_dialog_btn_min_width = 2131166337;
    public static final int mtrl_btn_disabled_elevation = 2131166338;
    public static final int mtrl_btn_disabled_z = 2131166339;
    public static final int mtrl_btn_elevation = 2131166340;
    public static final int mtrl_btn_focused_z = 2131166341;
    public static final int mtrl_btn_hovered_z = 2131166342;
    public static final int mtrl_btn_icon_btn_padding_left = 2131166343;
    public static final int mtrl_btn_icon_padding = 2131166344;
    public static final int mtrl_btn_inset = 2131166345;
    public static final int mtrl_btn_letter_spacing = 2131166346;
    public static final int mtrl_btn_padding_bottom = 2131166347;
    public static final int mtrl_btn_padding_left = 2131166348;
    public static final int mtrl_btn_padding_right = 2131166349;
    public static final int mtrl_btn_padding_top = 2131166350;
    public static final int mtrl_btn_pressed_z = 2131166351;
    public static final int mtrl_btn_stroke_size = 2131166352;
    public static final int mtrl_btn_text_btn_icon_padding = 2131166353;
    public static final int mtrl_btn_text_btn_padding_left = 2131166354;
    public static final int mtrl_btn_text_btn_padding_right = 2131166355;
    public static final int mtrl_btn_text_size = 2131166356;
    public static final int mtrl_btn_z = 2131166357;
    /**
     * The calendar group covers 41 keys, 2131166358 to 2131166398. The next group begins at
     * 2131166399 with mtrl_card_checked_icon_margin, so groups inside the run share the count with
     * no spacing between them.
     */
    public static final int mtrl_calendar_action_height = 2131166358;
    public static final int mtrl_calendar_action_padding = 2131166359;
    public static final int mtrl_calendar_bottom_padding = 2131166360;
    public static final int mtrl_calendar_content_padding = 2131166361;
    public static final int mtrl_calendar_day_corner = 2131166362;
    public static final int mtrl_calendar_day_height = 2131166363;
    public static final int mtrl_calendar_day_horizontal_padding = 2131166364;
    public static final int mtrl_calendar_day_today_stroke = 2131166365;
    public static final int mtrl_calendar_day_vertical_padding = 2131166366;
    public static final int mtrl_calendar_day_width = 2131166367;
    public static final int mtrl_calendar_days_of_week_height = 2131166368;
    public static final int mtrl_calendar_dialog_background_inset = 2131166369;
    public static final int mtrl_calendar_header_content_padding = 2131166370;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 2131166371;
    public static final int mtrl_calendar_header_divider_thickness = 2131166372;
    public static final int mtrl_calendar_header_height = 2131166373;
    public static final int mtrl_calendar_header_height_fullscreen = 2131166374;
    public static final int mtrl_calendar_header_selection_line_height = 2131166375;
    public static final int mtrl_calendar_header_text_padding = 2131166376;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 2131166377;
    public static final int mtrl_calendar_header_toggle_margin_top = 2131166378;
    public static final int mtrl_calendar_landscape_header_width = 2131166379;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131166380;
    public static final int mtrl_calendar_month_horizontal_padding = 2131166381;
    public static final int mtrl_calendar_month_vertical_padding = 2131166382;
    public static final int mtrl_calendar_navigation_bottom_padding = 2131166383;
    public static final int mtrl_calendar_navigation_height = 2131166384;
    public static final int mtrl_calendar_navigation_top_padding = 2131166385;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 2131166386;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131166387;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131166388;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131166389;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 2131166390;
    public static final int mtrl_calendar_text_input_padding_top = 2131166391;
    public static final int mtrl_calendar_title_baseline_to_top = 2131166392;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131166393;
    public static final int mtrl_calendar_year_corner = 2131166394;
    public static final int mtrl_calendar_year_height = 2131166395;
    public static final int mtrl_calendar_year_horizontal_padding = 2131166396;
    public static final int mtrl_calendar_year_vertical_padding = 2131166397;
    public static final int mtrl_calendar_year_width = 2131166398;
    public static final int mtrl_card_checked_icon_margin = 2131166399;
    public static final int mtrl_card_checked_icon_size = 2131166400;
    public static final int mtrl_card_corner_radius = 2131166401;
    public static final int mtrl_card_dragged_z = 2131166402;
    public static final int mtrl_card_elevation = 2131166403;
    public static final int mtrl_card_spacing = 2131166404;
    public static final int mtrl_chip_pressed_translation_z = 2131166405;
    public static final int mtrl_chip_text_size = 2131166406;
    public static final int mtrl_edittext_rectangle_top_offset = 2131166407;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2131166408;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131166409;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131166410;
    /**
     * The extended FAB group, 2131166411 to 2131166427, is distinct from the plain mtrl_fab keys
     * that follow at 2131166428. Code that needs the plain variant must name those fields
     * directly.
     */
    public static final int mtrl_extended_fab_bottom_padding = 2131166411;
    public static final int mtrl_extended_fab_corner_radius = 2131166412;
    public static final int mtrl_extended_fab_disabled_elevation = 2131166413;
    public static final int mtrl_extended_fab_disabled_translation_z = 2131166414;
    public static final int mtrl_extended_fab_elevation = 2131166415;
    public static final int mtrl_extended_fab_end_padding = 2131166416;
    public static final int mtrl_extended_fab_end_padding_icon = 2131166417;
    public static final int mtrl_extended_fab_icon_size = 2131166418;
    public static final int mtrl_extended_fab_icon_text_spacing = 2131166419;
    public static final int mtrl_extended_fab_min_height = 2131166420;
    public static final int mtrl_extended_fab_min_width = 2131166421;
    public static final int mtrl_extended_fab_start_padding = 2131166422;
    public static final int mtrl_extended_fab_start_padding_icon = 2131166423;
    public static final int mtrl_extended_fab_top_padding = 2131166424;
    public static final int mtrl_extended_fab_translation_z_base = 2131166425;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131166426;
    public static final int mtrl_extended_fab_translation_z_pressed = 2131166427;
    public static final int mtrl_fab_elevation = 2131166428;
    public static final int mtrl_fab_min_touch_target = 2131166429;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131166430;
    public static final int mtrl_fab_translation_z_pressed = 2131166431;
    /**
     * The high and low ripple groups are split by mtrl_large_touch_target at 2131166436, purely
     * because of name order. A ripple key's neighbour in value is not necessarily another ripple
     * key.
     */
    public static final int mtrl_high_ripple_default_alpha = 2131166432;
    public static final int mtrl_high_ripple_focused_alpha = 2131166433;
    public static final int mtrl_high_ripple_hovered_alpha = 2131166434;
    public static final int mtrl_high_ripple_pressed_alpha = 2131166435;
    public static final int mtrl_large_touch_target = 2131166436;
    public static final int mtrl_low_ripple_default_alpha = 2131166437;
    public static final int mtrl_low_ripple_focused_alpha = 2131166438;
    public static final int mtrl_low_ripple_hovered_alpha = 2131166439;
    public static final int mtrl_low_ripple_pressed_alpha = 2131166440;
    public static final int mtrl_min_touch_target_size = 2131166441;
    public static final int mtrl_navigation_elevation = 2131166442;
    public static final int mtrl_navigation_item_horizontal_padding = 2131166443;
    public static final int mtrl_navigation_item_icon_padding = 2131166444;
    public static final int mtrl_navigation_item_icon_size = 2131166445;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 2131166446;
    public static final int mtrl_navigation_item_shape_vertical_margin = 2131166447;
    public static final int mtrl_shape_corner_size_large_component = 2131166448;
    public static final int mtrl_shape_corner_size_medium_component = 2131166449;
    public static final int mtrl_shape_corner_size_small_component = 2131166450;
    /**
     * The slider keys take ten consecutive values, 2131166451 to 2131166460, one per name in
     * sorted order.
     */
    public static final int mtrl_slider_halo_radius = 2131166451;
    public static final int mtrl_slider_label_padding = 2131166452;
    public static final int mtrl_slider_label_radius = 2131166453;
    public static final int mtrl_slider_label_square_side = 2131166454;
    public static final int mtrl_slider_thumb_elevation = 2131166455;
    public static final int mtrl_slider_thumb_radius = 2131166456;
    public static final int mtrl_slider_track_height = 2131166457;
    public static final int mtrl_slider_track_side_padding = 2131166458;
    public static final int mtrl_slider_track_top = 2131166459;
    public static final int mtrl_slider_widget_height = 2131166460;
    public static final int mtrl_snackbar_action_text_color_alpha = 2131166461;
    public static final int mtrl_snackbar_background_corner_radius = 2131166462;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 2131166463;
    public static final int mtrl_snackbar_margin = 2131166464;
    public static final int mtrl_switch_thumb_elevation = 2131166465;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131166466;
    public static final int mtrl_textinput_box_corner_radius_small = 2131166467;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131166468;
    public static final int mtrl_textinput_box_stroke_width_default = 2131166469;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131166470;
    public static final int mtrl_textinput_counter_margin_start = 2131166471;
    public static final int mtrl_textinput_end_icon_margin_start = 2131166472;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131166473;
    public static final int mtrl_textinput_start_icon_margin_end = 2131166474;
    /**
     * mtrl_toolbar_default_height (2131166475) and the mtrl_tooltip keys that follow, 2131166476
     * to 2131166480, are separate from the unprefixed tooltip_ fields near the end of the list,
     * which hold other values.
     */
    public static final int mtrl_toolbar_default_height = 2131166475;
    public static final int mtrl_tooltip_arrowSize = 2131166476;
    public static final int mtrl_tooltip_cornerSize = 2131166477;
    public static final int mtrl_tooltip_minHeight = 2131166478;
    public static final int mtrl_tooltip_minWidth = 2131166479;
    public static final int mtrl_tooltip_padding = 2131166480;
    /**
     * Last key of the long mtrl run, at 2131166481. The next field, notification_action_icon_size,
     * is at 2131166484, a step of 3.
     */
    public static final int mtrl_transition_shared_axis_slide_distance = 2131166481;
    /**
     * The notification keys run without a break from 2131166484 to 2131166498, 15 in all, and they
     * are distinct from the two compat_notification keys earlier in the list.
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
     * Sorted by its leading test rather than mtrl, so it sits far from the other calendar keys.
     * Its value, 2131166537, is 39 above notification_top_pad_large_text.
     */
    public static final int test_mtrl_calendar_day_cornerSize = 2131166537;
    /**
     * The unprefixed tooltip keys run from 2131166543 to 2131166550, a step of 6 from the test
     * field. They do not overlap the mtrl_tooltip keys at 2131166476 to 2131166480.
     */
    public static final int tooltip_corner_radius = 2131166543;
    public static final int tooltip_horizontal_padding = 2131166544;
    public static final int tooltip_margin = 2131166545;
    public static final int tooltip_precise_anchor_extra_offset = 2131166546;
    public static final int tooltip_precise_anchor_threshold = 2131166547;
    public static final int tooltip_vertical_padding = 2131166548;
    public static final int tooltip_y_offset_non_touch = 2131166549;
    /**
     * Largest key in the list, 2131166550. The 344 fields span 604 values from 2131165947, and the
     * headroom below Integer.MAX_VALUE (2147483647) is 16317097. So every key fits in an int and
     * is positive and nonzero, and none of them is wasted on zero.
     */
    public static final int tooltip_y_offset_touch = 2131166550;
}
