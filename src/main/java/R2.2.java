/**
 * Every field in this class is a static final int set from a literal, so it is a compile-time
 * constant. javac copies the number into each class that reads it, and a changed value reaches
 * those classes only after they are recompiled. Being constants, the fields can also serve as
 * switch case labels and annotation arguments.
 */
public final class R2 {
  /**
   * Fields are listed by name, not by value, so a field's position says nothing about its number.
   * For example, ChipGroup_checkedChip (7831) sits above Chip_android_textAppearance (7789) yet is
   * larger. Every value in this class is distinct, and that must stay so: two equal case labels in
   * one switch do not compile, and equal numbers would let one attribute be read as another.
   */
  public static final class styleable {
    /**
     * Each name is a group name, an underscore, then the attribute name. Values inside one group
     * form a consecutive run, and runs of neighbouring groups usually follow each other directly;
     * this one starts the shown block at 7780.
     */
    public static final int Carousel_carousel_touchUp_velocityThreshold = 7780;

    /**
     * Within a group, the android_ entries take the lowest numbers: here 7781 to 7783, while the
     * unprefixed disableDependentsState, summaryOff and summaryOn follow at 7784 to 7786. Inside
     * the android_ run the numbers do not follow name order: android_summaryOn is 7781, below
     * android_summaryOff at 7782.
     */
    public static final int CheckBoxPreference_android_disableDependentsState = 7783;

    public static final int CheckBoxPreference_android_summaryOff = 7782;

    public static final int CheckBoxPreference_android_summaryOn = 7781;

    public static final int CheckBoxPreference_disableDependentsState = 7784;

    public static final int CheckBoxPreference_summaryOff = 7785;

    public static final int CheckBoxPreference_summaryOn = 7786;

    public static final int CheckboxItem_CheckboxItemText = 7787;

    public static final int CheckboxItem_CheckboxItemiconDrawable = 7788;

    /**
     * ChipGroup continues directly after Chip's run, taking 7831 to 7837, even though its lines
     * come first when sorted by name.
     */
    public static final int ChipGroup_checkedChip = 7831;

    public static final int ChipGroup_chipSpacing = 7832;

    public static final int ChipGroup_chipSpacingHorizontal = 7833;

    public static final int ChipGroup_chipSpacingVertical = 7834;

    public static final int ChipGroup_selectionRequired = 7835;

    public static final int ChipGroup_singleLine = 7836;

    public static final int ChipGroup_singleSelection = 7837;

    /**
     * Chip spans 7789 through 7830, 42 consecutive values. Its seven android_ entries hold 7789 to
     * 7795 in an order unrelated to their names, and checkedIcon opens the rest at 7796.
     */
    public static final int Chip_android_checkable = 7795;

    public static final int Chip_android_ellipsize = 7792;

    public static final int Chip_android_maxWidth = 7793;

    public static final int Chip_android_text = 7794;

    public static final int Chip_android_textAppearance = 7789;

    public static final int Chip_android_textColor = 7791;

    public static final int Chip_android_textSize = 7790;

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
     * CircularProgressIndicator, ClockFaceView and ClockHandView each take a short consecutive
     * run: 7838 to 7840, 7841 to 7842, and 7843 to 7845.
     */
    public static final int CircularProgressIndicator_indicatorDirectionCircular = 7838;

    public static final int CircularProgressIndicator_indicatorInset = 7839;

    public static final int CircularProgressIndicator_indicatorSize = 7840;

    public static final int ClockFaceView_clockFaceBackgroundColor = 7841;

    public static final int ClockFaceView_clockNumberTextColor = 7842;

    public static final int ClockHandView_clockHandColor = 7843;

    public static final int ClockHandView_materialCircleRadius = 7844;

    public static final int ClockHandView_selectorSize = 7845;

    /**
     * The nested Layout group follows its parent's run. CollapsingToolbarLayout takes 7846 to
     * 7868, which is 23 values, and CollapsingToolbarLayout_Layout takes the next two, 7869 and
     * 7870, although those two lines are listed first.
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 7869;

    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 7870;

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
     * alpha is 7873, numbered after android_color (7871) and android_alpha (7872), which keeps the
     * android_ entries lowest within ColorStateListItem.
     */
    public static final int ColorStateListItem_alpha = 7873;

