// This file is an excerpt of the larger R2 class. It shows only the nested style
// class, which holds a run of style resource identifier constants.
public final class R2 {

  /**
   * Each field is a compile-time constant, so the compiler copies its value into every class that
   * reads it, and a changed value only reaches those classes once they are recompiled. The same
   * property lets these fields serve as switch case labels and annotation arguments, which means
   * two fields sharing a value would collide there. Keep every value distinct from all the others
   * in this class.
   */
  public static final class style {
    /**
     * Fields are listed in plain character order of their names, but values are numbered in a
     * different name order. Neighbours in the listing are therefore not always neighbours in
     * value, so never work out a field's value from the line above it.
     */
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
    public static final int Base_TextAppearance_MaterialComponents_Badge = 0x18e4;
    public static final int Base_TextAppearance_MaterialComponents_Button = 0x18e5;
    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 0x18e6;
    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 0x18e7;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x18e8;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x18e9;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x18ea;
    /**
     * The ThemeOverlay fields are listed before the Theme_ fields because 'O' sorts before '_' by
     * character code. Their values, 0x1912 to 0x1921, come after the whole Base_Theme_ run, which
     * ends at 0x1911.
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
     * The values here continue directly from the last TextAppearance field, 0x18ea, so
     * Base_Theme_AppCompat takes 0x18eb even though the ThemeOverlay lines sit between them in the
     * listing.
     */
    public static final int Base_Theme_AppCompat = 0x18eb;
    public static final int Base_Theme_AppCompat_CompactMenu = 0x18ec;
    public static final int Base_Theme_AppCompat_Dialog = 0x18ed;
    /**
     * This is a worked case of the two orders. In the listing DialogWhenLarge comes before
     * Dialog_Alert, because 'W' sorts before '_'. In value it comes after all four Dialog
     * variants: Dialog 0x18ed, Dialog_Alert 0x18ee, Dialog_FixedSize 0x18ef, Dialog_MinWidth
     * 0x18f0, and then DialogWhenLarge 0x18f1.
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x18f1;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 0x18ee;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x18ef;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x18f0;
    public static final int Base_Theme_AppCompat_Light = 0x18f2;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x18f3;
    public static final int Base_Theme_AppCompat_Light_Dialog = 0x18f4;
    /**
     * The same pattern repeats for the Light dialogs, where 0x18f4 to 0x18f7 go to the Dialog
     * variants and 0x18f8 goes to this field.
     */
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x18f8;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x18f5;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x18f6;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x18f7;
    public static final int Base_Theme_Material3_Dark = 0x18f9;
    public static final int Base_Theme_Material3_Dark_BottomSheetDialog = 0x18fa;
    public static final int Base_Theme_Material3_Dark_Dialog = 0x18fb;
    public static final int Base_Theme_Material3_Light = 0x18fc;
    public static final int Base_Theme_Material3_Light_BottomSheetDialog = 0x18fd;
    public static final int Base_Theme_Material3_Light_Dialog = 0x18fe;
    public static final int Base_Theme_MaterialComponents = 0x18ff;
    public static final int Base_Theme_MaterialComponents_Bridge = 0x1900;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 0x1901;
    public static final int Base_Theme_MaterialComponents_Dialog = 0x1902;
    /**
     * The same pattern applies here: the Dialog variants take 0x1902 to 0x1906, and this field
     * takes 0x1907.
     */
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
     * The V14 ThemeOverlay values, 0x1931 to 0x1935, follow the V14 Theme values listed below
     * them, which end at 0x1930.
     */
    public static final int Base_V14_ThemeOverlay_Material3_BottomSheetDialog = 0x1931;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x1932;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x1933;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x1934;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x1935;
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
     * The V21 ThemeOverlay values, 0x193e to 0x1940, come after the V21 Theme values 0x1936 to
     * 0x193d, which are listed underneath.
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
     * This field is listed first, but at 0x1952 it is numbered after the four Base_V7_Theme
     * fields, 0x194e to 0x1951.
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x1952;
    public static final int Base_V7_Theme_AppCompat = 0x194e;
    public static final int Base_V7_Theme_AppCompat_Dialog = 0x194f;
    public static final int Base_V7_Theme_AppCompat_Light = 0x1950;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x1951;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x1953;
    public static final int Base_V7_Widget_AppCompat_EditText = 0x1954;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 0x1955;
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
    public static final int Base_Widget_AppCompat_Button = 0x1961;
    /**
     * ButterBar fields are listed before the Button_ variants, yet their values, 0x1967 and
     * 0x1968, follow Button_Small at 0x1966. Here "Button_" is numbered before "ButtonBar", even
     * though it is listed after it.
     */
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
    public static final int BottomNavigationView = 0x19b2;
    public static final int BottomNavigationView_Active = 0x19b3;
    public static final int CardView = 0x19b4;
    public static final int CardView_Dark = 0x19b5;
    public static final int CardView_Light = 0x19b6;
    public static final int CustomSwitchDeactivatedStyle = 0x19b7;
    public static final int CustomSwitchDeactivatedTheme = 0x19b8;
    public static final int CustomSwitchStyle = 0x19b9;
    public static final int CustomSwitchTheme = 0x19ba;
    public static final int CustomTabStyle = 0x19bb;
    public static final int EmptyTheme = 0x19bc;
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
    public static final int Preference = 0x19df;
    /**
     * The names starting with PreferenceC, PreferenceF, PreferenceS and PreferenceT are listed
     * here, but their values, 0x19f5 to 0x19fd, come after every Preference_ field, which ends at
     * 0x19f4.
     */
    public static final int PreferenceCategoryTitleTextStyle = 0x19f5;
    public static final int PreferenceFragment = 0x19f6;
    /**
     * PreferenceFragmentList takes 0x19f8 and PreferenceFragmentList_Material takes 0x19f9, both
     * after PreferenceFragment_Material at 0x19f7, which is listed further down.
     */
    public static final int PreferenceFragmentList = 0x19f8;
    public static final int PreferenceFragmentList_Material = 0x19f9;
    public static final int PreferenceFragment_Material = 0x19f7;
    public static final int PreferenceSummaryTextStyle = 0x19fa;
    public static final int PreferenceThemeOverlay = 0x19fb;
    public static final int PreferenceThemeOverlay_v14 = 0x19fc;
    public static final int PreferenceThemeOverlay_v14_Material = 0x19fd;
    /**
     * The Preference_ fields run from 0x19e0 to 0x19f4, directly after Preference at 0x19df.
     */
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
    public static final int Preference_SwitchPreference = 0x19f1;
    /**
     * SwitchPreferenceCompat is listed before SwitchPreference_Material, but takes 0x19f3, after
     * that field's 0x19f2.
     */
    public static final int Preference_SwitchPreferenceCompat = 0x19f3;
    public static final int Preference_SwitchPreferenceCompat_Material = 0x19f4;
    public static final int Preference_SwitchPreference_Material = 0x19f2;
    public static final int ProgressBar = 0x19fe;
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 0x19ff;
  }
}
