/*
 * Holds one int constant per style, theme, text appearance and animation name, so callers can pass
 * a style as a number rather than a string. There are no methods, instances or mutable state, and
 * each member is a static final int that callers read directly. The 113 values cover every integer
 * from 2131165184 to 2131165296 exactly once, so no two names share an ID. Entries are grouped by
 * name prefix but are not sorted by value, so where a name appears says nothing about its number.
 */
package info.telrerel.pesoCore;

/**
 * Each field is a compile-time constant, so javac copies its value into every class that reads it.
 * A changed number here reaches those callers only after they are recompiled as well.
 */
public final class R$style {
    /**
     * AppBaseTheme is 95 above the lowest value (2131165279 − 2131165184). It sits between
     * AppTheme at 94 and customBaseStyle at 96, and the app-level custom, SherlockTheme and
     * Animations entries continue that run up to the top of the range.
     */
    public static final int AppBaseTheme = 2131165279;
    /**
     * Together with Sherlock___TextAppearance_Small further down, the 27 text-appearance names
     * fill 2131165243 to 2131165269 with no gaps. No theme or widget ID falls inside that range.
     */
    public static final int TextAppearance_Sherlock = 2131165263;
    public static final int TextAppearance_Sherlock_Light_SearchResult = 2131165267;
    public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 2131165269;
    public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 2131165268;
    public static final int TextAppearance_Sherlock_Light_Small = 2131165261;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 2131165254;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 2131165256;
    public static final int TextAppearance_Sherlock_SearchResult = 2131165264;
    public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 2131165266;
    public static final int TextAppearance_Sherlock_SearchResult_Title = 2131165265;
    public static final int TextAppearance_Sherlock_Small = 2131165260;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 2131165243;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 2131165246;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 2131165247;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 2131165244;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 2131165245;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 2131165250;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 2131165251;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 2131165248;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 2131165249;
    public static final int TextAppearance_Sherlock_Widget_DropDownHint = 2131165262;
    public static final int TextAppearance_Sherlock_Widget_DropDownItem = 2131165258;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu = 2131165252;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 2131165253;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 2131165255;
    public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 2131165257;
    /**
     * The three Sherlock___Theme names take 2131165270 to 2131165272. The Theme_Sherlock names
     * follow directly at 2131165273 to 2131165277, so all the Sherlock themes form one run of
     * eight.
     */
    public static final int Sherlock___Theme = 2131165270;
    public static final int Sherlock___Theme_Light = 2131165271;
    public static final int Sherlock___TextAppearance_Small = 2131165259;
    /**
     * Theme_IAPTheme holds the lowest value in the class, 2131165184. The four WalletFragment
     * entries below follow it at 2131165185 to 2131165188.
     */
    public static final int Theme_IAPTheme = 2131165184;
    public static final int WalletFragmentDefaultButtonTextAppearance = 2131165187;
    public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131165186;
    public static final int WalletFragmentDefaultDetailsTextAppearance = 2131165185;
    public static final int WalletFragmentDefaultStyle = 2131165188;
    /**
     * The Sherlock___Widget names are numbered in among the Widget_Sherlock ones. For example,
     * Sherlock___Widget_ActionBar (2131165190) is just below Widget_Sherlock_ActionBar
     * (2131165191), and Sherlock___Widget_ActionMode (2131165211) is just below
     * Widget_Sherlock_ActionMode (2131165212).
     */
    public static final int Sherlock___Widget_ActionBar = 2131165190;
    public static final int Sherlock___Widget_ActionMode = 2131165211;
    public static final int Sherlock___Widget_ActivityChooserView = 2131165219;
    public static final int Sherlock___Widget_Holo_Spinner = 2131165224;
    public static final int Sherlock___Widget_Holo_DropDownItem = 2131165230;
    public static final int Sherlock___Widget_SearchAutoCompleteTextView = 2131165240;
    public static final int Sherlock___Widget_Holo_ListView = 2131165227;
    public static final int customSherlockStyle = 2131165282;
    public static final int customSherlockTitleStyle = 2131165283;
    public static final int Sherlock___Theme_DarkActionBar = 2131165272;
    public static final int Animations = 2131165284;
    public static final int Animations_PopDownMenu = 2131165285;
    public static final int Animations_PopDownMenu_Center = 2131165286;
    public static final int Animations_PopDownMenu_Left = 2131165287;
    /**
     * Reflect is declared before Right but is numbered one above it, 2131165289 against
     * 2131165288. The PopUpMenu pair below repeats the same swap, so code must look these up by
     * name, not by declaration order.
     */
    public static final int Animations_PopDownMenu_Reflect = 2131165289;
    public static final int Animations_PopDownMenu_Right = 2131165288;
    public static final int Animations_PopUpMenu = 2131165290;
    public static final int Animations_PopUpMenu_Center = 2131165291;
    public static final int Animations_PopUpMenu_Left = 2131165292;
    public static final int Animations_PopUpMenu_Reflect = 2131165294;
    public static final int Animations_PopUpMenu_Right = 2131165293;
    public static final int AppTheme = 2131165278;
    public static final int customBaseStyle = 2131165280;
    /**
     * customDropDownListView holds the highest value in the class, 2131165296, which is one above
     * customPopupMenu even though it is declared first.
     */
    public static final int customDropDownListView = 2131165296;
    public static final int customPopupMenu = 2131165295;
    public static final int SherlockTheme = 2131165281;
    public static final int Theme_Sherlock = 2131165273;
    public static final int Theme_Sherlock_Light = 2131165274;
    public static final int Theme_Sherlock_Light_DarkActionBar = 2131165275;
    public static final int Theme_Sherlock_Light_NoActionBar = 2131165277;
    public static final int Theme_Sherlock_NoActionBar = 2131165276;
    /**
     * Widget, at 2131165189, is the first value after the WalletFragment block and comes before
     * every widget style.
     */
    public static final int Widget = 2131165189;
    public static final int Widget_Sherlock_ActionBar = 2131165191;
    public static final int Widget_Sherlock_ActionBar_Solid = 2131165192;
    public static final int Widget_Sherlock_ActionBar_TabView = 2131165196;
    public static final int Widget_Sherlock_ActionBar_TabBar = 2131165199;
    public static final int Widget_Sherlock_ActionBar_TabText = 2131165202;
    public static final int Widget_Sherlock_ActionButton = 2131165205;
    public static final int Widget_Sherlock_ActionButton_CloseMode = 2131165207;
    public static final int Widget_Sherlock_ActionButton_Overflow = 2131165209;
    public static final int Widget_Sherlock_ActionMode = 2131165212;
    public static final int Widget_Sherlock_ActivityChooserView = 2131165220;
    public static final int Widget_Sherlock_Button_Small = 2131165222;
    public static final int Widget_Sherlock_DropDownItem_Spinner = 2131165231;
    public static final int Widget_Sherlock_ListPopupWindow = 2131165215;
    public static final int Widget_Sherlock_ListView_DropDown = 2131165228;
    public static final int Widget_Sherlock_PopupMenu = 2131165217;
    public static final int Widget_Sherlock_PopupWindow_ActionMode = 2131165233;
    public static final int Widget_Sherlock_ProgressBar = 2131165235;
    public static final int Widget_Sherlock_ProgressBar_Horizontal = 2131165237;
    public static final int Widget_Sherlock_SearchAutoCompleteTextView = 2131165241;
    public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 2131165225;
    public static final int Widget_Sherlock_TextView_SpinnerItem = 2131165239;
    /**
     * For each widget kind, the dark, Light and Inverse variants have adjacent numbers. For
     * example, Widget_Sherlock_ActionBar_TabView is 2131165196, its Light form is 2131165197 and
     * the Light Inverse form is 2131165198. That is why the Light names below have no separate
     * range of their own.
     */
    public static final int Widget_Sherlock_Light_ActionBar = 2131165193;
    public static final int Widget_Sherlock_Light_ActionBar_Solid = 2131165194;
    public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 2131165195;
    public static final int Widget_Sherlock_Light_ActionBar_TabView = 2131165197;
    public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 2131165198;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar = 2131165200;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 2131165201;
    public static final int Widget_Sherlock_Light_ActionBar_TabText = 2131165203;
    public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 2131165204;
    public static final int Widget_Sherlock_Light_ActionButton = 2131165206;
    public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 2131165208;
    public static final int Widget_Sherlock_Light_ActionButton_Overflow = 2131165210;
    public static final int Widget_Sherlock_Light_ActionMode = 2131165213;
    public static final int Widget_Sherlock_Light_ActionMode_Inverse = 2131165214;
    public static final int Widget_Sherlock_Light_ActivityChooserView = 2131165221;
    public static final int Widget_Sherlock_Light_Button_Small = 2131165223;
    public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 2131165232;
    public static final int Widget_Sherlock_Light_ListPopupWindow = 2131165216;
    public static final int Widget_Sherlock_Light_ListView_DropDown = 2131165229;
    public static final int Widget_Sherlock_Light_PopupMenu = 2131165218;
    public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 2131165234;
    public static final int Widget_Sherlock_Light_ProgressBar = 2131165236;
    public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 2131165238;
    public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 2131165242;
    /**
     * This value, 2131165226, is one above the dark Spinner_DropDown_ActionBar at 2131165225 and
     * one below Sherlock___Widget_Holo_ListView at 2131165227.
     */
    public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 2131165226;

}
