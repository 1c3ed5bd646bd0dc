/**
 *  Resource IDs for this module.
 */
@SuppressWarnings("all")
public final class R2 {
    /**
     * Every field here is a static final int with a literal value, so javac copies the number into
     * each class that reads it. Changing a value here does nothing for a caller until that caller
     * is recompiled. Reading a field also does not load or initialise this class. The same holds
     * for the styleable class below.
     */
    @SuppressWarnings("all")
    public static final class style {
        /**
         * Entries are listed in name order, and the values mostly rise with them from 6308. Lines
         * 17 and 24 break that pattern.
         */
        public static final int AlertDialog_AppCompat = 6308;
        public static final int AlertDialog_AppCompat_Light = 6309;
        public static final int AndroidThemeColorAccentYellow = 6310;
        public static final int Animation_AppCompat_Dialog = 6311;
        public static final int Animation_AppCompat_DropDownUp = 6312;
        public static final int Animation_AppCompat_Tooltip = 6313;
        public static final int Animation_Design_BottomSheetDialog = 6314;
        public static final int Animation_MaterialComponents_BottomSheetDialog = 6315;
        /**
         * At 6577 this value lies well outside the 6308–6358 run of its neighbours. It sits here
         * only because of where its name sorts, so it cannot be derived from the adjacent entries.
         */
        public static final int BasePreferenceThemeOverlay = 6577;
        public static final int Base_AlertDialog_AppCompat = 6316;
        public static final int Base_AlertDialog_AppCompat_Light = 6317;
        public static final int Base_Animation_AppCompat_Dialog = 6318;
        public static final int Base_Animation_AppCompat_DropDownUp = 6319;
        public static final int Base_Animation_AppCompat_Tooltip = 6320;
        public static final int Base_CardView = 6321;
        /**
         * This entry is listed above Base_DialogWindowTitle_AppCompat but numbered one higher
         * (6323 against 6322). The listing sorts by character code, where 'B' comes before '_'.
         * The numbering behaves as if the underscore sorted ahead of every letter. Do not assume
         * list order and value order agree.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 6323;
        public static final int Base_DialogWindowTitle_AppCompat = 6322;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 6324;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 6325;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 6326;
        public static final int Base_TextAppearance_AppCompat = 6327;
        public static final int Base_TextAppearance_AppCompat_Body1 = 6328;
        public static final int Base_TextAppearance_AppCompat_Body2 = 6329;
        public static final int Base_TextAppearance_AppCompat_Button = 6330;
        public static final int Base_TextAppearance_AppCompat_Caption = 6331;
        public static final int Base_TextAppearance_AppCompat_Display1 = 6332;
        public static final int Base_TextAppearance_AppCompat_Display2 = 6333;
        public static final int Base_TextAppearance_AppCompat_Display3 = 6334;
        public static final int Base_TextAppearance_AppCompat_Display4 = 6335;
        public static final int Base_TextAppearance_AppCompat_Headline = 6336;
        public static final int Base_TextAppearance_AppCompat_Inverse = 6337;
        public static final int Base_TextAppearance_AppCompat_Large = 6338;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 6339;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 6340;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 6341;
        public static final int Base_TextAppearance_AppCompat_Medium = 6342;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 6343;
        public static final int Base_TextAppearance_AppCompat_Menu = 6344;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 6345;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 6346;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 6347;
        public static final int Base_TextAppearance_AppCompat_Small = 6348;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 6349;
        public static final int Base_TextAppearance_AppCompat_Subhead = 6350;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 6351;
        public static final int Base_TextAppearance_AppCompat_Title = 6352;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 6353;
        public static final int Base_TextAppearance_AppCompat_Tooltip = 6354;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 6355;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 6356;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 6357;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 6358;
    }

    /**
     * Constants for attribute groups, named Group_attribute. Inside each group shown, android_
     * attributes take the lowest numbers and the group's own attributes follow. Every value in
     * both classes is distinct, and the two ranges do not overlap (6308–6577 here, 6308–6358 plus
     * 6577 in style). That distinctness is what lets these values serve as case labels in one
     * switch; a duplicate would not compile there.
     */
    @SuppressWarnings("all")
    public static final class styleable {
        /**
         * SnackbarLayout is listed before Snackbar but numbered after it: 9169–9172 against
         * 9162–9164. This is the same underscore rule, so the shorter group name takes the lower
         * numbers.
         */
        public static final int SnackbarLayout_backgroundTint = 9169;
        public static final int SnackbarLayout_backgroundTintMode = 9170;
        public static final int SnackbarLayout_elevation = 9171;
        public static final int SnackbarLayout_maxActionInlineWidth = 9172;
        public static final int Snackbar_snackbarButtonStyle = 9162;
        public static final int Snackbar_snackbarStyle = 9163;
        public static final int Snackbar_snackbarTextViewStyle = 9164;
        /**
         * For example, the android_ attributes run entries 9173, popupBackground 9174, prompt
         * 9175, dropDownWidth 9176. The group's own popupTheme follows at 9177.
         */
        public static final int Spinner_android_dropDownWidth = 9176;
        public static final int Spinner_android_entries = 9173;
        public static final int Spinner_android_popupBackground = 9174;
        public static final int Spinner_android_prompt = 9175;
        public static final int Spinner_popupTheme = 9177;
        public static final int SplitPairFilter_primaryActivityName = 9178;
        public static final int SplitPairFilter_secondaryActivityAction = 9179;
        public static final int SplitPairFilter_secondaryActivityName = 9180;
        public static final int SplitPairRule_clearTop = 9181;
        public static final int SplitPairRule_finishPrimaryWithSecondary = 9182;
        public static final int SplitPairRule_finishSecondaryWithPrimary = 9183;
        public static final int SplitPairRule_splitLayoutDirection = 9184;
        public static final int SplitPairRule_splitMinSmallestWidth = 9185;
        public static final int SplitPairRule_splitMinWidth = 9186;
        public static final int SplitPairRule_splitRatio = 9187;
        public static final int SplitPlaceholderRule_placeholderActivityName = 9188;
        public static final int SplitPlaceholderRule_splitLayoutDirection = 9189;
        public static final int SplitPlaceholderRule_splitMinSmallestWidth = 9190;
        public static final int SplitPlaceholderRule_splitMinWidth = 9191;
        public static final int SplitPlaceholderRule_splitRatio = 9192;
        /**
         * StateListDrawableItem (9201) is listed above StateListDrawable (9195–9200) but numbered
         * after it. State (9193–9194) is listed below both but numbered before both. Group
         * numbering follows the shorter name first.
         */
        public static final int StateListDrawableItem_android_drawable = 9201;
        public static final int StateListDrawable_android_constantSize = 9198;
        public static final int StateListDrawable_android_dither = 9195;
        public static final int StateListDrawable_android_enterFadeDuration = 9199;
        public static final int StateListDrawable_android_exitFadeDuration = 9200;
        public static final int StateListDrawable_android_variablePadding = 9197;
        public static final int StateListDrawable_android_visible = 9196;
        public static final int StateSet_defaultState = 9202;
        /**
         * State holds only 9193 and 9194, and android_id takes the lower of the two.
         */
        public static final int State_android_id = 9193;
        public static final int State_constraints = 9194;
        /**
         * Here textOn is 9203 and textOff is 9204, the reverse of their listing. Within the
         * android_ part of a group the numbering is not alphabetical, so one value cannot be
         * inferred from a neighbour.
         */
        public static final int SwitchCompat_android_textOff = 9204;
        public static final int SwitchCompat_android_textOn = 9203;
        public static final int SwitchCompat_android_thumb = 9205;
        public static final int SwitchCompat_showText = 9206;
        public static final int SwitchCompat_splitTrack = 9207;
        public static final int SwitchCompat_switchMinWidth = 9208;
        public static final int SwitchCompat_switchPadding = 9209;
        public static final int SwitchCompat_switchTextAppearance = 9210;
        public static final int SwitchCompat_thumbTextPadding = 9211;
        public static final int SwitchCompat_thumbTint = 9212;
        public static final int SwitchCompat_thumbTintMode = 9213;
        public static final int SwitchCompat_track = 9214;
        public static final int SwitchCompat_trackTint = 9215;
        public static final int SwitchCompat_trackTintMode = 9216;
        public static final int SwitchItem_SwitchItemIconDrawable = 9217;
        public static final int SwitchItem_SwitchItemText = 9218;
        public static final int SwitchMaterial_useMaterialThemeColors = 9219;
        /**
         * SwitchPreferenceCompat is listed above SwitchPreference but numbered after it: 9230–9239
         * against 9220–9229.
         */
        public static final int SwitchPreferenceCompat_android_disableDependentsState = 9232;
        public static final int SwitchPreferenceCompat_android_summaryOff = 9231;
        public static final int SwitchPreferenceCompat_android_summaryOn = 9230;
        public static final int SwitchPreferenceCompat_android_switchTextOff = 9234;
        public static final int SwitchPreferenceCompat_android_switchTextOn = 9233;
        public static final int SwitchPreferenceCompat_disableDependentsState = 9235;
        public static final int SwitchPreferenceCompat_summaryOff = 9236;
        public static final int SwitchPreferenceCompat_summaryOn = 9237;
        public static final int SwitchPreferenceCompat_switchTextOff = 9238;
        public static final int SwitchPreferenceCompat_switchTextOn = 9239;
        public static final int SwitchPreference_android_disableDependentsState = 9222;
        public static final int SwitchPreference_android_summaryOff = 9221;
        public static final int SwitchPreference_android_summaryOn = 9220;
        public static final int SwitchPreference_android_switchTextOff = 9224;
        public static final int SwitchPreference_android_switchTextOn = 9223;
        public static final int SwitchPreference_disableDependentsState = 9225;
        public static final int SwitchPreference_summaryOff = 9226;
        public static final int SwitchPreference_summaryOn = 9227;
        public static final int SwitchPreference_switchTextOff = 9228;
        public static final int SwitchPreference_switchTextOn = 9229;
        public static final int TabItem_android_icon = 9240;
        public static final int TabItem_android_layout = 9241;
        public static final int TabItem_android_text = 9242;
        public static final int TabLayout_tabBackground = 9243;
        public static final int TabLayout_tabContentStart = 9244;
        public static final int TabLayout_tabGravity = 9245;
        public static final int TabLayout_tabIconTint = 9246;
        public static final int TabLayout_tabIconTintMode = 9247;
        public static final int TabLayout_tabIndicator = 9248;
        public static final int TabLayout_tabIndicatorAnimationDuration = 9249;
        public static final int TabLayout_tabIndicatorAnimationMode = 9250;
        public static final int TabLayout_tabIndicatorColor = 9251;
        public static final int TabLayout_tabIndicatorFullWidth = 9252;
        public static final int TabLayout_tabIndicatorGravity = 9253;
        public static final int TabLayout_tabIndicatorHeight = 9254;
        public static final int TabLayout_tabInlineLabel = 9255;
        public static final int TabLayout_tabMaxWidth = 9256;
        public static final int TabLayout_tabMinWidth = 9257;
        public static final int TabLayout_tabMode = 9258;
        public static final int TabLayout_tabPadding = 9259;
        public static final int TabLayout_tabPaddingBottom = 9260;
        public static final int TabLayout_tabPaddingEnd = 9261;
        public static final int TabLayout_tabPaddingStart = 9262;
        public static final int TabLayout_tabPaddingTop = 9263;
        public static final int TabLayout_tabRippleColor = 9264;
        public static final int TabLayout_tabSelectedTextColor = 9265;
        public static final int TabLayout_tabTextAppearance = 9266;
        public static final int TabLayout_tabTextColor = 9267;
        public static final int TabLayout_tabUnboundedRipple = 9268;
        /**
         * The android_ attributes cover 9269–9280 in a non-alphabetical order, starting with
         * textSize at 9269 and ending with textFontWeight at 9280. The group's own attributes then
         * run 9281–9284, fontFamily through textLocale.
         */
        public static final int TextAppearance_android_fontFamily = 9279;
        public static final int TextAppearance_android_shadowColor = 9275;
        public static final int TextAppearance_android_shadowDx = 9276;
        public static final int TextAppearance_android_shadowDy = 9277;
        public static final int TextAppearance_android_shadowRadius = 9278;
        public static final int TextAppearance_android_textColor = 9272;
        public static final int TextAppearance_android_textColorHint = 9273;
        public static final int TextAppearance_android_textColorLink = 9274;
        public static final int TextAppearance_android_textFontWeight = 9280;
        public static final int TextAppearance_android_textSize = 9269;
        public static final int TextAppearance_android_textStyle = 9271;
        public static final int TextAppearance_android_typeface = 9270;
        public static final int TextAppearance_fontFamily = 9281;
        public static final int TextAppearance_fontVariationSettings = 9282;
        public static final int TextAppearance_textAllCaps = 9283;
        public static final int TextAppearance_textLocale = 9284;
        public static final int TextEffects_android_fontFamily = 9293;
        public static final int TextEffects_android_shadowColor = 9289;
        public static final int TextEffects_android_shadowDx = 9290;
        public static final int TextEffects_android_shadowDy = 9291;
        public static final int TextEffects_android_shadowRadius = 9292;
        public static final int TextEffects_android_text = 9288;
        public static final int TextEffects_android_textSize = 9285;
        public static final int TextEffects_android_textStyle = 9287;
        public static final int TextEffects_android_typeface = 9286;
        public static final int TextEffects_borderRound = 9294;
        public static final int TextEffects_borderRoundPercent = 9295;
        public static final int TextEffects_textFillColor = 9296;
        public static final int TextEffects_textOutlineColor = 9297;
        public static final int TextEffects_textOutlineThickness = 9298;
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 9299;
        /**
         * The android_ attributes of this group hold 9300–9306 and the rest start at
         * boxBackgroundColor, 9307. For instance, enabled is 9300 and textColorHint is 9301,
         * although hint is 9304.
         */
        public static final int TextInputLayout_android_enabled = 9300;
        public static final int TextInputLayout_android_hint = 9304;
        public static final int TextInputLayout_android_maxEms = 9305;
        public static final int TextInputLayout_android_maxWidth = 9302;
        public static final int TextInputLayout_android_minEms = 9306;
        public static final int TextInputLayout_android_minWidth = 9303;
        public static final int TextInputLayout_android_textColorHint = 9301;
        public static final int TextInputLayout_boxBackgroundColor = 9307;
        public static final int TextInputLayout_boxBackgroundMode = 9308;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 9309;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 9310;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 9311;
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 9312;
        public static final int TextInputLayout_boxCornerRadiusTopStart = 9313;
        public static final int TextInputLayout_boxStrokeColor = 9314;
        public static final int TextInputLayout_boxStrokeErrorColor = 9315;
        public static final int TextInputLayout_boxStrokeWidth = 9316;
        public static final int TextInputLayout_boxStrokeWidthFocused = 9317;
        public static final int TextInputLayout_counterEnabled = 9318;
        public static final int TextInputLayout_counterMaxLength = 9319;
        public static final int TextInputLayout_counterOverflowTextAppearance = 9320;
        public static final int TextInputLayout_counterOverflowTextColor = 9321;
        public static final int TextInputLayout_counterTextAppearance = 9322;
        public static final int TextInputLayout_counterTextColor = 9323;
        public static final int TextInputLayout_endIconCheckable = 9324;
        public static final int TextInputLayout_endIconContentDescription = 9325;
        public static final int TextInputLayout_endIconDrawable = 9326;
        public static final int TextInputLayout_endIconMode = 9327;
        public static final int TextInputLayout_endIconTint = 9328;
        public static final int TextInputLayout_endIconTintMode = 9329;
        public static final int TextInputLayout_errorContentDescription = 9330;
        public static final int TextInputLayout_errorEnabled = 9331;
        public static final int TextInputLayout_errorIconDrawable = 9332;
        public static final int TextInputLayout_errorIconTint = 9333;
        public static final int TextInputLayout_errorIconTintMode = 9334;
        public static final int TextInputLayout_errorTextAppearance = 9335;
        public static final int TextInputLayout_errorTextColor = 9336;
        public static final int TextInputLayout_expandedHintEnabled = 9337;
        public static final int TextInputLayout_helperText = 9338;
        public static final int TextInputLayout_helperTextEnabled = 9339;
        public static final int TextInputLayout_helperTextTextAppearance = 9340;
        public static final int TextInputLayout_helperTextTextColor = 9341;
        public static final int TextInputLayout_hintAnimationEnabled = 9342;
        public static final int TextInputLayout_hintEnabled = 9343;
        public static final int TextInputLayout_hintTextAppearance = 9344;
        public static final int TextInputLayout_hintTextColor = 9345;
        public static final int TextInputLayout_passwordToggleContentDescription = 9346;
        public static final int TextInputLayout_passwordToggleDrawable = 9347;
        public static final int TextInputLayout_passwordToggleEnabled = 9348;
        public static final int TextInputLayout_passwordToggleTint = 9349;
        public static final int TextInputLayout_passwordToggleTintMode = 9350;
        public static final int TextInputLayout_placeholderText = 9351;
        public static final int TextInputLayout_placeholderTextAppearance = 9352;
        public static final int TextInputLayout_placeholderTextColor = 9353;
        public static final int TextInputLayout_prefixText = 9354;
        public static final int TextInputLayout_prefixTextAppearance = 9355;
        public static final int TextInputLayout_prefixTextColor = 9356;
        public static final int TextInputLayout_shapeAppearance = 9357;
        public static final int TextInputLayout_shapeAppearanceOverlay = 9358;
        public static final int TextInputLayout_startIconCheckable = 9359;
        public static final int TextInputLayout_startIconContentDescription = 9360;
        public static final int TextInputLayout_startIconDrawable = 9361;
        public static final int TextInputLayout_startIconTint = 9362;
        public static final int TextInputLayout_startIconTintMode = 9363;
        public static final int TextInputLayout_suffixText = 9364;
        public static final int TextInputLayout_suffixTextAppearance = 9365;
        public static final int TextInputLayout_suffixTextColor = 9366;
        public static final int ThemeEnforcement_android_textAppearance = 9367;
        public static final int ThemeEnforcement_enforceMaterialTheme = 9368;
        public static final int ThemeEnforcement_enforceTextAppearance = 9369;
        public static final int TipsButton_tipsText = 9370;
        public static final int TodayScheduleItem_dayText = 9371;
        public static final int TodayScheduleItem_lunchText = 9372;
        public static final int TodayScheduleItem_openText = 9373;
        public static final int Toolbar_android_gravity = 9374;
        public static final int Toolbar_android_minHeight = 9375;
        public static final int Toolbar_buttonGravity = 9376;
        public static final int Toolbar_collapseContentDescription = 9377;
        public static final int Toolbar_collapseIcon = 9378;
        public static final int Toolbar_contentInsetEnd = 9379;
        public static final int Toolbar_contentInsetEndWithActions = 9380;
        public static final int Toolbar_contentInsetLeft = 9381;
        public static final int Toolbar_contentInsetRight = 9382;
        public static final int Toolbar_contentInsetStart = 9383;
        public static final int Toolbar_contentInsetStartWithNavigation = 9384;
        public static final int Toolbar_logo = 9385;
        public static final int Toolbar_logoDescription = 9386;
        public static final int Toolbar_maxButtonHeight = 9387;
        public static final int Toolbar_menu = 9388;
        public static final int Toolbar_navigationContentDescription = 9389;
        public static final int Toolbar_navigationIcon = 9390;
        public static final int Toolbar_popupTheme = 9391;
        public static final int Toolbar_subtitle = 9392;
        public static final int Toolbar_subtitleTextAppearance = 9393;
        public static final int Toolbar_subtitleTextColor = 9394;
        public static final int Toolbar_title = 9395;
        public static final int Toolbar_titleMargin = 9396;
        public static final int Toolbar_titleMarginBottom = 9397;
        public static final int Toolbar_titleMarginEnd = 9398;
        public static final int Toolbar_titleMarginStart = 9399;
        public static final int Toolbar_titleMarginTop = 9400;
        public static final int Toolbar_titleMargins = 9401;
        public static final int Toolbar_titleTextAppearance = 9402;
        public static final int Toolbar_titleTextColor = 9403;
        /**
         * The android_ attributes run 9404–9410, starting with textAppearance at 9404.
         * backgroundTint, the only non-android_ attribute, comes last at 9411.
         */
        public static final int Tooltip_android_layout_margin = 9407;
        public static final int Tooltip_android_minHeight = 9409;
        public static final int Tooltip_android_minWidth = 9408;
        public static final int Tooltip_android_padding = 9406;
        public static final int Tooltip_android_text = 9410;
        public static final int Tooltip_android_textAppearance = 9404;
        public static final int Tooltip_android_textColor = 9405;
        public static final int Tooltip_backgroundTint = 9411;
        /**
         * The android_ attributes span 9412–9422, from transformPivotX to elevation.
         * transformPivotTarget is the group's only other attribute, at 9423.
         */
        public static final int Transform_android_elevation = 9422;
        public static final int Transform_android_rotation = 9418;
        public static final int Transform_android_rotationX = 9419;
        public static final int Transform_android_rotationY = 9420;
        public static final int Transform_android_scaleX = 9416;
        public static final int Transform_android_scaleY = 9417;
        public static final int Transform_android_transformPivotX = 9412;
        public static final int Transform_android_transformPivotY = 9413;
        public static final int Transform_android_translationX = 9414;
        public static final int Transform_android_translationY = 9415;
        public static final int Transform_android_translationZ = 9421;
        public static final int Transform_transformPivotTarget = 9423;
        public static final int Transition_android_id = 9424;
        public static final int Transition_autoTransition = 9425;
        public static final int Transition_constraintSetEnd = 9426;
        public static final int Transition_constraintSetStart = 9427;
        public static final int Transition_duration = 9428;
        public static final int Transition_layoutDuringTransition = 9429;
        public static final int Transition_motionInterpolator = 9430;
        public static final int Transition_pathMotionArc = 9431;
        public static final int Transition_staggered = 9432;
        public static final int Transition_transitionDisable = 9433;
        public static final int Transition_transitionFlags = 9434;
        public static final int Variant_constraints = 9435;
        public static final int Variant_region_heightLessThan = 9436;
        public static final int Variant_region_heightMoreThan = 9437;
        public static final int Variant_region_widthLessThan = 9438;
        public static final int Variant_region_widthMoreThan = 9439;
        /**
         * ViewBackgroundHelper (9445–9447) is listed above View but numbered after it, since View
         * holds 9440–9444.
         */
        public static final int ViewBackgroundHelper_android_background = 9445;
        public static final int ViewBackgroundHelper_backgroundTint = 9446;
        public static final int ViewBackgroundHelper_backgroundTintMode = 9447;
        public static final int ViewPager2_android_orientation = 9448;
        public static final int ViewStubCompat_android_id = 9449;
        public static final int ViewStubCompat_android_inflatedId = 9451;
        public static final int ViewStubCompat_android_layout = 9450;
        /**
         * SharedValue and SharedValueId are listed first because uppercase 'S' sorts before
         * lowercase 'a'. Even so, android_id keeps the group's lowest number, 9452, with
         * SharedValue at 9453 and SharedValueId at 9454.
         */
        public static final int ViewTransition_SharedValue = 9453;
        public static final int ViewTransition_SharedValueId = 9454;
        public static final int ViewTransition_android_id = 9452;
        public static final int ViewTransition_clearsTag = 9455;
        public static final int ViewTransition_duration = 9456;
        public static final int ViewTransition_ifTagNotSet = 9457;
        public static final int ViewTransition_ifTagSet = 9458;
        public static final int ViewTransition_motionInterpolator = 9459;
        public static final int ViewTransition_motionTarget = 9460;
        public static final int ViewTransition_onStateTransition = 9461;
        public static final int ViewTransition_pathMotionArc = 9462;
        public static final int ViewTransition_setsTag = 9463;
        public static final int ViewTransition_transitionDisable = 9464;
        public static final int ViewTransition_upDuration = 9465;
        public static final int ViewTransition_viewTransitionMode = 9466;
        /**
         * View_android_theme is 9440 and View_android_focusable is 9441, opposite to their
         * listing. paddingEnd, paddingStart and theme follow at 9442–9444.
         */
        public static final int View_android_focusable = 9441;
        public static final int View_android_theme = 9440;
        public static final int View_paddingEnd = 9442;
        public static final int View_paddingStart = 9443;
        public static final int View_theme = 9444;
        /**
         * Groups whose names start with a lowercase letter sort after all uppercase ones. They
         * take the top of the range, 9467–9476.
         */
        public static final int cdgAaHeaderView_fontColor = 9467;
        public static final int cdgAaHeaderView_fontSize = 9468;
        public static final int cdgAaHeaderView_myBackgroundColor = 9469;
        public static final int cdgAaHeaderView_typeface = 9470;
        public static final int customListView_addEmptyFooterView = 9471;
        public static final int customListView_addEmptyHeaderView = 9472;
        public static final int include_constraintSet = 9473;
        public static final int infoView_text = 9474;
        public static final int infoView_type = 9475;
        /**
         * At 9476 this is the highest value in this class.
         */
        public static final int statusText_statusText = 9476;
    }
}
