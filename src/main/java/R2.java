/**
 *  Resource IDs for this module.
 */
// This file is an excerpt of the larger R2 class. It shows only the nested style
// class, which holds a run of style resource identifier constants.
/**
 * Fake R class to provide constant variables used for annotations.
 */
@SuppressWarnings("all")
public final class R2 {
    /**
     * Every field in this nested class is a public static final int set from a literal, which
     * makes it a compile-time constant. javac copies the number into each class that reads it, and
     * it can serve as a switch case label or an annotation element value. Because of that copying,
     * editing a number here does not reach callers that are already compiled until they are
     * rebuilt. As a static nested class it is reached as R2.styleable.NAME, with no outer
     * instance. Its values run from 7449 up to 9476.
     */
    public static final class styleable {


        public static final int ActionBar_background = 7449;
        public static final int ActionBar_backgroundSplit = 7450;
        public static final int ActionBar_backgroundStacked = 7451;
        public static final int ActionBar_contentInsetEnd = 7452;
        public static final int ActionBar_contentInsetEndWithActions = 7453;
        public static final int ActionBar_contentInsetLeft = 7454;
        public static final int ActionBar_contentInsetRight = 7455;
        public static final int ActionBar_contentInsetStart = 7456;
        public static final int ActionBar_contentInsetStartWithNavigation = 7457;
        public static final int ActionBar_customNavigationLayout = 7458;
        public static final int ActionBar_displayOptions = 7459;
        public static final int ActionBar_divider = 7460;
        public static final int ActionBar_elevation = 7461;
        public static final int ActionBar_height = 7462;
        public static final int ActionBar_hideOnContentScroll = 7463;
        public static final int ActionBar_homeAsUpIndicator = 7464;
        public static final int ActionBar_homeLayout = 7465;
        public static final int ActionBar_icon = 7466;
        public static final int ActionBar_indeterminateProgressStyle = 7467;
        public static final int ActionBar_itemPadding = 7468;
        public static final int ActionBar_logo = 7469;
        public static final int ActionBar_navigationMode = 7470;
        public static final int ActionBar_popupTheme = 7471;
        public static final int ActionBar_progressBarPadding = 7472;
        public static final int ActionBar_progressBarStyle = 7473;
        public static final int ActionBar_subtitle = 7474;
        public static final int ActionBar_subtitleTextStyle = 7475;
        public static final int ActionBar_title = 7476;
        public static final int ActionBar_titleTextStyle = 7477;
        /**
         * The run carries on without a break: ActionBarLayout_android_layout_gravity takes 7478,
         * one above ActionBar_titleTextStyle (7477), and ActionMenuItemView_android_minWidth below
         * takes 7479.
         */
        public static final int ActionBarLayout_android_layout_gravity = 7478;
        public static final int ActionMenuItemView_android_minWidth = 7479;
        /**
         * ActionMode_ holds 7480 to 7485. Its background, height and text-style suffixes match
         * ActionBar_ names but not their values: ActionMode_background is 7480 while
         * ActionBar_background is 7449. Any lookup must use the full field name, never the suffix
         * alone.
         */
        public static final int ActionMode_background = 7480;
        public static final int ActionMode_backgroundSplit = 7481;
        public static final int ActionMode_closeItemLayout = 7482;
        public static final int ActionMode_height = 7483;
        public static final int ActionMode_subtitleTextStyle = 7484;
        public static final int ActionMode_titleTextStyle = 7485;
        /**
         * ActivityChooserView_, ActivityFilter_ and ActivityRule_ together cover 7486 to 7490, one
         * per line in the order written.
         */
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 7486;
        public static final int ActivityChooserView_initialActivityCount = 7487;
        public static final int ActivityFilter_activityAction = 7488;
        public static final int ActivityFilter_activityName = 7489;
        public static final int ActivityRule_alwaysExpand = 7490;
        /**
         * The eight AlertDialog_ constants hold 7491 to 7498 in declaration order. The next name,
         * AnimatedStateListDrawableCompat_android_dither, takes 7499 even though it is declared
         * second in its group.
         */
        public static final int AlertDialog_android_layout = 7491;
        public static final int AlertDialog_buttonIconDimen = 7492;
        public static final int AlertDialog_buttonPanelSideLayout = 7493;
        public static final int AlertDialog_listItemLayout = 7494;
        public static final int AlertDialog_listLayout = 7495;
        public static final int AlertDialog_multiChoiceItemLayout = 7496;
        public static final int AlertDialog_showTitle = 7497;
        public static final int AlertDialog_singleChoiceItemLayout = 7498;
        /**
         * Declaration order and numeric order differ in this group. Sorted by value the six names
         * read dither 7499, visible 7500, variablePadding 7501, constantSize 7502,
         * enterFadeDuration 7503, exitFadeDuration 7504. Code that needs them ordered must sort by
         * value, not by position in the source. The same six suffixes appear again under
         * StateListDrawable_, each exactly 1696 higher.
         */
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 7502;
        public static final int AnimatedStateListDrawableCompat_android_dither = 7499;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 7503;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 7504;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 7501;
        public static final int AnimatedStateListDrawableCompat_android_visible = 7500;
        /**
         * The item pair is reversed relative to the source: android_id is 7505 and
         * android_drawable, declared above it, is 7506.
         */
        public static final int AnimatedStateListDrawableItem_android_drawable = 7506;
        public static final int AnimatedStateListDrawableItem_android_id = 7505;
        /**
         * By value the four transition names run drawable 7507, toId 7508, fromId 7509, reversible
         * 7510. In the source, toId is declared last even though it is the second lowest.
         */
        public static final int AnimatedStateListDrawableTransition_android_drawable = 7507;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 7509;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 7510;
        public static final int AnimatedStateListDrawableTransition_android_toId = 7508;
        /**
         * The three android_ names of AppBarLayout_ run background 7511, touchscreenBlocksFocus
         * 7512, keyboardNavigationCluster 7513. The last two are declared in the opposite order,
         * so the line order is not the value order.
         */
        public static final int AppBarLayout_android_background = 7511;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 7513;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 7512;
        public static final int AppBarLayout_elevation = 7514;
        public static final int AppBarLayout_expanded = 7515;
        /**
         * The three AppBarLayout_Layout_ names hold 7523 to 7525. That is above the liftOnScroll
         * (7516) and AppBarLayoutStates_ (7519 to 7522) lines declared after them, so scanning
         * downward does not give rising values here.
         */
        public static final int AppBarLayout_Layout_layout_scrollEffect = 7523;
        public static final int AppBarLayout_Layout_layout_scrollFlags = 7524;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 7525;
        /**
         * liftOnScroll, liftOnScrollTargetViewId and statusBarForeground take 7516 to 7518,
         * resuming one above AppBarLayout_expanded (7515).
         */
        public static final int AppBarLayout_liftOnScroll = 7516;
        public static final int AppBarLayout_liftOnScrollTargetViewId = 7517;
        public static final int AppBarLayout_statusBarForeground = 7518;
        /**
         * The four AppBarLayoutStates_ names hold 7519 to 7522. One above the last, 7523, is
         * AppBarLayout_Layout_layout_scrollEffect, declared higher up the file.
         */
        public static final int AppBarLayoutStates_state_collapsed = 7519;
        public static final int AppBarLayoutStates_state_collapsible = 7520;
        public static final int AppBarLayoutStates_state_liftable = 7521;
        public static final int AppBarLayoutStates_state_lifted = 7522;
        /**
         * AppCompatImageView_ holds 7526 to 7529, one above
         * AppBarLayout_Layout_layout_scrollInterpolator (7525). AppCompatSeekBar_ below continues
         * with 7530 to 7533.
         */
        public static final int AppCompatImageView_android_src = 7526;
        public static final int AppCompatImageView_srcCompat = 7527;
        public static final int AppCompatImageView_tint = 7528;
        public static final int AppCompatImageView_tintMode = 7529;
        public static final int AppCompatSeekBar_android_thumb = 7530;
        public static final int AppCompatSeekBar_tickMark = 7531;
        public static final int AppCompatSeekBar_tickMarkTint = 7532;
        public static final int AppCompatSeekBar_tickMarkTintMode = 7533;
        /**
         * Here the lowest value is declared last: AppCompatTextHelper_android_textAppearance is
         * 7534. By value the rest run drawableTop 7535, drawableBottom 7536, drawableLeft 7537,
         * drawableRight 7538, drawableStart 7539, drawableEnd 7540.
         */
        public static final int AppCompatTextHelper_android_drawableBottom = 7536;
        public static final int AppCompatTextHelper_android_drawableEnd = 7540;
        public static final int AppCompatTextHelper_android_drawableLeft = 7537;
        public static final int AppCompatTextHelper_android_drawableRight = 7538;
        public static final int AppCompatTextHelper_android_drawableStart = 7539;
        public static final int AppCompatTextHelper_android_drawableTop = 7535;
        public static final int AppCompatTextHelper_android_textAppearance = 7534;
        public static final int AppCompatTextView_android_textAppearance = 7541;
        public static final int AppCompatTextView_autoSizeMaxTextSize = 7542;
        public static final int AppCompatTextView_autoSizeMinTextSize = 7543;
        public static final int AppCompatTextView_autoSizePresetSizes = 7544;
        public static final int AppCompatTextView_autoSizeStepGranularity = 7545;
        public static final int AppCompatTextView_autoSizeTextType = 7546;
        public static final int AppCompatTextView_drawableBottomCompat = 7547;
        public static final int AppCompatTextView_drawableEndCompat = 7548;
        public static final int AppCompatTextView_drawableLeftCompat = 7549;
        public static final int AppCompatTextView_drawableRightCompat = 7550;
        public static final int AppCompatTextView_drawableStartCompat = 7551;
        public static final int AppCompatTextView_drawableTint = 7552;
        public static final int AppCompatTextView_drawableTintMode = 7553;
        public static final int AppCompatTextView_drawableTopCompat = 7554;
        public static final int AppCompatTextView_firstBaselineToTopHeight = 7555;
        public static final int AppCompatTextView_fontFamily = 7556;
        public static final int AppCompatTextView_fontVariationSettings = 7557;
        public static final int AppCompatTextView_lastBaselineToBottomHeight = 7558;
        public static final int AppCompatTextView_lineHeight = 7559;
        public static final int AppCompatTextView_textAllCaps = 7560;
        public static final int AppCompatTextView_textLocale = 7561;
        public static final int AppCompatTheme_actionBarDivider = 7564;
        public static final int AppCompatTheme_actionBarItemBackground = 7565;
        public static final int AppCompatTheme_actionBarPopupTheme = 7566;
        public static final int AppCompatTheme_actionBarSize = 7567;
        public static final int AppCompatTheme_actionBarSplitStyle = 7568;
        public static final int AppCompatTheme_actionBarStyle = 7569;
        public static final int AppCompatTheme_actionBarTabBarStyle = 7570;
        public static final int AppCompatTheme_actionBarTabStyle = 7571;
        public static final int AppCompatTheme_actionBarTabTextStyle = 7572;
        public static final int AppCompatTheme_actionBarTheme = 7573;
        public static final int AppCompatTheme_actionBarWidgetTheme = 7574;
        public static final int AppCompatTheme_actionButtonStyle = 7575;
        public static final int AppCompatTheme_actionDropDownStyle = 7576;
        public static final int AppCompatTheme_actionMenuTextAppearance = 7577;
        public static final int AppCompatTheme_actionMenuTextColor = 7578;
        public static final int AppCompatTheme_actionModeBackground = 7579;
        public static final int AppCompatTheme_actionModeCloseButtonStyle = 7580;
        public static final int AppCompatTheme_actionModeCloseContentDescription = 7581;
        public static final int AppCompatTheme_actionModeCloseDrawable = 7582;
        public static final int AppCompatTheme_actionModeCopyDrawable = 7583;
        public static final int AppCompatTheme_actionModeCutDrawable = 7584;
        public static final int AppCompatTheme_actionModeFindDrawable = 7585;
        public static final int AppCompatTheme_actionModePasteDrawable = 7586;
        public static final int AppCompatTheme_actionModePopupWindowStyle = 7587;
        public static final int AppCompatTheme_actionModeSelectAllDrawable = 7588;
        public static final int AppCompatTheme_actionModeShareDrawable = 7589;
        public static final int AppCompatTheme_actionModeSplitBackground = 7590;
        public static final int AppCompatTheme_actionModeStyle = 7591;
        public static final int AppCompatTheme_actionModeTheme = 7592;
        public static final int AppCompatTheme_actionModeWebSearchDrawable = 7593;
        public static final int AppCompatTheme_actionOverflowButtonStyle = 7594;
        public static final int AppCompatTheme_actionOverflowMenuStyle = 7595;
        public static final int AppCompatTheme_activityChooserViewStyle = 7596;
        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 7597;
        public static final int AppCompatTheme_alertDialogCenterButtons = 7598;
        public static final int AppCompatTheme_alertDialogStyle = 7599;
        public static final int AppCompatTheme_alertDialogTheme = 7600;
        /**
         * The android_ pair is reversed: windowAnimationStyle holds 7563 and windowIsFloating,
         * declared after it, holds 7562, the lowest value in the AppCompatTheme_ group.
         */
        public static final int AppCompatTheme_android_windowAnimationStyle = 7563;
        public static final int AppCompatTheme_android_windowIsFloating = 7562;
        /**
         * After the android_ pair, values pick up at 7601, one above
         * AppCompatTheme_alertDialogTheme (7600), and rise by one per line from here to the end of
         * the group.
         */
        public static final int AppCompatTheme_autoCompleteTextViewStyle = 7601;
        public static final int AppCompatTheme_borderlessButtonStyle = 7602;
        public static final int AppCompatTheme_buttonBarButtonStyle = 7603;
        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 7604;
        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 7605;
        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 7606;
        public static final int AppCompatTheme_buttonBarStyle = 7607;
        public static final int AppCompatTheme_buttonStyle = 7608;
        public static final int AppCompatTheme_buttonStyleSmall = 7609;
        public static final int AppCompatTheme_checkboxStyle = 7610;
        public static final int AppCompatTheme_checkedTextViewStyle = 7611;
        public static final int AppCompatTheme_colorAccent = 7612;
        public static final int AppCompatTheme_colorBackgroundFloating = 7613;
        public static final int AppCompatTheme_colorButtonNormal = 7614;
        public static final int AppCompatTheme_colorControlActivated = 7615;
        public static final int AppCompatTheme_colorControlHighlight = 7616;
        public static final int AppCompatTheme_colorControlNormal = 7617;
        public static final int AppCompatTheme_colorError = 7618;
        public static final int AppCompatTheme_colorPrimary = 7619;
        public static final int AppCompatTheme_colorPrimaryDark = 7620;
        public static final int AppCompatTheme_colorSwitchThumbNormal = 7621;
        public static final int AppCompatTheme_controlBackground = 7622;
        public static final int AppCompatTheme_dialogCornerRadius = 7623;
        public static final int AppCompatTheme_dialogPreferredPadding = 7624;
        public static final int AppCompatTheme_dialogTheme = 7625;
        public static final int AppCompatTheme_dividerHorizontal = 7626;
        public static final int AppCompatTheme_dividerVertical = 7627;
        public static final int AppCompatTheme_dropDownListViewStyle = 7628;
        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 7629;
        public static final int AppCompatTheme_editTextBackground = 7630;
        public static final int AppCompatTheme_editTextColor = 7631;
        public static final int AppCompatTheme_editTextStyle = 7632;
        /**
         * AppCompatTheme_homeAsUpIndicator (7633) and ActionBar_homeAsUpIndicator (7464) share a
         * suffix but are separate constants with unrelated values.
         */
        public static final int AppCompatTheme_homeAsUpIndicator = 7633;
        public static final int AppCompatTheme_imageButtonStyle = 7634;
        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 7635;
        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 7636;
        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 7637;
        public static final int AppCompatTheme_listDividerAlertDialog = 7638;
        public static final int AppCompatTheme_listMenuViewStyle = 7639;
        public static final int AppCompatTheme_listPopupWindowStyle = 7640;
        public static final int AppCompatTheme_listPreferredItemHeight = 7641;
        public static final int AppCompatTheme_listPreferredItemHeightLarge = 7642;
        public static final int AppCompatTheme_listPreferredItemHeightSmall = 7643;
        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 7644;
        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 7645;
        public static final int AppCompatTheme_listPreferredItemPaddingRight = 7646;
        public static final int AppCompatTheme_listPreferredItemPaddingStart = 7647;
        public static final int AppCompatTheme_panelBackground = 7648;
        public static final int AppCompatTheme_panelMenuListTheme = 7649;
        public static final int AppCompatTheme_panelMenuListWidth = 7650;
        public static final int AppCompatTheme_popupMenuStyle = 7651;
        public static final int AppCompatTheme_popupWindowStyle = 7652;
        public static final int AppCompatTheme_radioButtonStyle = 7653;
        public static final int AppCompatTheme_ratingBarStyle = 7654;
        public static final int AppCompatTheme_ratingBarStyleIndicator = 7655;
        public static final int AppCompatTheme_ratingBarStyleSmall = 7656;
        public static final int AppCompatTheme_searchViewStyle = 7657;
        public static final int AppCompatTheme_seekBarStyle = 7658;
        public static final int AppCompatTheme_selectableItemBackground = 7659;
        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 7660;
        public static final int AppCompatTheme_spinnerDropDownItemStyle = 7661;
        public static final int AppCompatTheme_spinnerStyle = 7662;
        public static final int AppCompatTheme_switchStyle = 7663;
        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 7664;
        public static final int AppCompatTheme_textAppearanceListItem = 7665;
        public static final int AppCompatTheme_textAppearanceListItemSecondary = 7666;
        public static final int AppCompatTheme_textAppearanceListItemSmall = 7667;
        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 7668;
        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 7669;
        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 7670;
        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 7671;
        public static final int AppCompatTheme_textColorAlertDialogListItem = 7672;
        public static final int AppCompatTheme_textColorSearchUrl = 7673;
        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 7674;
        public static final int AppCompatTheme_toolbarStyle = 7675;
        public static final int AppCompatTheme_tooltipForegroundColor = 7676;
        public static final int AppCompatTheme_tooltipFrameBackground = 7677;
        public static final int AppCompatTheme_viewInflaterClass = 7678;
        /**
         * The window-prefixed names close the AppCompatTheme_ group: windowActionBar 7679 through
         * windowNoTitle 7688, the group's highest value.
         */
        public static final int AppCompatTheme_windowActionBar = 7679;
        public static final int AppCompatTheme_windowActionBarOverlay = 7680;
        public static final int AppCompatTheme_windowActionModeOverlay = 7681;
        public static final int AppCompatTheme_windowFixedHeightMajor = 7682;
        public static final int AppCompatTheme_windowFixedHeightMinor = 7683;
        public static final int AppCompatTheme_windowFixedWidthMajor = 7684;
        public static final int AppCompatTheme_windowFixedWidthMinor = 7685;
        public static final int AppCompatTheme_windowMinWidthMajor = 7686;
        public static final int AppCompatTheme_windowMinWidthMinor = 7687;
        public static final int AppCompatTheme_windowNoTitle = 7688;
        /**
         * ArrowItem_ holds 7689 to 7691 and ArrowItemSubitem_ holds 7692 to 7695. Both groups have
         * iconDrawable and titleText, with different values: 7689 against 7692, and 7691 against
         * 7695.
         */
        public static final int ArrowItem_iconDrawable = 7689;
        public static final int ArrowItem_rightIconDrawable = 7690;
        public static final int ArrowItem_titleText = 7691;
        public static final int ArrowItemSubitem_iconDrawable = 7692;
        public static final int ArrowItemSubitem_separatorVisible = 7693;
        public static final int ArrowItemSubitem_subText = 7694;
        public static final int ArrowItemSubitem_titleText = 7695;
        /**
         * These two names differ only by the android_ segment and hold neighbouring values, 7696
         * and 7697. Picking the wrong one silently reads the other slot, because both compile.
         */
        public static final int BackgroundStyle_android_selectableItemBackground = 7696;
        public static final int BackgroundStyle_selectableItemBackground = 7697;
        /**
         * Badge_ is twelve constants, 7698 to 7709, in source order. The WithText variants sit
         * directly after their plain forms, for example horizontalOffset 7704 and
         * horizontalOffsetWithText 7705.
         */
        public static final int Badge_backgroundColor = 7698;
        public static final int Badge_badgeGravity = 7699;
        public static final int Badge_badgeRadius = 7700;
        public static final int Badge_badgeTextColor = 7701;
        public static final int Badge_badgeWidePadding = 7702;
        public static final int Badge_badgeWithTextRadius = 7703;
        public static final int Badge_horizontalOffset = 7704;
        public static final int Badge_horizontalOffsetWithText = 7705;
        public static final int Badge_maxCharacterCount = 7706;
        public static final int Badge_number = 7707;
        public static final int Badge_verticalOffset = 7708;
        public static final int Badge_verticalOffsetWithText = 7709;
        /**
         * BaseProgressIndicator_ is nine constants from 7710 to 7718, one per line in the order
         * written.
         */
        public static final int BaseProgressIndicator_android_indeterminate = 7710;
        public static final int BaseProgressIndicator_hideAnimationBehavior = 7711;
        public static final int BaseProgressIndicator_indicatorColor = 7712;
        public static final int BaseProgressIndicator_minHideDelay = 7713;
        public static final int BaseProgressIndicator_showAnimationBehavior = 7714;
        public static final int BaseProgressIndicator_showDelay = 7715;
        public static final int BaseProgressIndicator_trackColor = 7716;
        public static final int BaseProgressIndicator_trackCornerRadius = 7717;
        public static final int BaseProgressIndicator_trackThickness = 7718;
        /**
         * BottomAppBar_ holds twelve values, 7719 to 7730. BottomAppBar_elevation (7720),
         * AppBarLayout_elevation (7514) and ActionBar_elevation (7461) are three distinct
         * constants.
         */
        public static final int BottomAppBar_backgroundTint = 7719;
        public static final int BottomAppBar_elevation = 7720;
        public static final int BottomAppBar_fabAlignmentMode = 7721;
        public static final int BottomAppBar_fabAnimationMode = 7722;
        public static final int BottomAppBar_fabCradleMargin = 7723;
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 7724;
        public static final int BottomAppBar_fabCradleVerticalOffset = 7725;
        public static final int BottomAppBar_hideOnScroll = 7726;
        public static final int BottomAppBar_navigationIconTint = 7727;
        public static final int BottomAppBar_paddingBottomSystemWindowInsets = 7728;
        public static final int BottomAppBar_paddingLeftSystemWindowInsets = 7729;
        public static final int BottomAppBar_paddingRightSystemWindowInsets = 7730;
        /**
         * BottomNavigationView_ holds 7731 and 7732, just below the BottomSheetBehavior_Layout_
         * block that starts at 7733.
         */
        public static final int BottomNavigationView_android_minHeight = 7731;
        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 7732;
        /**
         * The three android_ names in BottomSheetBehavior_Layout_ run backwards: maxWidth 7733,
         * maxHeight 7734, elevation 7735. From backgroundTint (7736) to shapeAppearanceOverlay
         * (7754) the values rise in source order. That makes 22 names covering 7733 to 7754.
         */
        public static final int BottomSheetBehavior_Layout_android_elevation = 7735;
        public static final int BottomSheetBehavior_Layout_android_maxHeight = 7734;
        public static final int BottomSheetBehavior_Layout_android_maxWidth = 7733;
        public static final int BottomSheetBehavior_Layout_backgroundTint = 7736;
        public static final int BottomSheetBehavior_Layout_behavior_draggable = 7737;
        public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 7738;
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 7739;
        public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 7740;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 7741;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 7742;
        public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 7743;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 7744;
        public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 7745;
        public static final int BottomSheetBehavior_Layout_marginLeftSystemWindowInsets = 7746;
        public static final int BottomSheetBehavior_Layout_marginRightSystemWindowInsets = 7747;
        public static final int BottomSheetBehavior_Layout_marginTopSystemWindowInsets = 7748;
        public static final int BottomSheetBehavior_Layout_paddingBottomSystemWindowInsets = 7749;
        public static final int BottomSheetBehavior_Layout_paddingLeftSystemWindowInsets = 7750;
        public static final int BottomSheetBehavior_Layout_paddingRightSystemWindowInsets = 7751;
        public static final int BottomSheetBehavior_Layout_paddingTopSystemWindowInsets = 7752;
        public static final int BottomSheetBehavior_Layout_shapeAppearance = 7753;
        public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 7754;
        /**
         * ButtonBarLayout_allowStacking takes 7755, and the two Capability_ names below take 7756
         * and 7757.
         */
        public static final int ButtonBarLayout_allowStacking = 7755;
        public static final int Capability_queryPatterns = 7756;
        public static final int Capability_shortcutMatchRequired = 7757;
        /**
         * The CardView_ android_ pair is reversed: minWidth is 7758 and minHeight, declared first,
         * is 7759.
         */
        public static final int CardView_android_minHeight = 7759;
        public static final int CardView_android_minWidth = 7758;
        /**
         * From cardBackgroundColor (7760) to contentPaddingTop (7770), CardView_ values rise by
         * one per line. The group totals 13 names over 7758 to 7770.
         */
        public static final int CardView_cardBackgroundColor = 7760;
        public static final int CardView_cardCornerRadius = 7761;
        public static final int CardView_cardElevation = 7762;
        public static final int CardView_cardMaxElevation = 7763;
        public static final int CardView_cardPreventCornerOverlap = 7764;
        public static final int CardView_cardUseCompatPadding = 7765;
        public static final int CardView_contentPadding = 7766;
        public static final int CardView_contentPaddingBottom = 7767;
        public static final int CardView_contentPaddingLeft = 7768;
        public static final int CardView_contentPaddingRight = 7769;
        public static final int CardView_contentPaddingTop = 7770;
        public static final int Carousel_carousel_backwardTransition = 7771;
        public static final int Carousel_carousel_emptyViewsBehavior = 7772;
        public static final int Carousel_carousel_firstView = 7773;
        public static final int Carousel_carousel_forwardTransition = 7774;
        public static final int Carousel_carousel_infinite = 7775;
        public static final int Carousel_carousel_nextState = 7776;
        public static final int Carousel_carousel_previousState = 7777;
        public static final int Carousel_carousel_touchUpMode = 7778;
        public static final int Carousel_carousel_touchUp_dampeningFactor = 7779;
    public static final int Carousel_carousel_touchUp_velocityThreshold = 7780;

