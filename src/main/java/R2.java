/**
 * Holds only compile-time int constants. Because each field is static final and set from a
 * literal, Java copies its value into every class that reads it. A class compiled against an older
 * value keeps that value until it is recompiled.
 */
public final class R2 {

    /**
     * Names follow a Group_attribute pattern. Across the whole class the values run from 7449 to
     * 7779 with no gaps and no repeats, one value per field. A new field needs a value not already
     * taken here, or two names will compare equal.
     */
    public static final class styleable {

        /**
         * The ActionBar group holds the first value, 7449, and runs without gaps to 7477 (29
         * fields). The group that follows starts at 7478.
         */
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
         * Field order here is alphabetical by full name, ignoring case. Value order is by group
         * and then by attribute. The two orders usually agree but not always, so do not read the
         * next value off the next line.
         */
        public static final int ActionBarLayout_android_layout_gravity = 7478;
        public static final int ActionMenuItemView_android_minWidth = 7479;
        public static final int ActionMode_background = 7480;
        public static final int ActionMode_backgroundSplit = 7481;
        public static final int ActionMode_closeItemLayout = 7482;
        public static final int ActionMode_height = 7483;
        public static final int ActionMode_subtitleTextStyle = 7484;
        public static final int ActionMode_titleTextStyle = 7485;
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 7486;
        public static final int ActivityChooserView_initialActivityCount = 7487;
        public static final int ActivityFilter_activityAction = 7488;
        public static final int ActivityFilter_activityName = 7489;
        public static final int ActivityRule_alwaysExpand = 7490;
        public static final int AlertDialog_android_layout = 7491;
        public static final int AlertDialog_buttonIconDimen = 7492;
        public static final int AlertDialog_buttonPanelSideLayout = 7493;
        public static final int AlertDialog_listItemLayout = 7494;
        public static final int AlertDialog_listLayout = 7495;
        public static final int AlertDialog_multiChoiceItemLayout = 7496;
        public static final int AlertDialog_showTitle = 7497;
        public static final int AlertDialog_singleChoiceItemLayout = 7498;
        /**
         * Inside a group, the android_-prefixed fields take the lowest values, and they are not
         * alphabetical among themselves. Here dither is 7499 and visible is 7500, while this
         * first-listed field is 7502. The group spans 7499 to 7504, six values, even though the
         * lines run in a different order.
         */
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 7502;
        public static final int AnimatedStateListDrawableCompat_android_dither = 7499;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 7503;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 7504;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 7501;
        public static final int AnimatedStateListDrawableCompat_android_visible = 7500;
        /**
         * Same rule with two fields: android_id is 7505 and is listed second, and android_drawable
         * is 7506.
         */
        public static final int AnimatedStateListDrawableItem_android_drawable = 7506;
        public static final int AnimatedStateListDrawableItem_android_id = 7505;
        public static final int AnimatedStateListDrawableTransition_android_drawable = 7507;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 7509;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 7510;
        public static final int AnimatedStateListDrawableTransition_android_toId = 7508;
        /**
         * The android_ fields of AppBarLayout fill 7511 to 7513, ahead of elevation at 7514.
         * Between themselves they are ordered background, touchscreenBlocksFocus,
         * keyboardNavigationCluster, not by name.
         */
        public static final int AppBarLayout_android_background = 7511;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 7513;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 7512;
        public static final int AppBarLayout_elevation = 7514;
        public static final int AppBarLayout_expanded = 7515;
        /**
         * These three sort between expanded and liftOnScroll by name. Their values, 7523 to 7525,
         * come after the AppBarLayoutStates group (7519 to 7522), not after 7515. A value change
         * here does not shift the neighbouring lines.
         */
        public static final int AppBarLayout_Layout_layout_scrollEffect = 7523;
        public static final int AppBarLayout_Layout_layout_scrollFlags = 7524;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 7525;
        public static final int AppBarLayout_liftOnScroll = 7516;
        public static final int AppBarLayout_liftOnScrollTargetViewId = 7517;
        public static final int AppBarLayout_statusBarForeground = 7518;
        /**
         * AppBarLayoutStates is its own group with four values, 7519 to 7522. It is not part of
         * AppBarLayout, which stops at statusBarForeground 7518.
         */
        public static final int AppBarLayoutStates_state_collapsed = 7519;
        public static final int AppBarLayoutStates_state_collapsible = 7520;
        public static final int AppBarLayoutStates_state_liftable = 7521;
        public static final int AppBarLayoutStates_state_lifted = 7522;
        public static final int AppCompatImageView_android_src = 7526;
        public static final int AppCompatImageView_srcCompat = 7527;
        public static final int AppCompatImageView_tint = 7528;
        public static final int AppCompatImageView_tintMode = 7529;
        public static final int AppCompatSeekBar_android_thumb = 7530;
        public static final int AppCompatSeekBar_tickMark = 7531;
        public static final int AppCompatSeekBar_tickMarkTint = 7532;
        public static final int AppCompatSeekBar_tickMarkTintMode = 7533;
        /**
         * AppCompatTextHelper spans 7534 to 7540. textAppearance takes the lowest value, then
         * drawableTop, Bottom, Left, Right, Start and End. That order differs from the
         * alphabetical lines.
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
        /**
         * The AppCompatTheme group spans 7562 to 7688, 127 fields. Its two android_ fields sit
         * further down the list but hold 7562 and 7563. The first listed field therefore starts at
         * 7564, not 7562.
         */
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
         * Lower than every non-android_ field in AppCompatTheme, even though it is listed after
         * dozens of them.
         */
        public static final int AppCompatTheme_android_windowAnimationStyle = 7563;
        /**
         * The lowest value in AppCompatTheme at 7562, one below android_windowAnimationStyle.
         */
        public static final int AppCompatTheme_android_windowIsFloating = 7562;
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
         * ArrowItem (7689 to 7691) and ArrowItemSubitem (7692 to 7695) are separate groups. Both
         * contain iconDrawable and titleText, so the same attribute name maps to different values,
         * 7689 versus 7692 and 7691 versus 7695.
         */
        public static final int ArrowItem_iconDrawable = 7689;
        public static final int ArrowItem_rightIconDrawable = 7690;
        public static final int ArrowItem_titleText = 7691;
        public static final int ArrowItemSubitem_iconDrawable = 7692;
        public static final int ArrowItemSubitem_separatorVisible = 7693;
        public static final int ArrowItemSubitem_subText = 7694;
        public static final int ArrowItemSubitem_titleText = 7695;
        /**
         * Both names end in selectableItemBackground but hold different values, 7696 and 7697. The
         * android_ prefix is part of the name and marks a separate field.
         */
        public static final int BackgroundStyle_android_selectableItemBackground = 7696;
        public static final int BackgroundStyle_selectableItemBackground = 7697;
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
        public static final int BaseProgressIndicator_android_indeterminate = 7710;
        public static final int BaseProgressIndicator_hideAnimationBehavior = 7711;
        public static final int BaseProgressIndicator_indicatorColor = 7712;
        public static final int BaseProgressIndicator_minHideDelay = 7713;
        public static final int BaseProgressIndicator_showAnimationBehavior = 7714;
        public static final int BaseProgressIndicator_showDelay = 7715;
        public static final int BaseProgressIndicator_trackColor = 7716;
        public static final int BaseProgressIndicator_trackCornerRadius = 7717;
        public static final int BaseProgressIndicator_trackThickness = 7718;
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
        public static final int BottomNavigationView_android_minHeight = 7731;
        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 7732;
        /**
         * The three android_ fields of this group fill 7733 to 7735 in the order maxWidth,
         * maxHeight, elevation. That is the reverse of how they are listed.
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
        public static final int ButtonBarLayout_allowStacking = 7755;
        public static final int Capability_queryPatterns = 7756;
        public static final int Capability_shortcutMatchRequired = 7757;
        /**
         * minWidth is 7758 and minHeight is 7759, even though minHeight is listed first.
         * cardBackgroundColor continues from 7760.
         */
        public static final int CardView_android_minHeight = 7759;
        public static final int CardView_android_minWidth = 7758;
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
        /**
         * The last value in the class is 7779, the top of the contiguous 7449 to 7779 range. The
         * next free value above this class's range is 7780.
         */
        public static final int Carousel_carousel_touchUp_dampeningFactor = 7779;
    }
}
