/**
 * This class holds nothing but int constants, grouped in the nested id class. Every field is a
 * static final int with a constant initializer, so Java treats each one as a compile-time
 * constant. A class that reads one of them copies the number into its own bytecode. A changed
 * value therefore only takes effect in classes recompiled against this file. The same property is
 * what allows these fields to be used as switch case labels.
 */
public final class R2 {

    /**
     * The values here run from 3041 to 3532 with no gap and no repeat: 3532 − 3041 + 1 = 492
     * fields, one per number. A new field keeps that rule only if it takes a number not already
     * used here. If two names share a number, any code that compares by value cannot tell them
     * apart. Two such names as case labels in one switch will not compile.
     */
    public static final class id {
        public static final int TAG_OPENINGHOUR_COLUMN = 3042;
        public static final int TAG_OPENINGHOUR_DAY = 3043;
        /**
         * SYM has 3041, the lowest value in the block, even though it is listed after the two TAG_
         * fields. The numbers follow the character order of the names (SYM < TAG_ < TOP_), not
         * their position in the file. In that order, uppercase letters come before the underscore,
         * and the underscore comes before lowercase letters.
         */
        public static final int SYM = 3041;
        public static final int TOP_END = 3044;
        public static final int TOP_START = 3045;
        public static final int aaIcon = 3046;
        public static final int aaLockIcon = 3047;
        public static final int aaNameLabel = 3048;
        public static final int aa_cdg_header_wrapper = 3049;
        public static final int aa_list = 3050;
        public static final int aa_menu_choice_overview = 3051;
        public static final int aa_menu_item = 3052;
        public static final int aa_not_activated_settings_view = 3053;
        public static final int aa_not_activated_view = 3054;
        public static final int aa_not_active_text = 3055;
        public static final int aa_not_active_view = 3056;
        public static final int aa_prompt_menu = 3057;
        public static final int aa_prompt_menu_arrow = 3058;
        public static final int aa_prompt_menu_text = 3059;
        public static final int aa_schedule_menu = 3060;
        public static final int aa_schedule_menu_text = 3061;
        public static final int aa_settings_choose_contact_notification_receiver = 3062;
        public static final int aa_settings_choose_contact_notification_receiver_btn = 3063;
        public static final int aa_settings_chosen_contact_notification = 3064;
        public static final int aa_settings_chosen_contact_notification_receiver_name = 3065;
        public static final int aa_settings_chosen_contact_notification_receiver_number = 3066;
        public static final int aa_settings_main_view = 3067;
        public static final int aa_settings_menu = 3068;
        public static final int aa_settings_menu_arrow = 3069;
        public static final int aa_settings_menu_text = 3070;
        public static final int aa_settings_notification_receiver_info = 3071;
        public static final int aa_settings_notification_receiver_users_text = 3072;
        public static final int aa_settings_transfercall_closed_info = 3073;
        public static final int aa_settings_transfercall_closed_view = 3074;
        public static final int aa_voicemail_arrow_view = 3075;
        public static final int accelerate = 3076;
        public static final int accessibility_action_clickable_span = 3077;
        /**
         * These 32 fields, _0 to _31, hold 3078 to 3109 in character order of their names. The
         * numeric suffix is therefore not an offset from _0. For example, _1 is 3079 but _2 is
         * 3090, because _10 through _19 sort between them. Code that wants the field for index n
         * has to name it directly; adding n to 3078 gives the wrong field for any n above 1.
         */
        public static final int accessibility_custom_action_0 = 3078;
        public static final int accessibility_custom_action_1 = 3079;
        public static final int accessibility_custom_action_10 = 3080;
        public static final int accessibility_custom_action_11 = 3081;
        public static final int accessibility_custom_action_12 = 3082;
        public static final int accessibility_custom_action_13 = 3083;
        public static final int accessibility_custom_action_14 = 3084;
        public static final int accessibility_custom_action_15 = 3085;
        public static final int accessibility_custom_action_16 = 3086;
        public static final int accessibility_custom_action_17 = 3087;
        public static final int accessibility_custom_action_18 = 3088;
        public static final int accessibility_custom_action_19 = 3089;
        public static final int accessibility_custom_action_2 = 3090;
        public static final int accessibility_custom_action_20 = 3091;
        public static final int accessibility_custom_action_21 = 3092;
        public static final int accessibility_custom_action_22 = 3093;
        public static final int accessibility_custom_action_23 = 3094;
        public static final int accessibility_custom_action_24 = 3095;
        public static final int accessibility_custom_action_25 = 3096;
        public static final int accessibility_custom_action_26 = 3097;
        public static final int accessibility_custom_action_27 = 3098;
        public static final int accessibility_custom_action_28 = 3099;
        public static final int accessibility_custom_action_29 = 3100;
        public static final int accessibility_custom_action_3 = 3101;
        public static final int accessibility_custom_action_30 = 3102;
        public static final int accessibility_custom_action_31 = 3103;
        public static final int accessibility_custom_action_4 = 3104;
        public static final int accessibility_custom_action_5 = 3105;
        public static final int accessibility_custom_action_6 = 3106;
        public static final int accessibility_custom_action_7 = 3107;
        public static final int accessibility_custom_action_8 = 3108;
        public static final int accessibility_custom_action_9 = 3109;
        public static final int action0 = 3110;
        public static final int actionDown = 3111;
        public static final int actionDownUp = 3112;
        public static final int actionUp = 3113;
        public static final int action_bar = 3114;
        public static final int action_bar_activity_content = 3115;
        public static final int action_bar_container = 3116;
        public static final int action_bar_root = 3117;
        public static final int action_bar_spinner = 3118;
        public static final int action_bar_subtitle = 3119;
        public static final int action_bar_title = 3120;
        public static final int action_container = 3121;
        public static final int action_context_bar = 3122;
        public static final int action_divider = 3123;
        public static final int action_home = 3124;
        public static final int action_image = 3125;
        public static final int action_menu_divider = 3126;
        public static final int action_menu_presenter = 3127;
        public static final int action_mode_bar = 3128;
        public static final int action_mode_bar_stub = 3129;
        public static final int action_mode_close_button = 3130;
        public static final int action_myCallLog = 3131;
        public static final int action_phonebook = 3132;
        public static final int action_settings = 3133;
        public static final int action_text = 3134;
        public static final int actions = 3135;
        public static final int actions_button = 3136;
        /**
         * actions_wrapper is listed above actions_check but holds the higher number, 3138 against
         * 3137. Moving lines has no effect on the values. When reordering, keep each name with its
         * own number rather than renumbering by position.
         */
        public static final int actions_wrapper = 3138;
        public static final int actions_check = 3137;
        public static final int activateCalenderText = 3139;
        public static final int activateCalenderTextWrapper = 3140;
        public static final int activatedCalendarWrapper = 3141;
        public static final int active_diversions_separator = 3142;
        public static final int active_diversions_wrapper = 3143;
        public static final int activityDiversionInfoWrapper = 3144;
        public static final int activityDiversionListView = 3145;
        public static final int activity_chooser_view_content = 3146;
        public static final int add = 3147;
        public static final int addBreaks = 3148;
        public static final int addBreaksLabel = 3149;
        public static final int addExternalContact = 3150;
        public static final int addFavorites = 3151;
        public static final int addRemoveAgentCheckbox = 3152;
        public static final int addRemoveMembersMenuItem = 3153;
        public static final int addRemoveNumberLabel = 3154;
        public static final int addRemoveOverLabel = 3155;
        /**
         * addfavorite_toggle is 3161 although it is listed before add_favorites at 3156. In
         * character order, "add_" comes before "addf". So the add_ fields take 3156 to 3160 first,
         * and addfavorite_toggle follows them. The addB… and addR… fields come earlier still, at
         * 3148 to 3155, because uppercase sorts first.
         */
        public static final int addfavorite_toggle = 3161;
        public static final int add_favorites = 3156;
        public static final int add_favorites_btn = 3157;
        public static final int add_favorites_btn_green = 3158;
        public static final int add_note = 3159;
        public static final int add_remove_agent_arrow_view = 3160;
        public static final int adjust_height = 3162;
        /**
         * adminCompanyMembersList is 3164, one above adjust_width at 3163, even though it is
         * listed first. "adj" sorts before "adm", which puts adjust_height at 3162, adjust_width
         * at 3163, and this field at 3164.
         */
        public static final int adminCompanyMembersList = 3164;
        public static final int adjust_width = 3163;
        public static final int admin_web_link = 3165;
        public static final int adminweb_header = 3166;
        public static final int agent_list_view = 3167;
        public static final int alertTitle = 3168;
        public static final int aligned = 3169;
        public static final int all = 3170;
        public static final int allButton = 3171;
        public static final int allContactsBtn = 3172;
        public static final int allContactsUnderline = 3173;
        public static final int allStates = 3174;
        public static final int allUnderline = 3175;
        public static final int allowNotifications = 3176;
        public static final int always = 3177;
        public static final int androidx_window_activity_scope = 3178;
        public static final int animateToEnd = 3179;
        public static final int animateToStart = 3180;
        public static final int antiClockwise = 3181;
        public static final int anticipate = 3182;
        public static final int apply_company_name = 3183;
        public static final int apply_email = 3184;
        public static final int apply_name = 3185;
        public static final int apply_name_header = 3186;
        public static final int apply_phone_number = 3187;
        public static final int apply_save_button = 3188;
        public static final int arc = 3189;
        public static final int arrow_image_view = 3190;
        public static final int arrow_image_view_wrapper = 3191;
        public static final int arrow_layout = 3192;
        public static final int asConfigured = 3193;
        public static final int asdasd = 3194;
        public static final int async = 3195;
        public static final int audio_playback_button_play = 3196;
        public static final int audio_playback_button_stop = 3197;
        public static final int audio_playback_buttons_container = 3198;
        public static final int audio_playback_icon_text = 3199;
        public static final int audio_record_button_record = 3200;
        public static final int audio_record_button_stop = 3201;
        public static final int audio_record_button_view = 3202;
        public static final int audio_record_icon_text = 3203;
        public static final int audio_timer = 3204;
        public static final int auto = 3205;
        public static final int autoComplete = 3206;
        public static final int autoCompleteToEnd = 3207;
        public static final int autoCompleteToStart = 3208;
        public static final int barrier = 3209;
        public static final int baseline = 3210;
        public static final int beginOnFirstDraw = 3211;
        public static final int beginning = 3212;
        public static final int bestChoice = 3213;
        public static final int blocking = 3214;
        public static final int border_bottom = 3215;
        public static final int border_left = 3216;
        public static final int border_right = 3217;
        public static final int border_right_voicemail = 3218;
        public static final int bottom = 3219;
        public static final int bottom_button_wrapper = 3220;
        public static final int bottom_navigation = 3221;
        public static final int bottom_separator = 3222;
        public static final int bottom_sheet_root = 3223;
        public static final int bottom_wrapper = 3224;
        public static final int bounce = 3225;
        public static final int bounceBoth = 3226;
        public static final int bounceEnd = 3227;
        public static final int bounceStart = 3228;
        public static final int breakAction = 3229;
        public static final int breakFrom = 3230;
        public static final int breakTime = 3231;
        public static final int breakTimeWrapper = 3232;
        public static final int breakTo = 3233;
        public static final int break_footer_text = 3234;
        public static final int btn_with_arrow_text = 3235;
        public static final int btn_with_arrow_view = 3236;
        public static final int buttonPanel = 3237;
        public static final int button_separator = 3238;
        public static final int button_wrapper = 3239;
        public static final int cache_measures = 3240;
        public static final int calendar_list = 3241;
        public static final int calendar_settings = 3242;
        public static final int calendar_wrapper = 3243;
        public static final int callMeasure = 3244;
        public static final int callMenuItem = 3245;
        public static final int callTransferIcon = 3246;
        public static final int callTransferQuickView = 3247;
        public static final int callTransferText = 3248;
        public static final int call_duration = 3249;
        public static final int call_log_arrow_view = 3250;
        public static final int call_order_arrow_view = 3251;
        public static final int callforward_number = 3252;
        public static final int callforward_switch = 3253;
        public static final int callforward_text = 3254;
        public static final int calllog_menu_item = 3255;
        public static final int calllog_no_items = 3256;
        public static final int calltransfer_icon = 3257;
        public static final int calltransfer_quickview = 3258;
        public static final int calltransfer_text = 3259;
        public static final int cancel_action = 3260;
        public static final int cancel_button = 3261;
        public static final int cancel_transfer_button = 3262;
        public static final int carryVelocity = 3263;
        public static final int cdgIcon = 3264;
        public static final int cdg_add_remove_info = 3265;
        public static final int cdg_details_toggle_login = 3266;
        public static final int cdg_details_toggle_login_inactive = 3267;
        public static final int cdg_open_status = 3268;
        public static final int cdg_queue_status = 3269;
        public static final int cdg_schedule_clickable_view = 3270;
        public static final int cdg_section_info = 3271;
        public static final int cdg_settings_transfercall_closedgroup_phonenr_text = 3272;
        public static final int cdg_settings_transfercall_closedgroup_select_prompt_btn = 3273;
        public static final int cdg_settings_transfercall_closedgroup_select_prompt_view = 3274;
        public static final int cdgs_menu_item = 3275;
        public static final int cellNumberInput = 3276;
        public static final int cell_wrapper = 3277;
        public static final int center = 3278;
        public static final int centerCrop = 3279;
        public static final int centerInside = 3280;
        public static final int center_fixed_number_icon = 3281;
        public static final int center_horizontal = 3282;
        public static final int center_msisdn_number_icon = 3283;
        public static final int center_vertical = 3284;
        public static final int chain = 3285;
        /**
         * chain2 falls between chain and chains (3285, 3286, 3287) because the digit sorts before
         * the letter s. Its number says nothing about a second chain.
         */
        public static final int chain2 = 3286;
        public static final int chains = 3287;
        public static final int changeExternalContactInfo = 3288;
        public static final int change_name_info = 3289;
        public static final int change_prompt_name = 3290;
        public static final int change_transfer = 3291;
        public static final int checkIconAlwaysClosed = 3292;
        public static final int checkIconAlwaysOpen = 3293;
        public static final int checkIconSchedule = 3294;
        public static final int checkMarkSeparator = 3295;
        public static final int checkbox = 3296;
        public static final int checkboxItem = 3297;
        /**
         * checkboxItem, checkboxItem1 and checkboxItem2 sit on consecutive values, 3297 to 3299.
         * The suffixes happen to line up with offsets from checkboxItem only because nothing else
         * sorts between them. That would stop holding if a name sorting between them were ever
         * added.
         */
        public static final int checkboxItem1 = 3298;
        public static final int checkboxItem2 = 3299;
        public static final int checkbox_image_view = 3300;
        public static final int checked = 3301;
        public static final int child_fragment_container = 3302;
        public static final int chip = 3303;
        /**
         * chip1 to chip3 take 3304 to 3306, directly after chip at 3303 and before chip_group at
         * 3307. The digits sort ahead of the underscore.
         */
        public static final int chip1 = 3304;
        public static final int chip2 = 3305;
        public static final int chip3 = 3306;
        public static final int chip_group = 3307;
        public static final int choose_contact_from_list = 3308;
        public static final int choose_contact_from_list_arrow = 3309;
        public static final int choose_contact_from_list_wrapper = 3310;
        public static final int choose_forward = 3311;
        public static final int choose_notification_receiver_header = 3312;
        public static final int choose_number = 3313;
        public static final int choose_presence = 3314;
        public static final int choose_presence_wrapper = 3315;
        public static final int choose_prompt_arrow_view = 3316;
        public static final int choose_user_header_text = 3317;
        public static final int choose_user_info_text = 3318;
        public static final int chose_calltransfer = 3319;
        public static final int chose_calltransfer_blind_button = 3320;
        public static final int chose_calltransfer_consultative_button = 3321;
        public static final int chose_calltransfer_group_button = 3322;
        public static final int chose_calltransfer_label = 3323;
        public static final int chose_calltransfer_number = 3324;
        public static final int chose_calltransfer_precence_status = 3325;
        public static final int chose_calltransfer_presence_icon = 3326;
        public static final int chose_calltransfer_presence_name = 3327;
        public static final int chose_calltransfer_presence_section = 3328;
        public static final int chose_calltransfer_role_icon = 3329;
        public static final int chose_calltransfer_scrollview = 3330;
        public static final int chose_calltransfer_view = 3331;
        public static final int chose_calltransfer_view_root = 3332;
        public static final int chose_calltransfer_wrap_content_button = 3333;
        public static final int chronometer = 3334;
        public static final int circle_center = 3335;
        public static final int clear_text = 3336;
        public static final int clickRemove = 3337;
        public static final int clip_horizontal = 3338;
        public static final int clip_vertical = 3339;
        public static final int clockwise = 3340;
        public static final int closeOpeningHoursMenuItem = 3341;
        public static final int close_button = 3342;
        public static final int closedForDay = 3343;
        public static final int closedTimeWrapper = 3344;
        public static final int closed_aa = 3345;
        public static final int closest = 3346;
        public static final int collapseActionView = 3347;
        public static final int colleagesUnderline = 3348;
        public static final int colleaguesButton = 3349;
        public static final int communicationlog_all_item_icon = 3350;
        public static final int communicationlog_all_list_item_msisdn = 3351;
        public static final int communicationlog_all_listview = 3352;
        public static final int communicationlog_calltype_sublabel = 3353;
        public static final int communicationlog_calltype_timestamp = 3354;
        public static final int communicationlog_calltype_wrapper = 3355;
        public static final int communicationlog_item = 3356;
        public static final int communicationlog_layout = 3357;
        public static final int communicationlog_listview = 3358;
        public static final int communicationlog_msisdn_wrapper = 3359;
        public static final int communicationlog_redialed_sublabel = 3360;
        public static final int communicationlog_redialed_timestamp = 3361;
        public static final int communicationlog_redialed_wrapper = 3362;
        public static final int communicationlog_section_header = 3363;
        public static final int communicationlog_voicemail_listview = 3364;
        public static final int companyContactsBtn = 3365;
        public static final int companyContactsUnderline = 3366;
        public static final int companyMemberLastName = 3367;
        public static final int compress = 3368;
        public static final int conference_details_connect_button = 3369;
        public static final int conference_details_edit = 3370;
        public static final int conference_details_freq = 3371;
        public static final int conference_details_listview = 3372;
        public static final int conference_details_name = 3373;
        public static final int conference_details_note = 3374;
        public static final int conference_details_organizer = 3375;
        public static final int conference_details_reminder = 3376;
        public static final int conference_details_remove_button = 3377;
        public static final int conference_details_total_participants = 3378;
        public static final int conference_end_time = 3379;
        public static final int conference_end_wrapper = 3380;
        public static final int conference_name = 3381;
        public static final int conference_name_wrapper = 3382;
        public static final int conference_note = 3383;
        public static final int conference_reminder = 3384;
        public static final int conference_reoccurring = 3385;
        public static final int conference_reoccurring_wrapper = 3386;
        public static final int conference_start_date = 3387;
        public static final int conference_start_time = 3388;
        public static final int conference_start_wrapper = 3389;
        public static final int conference_total_invited = 3390;
        public static final int conferencing_details_date = 3391;
        public static final int conferencing_details_time = 3392;
        public static final int conferencing_dialer_button = 3393;
        public static final int conferencing_id = 3394;
        public static final int conferencing_info_listview = 3395;
        public static final int conferencing_info_support_button = 3396;
        public static final int conferencing_info_support_text = 3397;
        public static final int conferencing_invite_iternal = 3398;
        public static final int conferencing_invite_number = 3399;
        public static final int conferencing_item = 3400;
        public static final int conferencing_item_image = 3401;
        public static final int conferencing_item_text = 3402;
        public static final int conferencing_layout = 3403;
        public static final int conferencing_menu_item = 3404;
        public static final int conferencing_new_create_button = 3405;
        public static final int conferencing_new_participants_list_view = 3406;
        public static final int conferencing_overview_listview = 3407;
        public static final int conferencing_overview_number = 3408;
        public static final int conferencing_overview_text = 3409;
        public static final int conferencing_section_header = 3410;
        public static final int conferencing_timestamp_end = 3411;
        public static final int conferencing_timestamp_start = 3412;
        public static final int conferencing_title = 3413;
        public static final int conferencing_top_image = 3414;
        public static final int conferencing_wrapper = 3415;
        public static final int confirm_button = 3416;
        public static final int constraint = 3417;
        public static final int contactType = 3418;
        public static final int contact_card_footer_text = 3419;
        public static final int contact_card_in_call_icon = 3420;
        public static final int contact_card_in_call_icon_no_presence = 3421;
        public static final int contact_card_info = 3422;
        public static final int contact_card_info_field = 3423;
        public static final int contact_card_mail = 3424;
        public static final int contact_card_name_text = 3425;
        public static final int contact_card_numbers_holder = 3426;
        public static final int contact_card_presence_icon = 3427;
        public static final int contact_card_presence_note_text = 3428;
        public static final int contact_card_presence_status_text = 3429;
        public static final int contact_card_presence_sub_text = 3430;
        public static final int contact_card_role = 3431;
        public static final int contact_card_separator = 3432;
        public static final int contact_card_title = 3433;
        public static final int contact_card_type_icon = 3434;
        public static final int contact_card_user_info = 3435;
        public static final int contact_card_user_info_layout = 3436;
        public static final int contact_info_competence = 3437;
        public static final int contact_info_department = 3438;
        public static final int contact_info_external_company = 3439;
        public static final int contact_info_location = 3440;
        public static final int contact_info_other_info = 3441;
        public static final int contact_info_phonetics = 3442;
        public static final int contact_info_title = 3443;
        public static final int contact_name_label = 3444;
        public static final int contactsButton = 3445;
        public static final int contactsUnderline = 3446;
        public static final int contacts_header = 3447;
        public static final int contacts_list = 3448;
        public static final int container = 3449;
        public static final int content = 3450;
        public static final int contentPanel = 3451;
        public static final int contiguous = 3452;
        public static final int continuousVelocity = 3453;
        public static final int coordinator = 3454;
        public static final int cos = 3455;
        public static final int counter_text = 3456;
        public static final int counterclockwise = 3457;
        public static final int currentListWrapper = 3458;
        public static final int currentState = 3459;
        public static final int current_menu_config_text = 3460;
        public static final int current_setting_label = 3461;
        public static final int current_user_prefix = 3462;
        public static final int custom = 3463;
        public static final int customPanel = 3464;
        public static final int custom_clear = 3465;
        public static final int custom_info_icon = 3466;
        public static final int custom_name = 3467;
        public static final int custom_schedules_lunch_hours_textview = 3468;
        public static final int custom_schedules_moreInfo = 3469;
        public static final int custom_schedules_moreInfoWrapper = 3470;
        public static final int custom_set_closing_time = 3471;
        public static final int custom_set_fragment_section_header = 3472;
        public static final int custom_set_opening_time = 3473;
        public static final int custom_set_title_tv = 3474;
        public static final int custom_toast_container = 3475;
        public static final int custom_whole_day_switch = 3476;
        public static final int custom_whole_day_tv = 3477;
        public static final int cut = 3478;
        public static final int dark = 3479;
        public static final int dasboard_callforward_info_arrow = 3480;
        public static final int dashboard_cdg_image = 3481;
        public static final int dashboard_cdg_image_wrapper = 3482;
        public static final int dashboard_cdg_wrapper = 3483;
        public static final int datePicker = 3484;
        public static final int datePickerEnd = 3485;
        public static final int datePickerStart = 3486;
        public static final int date_picker_actions = 3487;
        public static final int dayAfterTomorrowEmptyEvents = 3488;
        public static final int day_after_tomorrow_events = 3489;
        public static final int day_after_tomorrow_list_wrapper = 3490;
        public static final int decelerate = 3491;
        public static final int decelerateAndComplete = 3492;
        public static final int decor_content_parent = 3493;
        public static final int default_activity_button = 3494;
        public static final int deleteFavorites = 3495;
        public static final int delete_button = 3496;
        public static final int delete_call_log = 3497;
        public static final int delete_call_log_wrapper = 3498;
        public static final int delete_favorites_btn_clay = 3499;
        public static final int delete_prompt = 3500;
        public static final int delete_prompt_wrapper = 3501;
        public static final int deletefavorite_cross = 3502;
        public static final int deletefavorite_icon = 3503;
        public static final int deltaRelative = 3504;
        public static final int demo_apply_for_service = 3505;
        public static final int demo_mode_button = 3506;
        public static final int demo_mode_incoming_call_close_button = 3507;
        public static final int demo_mode_wrapper = 3508;
        public static final int demo_overlay = 3509;
        public static final int demo_overlay_apply_for_service_holder = 3510;
        public static final int demo_overlay_quit_button = 3511;
        public static final int demo_toggle_info = 3512;
        public static final int dependency_ordering = 3513;
        public static final int design_bottom_sheet = 3514;
        public static final int design_menu_item_action_area = 3515;
        public static final int design_menu_item_action_area_stub = 3516;
        public static final int design_menu_item_text = 3517;
        public static final int design_navigation_view = 3518;
        public static final int dialer_call_btn = 3519;
        public static final int dialer_layout = 3520;
        public static final int dialer_subtitle = 3521;
        public static final int dialer_wrapper = 3522;
        public static final int dialog_button = 3523;
        public static final int dimensions = 3524;
        public static final int direct = 3525;
        public static final int disableHome = 3526;
        public static final int disableIntraAutoTransition = 3527;
        public static final int disablePostScroll = 3528;
        public static final int disableScroll = 3529;
        public static final int disjoint = 3530;
        public static final int divider = 3531;
        /**
         * divider1 holds 3532, the highest value in this class. No field here uses a number above
         * it.
         */
        public static final int divider1 = 3532;
    }
}
