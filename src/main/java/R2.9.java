/**
 * Fake R class to provide constant variables used for annotations.
 */
@SuppressWarnings("all")
public final class R2 {
  /**
   * Each field here is a static final int set from a literal, so it is a compile-time constant.
   * That is what lets it appear as an annotation element value or a switch case label. Taking away
   * final, or computing the value at run time, would stop every such use from compiling. Because
   * the compiler copies these values into each class that reads them, changing a number here has
   * no effect on those classes until they are recompiled too. The nested class name is lowercase
   * and is written out in every reference as R2.dimen.name, so renaming it breaks all of those
   * references.
   */
  public static final class dimen {
    /**
     * The numbers in this class start at 2010 and go up by exactly one per field, in the same
     * order as the names. The names run alphabetically within each prefix group. No two fields
     * share a value. Keep it that way: two equal constants used as case labels in one switch are a
     * compile error. Two equal annotation values also could not be told apart by the number alone.
     */
    public static final int abc_dialog_corner_radius_material = 2010;

    public static final int abc_dialog_fixed_height_major = 2011;

    public static final int abc_dialog_fixed_height_minor = 2012;

    public static final int abc_dialog_fixed_width_major = 2013;

    public static final int abc_dialog_fixed_width_minor = 2014;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 2015;

    public static final int abc_dialog_list_padding_top_no_title = 2016;

    public static final int abc_dialog_min_width_major = 2017;

    public static final int abc_dialog_min_width_minor = 2018;

    public static final int abc_dialog_padding_material = 2019;

    public static final int abc_dialog_padding_top_material = 2020;

    public static final int abc_dialog_title_divider_material = 2021;

    public static final int abc_disabled_alpha_material_dark = 2022;

    public static final int abc_disabled_alpha_material_light = 2023;

    public static final int abc_dropdownitem_icon_width = 2024;

    public static final int abc_dropdownitem_text_padding_left = 2025;

    public static final int abc_dropdownitem_text_padding_right = 2026;

    public static final int abc_edit_text_inset_bottom_material = 2027;

    public static final int abc_edit_text_inset_horizontal_material = 2028;

    public static final int abc_edit_text_inset_top_material = 2029;

    public static final int abc_floating_window_z = 2030;

    public static final int abc_list_item_height_large_material = 2031;

    public static final int abc_list_item_height_material = 2032;

    public static final int abc_list_item_height_small_material = 2033;

    public static final int abc_list_item_padding_horizontal_material = 2034;

    public static final int abc_panel_menu_list_width = 2035;

    public static final int abc_progress_bar_height_material = 2036;

    public static final int abc_search_view_preferred_height = 2037;

    public static final int abc_search_view_preferred_width = 2038;

    public static final int abc_seekbar_track_background_height_material = 2039;

    public static final int abc_seekbar_track_progress_height_material = 2040;

    public static final int abc_select_dialog_padding_start_material = 2041;

    public static final int abc_star_big = 2042;

    public static final int abc_star_medium = 2043;

    public static final int abc_star_small = 2044;

    public static final int abc_switch_padding = 2045;

    public static final int abc_text_size_body_1_material = 2046;

    public static final int abc_text_size_body_2_material = 2047;

    public static final int abc_text_size_button_material = 2048;

    public static final int abc_text_size_caption_material = 2049;

    public static final int abc_text_size_display_1_material = 2050;

    public static final int abc_text_size_display_2_material = 2051;

    public static final int abc_text_size_display_3_material = 2052;

    public static final int abc_text_size_display_4_material = 2053;

    public static final int abc_text_size_headline_material = 2054;

    public static final int abc_text_size_large_material = 2055;

    public static final int abc_text_size_medium_material = 2056;

    public static final int abc_text_size_menu_header_material = 2057;

    public static final int abc_text_size_menu_material = 2058;

    public static final int abc_text_size_small_material = 2059;

    public static final int abc_text_size_subhead_material = 2060;

    public static final int abc_text_size_subtitle_material_toolbar = 2061;

    public static final int abc_text_size_title_material = 2062;

    public static final int abc_text_size_title_material_toolbar = 2063;