    /**
     * The android_ trio here runs downward: summaryOn 7781, summaryOff 7782,
     * disableDependentsState 7783. SwitchPreference_ and SwitchPreferenceCompat_ later begin with
     * the same three-step order.
     */
    public static final int CheckBoxPreference_android_disableDependentsState = 7783;

    public static final int CheckBoxPreference_android_summaryOff = 7782;

    public static final int CheckBoxPreference_android_summaryOn = 7781;

    /**
     * The three unprefixed CheckBoxPreference_ names rise in source order, 7784 to 7786, unlike
     * the android_ trio above them.
     */
    public static final int CheckBoxPreference_disableDependentsState = 7784;

    public static final int CheckBoxPreference_summaryOff = 7785;

    public static final int CheckBoxPreference_summaryOn = 7786;

    /**
     * CheckboxItem_ (lower-case b) holds 7787 and 7788. Java names are case-sensitive, so it
     * cannot be confused with CheckBoxPreference_ at compile time even though the two spellings
     * are close.
     */
    public static final int CheckboxItem_CheckboxItemText = 7787;

    public static final int CheckboxItem_CheckboxItemiconDrawable = 7788;

    /**
     * ChipGroup_ is declared before Chip_ but holds 7831 to 7837, above every Chip_ value (at most
     * 7830). The next group, CircularProgressIndicator_, continues from 7838.
     */
    public static final int ChipGroup_checkedChip = 7831;

    public static final int ChipGroup_chipSpacing = 7832;

    public static final int ChipGroup_chipSpacingHorizontal = 7833;

    public static final int ChipGroup_chipSpacingVertical = 7834;

    public static final int ChipGroup_selectionRequired = 7835;

    public static final int ChipGroup_singleLine = 7836;

    public static final int ChipGroup_singleSelection = 7837;

    /**
     * The seven Chip_ android_ names cover 7789 to 7795 in an order of their own: textAppearance
     * 7789, textSize 7790, textColor 7791, ellipsize 7792, maxWidth 7793, text 7794, checkable
     * 7795.
     */
    public static final int Chip_android_checkable = 7795;

    public static final int Chip_android_ellipsize = 7792;

    public static final int Chip_android_maxWidth = 7793;

    public static final int Chip_android_text = 7794;

    public static final int Chip_android_textAppearance = 7789;

    public static final int Chip_android_textColor = 7791;

    public static final int Chip_android_textSize = 7790;

    /**
     * From checkedIcon (7796) to textStartPadding (7830), the 35 non-android Chip_ names rise by
     * one per line. With the android_ seven, the Chip_ group is 42 names over 7789 to 7830.
     */
    public static final int Chip_checkedIcon = 7796;

    public static final int Chip_checkedIconEnabled = 7797;

    public static final int Chip_checkedIconTint = 7798;

    public static final int Chip_checkedIconVisible = 7799;

    public static final int Chip_chipBackgroundColor = 7800;

    public static final int Chip_chipCornerRadius = 7801;

    public static final int Chip_chipEndPadding = 7802;

    public static final int Chip_chipIcon = 7803;

    public static final int Chip_chipIconEnabled = 7804;

    public static final int Chip_chipIconSize = 7805;

    public static final int Chip_chipIconTint = 7806;

    public static final int Chip_chipIconVisible = 7807;

    public static final int Chip_chipMinHeight = 7808;

    public static final int Chip_chipMinTouchTargetSize = 7809;

    public static final int Chip_chipStartPadding = 7810;

    public static final int Chip_chipStrokeColor = 7811;

    public static final int Chip_chipStrokeWidth = 7812;

    public static final int Chip_chipSurfaceColor = 7813;

    public static final int Chip_closeIcon = 7814;

    public static final int Chip_closeIconEnabled = 7815;

    public static final int Chip_closeIconEndPadding = 7816;

    public static final int Chip_closeIconSize = 7817;

    public static final int Chip_closeIconStartPadding = 7818;

    public static final int Chip_closeIconTint = 7819;

    public static final int Chip_closeIconVisible = 7820;

    public static final int Chip_ensureMinTouchTargetSize = 7821;

    public static final int Chip_hideMotionSpec = 7822;

    public static final int Chip_iconEndPadding = 7823;

    public static final int Chip_iconStartPadding = 7824;

    public static final int Chip_rippleColor = 7825;

    public static final int Chip_shapeAppearance = 7826;

    public static final int Chip_shapeAppearanceOverlay = 7827;

    public static final int Chip_showMotionSpec = 7828;

    public static final int Chip_textEndPadding = 7829;

    public static final int Chip_textStartPadding = 7830;

    /**
     * CircularProgressIndicator_ holds 7838 to 7840, resuming one above ChipGroup_singleSelection
     * (7837) rather than above the last Chip_ line.
     */
    public static final int CircularProgressIndicator_indicatorDirectionCircular = 7838;

    public static final int CircularProgressIndicator_indicatorInset = 7839;

    public static final int CircularProgressIndicator_indicatorSize = 7840;

    /**
     * ClockFaceView_ holds 7841 and 7842, and ClockHandView_ below holds 7843 to 7845, in source
     * order.
     */
    public static final int ClockFaceView_clockFaceBackgroundColor = 7841;

    public static final int ClockFaceView_clockNumberTextColor = 7842;

    public static final int ClockHandView_clockHandColor = 7843;

    public static final int ClockHandView_materialCircleRadius = 7844;

    public static final int ClockHandView_selectorSize = 7845;

    /**
     * The two CollapsingToolbarLayout_Layout_ names are declared first but hold the group's top
     * values, 7869 and 7870.
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 7869;

    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 7870;

    /**
     * From collapsedTitleGravity (7846) to toolbarId (7868), 23 names rise by one per line.
     * ColorStateListItem_ then starts at 7871, just above
     * CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier (7870).
     */
    public static final int CollapsingToolbarLayout_collapsedTitleGravity = 7846;

    public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 7847;

    public static final int CollapsingToolbarLayout_collapsedTitleTextColor = 7848;

    public static final int CollapsingToolbarLayout_contentScrim = 7849;

    public static final int CollapsingToolbarLayout_expandedTitleGravity = 7850;

    public static final int CollapsingToolbarLayout_expandedTitleMargin = 7851;

    public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 7852;

    public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 7853;

    public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 7854;

    public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 7855;

    public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 7856;

    public static final int CollapsingToolbarLayout_expandedTitleTextColor = 7857;

    public static final int CollapsingToolbarLayout_extraMultilineHeightEnabled = 7858;

    public static final int CollapsingToolbarLayout_forceApplySystemWindowInsetTop = 7859;

    public static final int CollapsingToolbarLayout_maxLines = 7860;

    public static final int CollapsingToolbarLayout_scrimAnimationDuration = 7861;

    public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 7862;

    public static final int CollapsingToolbarLayout_statusBarScrim = 7863;

    public static final int CollapsingToolbarLayout_title = 7864;

    public static final int CollapsingToolbarLayout_titleCollapseMode = 7865;

    public static final int CollapsingToolbarLayout_titleEnabled = 7866;

    public static final int CollapsingToolbarLayout_titlePositionInterpolator = 7867;

    public static final int CollapsingToolbarLayout_toolbarId = 7868;

    /**
     * These three are in fully reversed order: alpha 7873, android_alpha 7872, android_color 7871.
     * The plain alpha and android_alpha names are distinct constants.
     */
    public static final int ColorStateListItem_alpha = 7873;

    public static final int ColorStateListItem_android_alpha = 7872;

    public static final int ColorStateListItem_android_color = 7871;

    /**
     * CompoundButton_ holds 7874 to 7877 in the order written, the last values below the
     * ConstraintLayout_ block that begins at 8002.
     */
    public static final int CompoundButton_android_button = 7874;

    public static final int CompoundButton_buttonCompat = 7875;

    public static final int CompoundButton_buttonTint = 7876;

    public static final int CompoundButton_buttonTintMode = 7877;

    public static final int ConstraintLayout_Layout_android_elevation = 8024;

    /**
     * Width comes before height by value, although height is declared first: android_layout_width
     * 8009, android_layout_height 8010.
     */
    public static final int ConstraintLayout_Layout_android_layout_height = 8010;

    /**
     * By value the margin names run margin 8011, marginLeft 8012, marginTop 8013, marginRight
     * 8014, marginBottom 8015. The start/end pair comes much later (marginStart 8022, marginEnd
     * 8023), followed by marginHorizontal 8025 and marginVertical 8026.
     */
    public static final int ConstraintLayout_Layout_android_layout_margin = 8011;

    public static final int ConstraintLayout_Layout_android_layout_marginBottom = 8015;

    public static final int ConstraintLayout_Layout_android_layout_marginEnd = 8023;

    public static final int ConstraintLayout_Layout_android_layout_marginHorizontal = 8025;

    public static final int ConstraintLayout_Layout_android_layout_marginLeft = 8012;

    public static final int ConstraintLayout_Layout_android_layout_marginRight = 8014;

    public static final int ConstraintLayout_Layout_android_layout_marginStart = 8022;

    public static final int ConstraintLayout_Layout_android_layout_marginTop = 8013;

    public static final int ConstraintLayout_Layout_android_layout_marginVertical = 8026;

    public static final int ConstraintLayout_Layout_android_layout_width = 8009;

    /**
     * Width precedes height in both size pairs: maxWidth 8016, maxHeight 8017, minWidth 8018,
     * minHeight 8019, the reverse of their declaration order.
     */
    public static final int ConstraintLayout_Layout_android_maxHeight = 8017;

    public static final int ConstraintLayout_Layout_android_maxWidth = 8016;

    public static final int ConstraintLayout_Layout_android_minHeight = 8019;

    public static final int ConstraintLayout_Layout_android_minWidth = 8018;

    /**
     * android_orientation (8002) is the lowest ConstraintLayout_Layout_ value. After it come
     * padding 8003, paddingLeft 8004, paddingTop 8005, paddingRight 8006, paddingBottom 8007 and
     * visibility 8008. paddingStart 8020 and paddingEnd 8021 sit further up.
     */
    public static final int ConstraintLayout_Layout_android_orientation = 8002;

    public static final int ConstraintLayout_Layout_android_padding = 8003;

    public static final int ConstraintLayout_Layout_android_paddingBottom = 8007;

    public static final int ConstraintLayout_Layout_android_paddingEnd = 8021;

    public static final int ConstraintLayout_Layout_android_paddingLeft = 8004;

    public static final int ConstraintLayout_Layout_android_paddingRight = 8006;

    public static final int ConstraintLayout_Layout_android_paddingStart = 8020;

    public static final int ConstraintLayout_Layout_android_paddingTop = 8005;

    public static final int ConstraintLayout_Layout_android_visibility = 8008;

