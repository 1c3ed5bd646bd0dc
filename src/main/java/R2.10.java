/**
 * Holder for int constants grouped by nested class, referenced as R2.color.black or
 * R2.dimen.tooltip_margin. Every field is public static final with a literal value, so each is a
 * compile-time constant. Java copies such a value into every class that reads it. A caller keeps
 * the old number until it is recompiled itself, so a change here that is recompiled alone leaves
 * callers out of step. Being constant expressions, these fields may also serve as switch case
 * labels and annotation element values, which a non-final field could not.
 */
public final class R2 {

    /**
     * Values run from 1307 to 1479 with no gaps, one per field, 173 in all. Each is one more than
     * the field above it, so a field's place in the list is its value minus 1307: black = 1343 is
     * offset 36, the 37th entry. Names are sorted by character code and values follow that order.
     * Inserting a name in the middle while keeping the pattern renumbers every field after it, and
     * any caller still holding the old inlined numbers would then point at a neighbouring name.
     */
    public static final class color {
        /**
         * Each dark/light pair sits dark first, since 'd' sorts before 'l'. For example, 1307 is
         * dark and 1308 is light. Code that steps from one of a pair to the other by adding or
         * subtracting 1 only holds while both names stay adjacent.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 1307;
        public static final int abc_background_cache_hint_selector_material_light = 1308;
        public static final int abc_btn_colored_borderless_text_material = 1309;
        public static final int abc_btn_colored_text_material = 1310;
        public static final int abc_color_highlight_material = 1311;
        public static final int abc_decor_view_status_guard = 1312;
        public static final int abc_decor_view_status_guard_light = 1313;
        public static final int abc_hint_foreground_material_dark = 1314;
        public static final int abc_hint_foreground_material_light = 1315;
        /**
         * Ordering compares characters, not words. "abc_primary_text_disable_only_material_dark"
         * (1316) comes before "abc_primary_text_material_dark" (1318) because 'd' sorts before 'm'
         * at the first position where the names differ.
         */
        public static final int abc_primary_text_disable_only_material_dark = 1316;
        public static final int abc_primary_text_disable_only_material_light = 1317;
        public static final int abc_primary_text_material_dark = 1318;
        public static final int abc_primary_text_material_light = 1319;
        public static final int abc_search_url_text = 1320;
        public static final int abc_search_url_text_normal = 1321;
        public static final int abc_search_url_text_pressed = 1322;
        public static final int abc_search_url_text_selected = 1323;
        public static final int abc_secondary_text_material_dark = 1324;
        public static final int abc_secondary_text_material_light = 1325;
        public static final int abc_tint_btn_checkable = 1326;
        public static final int abc_tint_default = 1327;
        public static final int abc_tint_edittext = 1328;
        public static final int abc_tint_seek_thumb = 1329;
        public static final int abc_tint_spinner = 1330;
        public static final int abc_tint_switch_track = 1331;
        public static final int accent_material_dark = 1332;
        public static final int accent_material_light = 1333;
        public static final int androidx_core_ripple_material_light = 1334;
        public static final int androidx_core_secondary_text_default_material_light = 1335;
        public static final int app_icon_background = 1336;
        public static final int background_color = 1337;
        public static final int background_floating_material_dark = 1338;
        public static final int background_floating_material_light = 1339;
        public static final int background_grey = 1340;
        public static final int background_material_dark = 1341;
        public static final int background_material_light = 1342;
        public static final int black = 1343;
        public static final int black_opaque = 1344;
        public static final int border_grey = 1345;
        public static final int bottom_navigation_colors = 1346;
        public static final int bright_foreground_disabled_material_dark = 1347;
        public static final int bright_foreground_disabled_material_light = 1348;
        public static final int bright_foreground_inverse_material_dark = 1349;
        public static final int bright_foreground_inverse_material_light = 1350;
        public static final int bright_foreground_material_dark = 1351;
        public static final int bright_foreground_material_light = 1352;
        public static final int button_disabled_grey = 1353;
        public static final int button_material_dark = 1354;
        public static final int button_material_light = 1355;
        public static final int button_text_disabled = 1356;
        public static final int cardview_dark_background = 1357;
        public static final int cardview_light_background = 1358;
        public static final int cardview_shadow_end_color = 1359;
        public static final int cardview_shadow_start_color = 1360;
        public static final int checkbox_themeable_attribute_color = 1361;
        public static final int common_google_signin_btn_text_dark = 1362;
        public static final int common_google_signin_btn_text_dark_default = 1363;
        public static final int common_google_signin_btn_text_dark_disabled = 1364;
        public static final int common_google_signin_btn_text_dark_focused = 1365;
        public static final int common_google_signin_btn_text_dark_pressed = 1366;
        public static final int common_google_signin_btn_text_light = 1367;
        public static final int common_google_signin_btn_text_light_default = 1368;
        public static final int common_google_signin_btn_text_light_disabled = 1369;
        public static final int common_google_signin_btn_text_light_focused = 1370;
        public static final int common_google_signin_btn_text_light_pressed = 1371;
        public static final int common_google_signin_btn_tint = 1372;
        public static final int dark_grey_header = 1373;
        public static final int delete_button_pressed_red = 1374;
        public static final int delete_button_red = 1375;
        public static final int design_bottom_navigation_shadow_color = 1376;
        public static final int design_box_stroke_color = 1377;
        /**
         * The design_dark_default_* block (1378 to 1390) comes before design_default_* (1391 to
         * 1403) because "dark_" sorts before "default" ('a' before 'e'). Each block has 13 entries
         * in the same suffix order. So a field and its counterpart are always 13 apart, for
         * example design_dark_default_color_error = 1379 and design_default_color_error = 1392.
         */
        public static final int design_dark_default_color_background = 1378;
        public static final int design_dark_default_color_error = 1379;
        public static final int design_dark_default_color_on_background = 1380;
        public static final int design_dark_default_color_on_error = 1381;
        public static final int design_dark_default_color_on_primary = 1382;
        public static final int design_dark_default_color_on_secondary = 1383;
        public static final int design_dark_default_color_on_surface = 1384;
        public static final int design_dark_default_color_primary = 1385;
        public static final int design_dark_default_color_primary_dark = 1386;
        public static final int design_dark_default_color_primary_variant = 1387;
        public static final int design_dark_default_color_secondary = 1388;
        public static final int design_dark_default_color_secondary_variant = 1389;
        public static final int design_dark_default_color_surface = 1390;
        public static final int design_default_color_background = 1391;
        public static final int design_default_color_error = 1392;
        public static final int design_default_color_on_background = 1393;
        public static final int design_default_color_on_error = 1394;
        public static final int design_default_color_on_primary = 1395;
        public static final int design_default_color_on_secondary = 1396;
        public static final int design_default_color_on_surface = 1397;
        public static final int design_default_color_primary = 1398;
        public static final int design_default_color_primary_dark = 1399;
        public static final int design_default_color_primary_variant = 1400;
        public static final int design_default_color_secondary = 1401;
        public static final int design_default_color_secondary_variant = 1402;
        public static final int design_default_color_surface = 1403;
        public static final int design_error = 1404;
        public static final int design_fab_shadow_end_color = 1405;
        public static final int design_fab_shadow_mid_color = 1406;
        public static final int design_fab_shadow_start_color = 1407;
        public static final int design_fab_stroke_end_inner_color = 1408;
        public static final int design_fab_stroke_end_outer_color = 1409;
        public static final int design_fab_stroke_top_inner_color = 1410;
        public static final int design_fab_stroke_top_outer_color = 1411;
        public static final int design_icon_tint = 1412;
        public static final int design_snackbar_background_color = 1413;
        public static final int dim_foreground_disabled_material_dark = 1414;
        public static final int dim_foreground_disabled_material_light = 1415;
        public static final int dim_foreground_material_dark = 1416;
        public static final int dim_foreground_material_light = 1417;
        public static final int divider_grey = 1418;
        public static final int error_color_material_dark = 1419;
        public static final int error_color_material_light = 1420;
        public static final int foreground_material_dark = 1421;
        public static final int foreground_material_light = 1422;
        public static final int header_color = 1423;
        public static final int highlighted_text_material_dark = 1424;
        public static final int highlighted_text_material_light = 1425;
        public static final int ics_blue = 1426;
        public static final int m3_appbar_overlay_color = 1427;
        public static final int m3_assist_chip_icon_tint_color = 1428;
        public static final int m3_assist_chip_stroke_color = 1429;
        public static final int m3_button_background_color_selector = 1430;
        public static final int m3_button_foreground_color_selector = 1431;
        public static final int m3_button_outline_color_selector = 1432;
        public static final int m3_button_ripple_color = 1433;
        public static final int m3_button_ripple_color_selector = 1434;
        public static final int m3_calendar_item_disabled_text = 1435;
        public static final int m3_calendar_item_stroke_color = 1436;
        public static final int m3_card_foreground_color = 1437;
        public static final int m3_card_ripple_color = 1438;
        public static final int m3_card_stroke_color = 1439;
        public static final int m3_chip_assist_text_color = 1440;
        public static final int m3_chip_background_color = 1441;
        public static final int m3_chip_ripple_color = 1442;
        public static final int m3_chip_stroke_color = 1443;
        public static final int m3_chip_text_color = 1444;
        public static final int m3_dark_default_color_primary_text = 1445;
        public static final int m3_dark_default_color_secondary_text = 1446;
        public static final int m3_dark_highlighted_text = 1447;
        public static final int m3_dark_hint_foreground = 1448;
        public static final int m3_dark_primary_text_disable_only = 1449;
        public static final int m3_default_color_primary_text = 1450;
        public static final int m3_default_color_secondary_text = 1451;
        public static final int m3_dynamic_dark_default_color_primary_text = 1452;
        public static final int m3_dynamic_dark_default_color_secondary_text = 1453;
        public static final int m3_dynamic_dark_highlighted_text = 1454;
        public static final int m3_dynamic_dark_hint_foreground = 1455;
        public static final int m3_dynamic_dark_primary_text_disable_only = 1456;
        public static final int m3_dynamic_default_color_primary_text = 1457;
        public static final int m3_dynamic_default_color_secondary_text = 1458;
        public static final int m3_dynamic_highlighted_text = 1459;
        public static final int m3_dynamic_hint_foreground = 1460;
        public static final int m3_dynamic_primary_text_disable_only = 1461;
        public static final int m3_elevated_chip_background_color = 1462;
        public static final int m3_highlighted_text = 1463;
        public static final int m3_hint_foreground = 1464;
        public static final int m3_navigation_bar_item_with_indicator_icon_tint = 1465;
        public static final int m3_navigation_bar_item_with_indicator_label_tint = 1466;
        public static final int m3_navigation_bar_ripple_color_selector = 1467;
        public static final int m3_navigation_item_background_color = 1468;
        public static final int m3_navigation_item_icon_tint = 1469;
        public static final int m3_navigation_item_ripple_color = 1470;
        public static final int m3_navigation_item_text_color = 1471;
        public static final int m3_popupmenu_overlay_color = 1472;
        public static final int m3_primary_text_disable_only = 1473;
        public static final int m3_radiobutton_ripple_tint = 1474;
        public static final int m3_ref_palette_black = 1475;
        public static final int m3_ref_palette_dynamic_neutral0 = 1476;
        public static final int m3_ref_palette_dynamic_neutral10 = 1477;
        /**
         * Digits in names sort as characters, not as numbers. "neutral100" (1478) therefore lands
         * before "neutral20" (1479), since '1' sorts before '2' and comparison stops there. Code
         * that assumes numeric suffix order across these names would misread them.
         */
        public static final int m3_ref_palette_dynamic_neutral100 = 1478;
        public static final int m3_ref_palette_dynamic_neutral20 = 1479;
    }

