/*
 * Maps id resource names, the kind Android uses for views and menu items, to their ints, so code
 * can find a view or tell which item was chosen by comparing with a named constant. Each field is
 * a compile-time constant written in hex with the high half 0x7f09. That differs from the 0x7f02
 * drawable range and the 0x7f0b integer range, so ids of different kinds never compare equal.
 * Fields are listed by name, but their low halves, 0x0000 to 0x00d1, follow another order. Javac
 * inlines these constants into readers, so any change needs the readers rebuilt.
 */
package jp.co.telrerel.kumamonweight;

/**
 * Every member is static, so the class acts only as a namespace reached as R$id.name. The final
 * modifier keeps other names from being added through a subclass.
 */
public final class R$id {
    /**
     * Name order and number order differ. abs__action_bar is 0x7f09003e, yet
     * abs__action_bar_container, listed after it, is one lower at 0x7f09003d. So value ranges do
     * not match name ranges, and a check such as id >= some constant selects no group of related
     * names.
     */
    public static final int abs__action_bar = 0x7f09003e;
    public static final int abs__action_bar_container = 0x7f09003d;
    public static final int abs__action_bar_subtitle = 0x7f09002f;
    public static final int abs__action_bar_title = 0x7f09002e;
    public static final int abs__action_context_bar = 0x7f09003f;
    /**
     * Within the abs__ names the low halves are scattered, from abs__home at 0x7f090001 to
     * abs__search_voice_btn at 0x7f09004f, so the prefix does not mark a contiguous block of ids.
     */
    public static final int abs__action_menu_divider = 0x7f090003;
    public static final int abs__action_menu_presenter = 0x7f090004;
    public static final int abs__action_mode_bar = 0x7f090043;
    public static final int abs__action_mode_bar_stub = 0x7f090042;
    public static final int abs__action_mode_close_button = 0x7f090032;
    public static final int abs__activity_chooser_view_content = 0x7f090033;
    public static final int abs__checkbox = 0x7f09003a;
    public static final int abs__content = 0x7f090040;
    public static final int abs__default_activity_button = 0x7f090036;
    public static final int abs__expand_activities_button = 0x7f090034;
    public static final int abs__home = 0x7f090001;
    public static final int abs__icon = 0x7f090038;
    public static final int abs__image = 0x7f090035;
    public static final int abs__imageButton = 0x7f090030;
    public static final int abs__list_item = 0x7f090037;
    public static final int abs__progress_circular = 0x7f090005;
    public static final int abs__progress_horizontal = 0x7f090006;
    public static final int abs__radio = 0x7f09003b;
    public static final int abs__search_badge = 0x7f090046;
    public static final int abs__search_bar = 0x7f090045;
    public static final int abs__search_button = 0x7f090047;
    public static final int abs__search_close_btn = 0x7f09004c;
    public static final int abs__search_edit_frame = 0x7f090048;
    public static final int abs__search_go_btn = 0x7f09004e;
    public static final int abs__search_mag_icon = 0x7f090049;
    public static final int abs__search_plate = 0x7f09004a;
    public static final int abs__search_src_text = 0x7f09004b;
    public static final int abs__search_voice_btn = 0x7f09004f;
    public static final int abs__shortcut = 0x7f09003c;
    public static final int abs__split_action_bar = 0x7f090041;
    public static final int abs__submit_area = 0x7f09004d;
    public static final int abs__textButton = 0x7f090031;
    public static final int abs__title = 0x7f090039;
    public static final int abs__up = 0x7f090002;
    /**
     * The ten action_ ids are the highest here, 0x7f0900c8 to 0x7f0900d1. They are numbered in the
     * order input, history, settings, init, backup, restore, password, get_full, save, delete, not
     * alphabetically.
     */
    public static final int action_backup = 0x7f0900cc;
    public static final int action_delete = 0x7f0900d1;
    public static final int action_get_full = 0x7f0900cf;
    public static final int action_history = 0x7f0900c9;
    public static final int action_init = 0x7f0900cb;
    public static final int action_input = 0x7f0900c8;
    public static final int action_password = 0x7f0900ce;
    public static final int action_restore = 0x7f0900cd;
    public static final int action_save = 0x7f0900d0;
    public static final int action_settings = 0x7f0900ca;
    public static final int ad = 0x7f09005c;
    public static final int adjust_height = 0x7f090007;
    public static final int adjust_width = 0x7f090008;
    public static final int arrow_down = 0x7f09007a;
    public static final int arrow_up = 0x7f090079;
    public static final int book_now = 0x7f090018;
    /**
     * In each plus and minus pair the plus id is one lower. Weight holds 0xa5 and 0xa6 in the low
     * half, Fat holds 0xab and 0xac, and West holds 0xb1 and 0xb2.
     */
    public static final int btnBack = 0x7f090085;
    public static final int btnBuy = 0x7f090055;
    public static final int btnContact = 0x7f090058;
    public static final int btnFatMinus = 0x7f0900ac;
    public static final int btnFatPlus = 0x7f0900ab;
    public static final int btnNext = 0x7f090086;
    public static final int btnWeightMinus = 0x7f0900a6;
    public static final int btnWeightPlus = 0x7f0900a5;
    public static final int btnWestMinus = 0x7f0900b2;
    public static final int btnWestPlus = 0x7f0900b1;
    public static final int buyButton = 0x7f090014;
    public static final int buy_now = 0x7f090019;
    public static final int buy_with = 0x7f09001a;
    public static final int buy_with_google = 0x7f09001b;
    /**
     * This is the lowest id in the class, with a low half of 0x0000. As a whole int it is still
     * 2131296256, because 0x7f000000 gives 2130706432 and 0x90000 adds 589824. Since every id here
     * carries the 0x7f09 high half, none of them is zero.
     */
    public static final int cast_notification_id = 0x7f090000;
    public static final int chartFat = 0x7f090083;
    public static final int chartWeight = 0x7f090084;
    public static final int child = 0x7f0900c7;
    public static final int classic = 0x7f09001f;
    public static final int container = 0x7f0900b9;
    public static final int description = 0x7f090059;
    public static final int dialog_textview = 0x7f09005e;
    public static final int disableHome = 0x7f090028;
    public static final int dlgDescription = 0x7f09005d;
    public static final int dlgPass = 0x7f09005f;
    public static final int dlgPassConf = 0x7f090075;
    public static final int dlg_forget = 0x7f090076;
    public static final int donate_with = 0x7f09001c;
    public static final int donate_with_google = 0x7f09001d;
    /**
     * In number order the edit ids interleave with the labels and buttons near them. From
     * 0x7f0900a3 the sequence is editWeight, txtWeightUnit, btnWeightPlus, btnWeightMinus, then
     * txtFat, linearFat, editFat, txtpar, btnFatPlus, btnFatMinus. A matching six-id run for West
     * ends at 0x7f0900b2.
     */
    public static final int editDate = 0x7f09009c;
    public static final int editFat = 0x7f0900a9;
    public static final int editHeight = 0x7f0900be;
    public static final int editMemo = 0x7f0900b4;
    public static final int editTag = 0x7f0900b7;
    public static final int editTargetWeight = 0x7f0900c1;
    public static final int editWeight = 0x7f0900a3;
    public static final int editWest = 0x7f0900af;
    public static final int edit_query = 0x7f090044;
    public static final int face = 0x7f0900c5;
    public static final int google_wallet_classic = 0x7f090020;
    public static final int google_wallet_grayscale = 0x7f090021;
    public static final int google_wallet_monochrome = 0x7f090022;
    public static final int grayscale = 0x7f090023;
    /**
     * holo_dark and holo_light are consecutive at 0x0e and 0x0f. production, sandbox,
     * strict_sandbox and test follow at 0x10 to 0x13, so each of these small sets occupies one
     * unbroken span.
     */
    public static final int holo_dark = 0x7f09000e;
    public static final int holo_light = 0x7f09000f;
    public static final int homeAsUp = 0x7f090029;
    public static final int hybrid = 0x7f09000a;
    public static final int icon = 0x7f090050;
    public static final int imageView1 = 0x7f090092;
    public static final int imageView2 = 0x7f090091;
    public static final int imgHeader = 0x7f090099;
    public static final int imgIcon1 = 0x7f09007b;
    public static final int imgLeft = 0x7f09008a;
    public static final int imgRight = 0x7f09008c;
    public static final int imgVoiceMemo = 0x7f0900b5;
    public static final int imgVoiceTag = 0x7f0900b8;
    public static final int item_name = 0x7f090060;
    public static final int item_quantity = 0x7f090061;
    public static final int layoutswitcher = 0x7f090082;
    public static final int linearBase = 0x7f09007e;
    public static final int linearBottom = 0x7f09005b;
    public static final int linearFat = 0x7f0900a8;
    public static final int linearGraphName = 0x7f090080;
    public static final int linearHeader = 0x7f090089;
    public static final int linearHorizontal = 0x7f090062;
    public static final int linearLayout1 = 0x7f090064;
    public static final int linearLayout2 = 0x7f090069;
    public static final int linearLayout3 = 0x7f09006e;
    public static final int linearLayout4 = 0x7f090073;
    public static final int linearRow = 0x7f0900ba;
    public static final int linearVertical = 0x7f090063;
    public static final int linearWest = 0x7f0900ae;
    public static final int listMode = 0x7f090026;
    public static final int listViewRow = 0x7f090087;
    public static final int lnearBase = 0x7f090052;
    public static final int logo_only = 0x7f09001e;
    /**
     * match_parent (0x7f090016) and wrap_content (0x7f090017) are ids, not the LayoutParams sizes
     * -1 and -2 that share those names. They must not be used as widths or heights.
     */
    public static final int match_parent = 0x7f090016;
    public static final int monochrome = 0x7f090024;
    public static final int none = 0x7f090009;
    public static final int normal = 0x7f09000b;
    public static final int padding = 0x7f0900c3;
    public static final int payload_text = 0x7f09005a;
    public static final int plus_one_button = 0x7f090098;
    public static final int production = 0x7f090010;
    /**
     * The four radio ids take 0x9e to 0xa1 in the order radioTime, radioAm, radioPm, radioNight,
     * so radioTime is first by number though last by name.
     */
    public static final int radioAm = 0x7f09009f;
    public static final int radioNight = 0x7f0900a1;
    public static final int radioPm = 0x7f0900a0;
    public static final int radioTime = 0x7f09009e;
    public static final int sandbox = 0x7f090011;
    public static final int satellite = 0x7f09000c;
    public static final int scrollView = 0x7f090088;
    public static final int scroller = 0x7f090077;
    public static final int selectionDetails = 0x7f090015;
    public static final int shadow = 0x7f0900c4;
    public static final int showCustom = 0x7f09002a;
    public static final int showHome = 0x7f09002b;
    public static final int showTitle = 0x7f09002c;
    public static final int slide = 0x7f090025;
    /**
     * From 0x7f0900bd the ids run spinnerGender, editHeight, spinnerHeight, spinnerWeight,
     * editTargetWeight, txtTargetWeightUnit up to 0x7f0900c2, mixing spinner, edit and text names
     * in one span.
     */
    public static final int spinnerGender = 0x7f0900bd;
    public static final int spinnerGraphName = 0x7f090081;
    public static final int spinnerHeight = 0x7f0900bf;
    public static final int spinnerWeight = 0x7f0900c0;
    public static final int state = 0x7f0900c6;
    public static final int strict_sandbox = 0x7f090012;
    public static final int tabMode = 0x7f090027;
    public static final int terrain = 0x7f09000d;
    public static final int test = 0x7f090013;
    public static final int textView1 = 0x7f09009b;
    public static final int textView2 = 0x7f09009d;
    public static final int textView3 = 0x7f0900a2;
    public static final int textView6 = 0x7f0900b3;
    public static final int textView7 = 0x7f0900b6;
    public static final int title = 0x7f090051;
    public static final int tracks = 0x7f090078;
    public static final int txt1 = 0x7f09008b;
    public static final int txt2 = 0x7f09008d;
    public static final int txt3 = 0x7f09008e;
    public static final int txt4 = 0x7f09008f;
    public static final int txt5 = 0x7f090090;
    public static final int txtAppName = 0x7f090093;
    public static final int txtCarId = 0x7f09009a;
    public static final int txtCopy = 0x7f090095;
    public static final int txtCopy2 = 0x7f090097;
    public static final int txtDate = 0x7f0900bb;
    public static final int txtDetail1 = 0x7f09007d;
    public static final int txtDummy = 0x7f090074;
    public static final int txtFat = 0x7f0900a7;
    public static final int txtItem = 0x7f090054;
    public static final int txtMade = 0x7f090096;
    public static final int txtOwn = 0x7f090056;
    public static final int txtResult = 0x7f090057;
    public static final int txtSale = 0x7f090053;
    public static final int txtTargetWeightUnit = 0x7f0900c2;
    public static final int txtTitle1 = 0x7f09007c;
    /**
     * Names sort as strings, so txtVal10 precedes txtVal2. By number, each linearLayout id is
     * followed by four txtVal ids: linearLayout1 at 0x64 then 1, 2, 3, 10; linearLayout2 at 0x69
     * then 4, 5, 6, 11; linearLayout3 at 0x6e then 7, 8, 9, 12. linearLayout4 at 0x73 is followed
     * by txtDummy.
     */
    public static final int txtVal1 = 0x7f090065;
    public static final int txtVal10 = 0x7f090068;
    public static final int txtVal11 = 0x7f09006d;
    public static final int txtVal12 = 0x7f090072;
    public static final int txtVal2 = 0x7f090066;
    public static final int txtVal3 = 0x7f090067;
    public static final int txtVal4 = 0x7f09006a;
    public static final int txtVal5 = 0x7f09006b;
    public static final int txtVal6 = 0x7f09006c;
    public static final int txtVal7 = 0x7f09006f;
    public static final int txtVal8 = 0x7f090070;
    public static final int txtVal9 = 0x7f090071;
    public static final int txtVersion = 0x7f090094;
    public static final int txtView1 = 0x7f0900bc;
    public static final int txtWeightUnit = 0x7f0900a4;
    public static final int txtWest = 0x7f0900ad;
    public static final int txtWestUnit = 0x7f0900b0;
    public static final int txtYm = 0x7f09007f;
    public static final int txtpar = 0x7f0900aa;
    public static final int useLogo = 0x7f09002d;
    /**
     * As the last field, wrap_content shows that the list ends by name, not by value. The highest
     * id is action_delete at 0x7f0900d1.
     */
    public static final int wrap_content = 0x7f090017;
}