    /**
     * From barrierAllowsGoneWidgets (8027) through layout_wrapBehaviorInParent (8116), the 90
     * non-android ConstraintLayout_Layout_ names rise by one per line. A value can be found as
     * 8027 plus the name's position in this run.
     */
    public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 8027;

    public static final int ConstraintLayout_Layout_barrierDirection = 8028;

    public static final int ConstraintLayout_Layout_barrierMargin = 8029;

    public static final int ConstraintLayout_Layout_chainUseRtl = 8030;

    /**
     * The five circularflow_ names hold 8031 to 8035, between chainUseRtl (8030) and constraintSet
     * (8036).
     */
    public static final int ConstraintLayout_Layout_circularflow_angles = 8031;

    public static final int ConstraintLayout_Layout_circularflow_defaultAngle = 8032;

    public static final int ConstraintLayout_Layout_circularflow_defaultRadius = 8033;

    public static final int ConstraintLayout_Layout_circularflow_radiusInDP = 8034;

    public static final int ConstraintLayout_Layout_circularflow_viewCenter = 8035;

    public static final int ConstraintLayout_Layout_constraintSet = 8036;

    public static final int ConstraintLayout_Layout_constraint_referenced_ids = 8037;

    public static final int ConstraintLayout_Layout_constraint_referenced_tags = 8038;

    /**
     * The eighteen flow_ names run 8039 to 8056, wrapMode being the last. The
     * ConstraintOverride_flow_ names with the same suffixes sit later, at 8158 to 8175, each 119
     * higher.
     */
    public static final int ConstraintLayout_Layout_flow_firstHorizontalBias = 8039;

    public static final int ConstraintLayout_Layout_flow_firstHorizontalStyle = 8040;

    public static final int ConstraintLayout_Layout_flow_firstVerticalBias = 8041;

    public static final int ConstraintLayout_Layout_flow_firstVerticalStyle = 8042;

    public static final int ConstraintLayout_Layout_flow_horizontalAlign = 8043;

    public static final int ConstraintLayout_Layout_flow_horizontalBias = 8044;

    public static final int ConstraintLayout_Layout_flow_horizontalGap = 8045;

    public static final int ConstraintLayout_Layout_flow_horizontalStyle = 8046;

    public static final int ConstraintLayout_Layout_flow_lastHorizontalBias = 8047;

    public static final int ConstraintLayout_Layout_flow_lastHorizontalStyle = 8048;

    public static final int ConstraintLayout_Layout_flow_lastVerticalBias = 8049;

    public static final int ConstraintLayout_Layout_flow_lastVerticalStyle = 8050;

    public static final int ConstraintLayout_Layout_flow_maxElementsWrap = 8051;

    public static final int ConstraintLayout_Layout_flow_verticalAlign = 8052;

    public static final int ConstraintLayout_Layout_flow_verticalBias = 8053;

    public static final int ConstraintLayout_Layout_flow_verticalGap = 8054;

    public static final int ConstraintLayout_Layout_flow_verticalStyle = 8055;

    public static final int ConstraintLayout_Layout_flow_wrapMode = 8056;

    public static final int ConstraintLayout_Layout_guidelineUseRtl = 8057;

    public static final int ConstraintLayout_Layout_layoutDescription = 8058;

    public static final int ConstraintLayout_Layout_layout_constrainedHeight = 8059;

    public static final int ConstraintLayout_Layout_layout_constrainedWidth = 8060;

    /**
     * Each side's constraints are grouped in text order: Baseline 8061 to 8064, then Bottom 8065
     * to 8067, then the Circle names from 8068. creator sorts ahead of the to- names, so creator
     * comes first within each side.
     */
    public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 8061;

    public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 8062;

    public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBottomOf = 8063;

    public static final int ConstraintLayout_Layout_layout_constraintBaseline_toTopOf = 8064;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 8065;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 8066;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 8067;

    public static final int ConstraintLayout_Layout_layout_constraintCircle = 8068;

    public static final int ConstraintLayout_Layout_layout_constraintCircleAngle = 8069;

    public static final int ConstraintLayout_Layout_layout_constraintCircleRadius = 8070;

    public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 8071;

    public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 8072;

    public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 8073;

    /**
     * The Guide_ names hold begin 8074, end 8075, percent 8076. Their ConstraintOverride_
     * counterparts are 8184 to 8186, each 110 higher.
     */
    public static final int ConstraintLayout_Layout_layout_constraintGuide_begin = 8074;

    public static final int ConstraintLayout_Layout_layout_constraintGuide_end = 8075;

    public static final int ConstraintLayout_Layout_layout_constraintGuide_percent = 8076;

    public static final int ConstraintLayout_Layout_layout_constraintHeight = 8077;

    public static final int ConstraintLayout_Layout_layout_constraintHeight_default = 8078;

    public static final int ConstraintLayout_Layout_layout_constraintHeight_max = 8079;

    public static final int ConstraintLayout_Layout_layout_constraintHeight_min = 8080;

    public static final int ConstraintLayout_Layout_layout_constraintHeight_percent = 8081;

    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 8082;

    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_chainStyle = 8083;

    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_weight = 8084;

    public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 8085;

    public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 8086;

    public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 8087;

    public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 8088;

    public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 8089;

    public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 8090;

    public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 8091;

    public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 8092;

    public static final int ConstraintLayout_Layout_layout_constraintTag = 8093;

    public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 8094;

    public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 8095;

    public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 8096;

    public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 8097;

    public static final int ConstraintLayout_Layout_layout_constraintVertical_chainStyle = 8098;

    public static final int ConstraintLayout_Layout_layout_constraintVertical_weight = 8099;

    public static final int ConstraintLayout_Layout_layout_constraintWidth = 8100;

    public static final int ConstraintLayout_Layout_layout_constraintWidth_default = 8101;

    public static final int ConstraintLayout_Layout_layout_constraintWidth_max = 8102;

    public static final int ConstraintLayout_Layout_layout_constraintWidth_min = 8103;

    public static final int ConstraintLayout_Layout_layout_constraintWidth_percent = 8104;

    /**
     * The editor_absoluteX and editor_absoluteY constants hold 8105 and 8106. ConstraintOverride_
     * has the same pair at 8207 and 8208.
     */
    public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 8105;

    public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 8106;

    /**
     * The goneMargin names run Baseline 8107, Bottom 8108, End 8109, Left 8110, Right 8111, Start
     * 8112, Top 8113, in source order.
     */
    public static final int ConstraintLayout_Layout_layout_goneMarginBaseline = 8107;

    public static final int ConstraintLayout_Layout_layout_goneMarginBottom = 8108;

    public static final int ConstraintLayout_Layout_layout_goneMarginEnd = 8109;

    public static final int ConstraintLayout_Layout_layout_goneMarginLeft = 8110;

    public static final int ConstraintLayout_Layout_layout_goneMarginRight = 8111;

    public static final int ConstraintLayout_Layout_layout_goneMarginStart = 8112;

    public static final int ConstraintLayout_Layout_layout_goneMarginTop = 8113;

    public static final int ConstraintLayout_Layout_layout_marginBaseline = 8114;

    public static final int ConstraintLayout_Layout_layout_optimizationLevel = 8115;

    public static final int ConstraintLayout_Layout_layout_wrapBehaviorInParent = 8116;

    /**
     * The four ConstraintLayout_ReactiveGuide_ names hold 8117 to 8120, one above
     * layout_wrapBehaviorInParent (8116).
     */
    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_animateChange = 8117;

    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToAllConstraintSets = 8118;

    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToConstraintSet = 8119;

    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_valueId = 8120;

    /**
     * ConstraintOverride_android_orientation (8123) is declared ahead of the placeholder pair
     * (8121, 8122) yet numbered after it. It is the lowest value in the ConstraintOverride_ group.
     */
    public static final int ConstraintOverride_android_orientation = 8123;

    /**
     * The two placeholder names belong to ConstraintLayout_ despite being declared after a
     * ConstraintOverride_ line. They hold 8121 and 8122.
     */
    public static final int ConstraintLayout_placeholder_content = 8121;

    public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 8122;

    public static final int ConstraintOverride_android_alpha = 8136;

    public static final int ConstraintOverride_android_elevation = 8149;

    public static final int ConstraintOverride_android_id = 8124;

    public static final int ConstraintOverride_android_layout_height = 8127;

    public static final int ConstraintOverride_android_layout_marginBottom = 8131;

    public static final int ConstraintOverride_android_layout_marginEnd = 8147;

    public static final int ConstraintOverride_android_layout_marginLeft = 8128;

    public static final int ConstraintOverride_android_layout_marginRight = 8130;

    public static final int ConstraintOverride_android_layout_marginStart = 8146;

    public static final int ConstraintOverride_android_layout_marginTop = 8129;

    public static final int ConstraintOverride_android_layout_width = 8126;

    public static final int ConstraintOverride_android_maxHeight = 8133;

    public static final int ConstraintOverride_android_maxWidth = 8132;

    public static final int ConstraintOverride_android_minHeight = 8135;

    public static final int ConstraintOverride_android_minWidth = 8134;

    /**
     * The upper android_ values run transformPivotX 8137, transformPivotY 8138, translationX 8139,
     * translationY 8140, scaleX 8141, scaleY 8142, rotation 8143, rotationX 8144, rotationY 8145,
     * marginStart 8146, marginEnd 8147, translationZ 8148, elevation 8149. Transform_ later uses
     * the same order without the margin pair.
     */
    public static final int ConstraintOverride_android_rotation = 8143;

    public static final int ConstraintOverride_android_rotationX = 8144;

    public static final int ConstraintOverride_android_rotationY = 8145;

    public static final int ConstraintOverride_android_scaleX = 8141;

    public static final int ConstraintOverride_android_scaleY = 8142;

    public static final int ConstraintOverride_android_transformPivotX = 8137;

    public static final int ConstraintOverride_android_transformPivotY = 8138;

    public static final int ConstraintOverride_android_translationX = 8139;

    public static final int ConstraintOverride_android_translationY = 8140;

    public static final int ConstraintOverride_android_translationZ = 8148;

    public static final int ConstraintOverride_android_visibility = 8125;

    /**
     * From animateCircleAngleTo (8150) to layout_goneMarginBottom (8210), the 61 non-android
     * ConstraintOverride_ names rise by one per line. The first is one above android_elevation
     * (8149).
     */
    public static final int ConstraintOverride_animateCircleAngleTo = 8150;

    public static final int ConstraintOverride_animateRelativeTo = 8151;

    public static final int ConstraintOverride_barrierAllowsGoneWidgets = 8152;

    public static final int ConstraintOverride_barrierDirection = 8153;

    public static final int ConstraintOverride_barrierMargin = 8154;

    public static final int ConstraintOverride_chainUseRtl = 8155;

    /**
     * ConstraintOverride_constraint_referenced_ids (8156) and
     * ConstraintLayout_Layout_constraint_referenced_ids (8037) share a suffix but hold different
     * values, so each class of use must pick its own prefix.
     */
    public static final int ConstraintOverride_constraint_referenced_ids = 8156;

    public static final int ConstraintOverride_drawPath = 8157;

    public static final int ConstraintOverride_flow_firstHorizontalBias = 8158;

    public static final int ConstraintOverride_flow_firstHorizontalStyle = 8159;

    public static final int ConstraintOverride_flow_firstVerticalBias = 8160;

    public static final int ConstraintOverride_flow_firstVerticalStyle = 8161;

    public static final int ConstraintOverride_flow_horizontalAlign = 8162;

    public static final int ConstraintOverride_flow_horizontalBias = 8163;

    public static final int ConstraintOverride_flow_horizontalGap = 8164;

    public static final int ConstraintOverride_flow_horizontalStyle = 8165;

    public static final int ConstraintOverride_flow_lastHorizontalBias = 8166;

    public static final int ConstraintOverride_flow_lastHorizontalStyle = 8167;

    public static final int ConstraintOverride_flow_lastVerticalBias = 8168;

    public static final int ConstraintOverride_flow_lastVerticalStyle = 8169;

    public static final int ConstraintOverride_flow_maxElementsWrap = 8170;

    public static final int ConstraintOverride_flow_verticalAlign = 8171;

    public static final int ConstraintOverride_flow_verticalBias = 8172;

    public static final int ConstraintOverride_flow_verticalGap = 8173;

    public static final int ConstraintOverride_flow_verticalStyle = 8174;

    public static final int ConstraintOverride_flow_wrapMode = 8175;

    public static final int ConstraintOverride_guidelineUseRtl = 8176;

    public static final int ConstraintOverride_layout_constrainedHeight = 8177;

    public static final int ConstraintOverride_layout_constrainedWidth = 8178;

    /**
     * The ConstraintOverride_ creator names are spread across the run rather than grouped:
     * Baseline 8179, Bottom 8180, Left 8195, Right 8196, Top 8198. Each sits where its text sorts.
     */
    public static final int ConstraintOverride_layout_constraintBaseline_creator = 8179;

    public static final int ConstraintOverride_layout_constraintBottom_creator = 8180;

    public static final int ConstraintOverride_layout_constraintCircleAngle = 8181;

    public static final int ConstraintOverride_layout_constraintCircleRadius = 8182;

    public static final int ConstraintOverride_layout_constraintDimensionRatio = 8183;

    public static final int ConstraintOverride_layout_constraintGuide_begin = 8184;

    public static final int ConstraintOverride_layout_constraintGuide_end = 8185;

    public static final int ConstraintOverride_layout_constraintGuide_percent = 8186;

    public static final int ConstraintOverride_layout_constraintHeight = 8187;

    public static final int ConstraintOverride_layout_constraintHeight_default = 8188;

    public static final int ConstraintOverride_layout_constraintHeight_max = 8189;

    public static final int ConstraintOverride_layout_constraintHeight_min = 8190;

    public static final int ConstraintOverride_layout_constraintHeight_percent = 8191;

    public static final int ConstraintOverride_layout_constraintHorizontal_bias = 8192;

    public static final int ConstraintOverride_layout_constraintHorizontal_chainStyle = 8193;

    public static final int ConstraintOverride_layout_constraintHorizontal_weight = 8194;

    public static final int ConstraintOverride_layout_constraintLeft_creator = 8195;

    public static final int ConstraintOverride_layout_constraintRight_creator = 8196;

    public static final int ConstraintOverride_layout_constraintTag = 8197;

    public static final int ConstraintOverride_layout_constraintTop_creator = 8198;

    public static final int ConstraintOverride_layout_constraintVertical_bias = 8199;

    public static final int ConstraintOverride_layout_constraintVertical_chainStyle = 8200;

    public static final int ConstraintOverride_layout_constraintVertical_weight = 8201;

    public static final int ConstraintOverride_layout_constraintWidth = 8202;

    public static final int ConstraintOverride_layout_constraintWidth_default = 8203;

    public static final int ConstraintOverride_layout_constraintWidth_max = 8204;

    public static final int ConstraintOverride_layout_constraintWidth_min = 8205;

    public static final int ConstraintOverride_layout_constraintWidth_percent = 8206;

    public static final int ConstraintOverride_layout_editor_absoluteX = 8207;

    public static final int ConstraintOverride_layout_editor_absoluteY = 8208;

    /**
     * layout_goneMarginBaseline 8209 and layout_goneMarginBottom 8210 are the top
     * ConstraintOverride_ values. The block that follows starts at 9162.
     */
    public static final int ConstraintOverride_layout_goneMarginBaseline = 8209;

    public static final int ConstraintOverride_layout_goneMarginBottom = 8210;

