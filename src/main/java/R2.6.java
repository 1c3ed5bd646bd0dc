/**
 * Holds only int constants grouped by kind, with one nested class per kind. Each field is a
 * compile-time constant, so any class that references one has the number copied into it when that
 * class is compiled. After changing a number here, recompile every class that uses it, or that
 * class keeps using the old number.
 */
public final class R2 {

  /**
   * Style identifiers. The 211 values run contiguously from 7238 to 7448 with no gaps or repeats.
   * Keep each value unique within this class, because callers tell styles apart only by these
   * numbers.
   */
  public static final class style {

    /**
     * Because these are constant expressions, they are legal as switch case labels and annotation
     * values. Changing a field to a non-final or computed value would break any caller that uses
     * it in those places.
     */
    public static final int Widget_Material3_MaterialCalendar = 7238;

    public static final int Widget_Material3_MaterialCalendar_Day = 7239;

    /**
     * Declaration order does not follow numeric order here. DayOfWeekLabel is 7243 and DayTextView
     * is 7244, yet Day_Invalid, declared after them, is 7240. Never derive a value from a field's
     * position in this list.
     */
    public static final int Widget_Material3_MaterialCalendar_DayOfWeekLabel = 7243;

    public static final int Widget_Material3_MaterialCalendar_DayTextView = 7244;

    /**
     * The Day family is numbered 7239 to 7242 (Day, Day_Invalid, Day_Selected, Day_Today) before
     * DayOfWeekLabel takes 7243. So numeric order is not the order these fields are declared in.
     */
    public static final int Widget_Material3_MaterialCalendar_Day_Invalid = 7240;

    public static final int Widget_Material3_MaterialCalendar_Day_Selected = 7241;

    public static final int Widget_Material3_MaterialCalendar_Day_Today = 7242;

    public static final int Widget_Material3_MaterialCalendar_Fullscreen = 7245;

    public static final int Widget_Material3_MaterialCalendar_HeaderCancelButton = 7246;

    public static final int Widget_Material3_MaterialCalendar_HeaderDivider = 7247;

    public static final int Widget_Material3_MaterialCalendar_HeaderLayout = 7248;

    public static final int Widget_Material3_MaterialCalendar_HeaderSelection = 7249;

    public static final int Widget_Material3_MaterialCalendar_HeaderSelection_Fullscreen = 7250;

    public static final int Widget_Material3_MaterialCalendar_HeaderTitle = 7251;

    public static final int Widget_Material3_MaterialCalendar_HeaderToggleButton = 7252;

    public static final int Widget_Material3_MaterialCalendar_Item = 7253;

    public static final int Widget_Material3_MaterialCalendar_MonthNavigationButton = 7254;

    public static final int Widget_Material3_MaterialCalendar_MonthTextView = 7255;

    public static final int Widget_Material3_MaterialCalendar_Year = 7256;

    /**
     * The Year family has the same split as the Day family. YearNavigationButton is declared
     * before Year_Selected and Year_Today but has the higher value: 7259 against 7257 and 7258.
     */
    public static final int Widget_Material3_MaterialCalendar_YearNavigationButton = 7259;

    public static final int Widget_Material3_MaterialCalendar_Year_Selected = 7257;

    public static final int Widget_Material3_MaterialCalendar_Year_Today = 7258;

    public static final int Widget_Material3_MaterialDivider = 7260;

    public static final int Widget_Material3_MaterialDivider_Heavy = 7261;

    public static final int Widget_Material3_MaterialTimePicker = 7262;

    public static final int Widget_Material3_MaterialTimePicker_Button = 7263;

    public static final int Widget_Material3_MaterialTimePicker_Clock = 7264;

    public static final int Widget_Material3_MaterialTimePicker_Display = 7265;

    public static final int Widget_Material3_MaterialTimePicker_Display_Divider = 7266;

    public static final int Widget_Material3_MaterialTimePicker_Display_HelperText = 7267;

    public static final int Widget_Material3_MaterialTimePicker_Display_TextInputEditText = 7268;

    public static final int Widget_Material3_MaterialTimePicker_Display_TextInputLayout = 7269;

    public static final int Widget_Material3_MaterialTimePicker_ImageButton = 7270;

    public static final int Widget_Material3_NavigationRailView = 7271;

    public static final int Widget_Material3_NavigationRailView_ActiveIndicator = 7272;

    public static final int Widget_Material3_NavigationView = 7273;

    public static final int Widget_Material3_PopupMenu = 7274;

