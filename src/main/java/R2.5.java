/**
 * Holder of int constants for styles, one field per style name. Nothing here holds state or runs
 * code, so the class only matters for the numbers it publishes and the names that carry them.
 */
public final class R2 {
	/**
	 * Each field below is a constant variable: a static final int set from a literal. Java code
	 * that reads one takes the number at build time, so changing a value here without rebuilding
	 * every reader leaves those readers on the old number. Because they are constants, they can
	 * serve as switch case labels and annotation arguments. Two fields with the same value would
	 * make such a switch fail to compile, so every number in this class must stay distinct.
	 */
	public static final class style {
		/**
		 * Numbering starts here at 6656 and rises by exactly one per line through 6875. For
		 * example, the fourteenth entry below is 6656 plus 13, which is 6669. Inserting a line
		 * inside this run means renumbering everything after it, or two names end up sharing a
		 * value.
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
		public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 6670;
		public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 6671;
		/**
		 * The shape appearance entries continue the same run without a break. 6671 above is
		 * followed directly by 6672, so the run is not split by name prefix.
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
		 * The TS entries sit in the same run, 6722 through 6739. Their names are used exactly as
		 * written: any code that refers to one must spell it the same way, letter for letter.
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
		 * The Test entries continue the count at 6740. They are ordinary constants like the rest
		 * and are public, so any code can read them. Moving them would shift every later number in
		 * the run just as it would for any other entry.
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
		 * The text appearance entries run from 6751 to 6875, still one apart per line. The last
		 * one, 6875, is the top of the continuous block that began at 6656.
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
		public static final int TextAppearance_Test_NoTextSize = 6870;
		public static final int TextAppearance_Test_UsesDp = 6871;
		public static final int TextAppearance_Test_UsesSP = 6872;
		public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 6873;
		public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 6874;
		public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 6875;
		/**
		 * The numbers jump here from 6875 to 6977, so no field in this class holds 6876 through
		 * 6976. A new entry placed between these two lines cannot take one past the previous value
		 * without checking that number against the whole class. From here the count again rises by
		 * one per line, ending at 7042.
		 */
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
		public static final int ThemeOverlay_MaterialComponents = 7036;
		public static final int ThemeOverlay_MaterialComponents_ActionBar = 7037;
		public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 7038;
		public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 7039;
		public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 7040;
		public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 7041;
		public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 7042;
		/**
		 * A second jump, from 7042 to 7076, so no field here holds 7043 through 7075. This last
		 * entry stands alone after that jump. Its number still has to differ from every value
		 * above it for the switch and lookup rules noted at the top of the class to hold.
		 */
		public static final int ThemeOverlayColorAccentRed = 7076;
	}
}