    /**
     * This annotation binds only to the single field declared right after it,
     * SnackbarLayout_backgroundTint (9169). It does not apply to the constants that follow.
     */
    @SuppressWarnings("all")
        public static final int SnackbarLayout_backgroundTint = 9169;
        /**
         * SnackbarLayout_ holds 9169 to 9172, all above the Snackbar_ names declared after it
         * (9162 to 9164). Spinner_ then resumes at 9173.
         */
        public static final int SnackbarLayout_backgroundTintMode = 9170;
        public static final int SnackbarLayout_elevation = 9171;
        public static final int SnackbarLayout_maxActionInlineWidth = 9172;
        /**
         * The three Snackbar_ names hold 9162 to 9164, the lowest values in this part of the
         * class, even though they follow the SnackbarLayout_ lines.
         */
        public static final int Snackbar_snackbarButtonStyle = 9162;
        public static final int Snackbar_snackbarStyle = 9163;
        public static final int Snackbar_snackbarTextViewStyle = 9164;
        /**
         * By value the Spinner_ names run entries 9173, popupBackground 9174, prompt 9175,
         * dropDownWidth 9176, popupTheme 9177. Only popupTheme is not android_-prefixed, and it is
         * the highest.
         */
        public static final int Spinner_android_dropDownWidth = 9176;
        public static final int Spinner_android_entries = 9173;
        public static final int Spinner_android_popupBackground = 9174;
        public static final int Spinner_android_prompt = 9175;
        public static final int Spinner_popupTheme = 9177;
        /**
         * SplitPairFilter_ holds 9178 to 9180, in source order.
         */
        public static final int SplitPairFilter_primaryActivityName = 9178;
        public static final int SplitPairFilter_secondaryActivityAction = 9179;
        public static final int SplitPairFilter_secondaryActivityName = 9180;
        /**
         * SplitPairRule_ holds 9181 to 9187. Its four split- names reappear under
         * SplitPlaceholderRule_, each exactly 5 higher: splitLayoutDirection 9184 becomes 9189,
         * and splitRatio 9187 becomes 9192.
         */
        public static final int SplitPairRule_clearTop = 9181;
        public static final int SplitPairRule_finishPrimaryWithSecondary = 9182;
        public static final int SplitPairRule_finishSecondaryWithPrimary = 9183;
        public static final int SplitPairRule_splitLayoutDirection = 9184;
        public static final int SplitPairRule_splitMinSmallestWidth = 9185;
        public static final int SplitPairRule_splitMinWidth = 9186;
        public static final int SplitPairRule_splitRatio = 9187;
        /**
         * SplitPlaceholderRule_ holds 9188 to 9192, starting with placeholderActivityName. Its
         * last four values are the SplitPairRule_ ones plus 5.
         */
        public static final int SplitPlaceholderRule_placeholderActivityName = 9188;
        public static final int SplitPlaceholderRule_splitLayoutDirection = 9189;
        public static final int SplitPlaceholderRule_splitMinSmallestWidth = 9190;
        public static final int SplitPlaceholderRule_splitMinWidth = 9191;
        public static final int SplitPlaceholderRule_splitRatio = 9192;
        /**
         * StateListDrawableItem_android_drawable holds 9201. That is above all six
         * StateListDrawable_ names declared after it (9195 to 9200).
         */
        public static final int StateListDrawableItem_android_drawable = 9201;
        /**
         * These six suffixes follow the same value order as AnimatedStateListDrawableCompat_, each
         * exactly 1696 higher: dither 7499 becomes 9195, visible 9196, variablePadding 9197,
         * constantSize 9198, enterFadeDuration 9199, exitFadeDuration 9200.
         */
        public static final int StateListDrawable_android_constantSize = 9198;
        public static final int StateListDrawable_android_dither = 9195;
        public static final int StateListDrawable_android_enterFadeDuration = 9199;
        public static final int StateListDrawable_android_exitFadeDuration = 9200;
        public static final int StateListDrawable_android_variablePadding = 9197;
        public static final int StateListDrawable_android_visible = 9196;
        /**
         * StateSet_defaultState (9202) is declared before the State_ names yet numbered above
         * them. State_ holds 9193 and 9194.
         */
        public static final int StateSet_defaultState = 9202;
        /**
         * State_android_id 9193 and State_constraints 9194 sit directly below
         * StateListDrawable_android_dither (9195).
         */
        public static final int State_android_id = 9193;
        public static final int State_constraints = 9194;
        /**
         * The SwitchCompat_ android_ names are partly reversed: textOn 9203, textOff 9204, thumb
         * 9205.
         */
        public static final int SwitchCompat_android_textOff = 9204;
        public static final int SwitchCompat_android_textOn = 9203;
        public static final int SwitchCompat_android_thumb = 9205;
        /**
         * From showText (9206) to trackTintMode (9216), SwitchCompat_ rises by one per line. The
         * group totals 14 names over 9203 to 9216.
         */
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
        /**
         * SwitchItem_ holds 9217 and 9218, and SwitchMaterial_useMaterialThemeColors holds 9219.
         */
        public static final int SwitchItem_SwitchItemIconDrawable = 9217;
        public static final int SwitchItem_SwitchItemText = 9218;
        public static final int SwitchMaterial_useMaterialThemeColors = 9219;
        /**
         * The android_ names here run summaryOn 9230, summaryOff 9231, disableDependentsState
         * 9232, switchTextOn 9233, switchTextOff 9234. CheckBoxPreference_ uses the same
         * three-step start at 7781.
         */
        public static final int SwitchPreferenceCompat_android_disableDependentsState = 9232;
        public static final int SwitchPreferenceCompat_android_summaryOff = 9231;
        public static final int SwitchPreferenceCompat_android_summaryOn = 9230;
        public static final int SwitchPreferenceCompat_android_switchTextOff = 9234;
        public static final int SwitchPreferenceCompat_android_switchTextOn = 9233;
        /**
         * The five unprefixed SwitchPreferenceCompat_ names rise in source order, 9235 to 9239.
         */
        public static final int SwitchPreferenceCompat_disableDependentsState = 9235;
        public static final int SwitchPreferenceCompat_summaryOff = 9236;
        public static final int SwitchPreferenceCompat_summaryOn = 9237;
        public static final int SwitchPreferenceCompat_switchTextOff = 9238;
        public static final int SwitchPreferenceCompat_switchTextOn = 9239;
        /**
         * Every SwitchPreference_ name is exactly 10 below its SwitchPreferenceCompat_ counterpart
         * above. For example android_summaryOn is 9220 against 9230, and switchTextOn is 9229
         * against 9239. The lower group is declared second.
         */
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
        /**
         * TabItem_ holds 9240 to 9242, one above SwitchPreferenceCompat_switchTextOn (9239).
         */
        public static final int TabItem_android_icon = 9240;
        public static final int TabItem_android_layout = 9241;
        public static final int TabItem_android_text = 9242;
        /**
         * TabLayout_ holds 26 values, 9243 to 9268, one per line in source order, from
         * tabBackground to tabUnboundedRipple.
         */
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
         * The twelve TextAppearance_ android_ names cover 9269 to 9280 in this value order:
         * textSize, typeface, textStyle, textColor, textColorHint, textColorLink, shadowColor,
         * shadowDx, shadowDy, shadowRadius, fontFamily, textFontWeight.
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
        /**
         * TextAppearance_ fontFamily (9281) is a separate constant from android_fontFamily (9279).
         * The four unprefixed names hold 9281 to 9284 in order.
         */
        public static final int TextAppearance_fontFamily = 9281;
        public static final int TextAppearance_fontVariationSettings = 9282;
        public static final int TextAppearance_textAllCaps = 9283;
        public static final int TextAppearance_textLocale = 9284;
        /**
         * TextEffects_ uses a similar android_ order: textSize 9285, typeface 9286, textStyle
         * 9287, text 9288, shadowColor 9289 to shadowRadius 9292, then fontFamily 9293.
         */
        public static final int TextEffects_android_fontFamily = 9293;
        public static final int TextEffects_android_shadowColor = 9289;
        public static final int TextEffects_android_shadowDx = 9290;
        public static final int TextEffects_android_shadowDy = 9291;
        public static final int TextEffects_android_shadowRadius = 9292;
        public static final int TextEffects_android_text = 9288;
        public static final int TextEffects_android_textSize = 9285;
        public static final int TextEffects_android_textStyle = 9287;
        public static final int TextEffects_android_typeface = 9286;
        /**
         * The five TextEffects_ names without the android_ segment hold 9294 to 9298, the last
         * being textOutlineThickness.
         */
        public static final int TextEffects_borderRound = 9294;
        public static final int TextEffects_borderRoundPercent = 9295;
        public static final int TextEffects_textFillColor = 9296;
        public static final int TextEffects_textOutlineColor = 9297;
        public static final int TextEffects_textOutlineThickness = 9298;
        /**
         * TextInputEditText_textInputLayoutFocusedRectEnabled takes 9299, one below the
         * TextInputLayout_ block.
         */
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 9299;
        /**
         * The seven TextInputLayout_ android_ names are reordered by value: enabled 9300,
         * textColorHint 9301, maxWidth 9302, minWidth 9303, hint 9304, maxEms 9305, minEms 9306.
         */
        public static final int TextInputLayout_android_enabled = 9300;
        public static final int TextInputLayout_android_hint = 9304;
        public static final int TextInputLayout_android_maxEms = 9305;
        public static final int TextInputLayout_android_maxWidth = 9302;
        public static final int TextInputLayout_android_minEms = 9306;
        public static final int TextInputLayout_android_minWidth = 9303;
        public static final int TextInputLayout_android_textColorHint = 9301;
        /**
         * From boxBackgroundColor (9307) to suffixTextColor (9366), 60 names rise by one per line.
         * With the android_ seven, TextInputLayout_ covers 67 values, 9300 to 9366.
         */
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
        /**
         * The five passwordToggle names hold 9346 to 9350 and are followed by the placeholder,
         * prefix, shape, startIcon and suffix runs, up to 9366.
         */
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
        /**
         * ThemeEnforcement_ holds 9367 to 9369, one above TextInputLayout_suffixTextColor (9366).
         */
        public static final int ThemeEnforcement_android_textAppearance = 9367;
        public static final int ThemeEnforcement_enforceMaterialTheme = 9368;
        public static final int ThemeEnforcement_enforceTextAppearance = 9369;
        /**
         * TipsButton_tipsText takes 9370, and the three TodayScheduleItem_ names take 9371 to
         * 9373.
         */
        public static final int TipsButton_tipsText = 9370;
        public static final int TodayScheduleItem_dayText = 9371;
        public static final int TodayScheduleItem_lunchText = 9372;
        public static final int TodayScheduleItem_openText = 9373;
        /**
         * Toolbar_ is 30 constants, 9374 to 9403, in source order. Its six contentInset names are
         * each exactly 1927 above the ActionBar_ ones: ActionBar_contentInsetEnd is 7452 and
         * Toolbar_contentInsetEnd is 9379.
         */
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
         * By value the Tooltip_ names run textAppearance 9404, textColor 9405, padding 9406,
         * layout_margin 9407, minWidth 9408, minHeight 9409, text 9410, backgroundTint 9411.
         * backgroundTint is last both in the source and by value.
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
         * Transform_ follows the same value order as the ConstraintOverride_ transform names,
         * without margins: transformPivotX 9412, transformPivotY 9413, translationX 9414,
         * translationY 9415, scaleX 9416, scaleY 9417, rotation 9418, rotationX 9419, rotationY
         * 9420, translationZ 9421, elevation 9422.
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
        /**
         * transformPivotTarget (9423) is the only Transform_ name without android_, and it takes
         * the value after the android_ block.
         */
        public static final int Transform_transformPivotTarget = 9423;
        /**
         * Transition_ holds eleven values, 9424 to 9434, in source order. Transition_duration
         * (9428) differs from ViewTransition_duration (9456).
         */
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
         * ViewBackgroundHelper_ holds 9445 to 9447, above the View_ names declared after it (9440
         * to 9444). ViewPager2_ then takes 9448.
         */
        public static final int ViewBackgroundHelper_android_background = 9445;
        public static final int ViewBackgroundHelper_backgroundTint = 9446;
        public static final int ViewBackgroundHelper_backgroundTintMode = 9447;
        public static final int ViewPager2_android_orientation = 9448;
        /**
         * Here the three ViewStubCompat_ values run id 9449, layout 9450, inflatedId 9451.
         * inflatedId is declared second but holds the top value.
         */
        public static final int ViewStubCompat_android_id = 9449;
        public static final int ViewStubCompat_android_inflatedId = 9451;
        public static final int ViewStubCompat_android_layout = 9450;
        /**
         * android_id (9452) is the lowest ViewTransition_ value though declared third. SharedValue
         * and SharedValueId follow at 9453 and 9454.
         */
        public static final int ViewTransition_SharedValue = 9453;
        public static final int ViewTransition_SharedValueId = 9454;
        public static final int ViewTransition_android_id = 9452;
        /**
         * From clearsTag (9455) to viewTransitionMode (9466), ViewTransition_ rises by one per
         * line. The group totals 15 names.
         */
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
         * View_ has two theme names with separate values: android_theme 9440 and theme 9444. By
         * value the group runs android_theme 9440, android_focusable 9441, paddingEnd 9442,
         * paddingStart 9443, theme 9444.
         */
        public static final int View_android_focusable = 9441;
        public static final int View_android_theme = 9440;
        public static final int View_paddingEnd = 9442;
        public static final int View_paddingStart = 9443;
        public static final int View_theme = 9444;
        /**
         * The lower-case-initial groups follow: cdgAaHeaderView_ holds 9467 to 9470, in source
         * order.
         */
        public static final int cdgAaHeaderView_fontColor = 9467;
        public static final int cdgAaHeaderView_fontSize = 9468;
        public static final int cdgAaHeaderView_myBackgroundColor = 9469;
        public static final int cdgAaHeaderView_typeface = 9470;
        /**
         * customListView_ holds 9471 and 9472, and include_constraintSet takes 9473.
         */
        public static final int customListView_addEmptyFooterView = 9471;
        public static final int customListView_addEmptyHeaderView = 9472;
        public static final int include_constraintSet = 9473;
        /**
         * infoView_ holds 9474 and 9475. statusText_statusText, below, holds 9476, the highest
         * value in this nested class.
         */
        public static final int infoView_text = 9474;
        public static final int infoView_type = 9475;
        public static final int statusText_statusText = 9476;
    }
    /**
     * Like the class above, this nested class holds only compile-time int constants, reached as
     * R2.style.NAME. Its values span 6308 to 7448: 6308 is one above the largest string value
     * (6307), and 7448 is one below the smallest styleable value (7449). It mixes decimal and
     * hexadecimal literals. Both give plain int values, so compare the numbers, not how they are
     * written.
     */
    public static final class style {
    /**
     * This annotation binds only to the next field, AlertDialog_AppCompat (6308), the lowest value
     * in this nested class.
     */
    @SuppressWarnings("all")
        public static final int AlertDialog_AppCompat = 6308;
        public static final int AlertDialog_AppCompat_Light = 6309;
        public static final int AndroidThemeColorAccentYellow = 6310;
        public static final int Animation_AppCompat_Dialog = 6311;
        public static final int Animation_AppCompat_DropDownUp = 6312;
        public static final int Animation_AppCompat_Tooltip = 6313;
        public static final int Animation_Design_BottomSheetDialog = 6314;
        public static final int Animation_MaterialComponents_BottomSheetDialog = 6315;
        /**
         * BasePreferenceThemeOverlay is declared among the low Base_ names but holds 6577, written
         * elsewhere as 0x19b1. That is exactly the slot between
         * Base_Widget_MaterialComponents_TextView (0x19b0, 6576) and BottomNavigationView (0x19b2,
         * 6578).
         */
        public static final int BasePreferenceThemeOverlay = 6577;
        /**
         * From Base_AlertDialog_AppCompat (6316) to Base_CardView (6321), the values rise by one
         * per line.
         */
        public static final int Base_AlertDialog_AppCompat = 6316;
        public static final int Base_AlertDialog_AppCompat_Light = 6317;
        public static final int Base_Animation_AppCompat_Dialog = 6318;
        public static final int Base_Animation_AppCompat_DropDownUp = 6319;
        public static final int Base_Animation_AppCompat_Tooltip = 6320;
        public static final int Base_CardView = 6321;
        /**
         * The pair is reversed: Base_DialogWindowTitleBackground_AppCompat holds 6323 and
         * Base_DialogWindowTitle_AppCompat, declared after it, holds 6322.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 6323;
        public static final int Base_DialogWindowTitle_AppCompat = 6322;
        /**
         * The three Base_MaterialAlertDialog_MaterialComponents_Title_ names hold 6324 to 6326.
         */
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

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x18d7;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x18d8;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x18d9;
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x18da;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x18db;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x18dc;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x18dd;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x18de;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x18df;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x18e0;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x18e1;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x18e2;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x18e3;
    /**
     * The Base_TextAppearance_MaterialComponents_ names hold 0x18e4 to 0x18e7, which is 6372 to
     * 6375 in decimal.
     */
    public static final int Base_TextAppearance_MaterialComponents_Badge = 0x18e4;
    public static final int Base_TextAppearance_MaterialComponents_Button = 0x18e5;
    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 0x18e6;
    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 0x18e7;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x18e8;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x18e9;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x18ea;
    /**
     * The sixteen Base_ThemeOverlay_ names hold 0x1912 to 0x1921 (6418 to 6433). They are declared
     * before Base_Theme_, but every Base_Theme_ value, 0x18eb to 0x1911 (6379 to 6417), is lower.
     */
    public static final int Base_ThemeOverlay_AppCompat = 0x1912;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x1913;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 0x1914;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x1915;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x1916;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x1917;
    public static final int Base_ThemeOverlay_AppCompat_Light = 0x1918;
    public static final int Base_ThemeOverlay_Material3_AutoCompleteTextView = 0x1919;
    public static final int Base_ThemeOverlay_Material3_BottomSheetDialog = 0x191a;
    public static final int Base_ThemeOverlay_Material3_Dialog = 0x191b;
    public static final int Base_ThemeOverlay_Material3_TextInputEditText = 0x191c;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 0x191d;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x191e;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x191f;
    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x1920;
    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x1921;
    /**
     * Base_Theme_ covers 39 names, 0x18eb (6379) to 0x1911 (6417). 0x1911 + 1 = 0x1912 is the
     * first Base_ThemeOverlay_ value above.
     */
    public static final int Base_Theme_AppCompat = 0x18eb;
    public static final int Base_Theme_AppCompat_CompactMenu = 0x18ec;
    public static final int Base_Theme_AppCompat_Dialog = 0x18ed;
    /**
     * Base_Theme_AppCompat_DialogWhenLarge is declared before the Dialog_ variants but holds
     * 0x18f1 (6385). Dialog_Alert, Dialog_FixedSize and Dialog_MinWidth take 0x18ee to 0x18f0
     * first.
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x18f1;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 0x18ee;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x18ef;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x18f0;
    public static final int Base_Theme_AppCompat_Light = 0x18f2;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x18f3;
    public static final int Base_Theme_AppCompat_Light_Dialog = 0x18f4;
    /**
     * The Light_ dialogs repeat that order: Light_DialogWhenLarge is 0x18f8, above
     * Light_Dialog_Alert 0x18f5 through Light_Dialog_MinWidth 0x18f7 declared after it.
     */
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x18f8;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x18f5;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x18f6;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x18f7;
    /**
     * The six Base_Theme_Material3_ names hold 0x18f9 to 0x18fe (6393 to 6398), in source order.
     */
    public static final int Base_Theme_Material3_Dark = 0x18f9;
    public static final int Base_Theme_Material3_Dark_BottomSheetDialog = 0x18fa;
    public static final int Base_Theme_Material3_Dark_Dialog = 0x18fb;
    public static final int Base_Theme_Material3_Light = 0x18fc;
    public static final int Base_Theme_Material3_Light_BottomSheetDialog = 0x18fd;
    public static final int Base_Theme_Material3_Light_Dialog = 0x18fe;
    /**
     * Base_Theme_MaterialComponents_ starts at 0x18ff (6399). DialogWhenLarge is again numbered
     * after the Dialog_ variants: 0x1907 against 0x1903 to 0x1906.
     */
    public static final int Base_Theme_MaterialComponents = 0x18ff;
    public static final int Base_Theme_MaterialComponents_Bridge = 0x1900;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 0x1901;
    public static final int Base_Theme_MaterialComponents_Dialog = 0x1902;
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 0x1907;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 0x1903;
    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 0x1904;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 0x1905;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 0x1906;
    public static final int Base_Theme_MaterialComponents_Light = 0x1908;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 0x1909;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 0x190a;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x190b;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 0x190c;
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 0x1911;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 0x190d;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 0x190e;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 0x190f;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 0x1910;
    /**
     * The five Base_V14_ThemeOverlay_ names hold 0x1931 to 0x1935 (6449 to 6453). That is above
     * all fifteen Base_V14_Theme_ names declared after them, 0x1922 to 0x1930 (6434 to 6448).
     */
    public static final int Base_V14_ThemeOverlay_Material3_BottomSheetDialog = 0x1931;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x1932;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x1933;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x1934;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x1935;
    /**
     * Base_V14_Theme_Material3_Dark takes 0x1922 (6434), one above the last Base_ThemeOverlay_
     * value, 0x1921.
     */
    public static final int Base_V14_Theme_Material3_Dark = 0x1922;
    public static final int Base_V14_Theme_Material3_Dark_BottomSheetDialog = 0x1923;
    public static final int Base_V14_Theme_Material3_Dark_Dialog = 0x1924;
    public static final int Base_V14_Theme_Material3_Light = 0x1925;
    public static final int Base_V14_Theme_Material3_Light_BottomSheetDialog = 0x1926;
    public static final int Base_V14_Theme_Material3_Light_Dialog = 0x1927;
    public static final int Base_V14_Theme_MaterialComponents = 0x1928;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 0x1929;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 0x192a;
    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 0x192b;
    public static final int Base_V14_Theme_MaterialComponents_Light = 0x192c;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 0x192d;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x192e;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 0x192f;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 0x1930;
    /**
     * The V21 group repeats the overlay-above-theme pattern: Base_V21_ThemeOverlay_ holds 0x193e
     * to 0x1940 (6462 to 6464), and Base_V21_Theme_ holds 0x1936 to 0x193d (6454 to 6461).
     */
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x193e;
    public static final int Base_V21_ThemeOverlay_Material3_BottomSheetDialog = 0x193f;
    public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x1940;
    public static final int Base_V21_Theme_AppCompat = 0x1936;
    public static final int Base_V21_Theme_AppCompat_Dialog = 0x1937;
    public static final int Base_V21_Theme_AppCompat_Light = 0x1938;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x1939;
    public static final int Base_V21_Theme_MaterialComponents = 0x193a;
    public static final int Base_V21_Theme_MaterialComponents_Dialog = 0x193b;
    public static final int Base_V21_Theme_MaterialComponents_Light = 0x193c;
    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 0x193d;
    /**
     * From V22 to V28 the names rise by one per line, 0x1941 to 0x194d (6465 to 6477).
     */
    public static final int Base_V22_Theme_AppCompat = 0x1941;
    public static final int Base_V22_Theme_AppCompat_Light = 0x1942;
    public static final int Base_V23_Theme_AppCompat = 0x1943;
    public static final int Base_V23_Theme_AppCompat_Light = 0x1944;
    public static final int Base_V24_Theme_Material3_Dark = 0x1945;
    public static final int Base_V24_Theme_Material3_Dark_Dialog = 0x1946;
    public static final int Base_V24_Theme_Material3_Light = 0x1947;
    public static final int Base_V24_Theme_Material3_Light_Dialog = 0x1948;
    public static final int Base_V26_Theme_AppCompat = 0x1949;
    public static final int Base_V26_Theme_AppCompat_Light = 0x194a;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 0x194b;
    public static final int Base_V28_Theme_AppCompat = 0x194c;
    public static final int Base_V28_Theme_AppCompat_Light = 0x194d;
    /**
     * In the V7 group the overlay sits between the two other runs by value: Base_V7_Theme_ 0x194e
     * to 0x1951, Base_V7_ThemeOverlay_AppCompat_Dialog 0x1952, Base_V7_Widget_ 0x1953 to 0x1955
     * (6485).
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x1952;
    public static final int Base_V7_Theme_AppCompat = 0x194e;
    public static final int Base_V7_Theme_AppCompat_Dialog = 0x194f;
    public static final int Base_V7_Theme_AppCompat_Light = 0x1950;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x1951;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x1953;
    public static final int Base_V7_Widget_AppCompat_EditText = 0x1954;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 0x1955;
    /**
     * Base_Widget_ is 91 names from 0x1956 (6486) to 0x19b0 (6576). The Button and ButtonBar lines
     * on 1466 to 1473 break source order within it.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 0x1956;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x1957;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x1958;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x1959;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x195a;
    public static final int Base_Widget_AppCompat_ActionButton = 0x195b;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x195c;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x195d;
    public static final int Base_Widget_AppCompat_ActionMode = 0x195e;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 0x195f;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x1960;
    /**
     * Base_Widget_AppCompat_Button is 0x1961 and the ButtonBar pair is 0x1967 and 0x1968. The
     * Button_ variants declared after them fill 0x1962 to 0x1966.
     */
    public static final int Base_Widget_AppCompat_Button = 0x1961;
    public static final int Base_Widget_AppCompat_ButtonBar = 0x1967;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x1968;
    public static final int Base_Widget_AppCompat_Button_Borderless = 0x1962;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x1963;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x1964;
    public static final int Base_Widget_AppCompat_Button_Colored = 0x1965;
    public static final int Base_Widget_AppCompat_Button_Small = 0x1966;
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x1969;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x196a;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x196b;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x196c;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x196d;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x196e;
    public static final int Base_Widget_AppCompat_EditText = 0x196f;
    public static final int Base_Widget_AppCompat_ImageButton = 0x1970;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 0x1971;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x1972;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x1973;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x1974;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x1975;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x1976;
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x1977;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x1978;
    public static final int Base_Widget_AppCompat_ListMenuView = 0x1979;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 0x197a;
    public static final int Base_Widget_AppCompat_ListView = 0x197b;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 0x197c;
    public static final int Base_Widget_AppCompat_ListView_Menu = 0x197d;
    public static final int Base_Widget_AppCompat_PopupMenu = 0x197e;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x197f;
    public static final int Base_Widget_AppCompat_PopupWindow = 0x1980;
    public static final int Base_Widget_AppCompat_ProgressBar = 0x1981;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x1982;
    public static final int Base_Widget_AppCompat_RatingBar = 0x1983;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x1984;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 0x1985;
    public static final int Base_Widget_AppCompat_SearchView = 0x1986;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x1987;
    public static final int Base_Widget_AppCompat_SeekBar = 0x1988;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 0x1989;
    public static final int Base_Widget_AppCompat_Spinner = 0x198a;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x198b;
    public static final int Base_Widget_AppCompat_TextView = 0x198c;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x198d;
    public static final int Base_Widget_AppCompat_Toolbar = 0x198e;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x198f;
    /**
     * Base_Widget_Design_TabLayout takes 0x1990 (6544). The Material3 widgets after it run 0x1991
     * to 0x19a2 (6545 to 6562).
     */
    public static final int Base_Widget_Design_TabLayout = 0x1990;
    public static final int Base_Widget_Material3_ActionBar_Solid = 0x1991;
    public static final int Base_Widget_Material3_ActionMode = 0x1992;
    public static final int Base_Widget_Material3_CardView = 0x1993;
    public static final int Base_Widget_Material3_Chip = 0x1994;
    public static final int Base_Widget_Material3_CollapsingToolbar = 0x1995;
    public static final int Base_Widget_Material3_CompoundButton_CheckBox = 0x1996;
    public static final int Base_Widget_Material3_CompoundButton_RadioButton = 0x1997;
    public static final int Base_Widget_Material3_CompoundButton_Switch = 0x1998;
    public static final int Base_Widget_Material3_ExtendedFloatingActionButton = 0x1999;
    public static final int Base_Widget_Material3_ExtendedFloatingActionButton_Icon = 0x199a;
    public static final int Base_Widget_Material3_FloatingActionButton = 0x199b;
    public static final int Base_Widget_Material3_FloatingActionButton_Large = 0x199c;
    public static final int Base_Widget_Material3_Light_ActionBar_Solid = 0x199d;
    public static final int Base_Widget_Material3_MaterialCalendar_NavigationButton = 0x199e;
    public static final int Base_Widget_Material3_Snackbar = 0x199f;
    public static final int Base_Widget_Material3_TabLayout = 0x19a0;
    public static final int Base_Widget_Material3_TabLayout_OnSurface = 0x19a1;
    public static final int Base_Widget_Material3_TabLayout_Secondary = 0x19a2;
    /**
     * The Base_Widget_MaterialComponents_ names hold 0x19a3 to 0x19b0 (6563 to 6576), in source
     * order.
     */
    public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 0x19a3;
    public static final int Base_Widget_MaterialComponents_CheckedTextView = 0x19a4;
    public static final int Base_Widget_MaterialComponents_Chip = 0x19a5;
    public static final int Base_Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 0x19a6;
    public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 0x19a7;
    public static final int Base_Widget_MaterialComponents_PopupMenu = 0x19a8;
    public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 0x19a9;
    public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x19aa;
    public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 0x19ab;
    public static final int Base_Widget_MaterialComponents_Slider = 0x19ac;
    public static final int Base_Widget_MaterialComponents_Snackbar = 0x19ad;
    public static final int Base_Widget_MaterialComponents_TextInputEditText = 0x19ae;
    public static final int Base_Widget_MaterialComponents_TextInputLayout = 0x19af;
    public static final int Base_Widget_MaterialComponents_TextView = 0x19b0;
    /**
     * From BottomNavigationView (0x19b2, 6578) to EmptyTheme (0x19bc, 6588), the values rise by
     * one per line, continuing past the 0x19b1 taken by BasePreferenceThemeOverlay.
     */
    public static final int BottomNavigationView = 0x19b2;
    public static final int BottomNavigationView_Active = 0x19b3;
    /**
     * The style constants CardView, CardView_Dark and CardView_Light hold 0x19b4 to 0x19b6. They
     * share no value with the styleable CardView_ names (7758 to 7770): the two nested classes use
     * separate, non-overlapping ranges.
     */
    public static final int CardView = 0x19b4;
    public static final int CardView_Dark = 0x19b5;
    public static final int CardView_Light = 0x19b6;
    public static final int CustomSwitchDeactivatedStyle = 0x19b7;
    public static final int CustomSwitchDeactivatedTheme = 0x19b8;
    public static final int CustomSwitchStyle = 0x19b9;
    public static final int CustomSwitchTheme = 0x19ba;
    public static final int CustomTabStyle = 0x19bb;
    public static final int EmptyTheme = 0x19bc;
    /**
     * MaterialAlertDialog_ is 19 names from 0x19bd (6589) to 0x19cf (6607). Each CenterStacked
     * variant comes directly after its plain form.
     */
    public static final int MaterialAlertDialog_Material3 = 0x19bd;
    public static final int MaterialAlertDialog_Material3_Body_Text = 0x19be;
    public static final int MaterialAlertDialog_Material3_Body_Text_CenterStacked = 0x19bf;
    public static final int MaterialAlertDialog_Material3_Title_Icon = 0x19c0;
    public static final int MaterialAlertDialog_Material3_Title_Icon_CenterStacked = 0x19c1;
    public static final int MaterialAlertDialog_Material3_Title_Panel = 0x19c2;
    public static final int MaterialAlertDialog_Material3_Title_Panel_CenterStacked = 0x19c3;
    public static final int MaterialAlertDialog_Material3_Title_Text = 0x19c4;
    public static final int MaterialAlertDialog_Material3_Title_Text_CenterStacked = 0x19c5;
    public static final int MaterialAlertDialog_MaterialComponents = 0x19c6;
    public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 0x19c7;
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 0x19c8;
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 0x19c9;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 0x19ca;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 0x19cb;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 0x19cc;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 0x19cd;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 0x19ce;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 0x19cf;
    /**
     * MyCustomTabLayout takes 0x19d0 (6608). The fourteen Platform_ names below hold 0x19d1 to
     * 0x19de (6609 to 6622).
     */
    public static final int MyCustomTabLayout = 0x19d0;
    public static final int Platform_AppCompat = 0x19d1;
    public static final int Platform_AppCompat_Light = 0x19d2;
    public static final int Platform_MaterialComponents = 0x19d3;
    public static final int Platform_MaterialComponents_Dialog = 0x19d4;
    public static final int Platform_MaterialComponents_Light = 0x19d5;
    public static final int Platform_MaterialComponents_Light_Dialog = 0x19d6;
    public static final int Platform_ThemeOverlay_AppCompat = 0x19d7;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x19d8;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 0x19d9;
    public static final int Platform_V21_AppCompat = 0x19da;
    public static final int Platform_V21_AppCompat_Light = 0x19db;
    public static final int Platform_V25_AppCompat = 0x19dc;
    public static final int Platform_V25_AppCompat_Light = 0x19dd;
    public static final int Platform_Widget_AppCompat_Spinner = 0x19de;
    /**
     * Preference holds 0x19df (6623). The underscored Preference_ names declared further down take
     * the next values, 0x19e0 onward, and the run-together PreferenceXxx names hold 0x19f5 to
     * 0x19fd.
     */
    public static final int Preference = 0x19df;
    public static final int PreferenceCategoryTitleTextStyle = 0x19f5;
    /**
     * The Material variants are not adjacent in the source to their values. PreferenceFragment is
     * 0x19f6 and PreferenceFragment_Material is 0x19f7, three lines below. PreferenceFragmentList
     * is 0x19f8 and PreferenceFragmentList_Material is 0x19f9.
     */
    public static final int PreferenceFragment = 0x19f6;
    public static final int PreferenceFragmentList = 0x19f8;
    public static final int PreferenceFragmentList_Material = 0x19f9;
    public static final int PreferenceFragment_Material = 0x19f7;
    public static final int PreferenceSummaryTextStyle = 0x19fa;
    public static final int PreferenceThemeOverlay = 0x19fb;
    public static final int PreferenceThemeOverlay_v14 = 0x19fc;
    public static final int PreferenceThemeOverlay_v14_Material = 0x19fd;
    public static final int Preference_Category = 0x19e0;
    public static final int Preference_Category_Material = 0x19e1;
    public static final int Preference_CheckBoxPreference = 0x19e2;
    public static final int Preference_CheckBoxPreference_Material = 0x19e3;
    public static final int Preference_DialogPreference = 0x19e4;
    public static final int Preference_DialogPreference_EditTextPreference = 0x19e5;
    public static final int Preference_DialogPreference_EditTextPreference_Material = 0x19e6;
    public static final int Preference_DialogPreference_Material = 0x19e7;
    public static final int Preference_DropDown = 0x19e8;
    public static final int Preference_DropDown_Material = 0x19e9;
    public static final int Preference_Information = 0x19ea;
    public static final int Preference_Information_Material = 0x19eb;
    public static final int Preference_Material = 0x19ec;
    public static final int Preference_PreferenceScreen = 0x19ed;
    public static final int Preference_PreferenceScreen_Material = 0x19ee;
    public static final int Preference_SeekBarPreference = 0x19ef;
    public static final int Preference_SeekBarPreference_Material = 0x19f0;
    /**
     * Preference_SwitchPreference is 0x19f1 and its _Material form, declared last, is 0x19f2. The
     * Compat pair in between holds 0x19f3 and 0x19f4.
     */
    public static final int Preference_SwitchPreference = 0x19f1;
    public static final int Preference_SwitchPreferenceCompat = 0x19f3;
    public static final int Preference_SwitchPreferenceCompat_Material = 0x19f4;
    public static final int Preference_SwitchPreference_Material = 0x19f2;
    /**
     * ProgressBar is 0x19fe (6654) and RtlOverlay_DialogWindowTitle_AppCompat below is 0x19ff
     * (6655), the last hexadecimal literal in this nested class.
     */
    public static final int ProgressBar = 0x19fe;
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 0x19ff;
		/**
		 * Decimal literals resume at 6656, which is 0x1a00, one above 0x19ff on the line before.
		 * The numbering runs on unchanged across the change of notation.
		 */
		public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 6656;
		public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 6657;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 6658;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 6659;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 6660;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 6661;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 6662;
		public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 6663;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 6664;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 6665;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 6666;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 6667;
		public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 6668;
		public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 6669;
		/**
		 * The two RtlUnderlay_ names hold 6670 and 6671, after the fourteen RtlOverlay_Widget_
		 * names (6656 to 6669).
		 */
		public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 6670;
		public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 6671;
		/**
		 * The eleven ShapeAppearance_M3_Sys_Shape_Corner_ names hold 6672 to 6682 in source order.
		 */
		public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraLarge = 6672;
		public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraLarge_Top = 6673;
		public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraSmall = 6674;
		public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraSmall_Top = 6675;
		public static final int ShapeAppearance_M3_Sys_Shape_Corner_Full = 6676;
		public static final int ShapeAppearance_M3_Sys_Shape_Corner_Large = 6677;
		public static final int ShapeAppearance_M3_Sys_Shape_Corner_Large_End = 6678;
		public static final int ShapeAppearance_M3_Sys_Shape_Corner_Large_Top = 6679;
		public static final int ShapeAppearance_M3_Sys_Shape_Corner_Medium = 6680;
		public static final int ShapeAppearance_M3_Sys_Shape_Corner_None = 6681;
		public static final int ShapeAppearance_M3_Sys_Shape_Corner_Small = 6682;
		/**
		 * ShapeAppearance_Material3_ holds 6683 to 6694, and ShapeAppearance_MaterialComponents_
		 * follows with 6695 to 6700.
		 */
		public static final int ShapeAppearance_Material3_Corner_ExtraLarge = 6683;
		public static final int ShapeAppearance_Material3_Corner_ExtraSmall = 6684;
		public static final int ShapeAppearance_Material3_Corner_Full = 6685;
		public static final int ShapeAppearance_Material3_Corner_Large = 6686;
		public static final int ShapeAppearance_Material3_Corner_Medium = 6687;
		public static final int ShapeAppearance_Material3_Corner_None = 6688;
		public static final int ShapeAppearance_Material3_Corner_Small = 6689;
		public static final int ShapeAppearance_Material3_LargeComponent = 6690;
		public static final int ShapeAppearance_Material3_MediumComponent = 6691;
		public static final int ShapeAppearance_Material3_NavigationBarView_ActiveIndicator = 6692;
		public static final int ShapeAppearance_Material3_SmallComponent = 6693;
		public static final int ShapeAppearance_Material3_Tooltip = 6694;
		public static final int ShapeAppearance_MaterialComponents = 6695;
		public static final int ShapeAppearance_MaterialComponents_LargeComponent = 6696;
		public static final int ShapeAppearance_MaterialComponents_MediumComponent = 6697;
		public static final int ShapeAppearance_MaterialComponents_SmallComponent = 6698;
		public static final int ShapeAppearance_MaterialComponents_Test = 6699;
		public static final int ShapeAppearance_MaterialComponents_Tooltip = 6700;
		/**
		 * The 21 ShapeAppearanceOverlay names hold 6701 to 6721, one per line in source order.
		 */
		public static final int ShapeAppearanceOverlay = 6701;
		public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 6702;
		public static final int ShapeAppearanceOverlay_BottomRightCut = 6703;
		public static final int ShapeAppearanceOverlay_Cut = 6704;
		public static final int ShapeAppearanceOverlay_DifferentCornerSize = 6705;
		public static final int ShapeAppearanceOverlay_Material3_Button = 6706;
		public static final int ShapeAppearanceOverlay_Material3_Chip = 6707;
		public static final int ShapeAppearanceOverlay_Material3_FloatingActionButton = 6708;
		public static final int ShapeAppearanceOverlay_Material3_NavigationView_Item = 6709;
		public static final int ShapeAppearanceOverlay_Material3_TextField_Filled = 6710;
		public static final int ShapeAppearanceOverlay_MaterialAlertDialog_Material3 = 6711;
		public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 6712;
		public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 6713;
		public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 6714;
		public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 6715;
		public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 6716;
		public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 6717;
		public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 6718;
		public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 6719;
		public static final int ShapeAppearanceOverlay_TopLeftCut = 6720;
		public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize = 6721;
		/**
		 * The eighteen TS names hold 6722 to 6739, in source order, from TSCalendarDay to
		 * TSSubLabelSelector.
		 */
		public static final int TSCalendarDay = 6722;
		public static final int TSCalendarelector = 6723;
		public static final int TSConferenceEditText = 6724;
		public static final int TSConferenceInput = 6725;
		public static final int TSEditText = 6726;
		public static final int TSInput = 6727;
		public static final int TSLabel = 6728;
		public static final int TSLabelDarkGrey = 6729;
		public static final int TSLabelSelector = 6730;
		public static final int TSOverLabel = 6731;
		public static final int TSOverLabelDemo = 6732;
		public static final int TSOverLabelDemoStar = 6733;
		public static final int TSSearchInput = 6734;
		public static final int TSSecondaryLabel = 6735;
		public static final int TSSecondaryLabelLeft = 6736;
		public static final int TSSecondaryLabelRight = 6737;
		public static final int TSSettingsSelector = 6738;
		public static final int TSSubLabelSelector = 6739;
		/**
		 * Test_ holds 6740 to 6744, and the TestStyle and TestTheme names below continue with 6745
		 * to 6750.
		 */
		public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 6740;
		public static final int Test_Theme_MaterialComponents_MaterialCalendar = 6741;
		public static final int Test_Widget_MaterialComponents_MaterialCalendar = 6742;
		public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day = 6743;
		public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected = 6744;
		public static final int TestStyleWithLineHeight = 6745;
		public static final int TestStyleWithLineHeightAppearance = 6746;
		public static final int TestStyleWithThemeLineHeightAttribute = 6747;
		public static final int TestStyleWithoutLineHeight = 6748;
		public static final int TestThemeWithLineHeight = 6749;
		public static final int TestThemeWithLineHeightDisabled = 6750;
		/**
		 * TextAppearance_ is 125 names over 6751 to 6875, one per line. A non-Base name does not
		 * sit at a fixed distance from its Base_TextAppearance_ twin. TextAppearance_AppCompat is
		 * 424 above its Base form (6751 against 6327), but the Light_SearchResult lines at 6764
		 * and 6765 push later pairs further apart.
		 */
		public static final int TextAppearance_AppCompat = 6751;
		public static final int TextAppearance_AppCompat_Body1 = 6752;
		public static final int TextAppearance_AppCompat_Body2 = 6753;
		public static final int TextAppearance_AppCompat_Button = 6754;
		public static final int TextAppearance_AppCompat_Caption = 6755;
		public static final int TextAppearance_AppCompat_Display1 = 6756;
		public static final int TextAppearance_AppCompat_Display2 = 6757;
		public static final int TextAppearance_AppCompat_Display3 = 6758;
		public static final int TextAppearance_AppCompat_Display4 = 6759;
		public static final int TextAppearance_AppCompat_Headline = 6760;
		public static final int TextAppearance_AppCompat_Inverse = 6761;
		public static final int TextAppearance_AppCompat_Large = 6762;
		public static final int TextAppearance_AppCompat_Large_Inverse = 6763;
		public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 6764;
		public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 6765;
		public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 6766;
		public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 6767;
		public static final int TextAppearance_AppCompat_Medium = 6768;
		public static final int TextAppearance_AppCompat_Medium_Inverse = 6769;
		public static final int TextAppearance_AppCompat_Menu = 6770;
		public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 6771;
		public static final int TextAppearance_AppCompat_SearchResult_Title = 6772;
		public static final int TextAppearance_AppCompat_Small = 6773;
		public static final int TextAppearance_AppCompat_Small_Inverse = 6774;
		public static final int TextAppearance_AppCompat_Subhead = 6775;
		public static final int TextAppearance_AppCompat_Subhead_Inverse = 6776;
		public static final int TextAppearance_AppCompat_Title = 6777;
		public static final int TextAppearance_AppCompat_Title_Inverse = 6778;
		public static final int TextAppearance_AppCompat_Tooltip = 6779;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 6780;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 6781;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 6782;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 6783;
		public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 6784;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 6785;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 6786;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 6787;
		public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 6788;
		public static final int TextAppearance_AppCompat_Widget_Button = 6789;
		public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 6790;
		public static final int TextAppearance_AppCompat_Widget_Button_Colored = 6791;
		public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 6792;
		public static final int TextAppearance_AppCompat_Widget_DropDownItem = 6793;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 6794;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 6795;
		public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 6796;
		public static final int TextAppearance_AppCompat_Widget_Switch = 6797;
		public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 6798;
		/**
		 * The ten TextAppearance_Compat_Notification names hold 6799 to 6808. Each _Media form
		 * follows its plain form by one.
		 */
		public static final int TextAppearance_Compat_Notification = 6799;
		public static final int TextAppearance_Compat_Notification_Info = 6800;
		public static final int TextAppearance_Compat_Notification_Info_Media = 6801;
		public static final int TextAppearance_Compat_Notification_Line2 = 6802;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 6803;
		public static final int TextAppearance_Compat_Notification_Media = 6804;
		public static final int TextAppearance_Compat_Notification_Time = 6805;
		public static final int TextAppearance_Compat_Notification_Time_Media = 6806;
		public static final int TextAppearance_Compat_Notification_Title = 6807;
		public static final int TextAppearance_Compat_Notification_Title_Media = 6808;
		/**
		 * The TextAppearance_Design_ names hold 6809 to 6819, from CollapsingToolbar_Expanded to
		 * Tab.
		 */
		public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 6809;
		public static final int TextAppearance_Design_Counter = 6810;
		public static final int TextAppearance_Design_Counter_Overflow = 6811;
		public static final int TextAppearance_Design_Error = 6812;
		public static final int TextAppearance_Design_HelperText = 6813;
		public static final int TextAppearance_Design_Hint = 6814;
		public static final int TextAppearance_Design_Placeholder = 6815;
		public static final int TextAppearance_Design_Prefix = 6816;
		public static final int TextAppearance_Design_Snackbar_Message = 6817;
		public static final int TextAppearance_Design_Suffix = 6818;
		public static final int TextAppearance_Design_Tab = 6819;
		/**
		 * The fifteen M3_Sys_Typescale names hold 6820 to 6834, grouped Body, Display, Headline,
		 * Label, Title, each in Large, Medium, Small order.
		 */
		public static final int TextAppearance_M3_Sys_Typescale_BodyLarge = 6820;
		public static final int TextAppearance_M3_Sys_Typescale_BodyMedium = 6821;
		public static final int TextAppearance_M3_Sys_Typescale_BodySmall = 6822;
		public static final int TextAppearance_M3_Sys_Typescale_DisplayLarge = 6823;
		public static final int TextAppearance_M3_Sys_Typescale_DisplayMedium = 6824;
		public static final int TextAppearance_M3_Sys_Typescale_DisplaySmall = 6825;
		public static final int TextAppearance_M3_Sys_Typescale_HeadlineLarge = 6826;
		public static final int TextAppearance_M3_Sys_Typescale_HeadlineMedium = 6827;
		public static final int TextAppearance_M3_Sys_Typescale_HeadlineSmall = 6828;
		public static final int TextAppearance_M3_Sys_Typescale_LabelLarge = 6829;
		public static final int TextAppearance_M3_Sys_Typescale_LabelMedium = 6830;
		public static final int TextAppearance_M3_Sys_Typescale_LabelSmall = 6831;
		public static final int TextAppearance_M3_Sys_Typescale_TitleLarge = 6832;
		public static final int TextAppearance_M3_Sys_Typescale_TitleMedium = 6833;
		public static final int TextAppearance_M3_Sys_Typescale_TitleSmall = 6834;
		/**
		 * TextAppearance_Material3_ holds 6835 to 6852. The Body, Display, Headline and Label runs
		 * repeat the Large, Medium, Small order, with MaterialTimePicker_Title at 6849 placed
		 * where its text sorts.
		 */
		public static final int TextAppearance_Material3_ActionBar_Subtitle = 6835;
		public static final int TextAppearance_Material3_ActionBar_Title = 6836;
		public static final int TextAppearance_Material3_BodyLarge = 6837;
		public static final int TextAppearance_Material3_BodyMedium = 6838;
		public static final int TextAppearance_Material3_BodySmall = 6839;
		public static final int TextAppearance_Material3_DisplayLarge = 6840;
		public static final int TextAppearance_Material3_DisplayMedium = 6841;
		public static final int TextAppearance_Material3_DisplaySmall = 6842;
		public static final int TextAppearance_Material3_HeadlineLarge = 6843;
		public static final int TextAppearance_Material3_HeadlineMedium = 6844;
		public static final int TextAppearance_Material3_HeadlineSmall = 6845;
		public static final int TextAppearance_Material3_LabelLarge = 6846;
		public static final int TextAppearance_Material3_LabelMedium = 6847;
		public static final int TextAppearance_Material3_LabelSmall = 6848;
		public static final int TextAppearance_Material3_MaterialTimePicker_Title = 6849;
		public static final int TextAppearance_Material3_TitleLarge = 6850;
		public static final int TextAppearance_Material3_TitleMedium = 6851;
		public static final int TextAppearance_Material3_TitleSmall = 6852;
		/**
		 * TextAppearance_MaterialComponents_ holds 6853 to 6869, with Headline1 to Headline6 at
		 * 6859 to 6864. Here the digit in the name does map directly: HeadlineN is 6858 + N.
		 */
		public static final int TextAppearance_MaterialComponents_Badge = 6853;
		public static final int TextAppearance_MaterialComponents_Body1 = 6854;
		public static final int TextAppearance_MaterialComponents_Body2 = 6855;
		public static final int TextAppearance_MaterialComponents_Button = 6856;
		public static final int TextAppearance_MaterialComponents_Caption = 6857;
		public static final int TextAppearance_MaterialComponents_Chip = 6858;
		public static final int TextAppearance_MaterialComponents_Headline1 = 6859;
		public static final int TextAppearance_MaterialComponents_Headline2 = 6860;
		public static final int TextAppearance_MaterialComponents_Headline3 = 6861;
		public static final int TextAppearance_MaterialComponents_Headline4 = 6862;
		public static final int TextAppearance_MaterialComponents_Headline5 = 6863;
		public static final int TextAppearance_MaterialComponents_Headline6 = 6864;
		public static final int TextAppearance_MaterialComponents_Overline = 6865;
		public static final int TextAppearance_MaterialComponents_Subtitle1 = 6866;
		public static final int TextAppearance_MaterialComponents_Subtitle2 = 6867;
		public static final int TextAppearance_MaterialComponents_TimePicker_Title = 6868;
		public static final int TextAppearance_MaterialComponents_Tooltip = 6869;
		/**
		 * The three TextAppearance_Test_ names take 6870 to 6872, and the three
		 * TextAppearance_Widget_ names close the block at 6873 to 6875.
		 */
		public static final int TextAppearance_Test_NoTextSize = 6870;
		public static final int TextAppearance_Test_UsesDp = 6871;
		public static final int TextAppearance_Test_UsesSP = 6872;
		public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 6873;
		public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 6874;
		public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 6875;
		public static final int ThemeOverlay_AppCompat = 6977;
		public static final int ThemeOverlay_AppCompat_ActionBar = 6978;
		public static final int ThemeOverlay_AppCompat_Dark = 6979;
		public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 6980;
		public static final int ThemeOverlay_AppCompat_DayNight = 6981;
		public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 6982;
		public static final int ThemeOverlay_AppCompat_Dialog = 6983;
		public static final int ThemeOverlay_AppCompat_Dialog_Alert = 6984;
		public static final int ThemeOverlay_AppCompat_Light = 6985;
		public static final int ThemeOverlay_Design_TextInputEditText = 6986;
		/**
		 * ThemeOverlay_Material3_ holds 6987 to 7034. Its AutoCompleteTextView, Button, Chip,
		 * FloatingActionButton and TextInputEditText sub-runs each stay contiguous.
		 */
		public static final int ThemeOverlay_Material3 = 6987;
		public static final int ThemeOverlay_Material3_ActionBar = 6988;
		public static final int ThemeOverlay_Material3_AutoCompleteTextView = 6989;
		public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox = 6990;
		public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox_Dense = 6991;
		public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox = 6992;
		public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox_Dense = 6993;
		public static final int ThemeOverlay_Material3_BottomAppBar = 6994;
		public static final int ThemeOverlay_Material3_BottomSheetDialog = 6995;
		public static final int ThemeOverlay_Material3_Button = 6996;
		public static final int ThemeOverlay_Material3_Button_ElevatedButton = 6997;
		public static final int ThemeOverlay_Material3_Button_TextButton = 6998;
		public static final int ThemeOverlay_Material3_Button_TextButton_Snackbar = 6999;
		public static final int ThemeOverlay_Material3_Button_TonalButton = 7000;
		public static final int ThemeOverlay_Material3_Chip = 7001;
		public static final int ThemeOverlay_Material3_Chip_Assist = 7002;
		public static final int ThemeOverlay_Material3_Dark = 7003;
		public static final int ThemeOverlay_Material3_Dark_ActionBar = 7004;
		public static final int ThemeOverlay_Material3_DayNight_BottomSheetDialog = 7005;
		public static final int ThemeOverlay_Material3_Dialog = 7006;
		public static final int ThemeOverlay_Material3_Dialog_Alert = 7007;
		public static final int ThemeOverlay_Material3_Dialog_Alert_Framework = 7008;
		/**
		 * The three DynamicColors overlays hold 7009 to 7011, ordered Dark, DayNight, Light.
		 */
		public static final int ThemeOverlay_Material3_DynamicColors_Dark = 7009;
		public static final int ThemeOverlay_Material3_DynamicColors_DayNight = 7010;
		public static final int ThemeOverlay_Material3_DynamicColors_Light = 7011;
		public static final int ThemeOverlay_Material3_FloatingActionButton_Primary = 7012;
		public static final int ThemeOverlay_Material3_FloatingActionButton_Secondary = 7013;
		public static final int ThemeOverlay_Material3_FloatingActionButton_Surface = 7014;
		public static final int ThemeOverlay_Material3_FloatingActionButton_Tertiary = 7015;
		public static final int ThemeOverlay_Material3_HarmonizedColors = 7016;
		public static final int ThemeOverlay_Material3_HarmonizedColors_Empty = 7017;
		public static final int ThemeOverlay_Material3_Light = 7018;
		public static final int ThemeOverlay_Material3_Light_Dialog_Alert_Framework = 7019;
		public static final int ThemeOverlay_Material3_MaterialAlertDialog = 7020;
		public static final int ThemeOverlay_Material3_MaterialAlertDialog_Centered = 7021;
		public static final int ThemeOverlay_Material3_MaterialCalendar = 7022;
		public static final int ThemeOverlay_Material3_MaterialCalendar_Fullscreen = 7023;
		public static final int ThemeOverlay_Material3_MaterialCalendar_HeaderCancelButton = 7024;
		public static final int ThemeOverlay_Material3_MaterialTimePicker = 7025;
		public static final int ThemeOverlay_Material3_MaterialTimePicker_Display_TextInputEditText = 7026;
		public static final int ThemeOverlay_Material3_NavigationView = 7027;
		public static final int ThemeOverlay_Material3_Snackbar = 7028;
		public static final int ThemeOverlay_Material3_TextInputEditText = 7029;
		public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox = 7030;
		public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox_Dense = 7031;
		public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox = 7032;
		public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox_Dense = 7033;
		public static final int ThemeOverlay_Material3_Toolbar_Surface = 7034;
		public static final int ThemeOverlay_MaterialAlertDialog_Material3_Title_Icon = 7035;
		/**
		 * ThemeOverlay_MaterialComponents_ holds 7036 to 7042 here, ending with
		 * AutoCompleteTextView_FilledBox_Dense.
		 */
		public static final int ThemeOverlay_MaterialComponents = 7036;
		public static final int ThemeOverlay_MaterialComponents_ActionBar = 7037;
		public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 7038;
		public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 7039;
		public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 7040;
		public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 7041;
		public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 7042;
		/**
		 * ThemeOverlayColorAccentRed holds 7076, above
		 * ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense (7042) on the line
		 * before.
		 */
		public static final int ThemeOverlayColorAccentRed = 7076;