    public static final int Widget_Material3_PopupMenu_ContextMenu = 7275;

    public static final int Widget_Material3_PopupMenu_ListPopupWindow = 7276;

    public static final int Widget_Material3_PopupMenu_Overflow = 7277;

    public static final int Widget_Material3_Slider = 7278;

    public static final int Widget_Material3_Snackbar = 7279;

    public static final int Widget_Material3_Snackbar_FullWidth = 7280;

    public static final int Widget_Material3_Snackbar_TextView = 7281;

    public static final int Widget_Material3_TabLayout = 7282;

    public static final int Widget_Material3_TabLayout_OnSurface = 7283;

    public static final int Widget_Material3_TabLayout_Secondary = 7284;

    public static final int Widget_Material3_TextInputEditText_FilledBox = 7285;

    public static final int Widget_Material3_TextInputEditText_FilledBox_Dense = 7286;

    public static final int Widget_Material3_TextInputEditText_OutlinedBox = 7287;

    public static final int Widget_Material3_TextInputEditText_OutlinedBox_Dense = 7288;

    public static final int Widget_Material3_TextInputLayout_FilledBox = 7289;

    public static final int Widget_Material3_TextInputLayout_FilledBox_Dense = 7290;

    public static final int Widget_Material3_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 7291;

    public static final int Widget_Material3_TextInputLayout_FilledBox_ExposedDropdownMenu = 7292;

    public static final int Widget_Material3_TextInputLayout_OutlinedBox = 7293;

    public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense = 7294;

    public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 7295;

    public static final int Widget_Material3_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 7296;

    public static final int Widget_Material3_Toolbar = 7297;

    public static final int Widget_Material3_Toolbar_OnSurface = 7298;

    public static final int Widget_Material3_Toolbar_Surface = 7299;

    public static final int Widget_Material3_Tooltip = 7300;

    /**
     * The MaterialComponents block starts at 7301, right after the last Material3 entry at 7300.
     * The two blocks share no values.
     */
    public static final int Widget_MaterialComponents_ActionBar_Primary = 7301;

    public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 7302;

    public static final int Widget_MaterialComponents_ActionBar_Solid = 7303;

    public static final int Widget_MaterialComponents_ActionBar_Surface = 7304;

    public static final int Widget_MaterialComponents_ActionMode = 7305;

    public static final int Widget_MaterialComponents_AppBarLayout_Primary = 7306;

    public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 7307;

    public static final int Widget_MaterialComponents_AppBarLayout_Surface = 7308;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 7309;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 7310;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 7311;

    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 7312;

    public static final int Widget_MaterialComponents_Badge = 7313;

    public static final int Widget_MaterialComponents_BottomAppBar = 7314;

    public static final int Widget_MaterialComponents_BottomAppBar_Colored = 7315;

    public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 7316;

    public static final int Widget_MaterialComponents_BottomNavigationView = 7317;

    public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 7318;

    public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 7319;

    public static final int Widget_MaterialComponents_BottomSheet = 7320;

    public static final int Widget_MaterialComponents_BottomSheet_Modal = 7321;

    public static final int Widget_MaterialComponents_Button = 7322;

    public static final int Widget_MaterialComponents_Button_Icon = 7323;

    public static final int Widget_MaterialComponents_Button_OutlinedButton = 7324;

    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 7325;

    public static final int Widget_MaterialComponents_Button_TextButton = 7326;

    public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 7327;

    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 7328;

    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 7329;

    public static final int Widget_MaterialComponents_Button_TextButton_Icon = 7330;

    public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 7331;

    public static final int Widget_MaterialComponents_Button_UnelevatedButton = 7332;

    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 7333;

    public static final int Widget_MaterialComponents_CardView = 7334;

    public static final int Widget_MaterialComponents_CheckedTextView = 7335;

    public static final int Widget_MaterialComponents_Chip_Action = 7336;

    public static final int Widget_MaterialComponents_Chip_Choice = 7337;

    public static final int Widget_MaterialComponents_Chip_Entry = 7338;

    public static final int Widget_MaterialComponents_Chip_Filter = 7339;

    public static final int Widget_MaterialComponents_ChipGroup = 7340;

    public static final int Widget_MaterialComponents_CircularProgressIndicator = 7341;

    public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 7342;

    public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 7343;

    public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 7344;

    public static final int Widget_MaterialComponents_CollapsingToolbar = 7345;

    public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 7346;

    public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 7347;

    public static final int Widget_MaterialComponents_CompoundButton_Switch = 7348;

    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 7349;

    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 7350;