    /**
     * The run keeps counting across the change of name prefix here. 2063 is followed by 2064, with
     * no gap or restart between groups.
     */
    public static final int action_bar_size = 2064;

    public static final int appcompat_dialog_background_inset = 2065;

    public static final int cardview_compat_inset_shadow = 2066;

    public static final int cardview_default_elevation = 2067;

    public static final int cardview_default_radius = 2068;

    public static final int clock_face_margin_start = 2069;

    public static final int compat_button_inset_horizontal_material = 2070;

    public static final int compat_button_inset_vertical_material = 2071;

    public static final int compat_button_padding_horizontal_material = 2072;

    public static final int compat_button_padding_vertical_material = 2073;

    public static final int compat_control_corner_material = 2074;

    public static final int compat_notification_large_icon_max_height = 2075;

    public static final int compat_notification_large_icon_max_width = 2076;

    public static final int def_drawer_elevation = 2077;

    public static final int default_dimension = 2078;

    public static final int design_appbar_elevation = 2079;

    public static final int design_bottom_navigation_active_item_max_width = 2080;

    public static final int design_bottom_navigation_active_item_min_width = 2081;

    public static final int design_bottom_navigation_active_text_size = 2082;

    public static final int design_bottom_navigation_elevation = 2083;

    public static final int design_bottom_navigation_height = 2084;

    public static final int design_bottom_navigation_icon_size = 2085;

    public static final int design_bottom_navigation_item_max_width = 2086;

    public static final int design_bottom_navigation_item_min_width = 2087;

    public static final int design_bottom_navigation_label_padding = 2088;

    public static final int design_bottom_navigation_margin = 2089;

    public static final int design_bottom_navigation_shadow_height = 2090;

    public static final int design_bottom_navigation_text_size = 2091;

    public static final int design_bottom_sheet_elevation = 2092;

    public static final int design_bottom_sheet_modal_elevation = 2093;

    public static final int design_bottom_sheet_peek_height_min = 2094;

    public static final int design_fab_border_width = 2095;

    public static final int design_fab_elevation = 2096;

    public static final int design_fab_image_size = 2097;

    public static final int design_fab_size_mini = 2098;

    public static final int design_fab_size_normal = 2099;

    public static final int design_fab_translation_z_hovered_focused = 2100;

    public static final int design_fab_translation_z_pressed = 2101;

    public static final int design_navigation_elevation = 2102;

    public static final int design_navigation_icon_padding = 2103;

    public static final int design_navigation_icon_size = 2104;

    public static final int design_navigation_item_horizontal_padding = 2105;

    public static final int design_navigation_item_icon_padding = 2106;

    public static final int design_navigation_item_vertical_padding = 2107;

    public static final int design_navigation_max_width = 2108;

    public static final int design_navigation_padding_bottom = 2109;

    public static final int design_navigation_separator_vertical_padding = 2110;

    public static final int design_snackbar_action_inline_max_width = 2111;

    public static final int design_snackbar_action_text_color_alpha = 2112;

    public static final int design_snackbar_background_corner_radius = 2113;

    public static final int design_snackbar_elevation = 2114;

    public static final int design_snackbar_extra_spacing_horizontal = 2115;

    public static final int design_snackbar_max_width = 2116;

    public static final int design_snackbar_min_width = 2117;

    public static final int design_snackbar_padding_horizontal = 2118;

    public static final int design_snackbar_padding_vertical = 2119;

    public static final int design_snackbar_padding_vertical_2lines = 2120;

    public static final int design_snackbar_text_size = 2121;

    public static final int design_tab_max_width = 2122;

    public static final int design_tab_scrollable_min_width = 2123;

    public static final int design_tab_text_size = 2124;

    public static final int design_tab_text_size_2line = 2125;

    public static final int design_textinput_caption_translate_y = 2126;

    public static final int disabled_alpha_material_dark = 2127;

    public static final int disabled_alpha_material_light = 2128;

    public static final int fastscroll_default_thickness = 2129;

    public static final int fastscroll_margin = 2130;

    public static final int fastscroll_minimum_range = 2131;

    public static final int highlight_alpha_material_colored = 2132;