    /**
     * Values run from 2374 to 2581 with no gaps, 208 in all, under the same one-more-per-field,
     * sorted-name rule as color. This range and 1307 to 1479 do not overlap, so every value in
     * this file names exactly one field. No two fields here share a number, which keeps both
     * classes' constants usable together as distinct case labels in one switch. A duplicate would
     * be rejected at compile time as a repeated case label.
     */
    public static final class dimen {
        /**
         * A field's offset inside this class is its value minus 2374. For example,
         * mtrl_btn_padding_right is offset 0 and mtrl_btn_z = 2383 is offset 9.
         */
        public static final int mtrl_btn_padding_right = 2374;
        public static final int mtrl_btn_padding_top = 2375;
        public static final int mtrl_btn_pressed_z = 2376;
        public static final int mtrl_btn_snackbar_margin_horizontal = 2377;
        public static final int mtrl_btn_stroke_size = 2378;
        public static final int mtrl_btn_text_btn_icon_padding = 2379;
        public static final int mtrl_btn_text_btn_padding_left = 2380;
        public static final int mtrl_btn_text_btn_padding_right = 2381;
        public static final int mtrl_btn_text_size = 2382;
        public static final int mtrl_btn_z = 2383;
        public static final int mtrl_calendar_action_confirm_button_min_width = 2384;
        public static final int mtrl_calendar_action_height = 2385;
        public static final int mtrl_calendar_action_padding = 2386;
        public static final int mtrl_calendar_bottom_padding = 2387;
        public static final int mtrl_calendar_content_padding = 2388;
        public static final int mtrl_calendar_day_corner = 2389;
        public static final int mtrl_calendar_day_height = 2390;
        public static final int mtrl_calendar_day_horizontal_padding = 2391;
        public static final int mtrl_calendar_day_today_stroke = 2392;
        public static final int mtrl_calendar_day_vertical_padding = 2393;
        public static final int mtrl_calendar_day_width = 2394;
        public static final int mtrl_calendar_days_of_week_height = 2395;
        public static final int mtrl_calendar_dialog_background_inset = 2396;
        public static final int mtrl_calendar_header_content_padding = 2397;
        public static final int mtrl_calendar_header_content_padding_fullscreen = 2398;
        public static final int mtrl_calendar_header_divider_thickness = 2399;
        public static final int mtrl_calendar_header_height = 2400;
        public static final int mtrl_calendar_header_height_fullscreen = 2401;
        public static final int mtrl_calendar_header_selection_line_height = 2402;
        public static final int mtrl_calendar_header_text_padding = 2403;
        public static final int mtrl_calendar_header_toggle_margin_bottom = 2404;
        public static final int mtrl_calendar_header_toggle_margin_top = 2405;
        public static final int mtrl_calendar_landscape_header_width = 2406;
        public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2407;
        public static final int mtrl_calendar_month_horizontal_padding = 2408;
        public static final int mtrl_calendar_month_vertical_padding = 2409;
        public static final int mtrl_calendar_navigation_bottom_padding = 2410;
        public static final int mtrl_calendar_navigation_height = 2411;
        public static final int mtrl_calendar_navigation_top_padding = 2412;
        public static final int mtrl_calendar_pre_l_text_clip_padding = 2413;
        public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2414;
        public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2415;
        public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2416;
        public static final int mtrl_calendar_selection_text_baseline_to_top = 2417;
        public static final int mtrl_calendar_text_input_padding_top = 2418;
        public static final int mtrl_calendar_title_baseline_to_top = 2419;
        public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2420;
        public static final int mtrl_calendar_year_corner = 2421;
        public static final int mtrl_calendar_year_height = 2422;
        public static final int mtrl_calendar_year_horizontal_padding = 2423;
        public static final int mtrl_calendar_year_vertical_padding = 2424;
        public static final int mtrl_calendar_year_width = 2425;
        public static final int mtrl_card_checked_icon_margin = 2426;
        public static final int mtrl_card_checked_icon_size = 2427;
        public static final int mtrl_card_corner_radius = 2428;
        public static final int mtrl_card_dragged_z = 2429;
        public static final int mtrl_card_elevation = 2430;
        public static final int mtrl_card_spacing = 2431;
        public static final int mtrl_chip_pressed_translation_z = 2432;
        public static final int mtrl_chip_text_size = 2433;
        public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2434;
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2435;
        public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2436;
        public static final int mtrl_extended_fab_bottom_padding = 2437;
        public static final int mtrl_extended_fab_corner_radius = 2438;
        public static final int mtrl_extended_fab_disabled_elevation = 2439;
        public static final int mtrl_extended_fab_disabled_translation_z = 2440;
        public static final int mtrl_extended_fab_elevation = 2441;
        public static final int mtrl_extended_fab_end_padding = 2442;
        public static final int mtrl_extended_fab_end_padding_icon = 2443;
        public static final int mtrl_extended_fab_icon_size = 2444;
        public static final int mtrl_extended_fab_icon_text_spacing = 2445;
        public static final int mtrl_extended_fab_min_height = 2446;
        public static final int mtrl_extended_fab_min_width = 2447;
        public static final int mtrl_extended_fab_start_padding = 2448;
        public static final int mtrl_extended_fab_start_padding_icon = 2449;
        public static final int mtrl_extended_fab_top_padding = 2450;
        public static final int mtrl_extended_fab_translation_z_base = 2451;
        public static final int mtrl_extended_fab_translation_z_hovered_focused = 2452;
        public static final int mtrl_extended_fab_translation_z_pressed = 2453;
        public static final int mtrl_fab_elevation = 2454;
        public static final int mtrl_fab_min_touch_target = 2455;
        public static final int mtrl_fab_translation_z_hovered_focused = 2456;
        public static final int mtrl_fab_translation_z_pressed = 2457;
        /**
         * mtrl_large_touch_target (2462) falls between the mtrl_high_ripple_* block (2458 to 2461)
         * and the mtrl_low_ripple_* block (2463 to 2466) because "large" sorts between "high" and
         * "low". Matching high and low fields are therefore 5 apart rather than 4. Adding a name
         * that sorts into this span would change that distance.
         */
        public static final int mtrl_high_ripple_default_alpha = 2458;
        public static final int mtrl_high_ripple_focused_alpha = 2459;
        public static final int mtrl_high_ripple_hovered_alpha = 2460;
        public static final int mtrl_high_ripple_pressed_alpha = 2461;
        public static final int mtrl_large_touch_target = 2462;
        public static final int mtrl_low_ripple_default_alpha = 2463;
        public static final int mtrl_low_ripple_focused_alpha = 2464;
        public static final int mtrl_low_ripple_hovered_alpha = 2465;
        public static final int mtrl_low_ripple_pressed_alpha = 2466;
        public static final int mtrl_min_touch_target_size = 2467;
        public static final int mtrl_navigation_bar_item_default_icon_size = 2468;
        public static final int mtrl_navigation_bar_item_default_margin = 2469;
        public static final int mtrl_navigation_elevation = 2470;
        public static final int mtrl_navigation_item_horizontal_padding = 2471;
        public static final int mtrl_navigation_item_icon_padding = 2472;
        public static final int mtrl_navigation_item_icon_size = 2473;
        public static final int mtrl_navigation_item_shape_horizontal_margin = 2474;
        public static final int mtrl_navigation_item_shape_vertical_margin = 2475;
        public static final int mtrl_navigation_rail_active_text_size = 2476;
        public static final int mtrl_navigation_rail_compact_width = 2477;
        public static final int mtrl_navigation_rail_default_width = 2478;
        public static final int mtrl_navigation_rail_elevation = 2479;
        public static final int mtrl_navigation_rail_icon_margin = 2480;
        public static final int mtrl_navigation_rail_icon_size = 2481;
        public static final int mtrl_navigation_rail_margin = 2482;
        public static final int mtrl_navigation_rail_text_bottom_margin = 2483;
        public static final int mtrl_navigation_rail_text_size = 2484;
        public static final int mtrl_progress_circular_inset = 2485;
        public static final int mtrl_progress_circular_inset_extra_small = 2486;
        public static final int mtrl_progress_circular_inset_medium = 2487;
        public static final int mtrl_progress_circular_inset_small = 2488;
        public static final int mtrl_progress_circular_radius = 2489;
        public static final int mtrl_progress_circular_size = 2490;
        public static final int mtrl_progress_circular_size_extra_small = 2491;
        public static final int mtrl_progress_circular_size_medium = 2492;
        public static final int mtrl_progress_circular_size_small = 2493;
        public static final int mtrl_progress_circular_track_thickness_extra_small = 2494;
        public static final int mtrl_progress_circular_track_thickness_medium = 2495;
        public static final int mtrl_progress_circular_track_thickness_small = 2496;
        public static final int mtrl_progress_indicator_full_rounded_corner_radius = 2497;
        public static final int mtrl_progress_track_thickness = 2498;
        public static final int mtrl_shape_corner_size_large_component = 2499;
        public static final int mtrl_shape_corner_size_medium_component = 2500;
        public static final int mtrl_shape_corner_size_small_component = 2501;
        public static final int mtrl_slider_halo_radius = 2502;
        public static final int mtrl_slider_label_padding = 2503;
        public static final int mtrl_slider_label_radius = 2504;
        public static final int mtrl_slider_label_square_side = 2505;
        public static final int mtrl_slider_thumb_elevation = 2506;
        public static final int mtrl_slider_thumb_radius = 2507;
        public static final int mtrl_slider_track_height = 2508;
        public static final int mtrl_slider_track_side_padding = 2509;
        public static final int mtrl_slider_track_top = 2510;
        public static final int mtrl_slider_widget_height = 2511;
        public static final int mtrl_snackbar_action_text_color_alpha = 2512;
        public static final int mtrl_snackbar_background_corner_radius = 2513;
        public static final int mtrl_snackbar_background_overlay_color_alpha = 2514;
        public static final int mtrl_snackbar_margin = 2515;
        public static final int mtrl_snackbar_message_margin_horizontal = 2516;
        public static final int mtrl_snackbar_padding_horizontal = 2517;
        public static final int mtrl_switch_thumb_elevation = 2518;
        public static final int mtrl_textinput_box_corner_radius_medium = 2519;
        public static final int mtrl_textinput_box_corner_radius_small = 2520;
        public static final int mtrl_textinput_box_label_cutout_padding = 2521;
        public static final int mtrl_textinput_box_stroke_width_default = 2522;
        public static final int mtrl_textinput_box_stroke_width_focused = 2523;
        public static final int mtrl_textinput_counter_margin_start = 2524;
        public static final int mtrl_textinput_end_icon_margin_start = 2525;
        public static final int mtrl_textinput_outline_box_expanded_padding = 2526;
        public static final int mtrl_textinput_start_icon_margin_end = 2527;
        public static final int mtrl_toolbar_default_height = 2528;
        /**
         * Upper-case letters in names such as "arrowSize" and "minHeight" take part in the same
         * character ordering. Upper-case letters sort before all lower-case ones. A new name
         * differing from an existing one only by case would take a position that follows from that
         * rule, not alphabetical intuition.
         */
        public static final int mtrl_tooltip_arrowSize = 2529;
        public static final int mtrl_tooltip_cornerSize = 2530;
        public static final int mtrl_tooltip_minHeight = 2531;
        public static final int mtrl_tooltip_minWidth = 2532;
        public static final int mtrl_tooltip_padding = 2533;
        public static final int mtrl_transition_shared_axis_slide_distance = 2534;
        public static final int notification_action_icon_size = 2535;
        public static final int notification_action_text_size = 2536;
        public static final int notification_big_circle_margin = 2537;
        public static final int notification_content_margin_start = 2538;
        public static final int notification_large_icon_height = 2539;
        public static final int notification_large_icon_width = 2540;
        public static final int notification_main_column_padding_top = 2541;
        public static final int notification_media_narrow_margin = 2542;
        public static final int notification_right_icon_size = 2543;
        public static final int notification_right_side_padding_top = 2544;
        public static final int notification_small_icon_background_padding = 2545;
        public static final int notification_small_icon_size_as_large = 2546;
        public static final int notification_subtext_size = 2547;
        public static final int notification_top_pad = 2548;
        public static final int notification_top_pad_large_text = 2549;
        public static final int preference_dropdown_padding_start = 2550;
        public static final int preference_icon_minWidth = 2551;
        public static final int preference_seekbar_padding_horizontal = 2552;
        public static final int preference_seekbar_padding_vertical = 2553;
        public static final int preference_seekbar_value_minWidth = 2554;
        public static final int preferences_detail_width = 2555;
        public static final int preferences_header_width = 2556;
        public static final int subtitle_corner_radius = 2557;
        public static final int subtitle_outline_width = 2558;
        public static final int subtitle_shadow_offset = 2559;
        public static final int subtitle_shadow_radius = 2560;
        /**
         * The test_* fields follow the same numbering as the rest and share the class's one range.
         * Removing them would renumber every field after test_dimen, from 2561 onward, including
         * the tooltip_* values.
         */
        public static final int test_dimen = 2561;
        public static final int test_mtrl_calendar_day_cornerSize = 2562;
        /**
         * "max_width" (2563) comes before "min_width" (2564) because 'a' sorts before 'i'. The
         * same holds for test_navigation_bar_item_max_width and test_navigation_bar_item_min_width
         * at 2569 and 2570.
         */
        public static final int test_navigation_bar_active_item_max_width = 2563;
        public static final int test_navigation_bar_active_item_min_width = 2564;
        public static final int test_navigation_bar_active_text_size = 2565;
        public static final int test_navigation_bar_elevation = 2566;
        public static final int test_navigation_bar_height = 2567;
        public static final int test_navigation_bar_icon_size = 2568;
        public static final int test_navigation_bar_item_max_width = 2569;
        public static final int test_navigation_bar_item_min_width = 2570;
        public static final int test_navigation_bar_label_padding = 2571;
        public static final int test_navigation_bar_shadow_height = 2572;
        public static final int test_navigation_bar_text_size = 2573;
        public static final int tooltip_corner_radius = 2574;
        public static final int tooltip_horizontal_padding = 2575;
        public static final int tooltip_margin = 2576;
        public static final int tooltip_precise_anchor_extra_offset = 2577;
        public static final int tooltip_precise_anchor_threshold = 2578;
        public static final int tooltip_vertical_padding = 2579;
        public static final int tooltip_y_offset_non_touch = 2580;
        /**
         * Last value of this class. A field appended after it keeps every existing number
         * unchanged only if its name sorts after "tooltip_y_offset_touch". Otherwise the
         * sorted-order rule moves it inward and shifts the values of the fields after it.
         */
        public static final int tooltip_y_offset_touch = 2581;
    }
}