    public static final int Widget_MaterialComponents_FloatingActionButton = 7351;

    public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 7352;

    public static final int Widget_MaterialComponents_LinearProgressIndicator = 7353;

    public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 7354;

    /**
     * The MaterialComponents calendar block covers 7355 to 7377, which is 23 entries. The
     * Material3 calendar block covers 7238 to 7259, which is 22 entries, because Material3 has no
     * HeaderConfirmButton. Matching names therefore sit at different gaps. MaterialCalendar is
     * 7238 against 7355, a gap of 117, but HeaderDivider is 7247 against 7365, a gap of 118. Do
     * not map one block onto the other by adding a fixed offset.
     */
    public static final int Widget_MaterialComponents_MaterialCalendar = 7355;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day = 7356;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 7357;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 7358;

    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 7359;

    public static final int Widget_MaterialComponents_MaterialCalendar_DayOfWeekLabel = 7360;

    public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 7361;

    public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 7362;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 7363;

    /**
     * This entry has no Material3 counterpart. It is why the gap between same-named calendar
     * entries grows from 117 to 118 after this point.
     */
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 7364;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 7365;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 7366;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 7367;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 7368;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 7369;

    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 7370;

    public static final int Widget_MaterialComponents_MaterialCalendar_Item = 7371;

    public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 7372;

    public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 7373;

    public static final int Widget_MaterialComponents_MaterialCalendar_Year = 7374;

    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 7375;

    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 7376;

    /**
     * Unlike the Material3 block, this block declares Year_Selected (7375) and Year_Today (7376)
     * before YearNavigationButton (7377), so here declaration order matches numeric order.
     */
    public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 7377;

    public static final int Widget_MaterialComponents_MaterialDivider = 7378;

    public static final int Widget_MaterialComponents_NavigationRailView = 7379;

    public static final int Widget_MaterialComponents_NavigationRailView_Colored = 7380;

    public static final int Widget_MaterialComponents_NavigationRailView_Colored_Compact = 7381;

    public static final int Widget_MaterialComponents_NavigationRailView_Compact = 7382;

    public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface = 7383;

    public static final int Widget_MaterialComponents_NavigationView = 7384;

    public static final int Widget_MaterialComponents_PopupMenu = 7385;

    public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 7386;

    public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 7387;

    public static final int Widget_MaterialComponents_PopupMenu_Overflow = 7388;

    public static final int Widget_MaterialComponents_ProgressIndicator = 7389;

    public static final int Widget_MaterialComponents_ShapeableImageView = 7390;

    public static final int Widget_MaterialComponents_Slider = 7391;

    public static final int Widget_MaterialComponents_Snackbar = 7392;

    public static final int Widget_MaterialComponents_Snackbar_FullWidth = 7393;

    public static final int Widget_MaterialComponents_Snackbar_TextView = 7394;

    public static final int Widget_MaterialComponents_TabLayout = 7395;

    public static final int Widget_MaterialComponents_TabLayout_Colored = 7396;

    public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 7397;

    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 7398;

    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 7399;

    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 7400;

    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 7401;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 7402;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 7403;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 7404;

    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 7405;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 7406;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 7407;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 7408;

    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 7409;

    public static final int Widget_MaterialComponents_TextView = 7410;

    public static final int Widget_MaterialComponents_TimePicker = 7411;

    public static final int Widget_MaterialComponents_TimePicker_Button = 7412;

    public static final int Widget_MaterialComponents_TimePicker_Clock = 7413;

    public static final int Widget_MaterialComponents_TimePicker_Display = 7414;

    public static final int Widget_MaterialComponents_TimePicker_Display_Divider = 7415;

    public static final int Widget_MaterialComponents_TimePicker_Display_HelperText = 7416;

    public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 7417;

    public static final int Widget_MaterialComponents_TimePicker_Display_TextInputLayout = 7418;

    public static final int Widget_MaterialComponents_TimePicker_ImageButton = 7419;

    public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 7420;

    public static final int Widget_MaterialComponents_Toolbar = 7421;

    public static final int Widget_MaterialComponents_Toolbar_Primary = 7422;

    public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 7423;

    public static final int Widget_MaterialComponents_Toolbar_Surface = 7424;

    public static final int Widget_MaterialComponents_Tooltip = 7425;

    /**
     * This is the last Widget_ entry at 7426. The lowercase-named styles that follow continue the
     * same run without a gap.
     */
    public static final int Widget_Support_CoordinatorLayout = 7426;