    public static final int ColorStateListItem_android_alpha = 7872;

    public static final int ColorStateListItem_android_color = 7871;

    /**
     * CompoundButton holds 7874 to 7877 with android_button first. The next value here, 8002,
     * starts ConstraintLayout_Layout, so runs are consecutive inside a group but not across every
     * pair of groups.
     */
    public static final int CompoundButton_android_button = 7874;

    public static final int CompoundButton_buttonCompat = 7875;

    public static final int CompoundButton_buttonTint = 7876;

    public static final int CompoundButton_buttonTintMode = 7877;

    /**
     * ConstraintLayout_Layout runs from 8002 to 8116, which is 115 values. Its 25 android_ entries
     * hold 8002 to 8026, and barrierAllowsGoneWidgets opens the remainder at 8027, after which the
     * numbers follow name order.
     */
    public static final int ConstraintLayout_Layout_android_elevation = 8024;

    public static final int ConstraintLayout_Layout_android_layout_height = 8010;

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

    public static final int ConstraintLayout_Layout_android_maxHeight = 8017;

    public static final int ConstraintLayout_Layout_android_maxWidth = 8016;

    public static final int ConstraintLayout_Layout_android_minHeight = 8019;

    public static final int ConstraintLayout_Layout_android_minWidth = 8018;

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
     * Attributes also present in ConstraintOverride carry different numbers there
     * (barrierAllowsGoneWidgets is 8027 here and 8152 there). A value from one group's fields
     * cannot be used to look up the same attribute in another group.
     */
    public static final int ConstraintLayout_Layout_barrierAllowsGoneWidgets = 8027;

    public static final int ConstraintLayout_Layout_barrierDirection = 8028;

    public static final int ConstraintLayout_Layout_barrierMargin = 8029;

    public static final int ConstraintLayout_Layout_chainUseRtl = 8030;

    public static final int ConstraintLayout_Layout_circularflow_angles = 8031;

    public static final int ConstraintLayout_Layout_circularflow_defaultAngle = 8032;

    public static final int ConstraintLayout_Layout_circularflow_defaultRadius = 8033;

    public static final int ConstraintLayout_Layout_circularflow_radiusInDP = 8034;

    public static final int ConstraintLayout_Layout_circularflow_viewCenter = 8035;

    public static final int ConstraintLayout_Layout_constraintSet = 8036;

    public static final int ConstraintLayout_Layout_constraint_referenced_ids = 8037;

    public static final int ConstraintLayout_Layout_constraint_referenced_tags = 8038;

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

    public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 8105;

    public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 8106;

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
     * The ReactiveGuide group takes 8117 to 8120 and the placeholder group takes 8121 and 8122,
     * filling the values between ConstraintLayout_Layout and ConstraintOverride.
     */
    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_animateChange = 8117;

    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToAllConstraintSets = 8118;

    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_applyToConstraintSet = 8119;

    public static final int ConstraintLayout_ReactiveGuide_reactiveGuide_valueId = 8120;

    public static final int ConstraintOverride_android_orientation = 8123;

    public static final int ConstraintLayout_placeholder_content = 8121;

    public static final int ConstraintLayout_placeholder_placeholder_emptyVisibility = 8122;

    /**
     * ConstraintOverride spans 8123 to 8210, which is 88 values. Its 27 android_ entries take 8123
     * to 8149, not in name order, and animateCircleAngleTo opens the rest at 8150.
     */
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
     * From here on, ConstraintOverride values rise by one per line in name order, so a new entry
     * placed between two names would require renumbering every later field in the group.
     */
    public static final int ConstraintOverride_animateCircleAngleTo = 8150;

    public static final int ConstraintOverride_animateRelativeTo = 8151;

    public static final int ConstraintOverride_barrierAllowsGoneWidgets = 8152;

    public static final int ConstraintOverride_barrierDirection = 8153;

    public static final int ConstraintOverride_barrierMargin = 8154;

    public static final int ConstraintOverride_chainUseRtl = 8155;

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

    public static final int ConstraintOverride_layout_goneMarginBaseline = 8209;

    public static final int ConstraintOverride_layout_goneMarginBottom = 8210;
  }
}
