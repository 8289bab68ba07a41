/*
 * Maps style and theme resource names to identifiers of the form 0x7f07NNNN, with type byte 0x07
 * throughout, covering 113 entries from index 0x00 to 0x70. As in the other resource classes, the
 * lines follow name order with uppercase letters before lowercase. For that reason the five
 * lowercase custom entries come last even though their indices fall among the others. Related
 * names tend to get adjacent indices, often as plain and Light pairs or triples.
 */
package jp.co.telrerel.kumamonweight;

public final class R$style {
    /**
     * Animations is the base at 0x64, followed by the five PopDownMenu entries at 0x65 to 0x69 and
     * the five PopUpMenu entries at 0x6a to 0x6e.
     */
    public static final int Animations = 0x7f070064;
    public static final int Animations_PopDownMenu = 0x7f070065;
    public static final int Animations_PopDownMenu_Center = 0x7f070066;
    public static final int Animations_PopDownMenu_Left = 0x7f070067;
    /**
     * Reflect is listed before Right because e sorts before i, yet its index is one higher: 0x69
     * against 0x68 here, and 0x6e against 0x6d for the up menu.
     */
    public static final int Animations_PopDownMenu_Reflect = 0x7f070069;
    public static final int Animations_PopDownMenu_Right = 0x7f070068;
    public static final int Animations_PopUpMenu = 0x7f07006a;
    public static final int Animations_PopUpMenu_Center = 0x7f07006b;
    public static final int Animations_PopUpMenu_Left = 0x7f07006c;
    public static final int Animations_PopUpMenu_Reflect = 0x7f07006e;
    public static final int Animations_PopUpMenu_Right = 0x7f07006d;
    /**
     * Indices 0x5e to 0x63 interleave entries from far apart in the list: AppTheme 0x5e,
     * AppBaseTheme 0x5f, customBaseStyle 0x60, SherlockTheme 0x61, customSherlockStyle 0x62 and
     * customSherlockTitleStyle 0x63.
     */
    public static final int AppBaseTheme = 0x7f07005f;
    public static final int AppTheme = 0x7f07005e;
    /**
     * SherlockTheme precedes the Sherlock___ entries because uppercase T, at 0x54, sorts below the
     * underscore, at 0x5f.
     */
    public static final int SherlockTheme = 0x7f070061;
    public static final int Sherlock___TextAppearance_Small = 0x7f07004b;
    /**
     * Sherlock___Theme 0x56, its Light 0x57 and DarkActionBar 0x58 come directly before the five
     * Theme_Sherlock entries at 0x59 to 0x5d.
     */
    public static final int Sherlock___Theme = 0x7f070056;
    public static final int Sherlock___Theme_DarkActionBar = 0x7f070058;
    public static final int Sherlock___Theme_Light = 0x7f070057;
    /**
     * Each Sherlock___Widget entry holds the index one below a Widget_Sherlock entry of similar
     * name. For example, ActionBar is 0x06 against 0x07, ActionMode 0x1b against 0x1c, and
     * Holo_Spinner 0x28 against Spinner_DropDown_ActionBar 0x29.
     */
    public static final int Sherlock___Widget_ActionBar = 0x7f070006;
    public static final int Sherlock___Widget_ActionMode = 0x7f07001b;
    public static final int Sherlock___Widget_ActivityChooserView = 0x7f070023;
    public static final int Sherlock___Widget_Holo_DropDownItem = 0x7f07002e;
    public static final int Sherlock___Widget_Holo_ListView = 0x7f07002b;
    public static final int Sherlock___Widget_Holo_Spinner = 0x7f070028;
    public static final int Sherlock___Widget_SearchAutoCompleteTextView = 0x7f070038;
    public static final int TextAppearance_Sherlock = 0x7f07004f;
    public static final int TextAppearance_Sherlock_Light_SearchResult = 0x7f070053;
    public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 0x7f070055;
    public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 0x7f070054;
    public static final int TextAppearance_Sherlock_Light_Small = 0x7f07004d;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 0x7f070046;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 0x7f070048;
    public static final int TextAppearance_Sherlock_SearchResult = 0x7f070050;
    public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 0x7f070052;
    public static final int TextAppearance_Sherlock_SearchResult_Title = 0x7f070051;
    public static final int TextAppearance_Sherlock_Small = 0x7f07004c;
    /**
     * The TextAppearance_Sherlock entries lie between 0x3b, for this ActionBar_Menu entry, and
     * 0x55, for Light_SearchResult_Subtitle. Sherlock___TextAppearance_Small at 0x4b falls inside
     * that span.
     */
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 0x7f07003b;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 0x7f07003e;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 0x7f07003f;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 0x7f07003c;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 0x7f07003d;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 0x7f070042;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 0x7f070043;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 0x7f070040;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 0x7f070041;
    public static final int TextAppearance_Sherlock_Widget_DropDownHint = 0x7f07004e;
    public static final int TextAppearance_Sherlock_Widget_DropDownItem = 0x7f07004a;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu = 0x7f070044;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 0x7f070045;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 0x7f070047;
    public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 0x7f070049;
    /**
     * Theme_IAPTheme holds index 0x00, the lowest in the class, and the four Wallet entries follow
     * at 0x01 to 0x04.
     */
    public static final int Theme_IAPTheme = 0x7f070000;
    public static final int Theme_Sherlock = 0x7f070059;
    public static final int Theme_Sherlock_Light = 0x7f07005a;
    public static final int Theme_Sherlock_Light_DarkActionBar = 0x7f07005b;
    public static final int Theme_Sherlock_Light_NoActionBar = 0x7f07005d;
    public static final int Theme_Sherlock_NoActionBar = 0x7f07005c;
    /**
     * The Wallet entries run in a different index order from their names: DetailsTextAppearance
     * 0x01, DetailsHeaderTextAppearance 0x02, ButtonTextAppearance 0x03 and Style 0x04.
     */
    public static final int WalletFragmentDefaultButtonTextAppearance = 0x7f070003;
    public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 0x7f070002;
    public static final int WalletFragmentDefaultDetailsTextAppearance = 0x7f070001;
    public static final int WalletFragmentDefaultStyle = 0x7f070004;
    /**
     * Widget at 0x05 sits directly before Sherlock___Widget_ActionBar at 0x06.
     */
    public static final int Widget = 0x7f070005;
    /**
     * The ActionBar entries go plain 0x07, Solid 0x08, Light 0x09, Light_Solid 0x0a and
     * Light_Solid_Inverse 0x0b. TabView, TabBar and TabText then come in triples of plain, Light
     * and Light Inverse, for example TabView 0x0c, 0x0d and 0x0e.
     */
    public static final int Widget_Sherlock_ActionBar = 0x7f070007;
    public static final int Widget_Sherlock_ActionBar_Solid = 0x7f070008;
    public static final int Widget_Sherlock_ActionBar_TabBar = 0x7f07000f;
    public static final int Widget_Sherlock_ActionBar_TabText = 0x7f070012;
    public static final int Widget_Sherlock_ActionBar_TabView = 0x7f07000c;
    /**
     * ActionButton entries pair each plain form with its Light form on the next index:
     * ActionButton 0x15 and 0x16, CloseMode 0x17 and 0x18, Overflow 0x19 and 0x1a.
     */
    public static final int Widget_Sherlock_ActionButton = 0x7f070015;
    public static final int Widget_Sherlock_ActionButton_CloseMode = 0x7f070017;
    public static final int Widget_Sherlock_ActionButton_Overflow = 0x7f070019;
    public static final int Widget_Sherlock_ActionMode = 0x7f07001c;
    public static final int Widget_Sherlock_ActivityChooserView = 0x7f070024;
    public static final int Widget_Sherlock_Button_Small = 0x7f070026;
    public static final int Widget_Sherlock_DropDownItem_Spinner = 0x7f07002f;
    public static final int Widget_Sherlock_Light_ActionBar = 0x7f070009;
    public static final int Widget_Sherlock_Light_ActionBar_Solid = 0x7f07000a;
    public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 0x7f07000b;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar = 0x7f070010;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 0x7f070011;
    public static final int Widget_Sherlock_Light_ActionBar_TabText = 0x7f070013;
    public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 0x7f070014;
    public static final int Widget_Sherlock_Light_ActionBar_TabView = 0x7f07000d;
    public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 0x7f07000e;
    public static final int Widget_Sherlock_Light_ActionButton = 0x7f070016;
    public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 0x7f070018;
    public static final int Widget_Sherlock_Light_ActionButton_Overflow = 0x7f07001a;
    public static final int Widget_Sherlock_Light_ActionMode = 0x7f07001d;
    public static final int Widget_Sherlock_Light_ActionMode_Inverse = 0x7f07001e;
    public static final int Widget_Sherlock_Light_ActivityChooserView = 0x7f070025;
    public static final int Widget_Sherlock_Light_Button_Small = 0x7f070027;
    public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 0x7f070030;
    public static final int Widget_Sherlock_Light_ListPopupWindow = 0x7f070020;
    public static final int Widget_Sherlock_Light_ListView_DropDown = 0x7f07002d;
    public static final int Widget_Sherlock_Light_PopupMenu = 0x7f070022;
    public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 0x7f070032;
    public static final int Widget_Sherlock_Light_ProgressBar = 0x7f070034;
    public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 0x7f070036;
    public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 0x7f07003a;
    public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 0x7f07002a;
    public static final int Widget_Sherlock_ListPopupWindow = 0x7f07001f;
    public static final int Widget_Sherlock_ListView_DropDown = 0x7f07002c;
    public static final int Widget_Sherlock_PopupMenu = 0x7f070021;
    public static final int Widget_Sherlock_PopupWindow_ActionMode = 0x7f070031;
    /**
     * ProgressBar follows the same pairing: plain 0x33, Light 0x34, Horizontal 0x35 and Light
     * Horizontal 0x36.
     */
    public static final int Widget_Sherlock_ProgressBar = 0x7f070033;
    public static final int Widget_Sherlock_ProgressBar_Horizontal = 0x7f070035;
    public static final int Widget_Sherlock_SearchAutoCompleteTextView = 0x7f070039;
    public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 0x7f070029;
    public static final int Widget_Sherlock_TextView_SpinnerItem = 0x7f070037;
    public static final int customBaseStyle = 0x7f070060;
    /**
     * customDropDownListView holds 0x70, the highest index in the class, one above customPopupMenu
     * at 0x6f.
     */
    public static final int customDropDownListView = 0x7f070070;
    public static final int customPopupMenu = 0x7f07006f;
    public static final int customSherlockStyle = 0x7f070062;
    public static final int customSherlockTitleStyle = 0x7f070063;
}