    /**
     * The double underscore is part of the name and must be kept exactly as it is, since callers
     * refer to the field by this name. It sorts before arrow_item_style and takes 7427, one below
     * that entry's 7428.
     */
    public static final int arrow_item__subitem_style = 7427;

    public static final int arrow_item_style = 7428;

    public static final int arrow_item_style_with_icon = 7429;

    public static final int delete_cross = 7430;

    public static final int dialer_button = 7431;

    public static final int header_style = 7432;

    public static final int helpText = 7433;

    public static final int help_header = 7434;

    public static final int help_htmllink_textview = 7435;

    public static final int listView = 7436;

    public static final int mainFragmentLabelStyle = 7437;

    public static final int presenceStatusImage = 7438;

    public static final int presenceStatusLabel = 7439;

    public static final int presenceTimeLabel = 7440;

    public static final int round_button_purple_on_white_bg = 7441;

    public static final int round_button_purple_with_border_on_white_bg = 7442;

    public static final int round_button_text = 7443;

    public static final int small_row_view = 7444;

    public static final int standard_divider = 7445;

    public static final int test_style = 7446;

    public static final int todays_schedule_item_style = 7447;

    /**
     * This is the highest style value, 7448. A new style given the next free number, 7449, would
     * not clash with any value in this class or in string below.
     */
    public static final int womaDialog = 7448;
  }

  /**
   * String identifiers. The 109 values run contiguously from 4952 to 5060. That range lies wholly
   * below the style range of 7238 to 7448, so no int here equals any int in style.
   */
  public static final class string {

    /**
     * The aa_ entries run from 4952 to 4989, which is 38 values, followed directly by the abc_
     * entries starting at 4990.
     */
    public static final int aa_closed_settings_info = 4952;

    public static final int aa_menu_choice_action_disconnect = 4953;

    public static final int aa_menu_choice_action_open_hours = 4954;

    public static final int aa_menu_choice_action_repeat = 4955;

    public static final int aa_menu_choice_action_voicemail = 4956;

    public static final int aa_menu_choice_add_new = 4957;

    public static final int aa_menu_choice_bottom_delete = 4958;

    public static final int aa_menu_choice_bottom_delete_title = 4959;

    public static final int aa_menu_choice_bottom_info_text = 4960;

    public static final int aa_menu_choice_bottom_save = 4961;

    public static final int aa_menu_choice_bottom_save_title = 4962;

    public static final int aa_menu_choice_bottom_sheet_back = 4963;

    public static final int aa_menu_choice_cdg_choose = 4964;

    public static final int aa_menu_choice_changed_warning = 4965;

    public static final int aa_menu_choice_configure_info = 4966;

    public static final int aa_menu_choice_current_config = 4967;

    public static final int aa_menu_choice_footer = 4968;

    public static final int aa_menu_choice_forward_to = 4969;

    /**
     * Callers reference this field by its exact spelling, so renaming it breaks every use. After a
     * rename, those callers must be recompiled as well.
     */
    public static final int aa_menu_choice_old_recordnings = 4970;

    public static final int aa_menu_choice_other_aa = 4971;

    public static final int aa_menu_choice_prompt_changed_warning = 4972;

    public static final int aa_menu_choice_record_new = 4973;

    public static final int aa_menu_choice_select_new = 4974;

    public static final int aa_menu_choice_settings_title = 4975;

    public static final int aa_menu_choice_title = 4976;

    public static final int aa_menu_previous_recordings_info = 4977;

    public static final int aa_name = 4978;

    public static final int aa_not_activated_schedule = 4979;

    public static final int aa_not_activated_settings = 4980;

    public static final int aa_pincode = 4981;

    public static final int aa_pincode_text1 = 4982;

    public static final int aa_pincode_text2 = 4983;

    public static final int aa_settings_avisering_text = 4984;

    /**
     * This entry takes 4985. It sits between aa_settings_avisering_text at 4984 and
     * aa_settings_notification_receiver_info at 4986, and declaration order matches numeric order
     * throughout this class.
     */
    public static final int aa_settings_notification_receiver_empty = 4985;

    public static final int aa_settings_notification_receiver_info = 4986;

    public static final int aa_settings_transfercall_closedgroup_text = 4987;

    public static final int aa_voicemail = 4988;

    public static final int aa_voicemail_menu_title = 4989;

    /**
     * The abc_ entries take 4990 to 5016, which is 27 contiguous values, and they are declared in
     * the same order as their numbers.
     */
    public static final int abc_action_bar_home_description = 4990;