    public static final int Widget_Material3_MaterialCalendar = 7238;

    public static final int Widget_Material3_MaterialCalendar_Day = 7239;

    public static final int Widget_Material3_MaterialCalendar_DayOfWeekLabel = 7243;

    public static final int Widget_Material3_MaterialCalendar_DayTextView = 7244;

    /**
     * The Day_ variants are numbered before DayOfWeekLabel and DayTextView even though declared
     * after them: Day 7239, Day_Invalid 7240, Day_Selected 7241, Day_Today 7242, DayOfWeekLabel
     * 7243, DayTextView 7244.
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

    /**
     * The Year lines are reordered too: Year 7256, Year_Selected 7257, Year_Today 7258,
     * YearNavigationButton 7259, with the navigation button declared before the two variants.
     */
    public static final int Widget_Material3_MaterialCalendar_Year = 7256;

    public static final int Widget_Material3_MaterialCalendar_YearNavigationButton = 7259;

    public static final int Widget_Material3_MaterialCalendar_Year_Selected = 7257;

    public static final int Widget_Material3_MaterialCalendar_Year_Today = 7258;

    /**
     * MaterialDivider holds 7260 and 7261, and the nine Material3 MaterialTimePicker names follow
     * with 7262 to 7270.
     */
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

    /**
     * NavigationRailView and its ActiveIndicator take 7271 and 7272, and NavigationView takes
     * 7273.
     */
    public static final int Widget_Material3_NavigationRailView = 7271;