    public static final int highlight_alpha_material_dark = 2133;

    public static final int highlight_alpha_material_light = 2134;

    public static final int hint_alpha_material_dark = 2135;

    public static final int hint_alpha_material_light = 2136;

    public static final int hint_pressed_alpha_material_dark = 2137;

    public static final int hint_pressed_alpha_material_light = 2138;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2139;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2140;

    public static final int item_touch_helper_swipe_escape_velocity = 2141;

    /**
     * The numbering stays continuous into this group as well: 2141 is followed by 2142. Any
     * renumbering done above this point has to shift every value below it to keep the sequence
     * without gaps or repeats.
     */
    public static final int m3_alert_dialog_action_bottom_padding = 2142;

    public static final int m3_alert_dialog_action_top_padding = 2143;

    public static final int m3_alert_dialog_corner_size = 2144;

    public static final int m3_alert_dialog_elevation = 2145;

    public static final int m3_alert_dialog_icon_margin = 2146;

    public static final int m3_alert_dialog_icon_size = 2147;

    public static final int m3_alert_dialog_title_bottom_margin = 2148;

    public static final int m3_appbar_expanded_title_margin_bottom = 2149;

    public static final int m3_appbar_expanded_title_margin_horizontal = 2150;

    public static final int m3_appbar_scrim_height_trigger = 2151;

    public static final int m3_appbar_scrim_height_trigger_large = 2152;

    public static final int m3_appbar_scrim_height_trigger_medium = 2153;

    public static final int m3_appbar_size_compact = 2154;

    public static final int m3_appbar_size_large = 2155;

    public static final int m3_appbar_size_medium = 2156;

    public static final int m3_badge_horizontal_offset = 2157;

    public static final int m3_badge_radius = 2158;

    public static final int m3_badge_vertical_offset = 2159;

    public static final int m3_badge_with_text_horizontal_offset = 2160;

    public static final int m3_badge_with_text_radius = 2161;

    public static final int m3_badge_with_text_vertical_offset = 2162;

    public static final int m3_bottom_nav_item_active_indicator_height = 2163;

    public static final int m3_bottom_nav_item_active_indicator_margin_horizontal = 2164;

    public static final int m3_bottom_nav_item_active_indicator_width = 2165;

    public static final int m3_bottom_nav_item_padding_bottom = 2166;

    public static final int m3_bottom_nav_item_padding_top = 2167;

    public static final int m3_bottom_nav_min_height = 2168;

    public static final int m3_bottom_sheet_elevation = 2169;

    public static final int m3_bottom_sheet_modal_elevation = 2170;

    public static final int m3_bottomappbar_fab_cradle_margin = 2171;

    public static final int m3_bottomappbar_fab_cradle_rounded_corner_radius = 2172;

    public static final int m3_bottomappbar_fab_cradle_vertical_offset = 2173;

    public static final int m3_btn_dialog_btn_min_width = 2174;

    public static final int m3_btn_dialog_btn_spacing = 2175;

    public static final int m3_btn_disabled_elevation = 2176;

    public static final int m3_btn_disabled_translation_z = 2177;

    public static final int m3_btn_elevated_btn_elevation = 2178;

    public static final int m3_btn_elevation = 2179;

    public static final int m3_btn_icon_btn_padding_left = 2180;

    public static final int m3_btn_icon_btn_padding_right = 2181;

    public static final int m3_btn_icon_only_default_padding = 2182;

    public static final int m3_btn_icon_only_default_size = 2183;

    public static final int m3_btn_icon_only_icon_padding = 2184;

    public static final int m3_btn_icon_only_min_width = 2185;

    public static final int m3_btn_inset = 2186;

    public static final int m3_btn_max_width = 2187;

    public static final int m3_btn_padding_bottom = 2188;

    public static final int m3_btn_padding_left = 2189;

    public static final int m3_btn_padding_right = 2190;

    public static final int m3_btn_padding_top = 2191;

    public static final int m3_btn_stroke_size = 2192;

    public static final int m3_btn_text_btn_icon_padding_left = 2193;

    public static final int m3_btn_text_btn_icon_padding_right = 2194;

    public static final int m3_btn_text_btn_padding_left = 2195;