    public static final int abc_action_bar_up_description = 4991;

    public static final int abc_action_menu_overflow_description = 4992;

    public static final int abc_action_mode_done = 4993;

    public static final int abc_activity_chooser_view_see_all = 4994;

    public static final int abc_activitychooserview_choose_application = 4995;

    public static final int abc_capital_off = 4996;

    public static final int abc_capital_on = 4997;

    public static final int abc_menu_alt_shortcut_label = 4998;

    public static final int abc_menu_ctrl_shortcut_label = 4999;

    public static final int abc_menu_delete_shortcut_label = 5000;

    public static final int abc_menu_enter_shortcut_label = 5001;

    public static final int abc_menu_function_shortcut_label = 5002;

    public static final int abc_menu_meta_shortcut_label = 5003;

    public static final int abc_menu_shift_shortcut_label = 5004;

    public static final int abc_menu_space_shortcut_label = 5005;

    public static final int abc_menu_sym_shortcut_label = 5006;

    public static final int abc_prepend_shortcut_label = 5007;

    public static final int abc_search_hint = 5008;

    public static final int abc_searchview_description_clear = 5009;

    public static final int abc_searchview_description_query = 5010;

    public static final int abc_searchview_description_search = 5011;

    public static final int abc_searchview_description_submit = 5012;

    public static final int abc_searchview_description_voice = 5013;

    public static final int abc_shareactionprovider_share_with = 5014;

    public static final int abc_shareactionprovider_share_with_application = 5015;

    public static final int abc_toolbar_collapse_description = 5016;

    /**
     * abort_activation takes 5017 and directly follows the abc_ run, which ends at 5016.
     */
    public static final int abort_activation = 5017;

    public static final int accessibility_blind_transfer = 5018;

    public static final int accessibility_call_number = 5019;

    public static final int accessibility_consultative_transfer = 5020;

    public static final int accessibility_dailer = 5021;

    public static final int accessibility_more_info = 5022;

    public static final int accessibility_open_contact_card = 5023;

    public static final int accessibility_search = 5024;

    public static final int accessibility_transfer = 5025;

    public static final int accessibility_update_view = 5026;

    public static final int activate_calendar = 5027;

    public static final int active_diversion_info_text_by_activity = 5028;

    public static final int active_diversion_info_text_my_settings = 5029;

    public static final int active_diversion_info_text_title = 5030;

    public static final int activity_diversion_footer_text = 5031;

    public static final int activity_diversion_footer_transfer_text = 5032;

    public static final int activity_diversion_foward_to = 5033;

    public static final int activity_diversion_let_the_caller_choose = 5034;

    public static final int activity_diversion_let_the_caller_choose_answering_service = 5035;

    public static final int activity_diversion_my_fixed = 5036;

    public static final int activity_diversion_my_msisdn = 5037;

    public static final int activity_diversion_name_label = 5038;

    public static final int activity_diversion_to_me = 5039;

    public static final int activity_diversion_to_voicemail = 5040;

    public static final int activity_diversion_to_voicemail_or_cdg = 5041;

    /**
     * The bare name add (5042) comes before the longer add_ names (5043 to 5049). A name that is a
     * prefix of another is numbered first.
     */
    public static final int add = 5042;

    public static final int add_external_contact_dialog_from_contact = 5043;

    public static final int add_external_contact_dialog_new_contact = 5044;

    public static final int add_external_contact_dialog_title = 5045;

    public static final int add_favorites = 5046;

    public static final int add_new = 5047;

    public static final int add_remove_agents = 5048;

    public static final int add_to_favorites = 5049;

    /**
     * admin_prefs_member_changename (5050) comes before admin_prefs_members (5051), because the
     * underscore sorts ahead of the letter s.
     */
    public static final int admin_prefs_member_changename = 5050;

    public static final int admin_prefs_members = 5051;

    public static final int agents_loggedin_label = 5052;

    public static final int all_cap = 5053;

    public static final int analytics_add_external_contact = 5054;

    public static final int analytics_request_aa = 5055;

    public static final int analytics_request_aa_menus = 5056;

    public static final int analytics_request_aa_settings = 5057;

    public static final int analytics_request_aas = 5058;

    public static final int analytics_request_add_contacts = 5059;

    /**
     * This is the highest string value, 5060. The next unused string number is 5061, which is
     * still far below the first style value of 7238.
     */
    public static final int analytics_request_add_external_contacts = 5060;
  }
}