    public static final int Widget_Material3_NavigationRailView_ActiveIndicator = 7272;

    public static final int Widget_Material3_NavigationView = 7273;

    /**
     * The four Widget_Material3_PopupMenu names hold 7274 to 7277 in source order.
     */
    public static final int Widget_Material3_PopupMenu = 7274;

    public static final int Widget_Material3_PopupMenu_ContextMenu = 7275;

    public static final int Widget_Material3_PopupMenu_ListPopupWindow = 7276;

    public static final int Widget_Material3_PopupMenu_Overflow = 7277;

    /**
     * Widget_Material3_Slider holds 7278, and the three Snackbar names hold 7279 to 7281.
     */
    public static final int Widget_Material3_Slider = 7278;

    public static final int Widget_Material3_Snackbar = 7279;

    public static final int Widget_Material3_Snackbar_FullWidth = 7280;

    public static final int Widget_Material3_Snackbar_TextView = 7281;

    /**
     * The Material3 TabLayout names hold 7282 to 7284. The TextInputEditText names continue with
     * 7285 to 7288.
     */
    public static final int Widget_Material3_TabLayout = 7282;

    public static final int Widget_Material3_TabLayout_OnSurface = 7283;

    public static final int Widget_Material3_TabLayout_Secondary = 7284;