    public static final int m3_btn_text_btn_padding_right = 2196;

    public static final int m3_btn_translation_z_base = 2197;

    public static final int m3_btn_translation_z_hovered = 2198;

    public static final int m3_card_dragged_z = 2199;

    public static final int m3_card_elevated_dragged_z = 2200;

    public static final int m3_card_elevated_elevation = 2201;

    public static final int m3_card_elevated_hovered_z = 2202;

    public static final int m3_card_elevation = 2203;

    public static final int m3_card_hovered_z = 2204;

    public static final int m3_card_stroke_width = 2205;

    public static final int m3_chip_checked_hovered_translation_z = 2206;

    public static final int m3_chip_corner_size = 2207;

    public static final int m3_chip_disabled_translation_z = 2208;

    public static final int m3_chip_dragged_translation_z = 2209;

    public static final int m3_chip_elevated_elevation = 2210;

    public static final int m3_chip_hovered_translation_z = 2211;

    public static final int m3_chip_icon_size = 2212;

    public static final int m3_datepicker_elevation = 2213;

    public static final int m3_divider_heavy_thickness = 2214;

    public static final int m3_extended_fab_bottom_padding = 2215;

    public static final int m3_extended_fab_end_padding = 2216;

    public static final int m3_extended_fab_icon_padding = 2217;

    public static final int m3_extended_fab_min_height = 2218;

    public static final int m3_extended_fab_start_padding = 2219;

    public static final int m3_extended_fab_top_padding = 2220;

    public static final int m3_fab_border_width = 2221;

    public static final int m3_fab_corner_size = 2222;

    public static final int m3_fab_translation_z_hovered_focused = 2223;

    public static final int m3_fab_translation_z_pressed = 2224;

    public static final int m3_large_fab_max_image_size = 2225;

    public static final int m3_large_fab_size = 2226;

    public static final int m3_menu_elevation = 2227;

    public static final int m3_navigation_drawer_layout_corner_size = 2228;

    public static final int m3_navigation_item_horizontal_padding = 2229;

    public static final int m3_navigation_item_icon_padding = 2230;

    public static final int m3_navigation_item_shape_inset_bottom = 2231;

    public static final int m3_navigation_item_shape_inset_end = 2232;

    public static final int m3_navigation_item_shape_inset_start = 2233;

    public static final int m3_navigation_item_shape_inset_top = 2234;

    public static final int m3_navigation_item_vertical_padding = 2235;

    public static final int m3_navigation_menu_divider_horizontal_padding = 2236;

    public static final int m3_navigation_menu_headline_horizontal_padding = 2237;

    public static final int m3_navigation_rail_default_width = 2238;

    public static final int m3_navigation_rail_item_active_indicator_height = 2239;

    public static final int m3_navigation_rail_item_active_indicator_margin_horizontal = 2240;

    public static final int m3_navigation_rail_item_active_indicator_width = 2241;

    public static final int m3_navigation_rail_item_min_height = 2242;

    public static final int m3_navigation_rail_item_padding_bottom = 2243;

    public static final int m3_navigation_rail_item_padding_top = 2244;

    public static final int m3_ripple_default_alpha = 2245;

    public static final int m3_ripple_focused_alpha = 2246;

    public static final int m3_ripple_hovered_alpha = 2247;

    public static final int m3_ripple_pressed_alpha = 2248;

    public static final int m3_ripple_selectable_pressed_alpha = 2249;

    public static final int m3_slider_thumb_elevation = 2250;

    public static final int m3_snackbar_action_text_color_alpha = 2251;

    public static final int m3_snackbar_margin = 2252;

    public static final int m3_sys_elevation_level0 = 2253;

    public static final int m3_sys_elevation_level1 = 2254;

    public static final int m3_sys_elevation_level2 = 2255;

    public static final int m3_sys_elevation_level3 = 2256;

    public static final int m3_sys_elevation_level4 = 2257;

    public static final int m3_sys_elevation_level5 = 2258;

    public static final int m3_sys_motion_easing_emphasized_accelerate_control_x1 = 2259;

    public static final int m3_sys_motion_easing_emphasized_accelerate_control_x2 = 2260;

