/*
 * Gives each named view and element identifier an int value, so code can match an identifier it
 * receives against these constants. As in the other resource classes, the fields are compile-time
 * constants that javac inlines into callers, and the class has no methods or state. The names are
 * sorted alphabetically, but unlike R$drawable the values do not follow that order, so a field's
 * position says nothing about its number relative to its neighbours.
 */
package info.telrerel.pesoCore;

/**
 * アプリケーション内で使用する、各部品ごとのIDを格納するクラスです
 *
 */
public final class R$id {
    /**
     * abs__action_bar is 2131296318, while the next name, abs__action_bar_container, is
     * 2131296317, one less. In this class, sorting by value and sorting by name give different
     * orders.
     */
    public static final int abs__action_bar = 2131296318;
    public static final int abs__action_bar_container = 2131296317;
    public static final int abs__action_bar_subtitle = 2131296303;
    public static final int abs__action_bar_title = 2131296302;
    public static final int abs__action_context_bar = 2131296319;
    public static final int abs__action_menu_divider = 2131296259;
    public static final int abs__action_menu_presenter = 2131296260;
    public static final int abs__action_mode_bar = 2131296323;
    public static final int abs__action_mode_bar_stub = 2131296322;
    public static final int abs__action_mode_close_button = 2131296306;
    public static final int abs__activity_chooser_view_content = 2131296307;
    public static final int abs__checkbox = 2131296314;
    public static final int abs__content = 2131296320;
    public static final int abs__default_activity_button = 2131296310;
    public static final int abs__expand_activities_button = 2131296308;
    public static final int abs__home = 2131296257;
    public static final int abs__icon = 2131296312;
    public static final int abs__image = 2131296309;
    public static final int abs__imageButton = 2131296304;
    public static final int abs__list_item = 2131296311;
    public static final int abs__progress_circular = 2131296261;
    public static final int abs__progress_horizontal = 2131296262;
    public static final int abs__radio = 2131296315;
    public static final int abs__search_badge = 2131296326;
    public static final int abs__search_bar = 2131296325;
    public static final int abs__search_button = 2131296327;
    public static final int abs__search_close_btn = 2131296332;
    public static final int abs__search_edit_frame = 2131296328;
    public static final int abs__search_go_btn = 2131296334;
    public static final int abs__search_mag_icon = 2131296329;
    public static final int abs__search_plate = 2131296330;
    public static final int abs__search_src_text = 2131296331;
    public static final int abs__search_voice_btn = 2131296335;
    public static final int abs__shortcut = 2131296316;
    public static final int abs__split_action_bar = 2131296321;
    public static final int abs__submit_area = 2131296333;
    public static final int abs__textButton = 2131296305;
    public static final int abs__title = 2131296313;
    public static final int abs__up = 2131296258;
    /**
     * The ten action_ constants fill 2131296456 to 2131296465 with no gap. In value order they run
     * input, history, settings, init, backup, restore, password, get_full, save, delete, not the
     * alphabetical order shown, so a handler must test each field by name rather than compute an
     * offset from action_backup.
     */
    public static final int action_backup = 2131296460;
    public static final int action_delete = 2131296465;
    public static final int action_get_full = 2131296463;
    public static final int action_history = 2131296457;
    public static final int action_init = 2131296459;
    public static final int action_input = 2131296456;
    public static final int action_password = 2131296462;
    public static final int action_restore = 2131296461;
    public static final int action_save = 2131296464;
    public static final int action_settings = 2131296458;
    public static final int ad = 2131296348;
    public static final int adjust_height = 2131296263;
    public static final int adjust_width = 2131296264;
    /**
     * arrow_up at 2131296377 comes one below arrow_down at 2131296378, the reverse of their
     * listing order here.
     */
    public static final int arrow_down = 2131296378;
    public static final int arrow_up = 2131296377;
    public static final int book_now = 2131296280;
    public static final int btnBack = 2131296389;
    public static final int btnBuy = 2131296341;
    public static final int btnContact = 2131296344;
    /**
     * Each plus/minus pair is one apart, with plus first: btnWeightPlus 2131296421 and
     * btnWeightMinus 2131296422, btnFatPlus 2131296427 and btnFatMinus 2131296428, btnWestPlus
     * 2131296433 and btnWestMinus 2131296434. The pairs lie six apart, but a handler that tells
     * the buttons apart should compare against each constant rather than rely on that spacing.
     */
    public static final int btnFatMinus = 2131296428;
    public static final int btnFatPlus = 2131296427;
    public static final int btnNext = 2131296390;
    public static final int btnWeightMinus = 2131296422;
    public static final int btnWeightPlus = 2131296421;
    public static final int btnWestMinus = 2131296434;
    public static final int btnWestPlus = 2131296433;
    public static final int buyButton = 2131296276;
    public static final int buy_now = 2131296281;
    public static final int buy_with = 2131296282;
    public static final int buy_with_google = 2131296283;
    /**
     * cast_notification_id holds 2131296256, the smallest value in the class; abs__home
     * (2131296257) and abs__up (2131296258) follow it directly.
     */
    public static final int cast_notification_id = 2131296256;
    public static final int chartFat = 2131296387;
    public static final int chartWeight = 2131296388;
    public static final int child = 2131296455;
    public static final int classic = 2131296287;
    public static final int container = 2131296441;
    public static final int description = 2131296345;
    public static final int dialog_textview = 2131296350;
    public static final int disableHome = 2131296296;
    public static final int dlgDescription = 2131296349;
    /**
     * dlgPass (2131296351) and dlgPassConf (2131296373) are far apart despite their similar names,
     * while dlgPassConf and dlg_forget (2131296374) are adjacent.
     */
    public static final int dlgPass = 2131296351;
    public static final int dlgPassConf = 2131296373;
    public static final int dlg_forget = 2131296374;
    public static final int donate_with = 2131296284;
    public static final int donate_with_google = 2131296285;
    public static final int editDate = 2131296412;
    public static final int editFat = 2131296425;
    public static final int editHeight = 2131296446;
    public static final int editMemo = 2131296436;
    public static final int editTag = 2131296439;
    public static final int editTargetWeight = 2131296449;
    public static final int editWeight = 2131296419;
    public static final int editWest = 2131296431;
    public static final int edit_query = 2131296324;
    public static final int face = 2131296453;
    public static final int google_wallet_classic = 2131296288;
    public static final int google_wallet_grayscale = 2131296289;
    public static final int google_wallet_monochrome = 2131296290;
    public static final int grayscale = 2131296291;
    public static final int holo_dark = 2131296270;
    public static final int holo_light = 2131296271;
    public static final int homeAsUp = 2131296297;
    public static final int hybrid = 2131296266;
    public static final int icon = 2131296336;
    public static final int imageView1 = 2131296402;
    public static final int imgIcon1 = 2131296379;
    /**
     * Each voice image constant is one above its edit field: editMemo 2131296436 and imgVoiceMemo
     * 2131296437, editTag 2131296439 and imgVoiceTag 2131296440. Code that pairs them should still
     * name both fields.
     */
    public static final int imgVoiceMemo = 2131296437;
    public static final int imgVoiceTag = 2131296440;
    public static final int item_name = 2131296352;
    public static final int item_quantity = 2131296353;
    public static final int layoutswitcher = 2131296386;
    public static final int linearBase = 2131296382;
    public static final int linearBottom = 2131296347;
    public static final int linearFat = 2131296424;
    public static final int linearGraphName = 2131296384;
    public static final int linearHeader = 2131296393;
    public static final int linearHorizontal = 2131296354;
    /**
     * linearLayout1 to linearLayout4 are 2131296356, 2131296361, 2131296366 and 2131296371, five
     * apart. In value order each is followed by four txtVal constants; for example, 2131296357 to
     * 2131296360 come after linearLayout1.
     */
    public static final int linearLayout1 = 2131296356;
    public static final int linearLayout2 = 2131296361;
    public static final int linearLayout3 = 2131296366;
    public static final int linearLayout4 = 2131296371;
    public static final int linearRow = 2131296442;
    public static final int linearVertical = 2131296355;
    public static final int linearWest = 2131296430;
    public static final int listMode = 2131296294;
    public static final int listViewRow = 2131296391;
    public static final int lnearBase = 2131296338;
    public static final int logo_only = 2131296286;
    public static final int match_parent = 2131296278;
    public static final int monochrome = 2131296292;
    public static final int none = 2131296265;
    public static final int normal = 2131296267;
    public static final int padding = 2131296451;
    public static final int payload_text = 2131296346;
    public static final int plus_one_button = 2131296408;
    public static final int production = 2131296272;
    /**
     * The four radio constants run radioTime 2131296414, radioAm 2131296415, radioPm 2131296416
     * and radioNight 2131296417. The alphabetical listing here (Am, Night, Pm, Time) is not the
     * value order, so a check of which one is selected should compare the returned id with each
     * field.
     */
    public static final int radioAm = 2131296415;
    public static final int radioNight = 2131296417;
    public static final int radioPm = 2131296416;
    public static final int radioTime = 2131296414;
    public static final int sandbox = 2131296273;
    public static final int satellite = 2131296268;
    public static final int scrollView = 2131296392;
    public static final int scroller = 2131296375;
    public static final int selectionDetails = 2131296277;
    public static final int shadow = 2131296452;
    public static final int showCustom = 2131296298;
    public static final int showHome = 2131296299;
    public static final int showTitle = 2131296300;
    public static final int slide = 2131296293;
    public static final int spinnerGender = 2131296445;
    public static final int spinnerGraphName = 2131296385;
    public static final int spinnerHeight = 2131296447;
    public static final int spinnerWeight = 2131296448;
    public static final int state = 2131296454;
    public static final int strict_sandbox = 2131296274;
    public static final int tabMode = 2131296295;
    public static final int terrain = 2131296269;
    public static final int test = 2131296275;
    public static final int textView1 = 2131296411;
    public static final int textView2 = 2131296413;
    public static final int textView3 = 2131296418;
    public static final int textView6 = 2131296435;
    public static final int textView7 = 2131296438;
    public static final int title = 2131296337;
    public static final int tracks = 2131296376;
    /**
     * txt1 is 2131296395 but txt2 is 2131296397, while txt2 to txt5 step by one up to 2131296400,
     * so the five do not form a contiguous run starting at txt1.
     */
    public static final int txt1 = 2131296395;
    public static final int txt2 = 2131296397;
    public static final int txt3 = 2131296398;
    public static final int txt4 = 2131296399;
    public static final int txt5 = 2131296400;
    public static final int txtAppName = 2131296403;
    public static final int txtCarId = 2131296410;
    public static final int txtCopy = 2131296405;
    public static final int txtDate = 2131296443;
    public static final int txtDetail1 = 2131296381;
    public static final int txtDummy = 2131296372;
    public static final int txtFat = 2131296423;
    public static final int txtItem = 2131296340;
    public static final int txtMade = 2131296406;
    public static final int txtOwn = 2131296342;
    public static final int txtResult = 2131296343;
    public static final int txtSale = 2131296339;
    public static final int txtTargetWeightUnit = 2131296450;
    public static final int txtTitle1 = 2131296380;
    /**
     * txtVal1 to txtVal12 are not numbered in value order. txtVal1 to txtVal3 are 2131296357 to
     * 2131296359, txtVal10 is 2131296360, and txtVal4 starts again at 2131296362. A loop that
     * builds the n-th id as txtVal1 + n - 1 would therefore yield txtVal10 for n = 4, so an
     * explicit table of the fields is needed.
     */
    public static final int txtVal1 = 2131296357;
    public static final int txtVal10 = 2131296360;
    public static final int txtVal11 = 2131296365;
    public static final int txtVal12 = 2131296370;
    public static final int txtVal2 = 2131296358;
    public static final int txtVal3 = 2131296359;
    public static final int txtVal4 = 2131296362;
    public static final int txtVal5 = 2131296363;
    public static final int txtVal6 = 2131296364;
    public static final int txtVal7 = 2131296367;
    public static final int txtVal8 = 2131296368;
    public static final int txtVal9 = 2131296369;
    public static final int txtVersion = 2131296404;
    public static final int txtView1 = 2131296444;
    public static final int txtWeightUnit = 2131296420;
    public static final int txtWest = 2131296429;
    public static final int txtWestUnit = 2131296432;
    public static final int txtYm = 2131296383;
    public static final int useLogo = 2131296301;
    /**
     * wrap_content here is an id constant, 2131296279, next to match_parent at 2131296278; it is
     * not a layout size and must not be passed where a width or height is expected.
     */
    public static final int wrap_content = 2131296279;
}