    public static final int Widget_Material3_TextInputEditText_FilledBox = 7285;

    public static final int Widget_Material3_TextInputEditText_FilledBox_Dense = 7286;

    public static final int Widget_Material3_TextInputEditText_OutlinedBox = 7287;

    public static final int Widget_Material3_TextInputEditText_OutlinedBox_Dense = 7288;

    /**
     * The eight Material3 TextInputLayout names hold 7289 to 7296. Each ExposedDropdownMenu form
     * is numbered just after its Dense or plain partner, following text order.
     */
    public static final int Widget_Material3_TextInputLayout_FilledBox = 7289;

    public static final int Widget_Material3_TextInputLayout_FilledBox_Dense = 7290;

    public static final int Widget_Material3_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 7291;

    public static final int Widget_Material3_TextInputLayout_FilledBox_ExposedDropdownMenu = 7292;

    public static final int Widget_Material3_TextInputLayout_OutlinedBox = 7293;

    public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense = 7294;

    public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 7295;

    public static final int Widget_Material3_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 7296;

    /**
     * The Material3 Toolbar names hold 7297 to 7299, and Widget_Material3_Tooltip closes the
     * Material3 widgets at 7300.
     */
    public static final int Widget_Material3_Toolbar = 7297;

    public static final int Widget_Material3_Toolbar_OnSurface = 7298;

    public static final int Widget_Material3_Toolbar_Surface = 7299;

    public static final int Widget_Material3_Tooltip = 7300;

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

    /**
     * The twelve MaterialComponents Button names hold 7322 to 7333, with each _Icon form directly
     * after its base form.
     */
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

    /**
     * The four Chip_ styles hold 7336 to 7339 and ChipGroup follows at 7340, in source order here.
     * In the styleable class, ChipGroup_ is numbered above Chip_ but declared first.
     */
    public static final int Widget_MaterialComponents_Chip_Action = 7336;

    public static final int Widget_MaterialComponents_Chip_Choice = 7337;

    public static final int Widget_MaterialComponents_Chip_Entry = 7338;

    public static final int Widget_MaterialComponents_Chip_Filter = 7339;

    public static final int Widget_MaterialComponents_ChipGroup = 7340;

    /**
     * The CircularProgressIndicator styles hold 7341 to 7344, ordered plain, ExtraSmall, Medium,
     * Small by text.
     */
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
     * Unlike the Material3 calendar names, the MaterialComponents calendar names rise strictly in
     * source order, from MaterialCalendar 7355 to YearNavigationButton 7377.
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
     * Here YearNavigationButton (7377) is declared last and numbered last, whereas its Material3
     * counterpart (7259) is declared before two Year variants with lower values.
     */
    public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 7377;

    public static final int Widget_MaterialComponents_MaterialDivider = 7378;

    /**
     * The five MaterialComponents NavigationRailView names hold 7379 to 7383. NavigationView
     * follows at 7384.
     */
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

    /**
     * TabLayout takes 7395 to 7397. The TextInputEditText and TextInputLayout names hold 7398 to
     * 7409 in source order.
     */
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

    /**
     * The ten TimePicker names hold 7411 to 7420, from TimePicker to ImageButton_ShapeAppearance.
     */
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

    /**
     * The Toolbar names hold 7421 to 7424, Tooltip holds 7425, and
     * Widget_Support_CoordinatorLayout holds 7426, the highest Widget_ value.
     */
    public static final int Widget_MaterialComponents_Toolbar = 7421;

    public static final int Widget_MaterialComponents_Toolbar_Primary = 7422;

    public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 7423;

    public static final int Widget_MaterialComponents_Toolbar_Surface = 7424;

    public static final int Widget_MaterialComponents_Tooltip = 7425;

    public static final int Widget_Support_CoordinatorLayout = 7426;

    /**
     * The 22 lower-case style names hold 7427 to 7448 in source order. arrow_item__subitem_style,
     * with its double underscore, is a different identifier from any single-underscore spelling.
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
     * womaDialog holds 7448, the largest style value. It is exactly one below ActionBar_background
     * (7449), the first styleable constant.
     */
    public static final int womaDialog = 7448;
    }
    /**
     * This nested class holds int constants reached as R2.string.NAME, in two shown runs: 4952 to
     * 5060, and 5885 to 6307. The first value is one above the single plurals constant (4951), and
     * the last is one below the first style value (6308).
     */
    public static final class string {


    /**
     * The 38 aa_ names hold 4952 to 4989, one per line in source order.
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

    public static final int aa_settings_notification_receiver_empty = 4985;

    public static final int aa_settings_notification_receiver_info = 4986;

    public static final int aa_settings_transfercall_closedgroup_text = 4987;

    public static final int aa_voicemail = 4988;

    public static final int aa_voicemail_menu_title = 4989;

    /**
     * The 27 abc_ names hold 4990 to 5016, in source order.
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
     * abort_activation takes 5017, and the nine accessibility_ names take 5018 to 5026.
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

    /**
     * The activate_, active_ and activity_ names hold 5027 to 5041 in source order.
     */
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
     * string.add holds 5042 while id.add holds 3147. The same simple name is legal in two nested
     * classes because each has its own scope, so a reference must say which class it means.
     */
    public static final int add = 5042;

    public static final int add_external_contact_dialog_from_contact = 5043;

    public static final int add_external_contact_dialog_new_contact = 5044;

    public static final int add_external_contact_dialog_title = 5045;

    public static final int add_favorites = 5046;

    public static final int add_new = 5047;

    public static final int add_remove_agents = 5048;

    public static final int add_to_favorites = 5049;

    public static final int admin_prefs_member_changename = 5050;

    public static final int admin_prefs_members = 5051;

    public static final int agents_loggedin_label = 5052;

    public static final int all_cap = 5053;

    /**
     * The seven analytics_ names hold 5054 to 5060. 5060 is the top of the first string run.
     */
    public static final int analytics_add_external_contact = 5054;

    public static final int analytics_request_aa = 5055;

    public static final int analytics_request_aa_menus = 5056;

    public static final int analytics_request_aa_settings = 5057;

    public static final int analytics_request_aas = 5058;

    public static final int analytics_request_add_contacts = 5059;

    public static final int analytics_request_add_external_contacts = 5060;

		/**
		 * One declaration here introduces many constants through comma-separated declarators. Each
		 * declarator receives the same public static final int modifiers and becomes its own
		 * compile-time constant. The run starts at no_open_open_hours_selected_title = 5885 and
		 * ends at yes = 6307, one higher per name, so it holds 423 constants. Only the last
		 * declarator carries the semicolon. Deleting it means moving the semicolon to the new last
		 * name, or the declaration will not compile.
		 */
		public static final int
			no_open_open_hours_selected_title = 5885,
			no_service_info_text = 5886,
			no_service_info_title = 5887,
			not_logged_in = 5888,
			not_set = 5889,
			notification_receivers_members_tab_info = 5890,
			notification_receivers_members_tab_title = 5891,
			notification_receivers_non_members_tab_info = 5892,
			notification_receivers_non_members_tab_title = 5893,
			nrof_favorites_exceeded = 5894,
			number_format_example = 5895,
			number_of_logged_in_cdg_1 = 5896,
			number_of_logged_in_cdg_2 = 5897,
			number_of_logged_in_suffix = 5898,
			offhook = 5899,
			ok = 5900,
			open = 5901,
			opening_hours_info = 5902,
			opening_hours_info_aa = 5903,
			opening_hours_info_title = 5904,
			openinghours_closed = 5905,
			openinghours_closed_caps = 5906,
			openinghours_closed_from = 5907,
			openinghours_closed_small = 5908,
			openinghours_closed_to = 5909,
			openinghours_lunch_label = 5910,
			openinghours_open = 5911,
			openinghours_open_between = 5912,
			openinghours_open_label = 5913,
			openinghours_open_wholeday = 5914,
			operational_info = 5915,
			operational_info_disturbances = 5916,
			operational_info_news = 5917,
			operational_modified_at = 5918,
			operational_published_at = 5919,
			options = 5920,
			os_version_control_info = 5921,
			os_version_control_update = 5922,
			other_cdgs = 5923,
			outgoing_number_presentation_shortcut_companynr = 5924,
			outgoing_number_presentation_shortcut_fixednr = 5925,
			outgoing_number_presentation_shortcut_mobilenr = 5926,
			password_error = 5927,
			password_toggle_content_description = 5928,
			path_password_eye = 5929,
			path_password_eye_mask_strike_through = 5930,
			path_password_eye_mask_visible = 5931,
			path_password_strike_through = 5932,
			permission_rationale_call_msisdn = 5933,
			permission_rationale_draw_over_other_apps = 5934,
			permission_rationale_read_phonestate = 5935,
			permission_rationale_settings_title = 5936,
			permission_rationale_show_contact_name = 5937,
			personal_voicemail = 5938,
			phonebook = 5939,
			phonebook_aa_group = 5940,
			phonebook_cdg_group = 5941,
			phonebook_colleagues_fragment_key = 5942,
			phonebook_divider = 5943,
			phonebook_external_group = 5944,
			phonebook_ip_group = 5945,
			phonebook_presence_back = 5946,
			phonebook_unknown_presence = 5947,
			phonebook_voicemail_group = 5948,
			phonenr_format_error = 5949,
			phonenr_length_error_long = 5950,
			phonenr_length_error_short = 5951,
			phonenr_none_number_error = 5952,
			pincode_label = 5953,
			pref_admin_presence_notification_bar = 5954,
			pref_handle_incoming_call = 5955,
			pref_outgoing_call = 5956,
			pref_quick_choice = 5957,
			pref_show_meeting_notifications = 5958,
			pref_show_name_as = 5959,
			pref_show_notice_no_members = 5960,
			pref_sort_contacts = 5961,
			preference_copied = 5962,
			presence_available = 5963,
			presence_away = 5964,
			presence_back = 5965,
			presence_back_at = 5966,
			presence_back_dayafter_tomorrow = 5967,
			presence_back_later = 5968,
			presence_back_tomorrow = 5969,
			presence_busy = 5970,
			presence_calendar_title = 5971,
			presence_dnd = 5972,
			presence_extra_info = 5973,
			presence_generic = 5974,
			presence_gone_for_day = 5975,
			presence_gone_for_day_short = 5976,
			presence_label = 5977,
			presence_label_cap = 5978,
			presence_loading = 5979,
			presence_lunch = 5980,
			presence_meeting = 5981,
			presence_na = 5982,
			presence_not_found = 5983,
			presence_notification_available_channel_description = 5984,
			presence_notification_available_channel_name = 5985,
			presence_offline = 5986,
			presence_online = 5987,
			presence_out = 5988,
			presence_out_of_office = 5989,
			presence_remind_me = 5990,
			presence_reminder = 5991,
			presence_reminder_available_channel_description = 5992,
			presence_reminder_available_channel_name = 5993,
			presence_rest_of_the_day = 5994,
			presence_set_time_custom = 5995,
			presence_sick = 5996,
			presence_soon_available = 5997,
			presence_status_change_notice_text_case1 = 5998,
			presence_status_change_notice_text_case2 = 5999,
			presence_status_change_notice_text_case3 = 6000,
			presence_status_change_notice_text_case4 = 6001,
			presence_status_change_notice_title = 6002,
			presence_temp_text = 6003,
			presence_time_choose_custom = 6004,
			presence_time_choose_none = 6005,
			presence_vacation = 6006,
			project_id = 6007,
			prompt_aa_activated = 6008,
			prompt_and_call_forwarding = 6009,
			prompt_cdg_activated_extended = 6010,
			prompt_clear = 6011,
			prompt_custom_info_aa = 6012,
			prompt_custom_info_cdg = 6013,
			prompt_description_title = 6014,
			prompt_error_cancel = 6015,
			prompt_error_message_aa = 6016,
			prompt_error_message_cdg = 6017,
			prompt_error_title = 6018,
			prompt_error_try_again = 6019,
			prompt_header_cdg = 6020,
			prompt_name_template = 6021,
			prompt_new = 6022,
			prompt_playback_init_error = 6023,
			prompt_recording_error = 6024,
			prompt_recording_init_error = 6025,
			prompt_schedule_record = 6026,
			prompt_selected = 6027,
			prompt_stop_recording = 6028,
			prompt_type_closed_aa = 6029,
			prompt_type_closed_aa_cap = 6030,
			prompt_type_closed_cdg = 6031,
			prompt_type_custom = 6032,
			prompt_type_max_queue = 6033,
			prompt_type_noavailable_cdg = 6034,
			prompt_type_open_hours_ivr = 6035,
			prompt_type_queue = 6036,
			prompt_type_transfer = 6037,
			prompt_type_voicemail = 6038,
			prompt_type_welcome = 6039,
			prompt_upload_message_cdg = 6040,
			push_notification_allow_notifications = 6041,
			push_notification_setting_title = 6042,
			push_notification_settings = 6043,
			push_notification_topic_admin = 6044,
			push_notification_topic_news = 6045,
			push_notification_topic_user = 6046,
			push_notification_topics = 6047,
			quit = 6048,
			record_new = 6049,
			redirect_none = 6050,
			redirect_voice_mail = 6051,
			remove_schedule_exceptions = 6052,
			request_password = 6053,
			request_service = 6054,
			saturday = 6055,
			saturday_plural = 6056,
			save = 6057,
			save_favourite = 6058,
			schedule = 6059,
			schedule_active = 6060,
			schedule_add_breaks = 6061,
			schedule_add_breaks_footer = 6062,
			schedule_add_time = 6063,
			schedule_always_closed = 6064,
			schedule_always_open = 6065,
			schedule_break_closed_from = 6066,
			schedule_break_closed_to = 6067,
			schedule_break_remove = 6068,
			schedule_cap = 6069,
			schedule_closed_time_footer = 6070,
			schedule_closed_times = 6071,
			schedule_closed_times_footer = 6072,
			schedule_closes = 6073,
			schedule_confirm_remove = 6074,
			schedule_confirm_remove_exception = 6075,
			schedule_confirm_remove_exception_title = 6076,
			schedule_currentday_info = 6077,
			schedule_currentday_openinghours = 6078,
			schedule_currentday_set_info = 6079,
			schedule_custom_info = 6080,
			schedule_custom_title = 6081,
			schedule_exception_closed = 6082,
			schedule_exception_closed_for_lunch = 6083,
			schedule_exception_closed_for_lunch_footer = 6084,
			schedule_exception_closed_for_lunch_from = 6085,
			schedule_exception_closed_for_lunch_to = 6086,
			schedule_exception_custom_no_lunch = 6087,
			schedule_exception_custom_range_lunch = 6088,
			schedule_exception_end = 6089,
			schedule_exception_more_info = 6090,
			schedule_exception_name_hint = 6091,
			schedule_exception_open_all_day = 6092,
			schedule_exception_open_all_day_range = 6093,
			schedule_exception_open_between = 6094,
			schedule_exception_record_prompt = 6095,
			schedule_exception_record_prompt_footer = 6096,
			schedule_exception_start = 6097,
			schedule_header = 6098,
			schedule_inactive = 6099,
			schedule_inactive_popup_aa = 6100,
			schedule_inactive_popup_cdg = 6101,
			schedule_info_aa_footer_text = 6102,
			schedule_info_cdg_footer_text = 6103,
			schedule_lunch_closed = 6104,
			schedule_lunch_end = 6105,
			schedule_lunch_start = 6106,
			schedule_opens = 6107,
			schedule_scheduled = 6108,
			schedule_setting_footer = 6109,
			schedule_weekly_set_info_aa = 6110,
			schedule_weekly_set_info_cdg = 6111,
			search_menu_title = 6112,
			send = 6113,
			service_not_activated_aa = 6114,
			service_not_activated_aa_no_activationtime = 6115,
			service_not_activated_dashboard = 6116,
			service_not_activated_dashboard_no_activationtime = 6117,
			service_not_activated_phonebook = 6118,
			setting_activate_gui_language_footer_text = 6119,
			setting_activate_no_members_notification_footer_text = 6120,
			setting_activate_presence_notification_footer_text = 6121,
			setting_activate_presence_reminder_footer_text = 6122,
			setting_call_through_no_presence_footer_text = 6123,
			setting_call_through_presence_footer_text = 6124,
			setting_call_transfer_handling_footer_text = 6125,
			setting_cdg_concurrent_agents_footer_text = 6126,
			setting_cdg_number_presentation_footer_text = 6127,
			setting_change_presence_role_footer_text = 6128,
			setting_change_user_line_footer_text = 6129,
			setting_forward_telephonist_footer_text = 6130,
			setting_forward_telephonist_footer_text_answering_service = 6131,
			setting_queue_algorithm_footer_text = 6132,
			setting_queue_overflow_at_max_queue_cdg_footer_text = 6133,
			setting_queue_overflow_at_max_queue_cdg_footer_text_tmp = 6134,
			setting_queue_overflow_at_max_queue_cdg_no_queue_time_limit_footer_text = 6135,
			setting_queue_overflow_at_max_queue_cdg_title = 6136,
			setting_queue_overflow_at_zero_queue_cdg_footer_text = 6137,
			setting_queue_overflow_closed_aa_footer_text = 6138,
			setting_queue_overflow_closed_aa_title = 6139,
			setting_queue_overflow_closed_cdg_footer_text = 6140,
			setting_queue_overflow_closed_cdg_title = 6141,
			setting_queue_overflow_no_members_cdg_footer_text = 6142,
			setting_queue_overflow_no_members_cdg_title = 6143,
			setting_quick_transfer_footer_text = 6144,
			setting_title_aa_queue_is_closed = 6145,
			setting_title_add_notification_receivers = 6146,
			setting_title_add_notification_receivers_cdg = 6147,
			setting_title_add_remove_members = 6148,
			setting_title_cdg_queue_is_closed = 6149,
			setting_title_concurrent_agents = 6150,
			setting_title_concurrent_agents_row = 6151,
			setting_title_concurrent_agents_set = 6152,
			setting_title_no_agents = 6153,
			setting_title_overflow = 6154,
			setting_title_prefered_number = 6155,
			setting_title_visit_admin_web = 6156,
			setting_title_visit_admin_web_aa = 6157,
			setting_title_visit_admin_web_cdg = 6158,
			setting_title_visit_admin_web_sublabel = 6159,
			setting_warning_header_text = 6160,
			setting_warning_header_text_add = 6161,
			settings_choose_notification_receiver_aa_title = 6162,
			settings_choose_notification_receiver_cdg_title = 6163,
			settings_choose_notification_receiver_info_aa = 6164,
			settings_choose_notification_receiver_info_cdg = 6165,
			settings_header_incoming_calls_aa_footer = 6166,
			settings_header_incomming_calls_footer = 6167,
			settings_header_members_and_prio = 6168,
			settings_header_members_and_prio_footer = 6169,
			settings_header_more_settings = 6170,
			settings_header_notification_receivers = 6171,
			settings_header_notification_receivers_footer = 6172,
			settings_header_notification_receivers_footer_cdg = 6173,
			settings_header_queue_settings = 6174,
			settings_header_queue_settings_footer = 6175,
			settings_no_prompt_selected = 6176,
			settings_notification_receiver_button = 6177,
			settings_notification_receiver_multiple = 6178,
			settings_notification_receiver_text = 6179,
			settings_overflow_answering_service = 6180,
			settings_overflow_at_closed = 6181,
			settings_overflow_change = 6182,
			settings_overflow_choose_transfer_footer = 6183,
			settings_overflow_prompt_footer = 6184,
			settings_overflow_transfer_contact = 6185,
			settings_overflow_transfer_number = 6186,
			settings_title = 6187,
			sort_agents = 6188,
			sort_popup_text = 6189,
			sort_popup_title = 6190,
			sort_text = 6191,
			static_no_news_body = 6192,
			static_no_news_header = 6193,
			status_bar_notification_info_overflow = 6194,
			status_type_info = 6195,
			status_type_warning = 6196,
			summary_collapsed_preference_list = 6197,
			sunday = 6198,
			sunday_plural = 6199,
			tcm_company_contact = 6200,
			tcm_email = 6201,
			tcm_info = 6202,
			tcm_location = 6203,
			tcm_other_number = 6204,
			tcm_telepo_contact = 6205,
			tcm_title = 6206,
			tcm_work_duties = 6207,
			thursday = 6208,
			thursday_plural = 6209,
			tips_adminweb = 6210,
			tips_contact_support = 6211,
			tips_guide = 6212,
			tips_header_adminweb = 6213,
			tips_header_guide = 6214,
			tips_header_support = 6215,
			tips_label_login = 6216,
			to = 6217,
			today_date = 6218,
			tomorrow = 6219,
			transfer_call = 6220,
			transfer_incoming_call_notification = 6221,
			tuesday = 6222,
			tuesday_plural = 6223,
			update_company_member_failed = 6224,
			update_openinghours_failed = 6225,
			uploading_external_contact = 6226,
			use_recording = 6227,
			used_in = 6228,
			user_does_not_exist_message = 6229,
			user_does_not_exist_title = 6230,
			user_options = 6231,
			user_settings_calendar_synch = 6232,
			user_settings_calendar_synch_popup = 6233,
			user_settings_calendar_synch_text = 6234,
			user_settings_call_through_presence = 6235,
			user_settings_call_through_presence_popup = 6236,
			user_settings_call_through_presence_text = 6237,
			user_settings_calltransfer_handling = 6238,
			user_settings_calltransfer_handling_notification = 6239,
			user_settings_calltransfer_handling_popup = 6240,
			user_settings_calltransfer_handling_startapp = 6241,
			user_settings_calltransfer_handling_text = 6242,
			user_settings_calltransfer_quick = 6243,
			user_settings_calltransfer_quick_popup = 6244,
			user_settings_calltransfer_quick_text = 6245,
			user_settings_change_colleague_name = 6246,
			user_settings_change_colleague_name_btn = 6247,
			user_settings_change_colleague_name_popup = 6248,
			user_settings_change_colleague_name_text = 6249,
			user_settings_connect_to_telephonist = 6250,
			user_settings_connect_to_telephonist_no = 6251,
			user_settings_connect_to_telephonist_popup = 6252,
			user_settings_connect_to_telephonist_text = 6253,
			user_settings_incomingcalls_transfer = 6254,
			user_settings_incomingcalls_transfer_dialog_text = 6255,
			user_settings_incomingcalls_transfer_none_btn = 6256,
			user_settings_incomingcalls_transfer_number_btn = 6257,
			user_settings_incomingcalls_transfer_popup = 6258,
			user_settings_incomingcalls_transfer_text = 6259,
			user_settings_incomingcalls_transfer_yes = 6260,
			user_settings_info_popup_calltransfer_handling = 6261,
			user_settings_language = 6262,
			user_settings_language_description = 6263,
			user_settings_my_info_header_title = 6264,
			user_settings_my_info_screen_title = 6265,
			user_settings_my_info_settings_title = 6266,
			user_settings_no_loggedin_cdg = 6267,
			user_settings_no_loggedin_cdg_popup = 6268,
			user_settings_no_loggedin_cdg_text = 6269,
			user_settings_outgoing_nr_pres = 6270,
			user_settings_outgoing_nr_pres_all_text = 6271,
			user_settings_outgoing_nr_pres_companynr = 6272,
			user_settings_outgoing_nr_pres_fixednr = 6273,
			user_settings_outgoing_nr_pres_hiddennr = 6274,
			user_settings_outgoing_nr_pres_info_hidden = 6275,
			user_settings_outgoing_nr_pres_info_nohidden = 6276,
			user_settings_outgoing_nr_pres_mobilenr = 6277,
			user_settings_outgoing_nr_pres_text = 6278,
			user_settings_presence_notification = 6279,
			user_settings_presence_notification_off = 6280,
			user_settings_presence_notification_on = 6281,
			user_settings_presence_notification_popup = 6282,
			user_settings_presence_notification_text = 6283,
			user_settings_presence_reminder = 6284,
			user_settings_presence_reminder_popup = 6285,
			user_settings_presence_reminder_text = 6286,
			user_settings_show_contacts = 6287,
			user_settings_show_contacts_firstname = 6288,
			user_settings_show_contacts_lastname = 6289,
			user_settings_show_contacts_popup = 6290,
			user_settings_show_contacts_text = 6291,
			user_settings_sort_contacts = 6292,
			user_settings_sort_contacts_firstname = 6293,
			user_settings_sort_contacts_lastname = 6294,
			user_settings_sort_contacts_popup = 6295,
			user_settings_sort_contacts_text = 6296,
			v7_preference_off = 6297,
			v7_preference_on = 6298,
			validation_max_40_characters = 6299,
			validation_not_empty = 6300,
			version_name = 6301,
			voicemail_no_notification_receiver = 6302,
			wednesday = 6303,
			wednesday_plural = 6304,
			when_closed = 6305,
			whole_day = 6306,
			yes = 6307;
    }
    /**
     * The plurals nested class holds one constant, 4951. It sits between the menu values (4949,
     * 4950) and the first string value (4952).
     */
    public static final class plurals {