    public static final int m3_sys_motion_easing_emphasized_accelerate_control_y1 = 2261;

    public static final int m3_sys_motion_easing_emphasized_accelerate_control_y2 = 2262;

    public static final int m3_sys_motion_easing_emphasized_decelerate_control_x1 = 2263;

    public static final int m3_sys_motion_easing_emphasized_decelerate_control_x2 = 2264;

    public static final int m3_sys_motion_easing_emphasized_decelerate_control_y1 = 2265;

    public static final int m3_sys_motion_easing_emphasized_decelerate_control_y2 = 2266;

    public static final int m3_sys_motion_easing_legacy_accelerate_control_x1 = 2267;

    public static final int m3_sys_motion_easing_legacy_accelerate_control_x2 = 2268;

    public static final int m3_sys_motion_easing_legacy_accelerate_control_y1 = 2269;

    public static final int m3_sys_motion_easing_legacy_accelerate_control_y2 = 2270;

    public static final int m3_sys_motion_easing_legacy_control_x1 = 2271;

    public static final int m3_sys_motion_easing_legacy_control_x2 = 2272;

    public static final int m3_sys_motion_easing_legacy_control_y1 = 2273;

    public static final int m3_sys_motion_easing_legacy_control_y2 = 2274;

    public static final int m3_sys_motion_easing_legacy_decelerate_control_x1 = 2275;

    public static final int m3_sys_motion_easing_legacy_decelerate_control_x2 = 2276;

    public static final int m3_sys_motion_easing_legacy_decelerate_control_y1 = 2277;

    public static final int m3_sys_motion_easing_legacy_decelerate_control_y2 = 2278;

    public static final int m3_sys_motion_easing_linear_control_x1 = 2279;

    public static final int m3_sys_motion_easing_linear_control_x2 = 2280;

    public static final int m3_sys_motion_easing_linear_control_y1 = 2281;

    public static final int m3_sys_motion_easing_linear_control_y2 = 2282;

    public static final int m3_sys_motion_easing_standard_accelerate_control_x1 = 2283;

    public static final int m3_sys_motion_easing_standard_accelerate_control_x2 = 2284;

    public static final int m3_sys_motion_easing_standard_accelerate_control_y1 = 2285;

    public static final int m3_sys_motion_easing_standard_accelerate_control_y2 = 2286;

    public static final int m3_sys_motion_easing_standard_control_x1 = 2287;

    public static final int m3_sys_motion_easing_standard_control_x2 = 2288;

    public static final int m3_sys_motion_easing_standard_control_y1 = 2289;

    public static final int m3_sys_motion_easing_standard_control_y2 = 2290;

    public static final int m3_sys_motion_easing_standard_decelerate_control_x1 = 2291;

    public static final int m3_sys_motion_easing_standard_decelerate_control_x2 = 2292;

    public static final int m3_sys_motion_easing_standard_decelerate_control_y1 = 2293;

    public static final int m3_sys_motion_easing_standard_decelerate_control_y2 = 2294;

    public static final int m3_sys_state_dragged_state_layer_opacity = 2295;

    public static final int m3_sys_state_focus_state_layer_opacity = 2296;

    public static final int m3_sys_state_hover_state_layer_opacity = 2297;

    public static final int m3_sys_state_pressed_state_layer_opacity = 2298;

    public static final int m3_timepicker_display_stroke_width = 2299;

    public static final int m3_timepicker_window_elevation = 2300;

    public static final int material_bottom_sheet_max_width = 2301;

    public static final int material_clock_display_padding = 2302;

    public static final int material_clock_face_margin_top = 2303;

    public static final int material_clock_hand_center_dot_radius = 2304;

    public static final int material_clock_hand_padding = 2305;

    public static final int material_clock_hand_stroke_width = 2306;

    public static final int material_clock_number_text_padding = 2307;

    public static final int material_clock_number_text_size = 2308;

    public static final int material_clock_period_toggle_height = 2309;

    public static final int material_clock_period_toggle_margin_left = 2310;

    public static final int material_clock_period_toggle_width = 2311;

    public static final int material_clock_size = 2312;

    public static final int material_cursor_inset_bottom = 2313;

    public static final int material_cursor_inset_top = 2314;

    public static final int material_cursor_width = 2315;

    public static final int material_divider_thickness = 2316;

    public static final int material_emphasis_disabled = 2317;

    public static final int material_emphasis_disabled_background = 2318;

    public static final int material_emphasis_high_type = 2319;

    public static final int material_emphasis_medium = 2320;

    public static final int material_filled_edittext_font_1_3_padding_bottom = 2321;

    public static final int material_filled_edittext_font_1_3_padding_top = 2322;

    public static final int material_filled_edittext_font_2_0_padding_bottom = 2323;

    public static final int material_filled_edittext_font_2_0_padding_top = 2324;

    public static final int material_font_1_3_box_collapsed_padding_top = 2325;

    public static final int material_font_2_0_box_collapsed_padding_top = 2326;

    public static final int material_helper_text_default_padding_top = 2327;

    public static final int material_helper_text_font_1_3_padding_horizontal = 2328;

    public static final int material_helper_text_font_1_3_padding_top = 2329;

    public static final int material_input_text_to_prefix_suffix_padding = 2330;

    public static final int material_text_size_dp = 2331;

    public static final int material_text_size_sp = 2332;

    public static final int material_text_view_test_line_height = 2333;

    public static final int material_text_view_test_line_height_override = 2334;

    public static final int material_textinput_default_width = 2335;

    public static final int material_textinput_max_width = 2336;

    public static final int material_textinput_min_width = 2337;

    public static final int material_time_picker_minimum_screen_height = 2338;

    public static final int material_time_picker_minimum_screen_width = 2339;

    public static final int material_timepicker_dialog_buttons_margin_top = 2340;

    public static final int mtrl_alert_dialog_background_inset_bottom = 2341;

    public static final int mtrl_alert_dialog_background_inset_end = 2342;

    public static final int mtrl_alert_dialog_background_inset_start = 2343;

    public static final int mtrl_alert_dialog_background_inset_top = 2344;

    public static final int mtrl_alert_dialog_picker_background_inset = 2345;

    public static final int mtrl_badge_horizontal_edge_offset = 2346;

    public static final int mtrl_badge_long_text_horizontal_padding = 2347;

    public static final int mtrl_badge_radius = 2348;

    public static final int mtrl_badge_text_horizontal_edge_offset = 2349;

    public static final int mtrl_badge_text_size = 2350;

    public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 2351;

    public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = 2352;

    public static final int mtrl_badge_with_text_radius = 2353;

    /**
     * This name mixes camel case into an otherwise lowercase, underscore-separated list. It is
     * used exactly as written, so any reference to it must match that spelling and case.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2354;

    public static final int mtrl_bottomappbar_fab_bottom_margin = 2355;

    public static final int mtrl_bottomappbar_fab_cradle_margin = 2356;

    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2357;

    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2358;

    public static final int mtrl_bottomappbar_height = 2359;

    public static final int mtrl_btn_corner_radius = 2360;

    public static final int mtrl_btn_dialog_btn_min_width = 2361;

    public static final int mtrl_btn_disabled_elevation = 2362;

    public static final int mtrl_btn_disabled_z = 2363;

    public static final int mtrl_btn_elevation = 2364;

    public static final int mtrl_btn_focused_z = 2365;

    public static final int mtrl_btn_hovered_z = 2366;

    public static final int mtrl_btn_icon_btn_padding_left = 2367;

    public static final int mtrl_btn_icon_padding = 2368;

    public static final int mtrl_btn_inset = 2369;

    public static final int mtrl_btn_letter_spacing = 2370;

    public static final int mtrl_btn_max_width = 2371;

    public static final int mtrl_btn_padding_bottom = 2372;

    /**
     * This is the last and highest value in the class. From 2010 up to 2373 there are 2373 − 2010
     * + 1 = 364 fields. The next unused number after this run is 2374. A field added at the end
     * should take 2374 so it neither repeats nor skips a value. A field inserted in alphabetical
     * order further up would need every later value moved up by one.
     */
    public static final int mtrl_btn_padding_left = 2373;
  }
}