		public static final int mtrl_badge_content_description = 4951;
    }
    /**
     * The menu nested class declares its two constants in a single comma-separated declaration.
     * bottom_navigation_menu is 4949 and phonebook_favorites_menu is 4950, one below the plurals
     * value.
     */
    public static final class menu {

		public static final int bottom_navigation_menu = 4949,
			phonebook_favorites_menu = 4950;
    }
    /**
     * This nested class holds 492 int constants, from 3041 to 3532, reached as R2.id.NAME. Most
     * rise by one per line, but several neighbouring lines are swapped. Because these are
     * compile-time constants, any switch that uses them as case labels needs them distinct within
     * one switch.
     */
    public static final class id {

        /**
         * SYM holds 3041, the lowest id value, but is declared after the two TAG_ names (3042 and
         * 3043). The upper-case names do not appear in value order.
         */
        public static final int TAG_OPENINGHOUR_COLUMN = 3042;
        public static final int TAG_OPENINGHOUR_DAY = 3043;
        public static final int SYM = 3041;
        /**
         * TOP_END and TOP_START take 3044 and 3045. aaIcon on the next line begins the lower-case
         * run at 3046.
         */
        public static final int TOP_END = 3044;
        public static final int TOP_START = 3045;
        /**
         * The aa-prefixed ids run from aaIcon 3046 to aa_voicemail_arrow_view 3075, one per line
         * in source order.
         */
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
        /**
         * accelerate holds 3076 and accessibility_action_clickable_span holds 3077, just below the
         * numbered custom action ids.
         */
        public static final int accelerate = 3076;
        public static final int accessibility_action_clickable_span = 3077;
        /**
         * The numbered names follow text order, not numeric order. Only action_0 (3078) and
         * action_1 (3079) match 3078 plus their number. action_10 is 3080 and action_2 is 3090, so
         * deriving an id by adding the suffix to 3078 gives the wrong constant.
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
        /**
         * action_3 holds 3101, right after action_29 (3100). action_30 and action_31 follow at
         * 3102 and 3103, and action_4 to action_9 fill 3104 to 3109.
         */
        public static final int accessibility_custom_action_3 = 3101;
        public static final int accessibility_custom_action_30 = 3102;
        public static final int accessibility_custom_action_31 = 3103;
        public static final int accessibility_custom_action_4 = 3104;
        public static final int accessibility_custom_action_5 = 3105;
        public static final int accessibility_custom_action_6 = 3106;
        public static final int accessibility_custom_action_7 = 3107;
        public static final int accessibility_custom_action_8 = 3108;
        public static final int accessibility_custom_action_9 = 3109;
        /**
         * action0 (3110), with no underscore, is unrelated to the accessibility_custom_action_0 id
         * (3078) above.
         */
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
        /**
         * actions_wrapper holds 3138 but is declared before actions_check (3137), so these two
         * adjacent lines are reversed by value.
         */
        public static final int actions_button = 3136;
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
         * addfavorite_toggle holds 3161 and is declared ahead of the add_favorites family, which
         * fills 3156 to 3160 on the next five lines.
         */
        public static final int addfavorite_toggle = 3161;
        public static final int add_favorites = 3156;
        public static final int add_favorites_btn = 3157;
        public static final int add_favorites_btn_green = 3158;
        public static final int add_note = 3159;
        public static final int add_remove_agent_arrow_view = 3160;
        /**
         * adminCompanyMembersList (3164) is declared between adjust_height (3162) and adjust_width
         * (3163), so the two adjust_ lines are not adjacent in the source although their values
         * are.
         */
        public static final int adjust_height = 3162;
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
        /**
         * The audio_ ids hold 3196 to 3204, grouped into playback, record and timer names.
         */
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
        /**
         * The four border_ ids hold 3215 to 3218, and bottom follows at 3219.
         */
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
        /**
         * The three cancel ids hold 3260 to 3262, from cancel_action to cancel_transfer_button.
         */
        public static final int cancel_action = 3260;
        public static final int cancel_button = 3261;
        public static final int cancel_transfer_button = 3262;
        public static final int carryVelocity = 3263;
        /**
         * The cdg ids run cdgIcon 3264 through cdgs_menu_item 3275 in source order.
         */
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
        public static final int checkboxItem1 = 3298;
        public static final int checkboxItem2 = 3299;
        public static final int checkbox_image_view = 3300;
        public static final int checked = 3301;
        public static final int child_fragment_container = 3302;
        public static final int chip = 3303;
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
        /**
         * The fifteen chose_calltransfer ids hold 3319 to 3333, one per line.
         */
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
        /**
         * The fifteen communicationlog_ ids hold 3350 to 3364, in source order.
         */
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
        /**
         * conference_details_ holds 3369 to 3378, conference_ holds 3379 to 3390, and
         * conferencing_ holds 3391 to 3415.
         */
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
        /**
         * The eighteen contact_card_ ids hold 3419 to 3436, and contact_info_ follows at 3437 to
         * 3443.
         */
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
        /**
         * The custom_ ids hold 3465 to 3477, from custom_clear to custom_whole_day_tv.
         */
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
        /**
         * The demo_ ids hold 3505 to 3512, from demo_apply_for_service to demo_toggle_info.
         */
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
        /**
         * The dialer_ ids hold 3519 to 3522, followed by dialog_button at 3523.
         */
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
        /**
         * divider holds 3531 and divider1 holds 3532, the largest id value.
         */
        public static final int divider = 3531;
        public static final int divider1 = 3532;
    }
    public static final class dimen {
    /**
     * The 54 abc_ dimension names hold 2010 to 2063, in source order.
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
     * action_bar_size takes 2064, appcompat_dialog_background_inset 2065, and the three cardview_
     * names 2066 to 2068.
     */
    public static final int action_bar_size = 2064;

    public static final int appcompat_dialog_background_inset = 2065;

    public static final int cardview_compat_inset_shadow = 2066;

    public static final int cardview_default_elevation = 2067;

    public static final int cardview_default_radius = 2068;

    /**
     * clock_face_margin_start holds 2069, and the seven compat_ names follow with 2070 to 2076.
     */
    public static final int clock_face_margin_start = 2069;

    public static final int compat_button_inset_horizontal_material = 2070;

    public static final int compat_button_inset_vertical_material = 2071;

    public static final int compat_button_padding_horizontal_material = 2072;

    public static final int compat_button_padding_vertical_material = 2073;

    public static final int compat_control_corner_material = 2074;

    public static final int compat_notification_large_icon_max_height = 2075;

    public static final int compat_notification_large_icon_max_width = 2076;

    /**
     * def_drawer_elevation holds 2077 and default_dimension 2078, just before the design_ run.
     */
    public static final int def_drawer_elevation = 2077;

    public static final int default_dimension = 2078;

    /**
     * The 48 design_ dimension names hold 2079 to 2126, in source order.
     */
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

    /**
     * These small runs follow in order: disabled_alpha 2127 to 2128, fastscroll 2129 to 2131,
     * highlight_alpha 2132 to 2134, hint_alpha 2135 to 2138, item_touch_helper 2139 to 2141.
     */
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
     * The 159 m3_ dimension names hold 2142 to 2300, one per line in source order.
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

    /**
     * The six m3_sys_elevation_level names hold 2253 to 2258. Their digits are single, so text
     * order matches numeric order and levelN is 2253 + N.
     */
    public static final int m3_sys_elevation_level0 = 2253;

    public static final int m3_sys_elevation_level1 = 2254;

    public static final int m3_sys_elevation_level2 = 2255;

    public static final int m3_sys_elevation_level3 = 2256;

    public static final int m3_sys_elevation_level4 = 2257;

    public static final int m3_sys_elevation_level5 = 2258;

    /**
     * The 36 m3_sys_motion_easing names hold 2259 to 2294 in blocks of four, ordered x1, x2, y1,
     * y2. For example, m3_sys_motion_easing_standard_control runs x1 2287, x2 2288, y1 2289, y2
     * 2290.
     */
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

    /**
     * The four m3_sys_state layer-opacity names hold 2295 to 2298, ordered dragged, focus, hover,
     * pressed.
     */
    public static final int m3_sys_state_dragged_state_layer_opacity = 2295;

    public static final int m3_sys_state_focus_state_layer_opacity = 2296;

    public static final int m3_sys_state_hover_state_layer_opacity = 2297;

    public static final int m3_sys_state_pressed_state_layer_opacity = 2298;

    public static final int m3_timepicker_display_stroke_width = 2299;

    public static final int m3_timepicker_window_elevation = 2300;

    /**
     * The 40 material_ dimension names hold 2301 to 2340, in source order.
     */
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

    public static final int mtrl_btn_padding_left = 2373;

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
        /**
         * The 42 mtrl_calendar_ names hold 2384 to 2425, in source order.
         */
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
        /**
         * The twelve mtrl_progress_circular_ names hold 2485 to 2496.
         */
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
        public static final int mtrl_tooltip_arrowSize = 2529;
        public static final int mtrl_tooltip_cornerSize = 2530;
        public static final int mtrl_tooltip_minHeight = 2531;
        public static final int mtrl_tooltip_minWidth = 2532;
        public static final int mtrl_tooltip_padding = 2533;
        public static final int mtrl_transition_shared_axis_slide_distance = 2534;
        /**
         * The fifteen notification_ names hold 2535 to 2549.
         */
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
        /**
         * The seven preference names hold 2550 to 2556, and the four subtitle_ names follow with
         * 2557 to 2560.
         */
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
         * The thirteen test_ dimension names hold 2561 to 2573.
         */
        public static final int test_dimen = 2561;
        public static final int test_mtrl_calendar_day_cornerSize = 2562;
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
        /**
         * The eight tooltip_ names hold 2574 to 2581. 2581 is the largest dimension value.
         */
        public static final int tooltip_corner_radius = 2574;
        public static final int tooltip_horizontal_padding = 2575;
        public static final int tooltip_margin = 2576;
        public static final int tooltip_precise_anchor_extra_offset = 2577;
        public static final int tooltip_precise_anchor_threshold = 2578;
        public static final int tooltip_vertical_padding = 2579;
        public static final int tooltip_y_offset_non_touch = 2580;
        public static final int tooltip_y_offset_touch = 2581;
    }
    /**
     * This nested class holds 173 int constants, 1307 to 1479, rising by one per line, reached as
     * R2.color.NAME. Its range does not overlap the dimension (2010 to 2581) or id (3041 to 3532)
     * ranges.
     */
    public static final class color {

        /**
         * The 25 abc_ color names hold 1307 to 1331, in source order.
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
        /**
         * The design_ color names run from design_bottom_navigation_shadow_color (1376) to
         * design_snackbar_background_color (1413).
         */
        public static final int design_bottom_navigation_shadow_color = 1376;
        public static final int design_box_stroke_color = 1377;
        /**
         * The thirteen design_dark_default_color_ names (1378 to 1390) and the thirteen
         * design_default_color_ names (1391 to 1403) pair up exactly, each dark form 13 below its
         * counterpart: background 1378 against 1391, surface 1390 against 1403.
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
        /**
         * The m3_ color names hold 1427 to 1479, in source order.
         */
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
        /**
         * Each m3_dynamic_ name is numbered separately from its non-dynamic twin:
         * m3_dark_default_color_primary_text is 1445 and
         * m3_dynamic_dark_default_color_primary_text is 1452.
         */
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
        /**
         * The neutral palette names follow text order, not numeric order. neutral0 is 1476,
         * neutral10 1477 and neutral100 1478, so neutral20 comes after neutral100 at 1479.
         */
        public static final int m3_ref_palette_dynamic_neutral0 = 1476;
        public static final int m3_ref_palette_dynamic_neutral10 = 1477;
        public static final int m3_ref_palette_dynamic_neutral100 = 1478;
        public static final int m3_ref_palette_dynamic_neutral20 = 1479;
    }
}
