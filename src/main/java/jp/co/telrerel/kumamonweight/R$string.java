/*
 * Maps string resource names to their int identifiers, each of the form 0x7f08NNNN with 0x08 as
 * the type byte of every entry. The lines follow name order, comparing by character code, but the
 * indices follow another order, so neighbouring lines are usually not neighbouring values. For
 * example, EULA at the top holds 0x00db while the next line holds 0x002c. The lowest index is
 * store_picture_title at 0x0000 and the highest is EULA at 0x00db, so code that needs the
 * identifiers in index order must sort them by value rather than rely on their position here.
 */
package jp.co.telrerel.kumamonweight;

public final class R$string {
    /**
     * EULA is listed first because uppercase letters have lower character codes than lowercase
     * ones, and its index 0xdb, which is 219, is the highest in the class.
     */
    public static final int EULA = 0x7f0800db;
    /**
     * The 13 abs__ entries fill 0x2c to 0x38, though not in listed order. activitychooserview ends
     * the first run at 0x31, the two shareactionprovider entries take 0x32 and 0x33, and the
     * searchview descriptions go search 0x34, query 0x35, clear 0x36, submit 0x37 and voice 0x38.
     */
    public static final int abs__action_bar_home_description = 0x7f08002c;
    public static final int abs__action_bar_up_description = 0x7f08002d;
    public static final int abs__action_menu_overflow_description = 0x7f08002e;
    public static final int abs__action_mode_done = 0x7f08002f;
    public static final int abs__activity_chooser_view_see_all = 0x7f080030;
    public static final int abs__activitychooserview_choose_application = 0x7f080031;
    public static final int abs__searchview_description_clear = 0x7f080036;
    public static final int abs__searchview_description_query = 0x7f080035;
    public static final int abs__searchview_description_search = 0x7f080034;
    public static final int abs__searchview_description_submit = 0x7f080037;
    public static final int abs__searchview_description_voice = 0x7f080038;
    public static final int abs__shareactionprovider_share_with = 0x7f080032;
    public static final int abs__shareactionprovider_share_with_application = 0x7f080033;
    /**
     * Indices 0x00 to 0x05 go to store_picture_title, store_picture_message, accept, decline,
     * create_calendar_title and create_calendar_message, in that order, although name sorting
     * scatters these six across the list.
     */
    public static final int accept = 0x7f080002;
    public static final int actionbar_feedback = 0x7f08004b;
    public static final int actionbar_review = 0x7f080056;
    public static final int actionbar_share = 0x7f0800c8;
    /**
     * admob_unit_id, admob_medium_unit_id and admob_interstitial_unit_id hold 0xc3, 0xc4 and 0xc5,
     * so the three lines here run in reverse index order.
     */
    public static final int admob_interstitial_unit_id = 0x7f0800c5;
    public static final int admob_medium_unit_id = 0x7f0800c4;
    public static final int admob_unit_id = 0x7f0800c3;
    /**
     * app_name at 0x43 follows directly after the last jp_co_ entry at 0x42 and comes just before
     * menu3 at 0x44.
     */
    public static final int app_name = 0x7f080043;
    public static final int auth_google_play_services_client_facebook_display_name = 0x7f080007;
    public static final int auth_google_play_services_client_google_display_name = 0x7f080006;
    public static final int back_button_label = 0x7f0800b4;
    public static final int billing_not_supported_message = 0x7f0800cc;
    public static final int billing_not_supported_title = 0x7f0800cb;
    /**
     * The btn_ entries run from btn_share 0x5d through btn_save 0x5e and btn_delete 0x5f to
     * btn_search 0x60 and btn_enter 0x61, which differs from their name order.
     */
    public static final int btn_delete = 0x7f08005f;
    public static final int btn_enter = 0x7f080061;
    public static final int btn_save = 0x7f08005e;
    public static final int btn_search = 0x7f080060;
    public static final int btn_share = 0x7f08005d;
    public static final int buy = 0x7f0800bd;
    public static final int camera = 0x7f0800b8;
    public static final int cancel = 0x7f0800ac;
    public static final int cannot_connect_message = 0x7f0800ce;
    public static final int cannot_connect_title = 0x7f0800cd;
    public static final int cast_notification_connected_message = 0x7f080009;
    public static final int cast_notification_connecting_message = 0x7f080008;
    public static final int cast_notification_disconnect = 0x7f08000a;
    /**
     * The 32 common_ entries hold indices between 0x0b, for
     * common_google_play_services_notification_ticker, and 0x2a, for
     * common_google_play_services_sign_in_failed_text.
     */
    public static final int common_android_wear_notification_needs_update_text = 0x7f08000d;
    public static final int common_android_wear_update_text = 0x7f08001a;
    public static final int common_android_wear_update_title = 0x7f080018;
    public static final int common_google_play_services_api_unavailable_text = 0x7f080028;
    public static final int common_google_play_services_enable_button = 0x7f080016;
    public static final int common_google_play_services_enable_text = 0x7f080015;
    public static final int common_google_play_services_enable_title = 0x7f080014;
    public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f08000f;
    public static final int common_google_play_services_install_button = 0x7f080013;
    public static final int common_google_play_services_install_text_phone = 0x7f080011;
    public static final int common_google_play_services_install_text_tablet = 0x7f080012;
    public static final int common_google_play_services_install_title = 0x7f080010;
    public static final int common_google_play_services_invalid_account_text = 0x7f080020;
    public static final int common_google_play_services_invalid_account_title = 0x7f08001f;
    public static final int common_google_play_services_needs_enabling_title = 0x7f08000e;
    public static final int common_google_play_services_network_error_text = 0x7f08001e;
    public static final int common_google_play_services_network_error_title = 0x7f08001d;
    public static final int common_google_play_services_notification_needs_update_title = 0x7f08000c;
    public static final int common_google_play_services_notification_ticker = 0x7f08000b;
    public static final int common_google_play_services_sign_in_failed_text = 0x7f08002a;
    public static final int common_google_play_services_sign_in_failed_title = 0x7f080029;
    public static final int common_google_play_services_unknown_issue = 0x7f080021;
    public static final int common_google_play_services_unsupported_text = 0x7f080023;
    public static final int common_google_play_services_unsupported_title = 0x7f080022;
    public static final int common_google_play_services_update_button = 0x7f080024;
    public static final int common_google_play_services_update_text = 0x7f080019;
    public static final int common_google_play_services_update_title = 0x7f080017;
    public static final int common_google_play_services_updating_text = 0x7f08001c;
    public static final int common_google_play_services_updating_title = 0x7f08001b;
    public static final int common_open_on_phone = 0x7f080027;
    public static final int common_signin_button_text = 0x7f080025;
    public static final int common_signin_button_text_long = 0x7f080026;
    public static final int confirm = 0x7f0800da;
    public static final int create_calendar_message = 0x7f080005;
    public static final int create_calendar_title = 0x7f080004;
    public static final int day = 0x7f08009e;
    public static final int days = 0x7f08009f;
    public static final int decline = 0x7f080003;
    public static final int delete = 0x7f0800bc;
    public static final int delimiter = 0x7f0800aa;
    public static final int dialog_alert_title = 0x7f0800af;
    public static final int dialog_review_cancel = 0x7f08005a;
    public static final int dialog_review_no = 0x7f080059;
    public static final int dialog_review_summary = 0x7f080057;
    public static final int dialog_review_yes = 0x7f080058;
    /**
     * The dig_ entries span 0x68, for dig_rec_exception, to 0x7d, for dig_birth_exception. The run
     * is broken at 0x74 by edit_payload_title, so the dig_ values do not form a block of their
     * own.
     */
    public static final int dig_add = 0x7f080072;
    public static final int dig_backup = 0x7f08006c;
    public static final int dig_birth = 0x7f08007b;
    public static final int dig_birth_exception = 0x7f08007d;
    public static final int dig_delete = 0x7f08006a;
    public static final int dig_forget_title = 0x7f080077;
    public static final int dig_int_restore = 0x7f08006e;
    public static final int dig_notexsist_exception = 0x7f080073;
    public static final int dig_pass_conf = 0x7f080079;
    public static final int dig_pass_exception = 0x7f08007c;
    public static final int dig_pass_forget = 0x7f08007a;
    public static final int dig_pass_input_title = 0x7f080075;
    public static final int dig_pass_summary = 0x7f080078;
    public static final int dig_pass_title = 0x7f080076;
    public static final int dig_rec_exception = 0x7f080068;
    public static final int dig_required = 0x7f080071;
    public static final int dig_restore = 0x7f08006d;
    public static final int dig_result_ok = 0x7f080070;
    public static final int dig_voice_description = 0x7f080069;
    public static final int dig_wait = 0x7f08006f;
    public static final int dig_weight_info = 0x7f08006b;
    public static final int disp_pict = 0x7f0800ba;
    /**
     * edit_date through edit_tag take 0x7f to 0x85: date, time, am, pm, night, memo, tag.
     * edit_payload and its accept and clear variants lie far off at 0xd2 to 0xd4, and
     * edit_subscriptions is at 0xd8.
     */
    public static final int edit_am = 0x7f080081;
    public static final int edit_date = 0x7f08007f;
    public static final int edit_memo = 0x7f080084;
    public static final int edit_night = 0x7f080083;
    public static final int edit_payload = 0x7f0800d2;
    public static final int edit_payload_accept = 0x7f0800d3;
    public static final int edit_payload_clear = 0x7f0800d4;
    public static final int edit_payload_title = 0x7f080074;
    public static final int edit_pm = 0x7f080082;
    public static final int edit_subscriptions = 0x7f0800d8;
    public static final int edit_tag = 0x7f080085;
    public static final int edit_time = 0x7f080080;
    public static final int exit_exception = 0x7f08007e;
    public static final int find = 0x7f0800b7;
    public static final int ga_trackingId = 0x7f080039;
    public static final int gallery = 0x7f0800b9;
    public static final int get_full = 0x7f0800d9;
    public static final int help_url = 0x7f0800d1;
    public static final int hour = 0x7f0800a0;
    public static final int hours = 0x7f0800a1;
    /**
     * item_id_001 at 0xc2 follows items_for_sale 0xbf, items_you_own 0xc0 and pref_purchase_val
     * 0xc1 in index order, not in name order.
     */
    public static final int item_id_001 = 0x7f0800c2;
    public static final int items_for_sale = 0x7f0800bf;
    public static final int items_you_own = 0x7f0800c0;
    /**
     * The nine jp_co_ entries fill 0x3a to 0x42. The Weight entry is 0x3a, WeightEdit 0x3b,
     * WeightHistory 0x3c, the two Tab fragments 0x3d and 0x3e, WeightSetting 0x3f,
     * WeightPreference 0x40, WeightAbout 0x41 and BillingActivity 0x42.
     */
    public static final int jp_co_telrerel_kumamonweight_BillingActivity = 0x7f080042;
    public static final int jp_co_telrerel_kumamonweight_TabGraphFragment = 0x7f08003d;
    public static final int jp_co_telrerel_kumamonweight_TabListFragment = 0x7f08003e;
    public static final int jp_co_telrerel_kumamonweight_Weight = 0x7f08003a;
    public static final int jp_co_telrerel_kumamonweight_WeightAbout = 0x7f080041;
    public static final int jp_co_telrerel_kumamonweight_WeightEdit = 0x7f08003b;
    public static final int jp_co_telrerel_kumamonweight_WeightHistory = 0x7f08003c;
    public static final int jp_co_telrerel_kumamonweight_WeightPreference = 0x7f080040;
    public static final int jp_co_telrerel_kumamonweight_WeightSetting = 0x7f08003f;
    public static final int learn_more = 0x7f0800d0;
    public static final int loading = 0x7f0800b0;
    /**
     * The digit in menu1 to menu7 does not give the index order: menu3 holds 0x44, the lowest of
     * the seven, and then menu1 0x45, menu2 0x46 and menu4 to menu7 at 0x47 to 0x4a follow.
     */
    public static final int menu1 = 0x7f080045;
    public static final int menu2 = 0x7f080046;
    public static final int menu3 = 0x7f080044;
    public static final int menu4 = 0x7f080047;
    public static final int menu5 = 0x7f080048;
    public static final int menu6 = 0x7f080049;
    public static final int menu7 = 0x7f08004a;
    /**
     * menu_Trans comes before menu_add because uppercase T, at 0x54, sorts below lowercase a, at
     * 0x61. Its index 0x54 falls between menu_help 0x53 and menu_pass 0x55.
     */
    public static final int menu_Trans = 0x7f080054;
    public static final int menu_add = 0x7f080051;
    public static final int menu_backup = 0x7f08004d;
    public static final int menu_bmi = 0x7f080063;
    public static final int menu_fat = 0x7f080064;
    public static final int menu_get_full = 0x7f08004c;
    public static final int menu_help = 0x7f080053;
    public static final int menu_info = 0x7f08004f;
    public static final int menu_mainte_add = 0x7f080052;
    public static final int menu_nodata = 0x7f080066;
    public static final int menu_pass = 0x7f080055;
    public static final int menu_preferences = 0x7f080050;
    public static final int menu_restore = 0x7f08004e;
    public static final int menu_standard = 0x7f080067;
    public static final int menu_target = 0x7f080065;
    public static final int menu_weight = 0x7f080062;
    /**
     * Time-unit names alternate singular and plural from day 0x9e to years 0xa9, so each plural
     * form is one above its singular, as with minute 0xa2 and minutes 0xa3.
     */
    public static final int minute = 0x7f0800a2;
    public static final int minutes = 0x7f0800a3;
    public static final int next_button_label = 0x7f0800b5;
    public static final int no = 0x7f0800ae;
    public static final int no_file_chosen = 0x7f0800b3;
    public static final int ok = 0x7f0800ab;
    /**
     * one and other take the adjacent indices 0x86 and 0x87, directly ahead of the setting_ block.
     */
    public static final int one = 0x7f080086;
    public static final int other = 0x7f080087;
    public static final int package_name = 0x7f0800c6;
    /**
     * pref_ and prefs_ entries fill 0x91 to 0x9d: pref_category 0x91, graph_days 0x92, backup
     * 0x93, recommend 0x94, graph_title 0x95, backup_title 0x96, graph_summary 0x97,
     * backup_summary 0x98, about 0x99, etc 0x9a, then the three prefs_ titles. pref_purchase_val
     * at 0xc1 sits outside this block.
     */
    public static final int pref_about = 0x7f080099;
    public static final int pref_backup = 0x7f080093;
    public static final int pref_backup_summary = 0x7f080098;
    public static final int pref_backup_title = 0x7f080096;
    public static final int pref_category = 0x7f080091;
    public static final int pref_etc = 0x7f08009a;
    public static final int pref_graph_days = 0x7f080092;
    public static final int pref_graph_summary = 0x7f080097;
    public static final int pref_graph_title = 0x7f080095;
    public static final int pref_purchase_val = 0x7f0800c1;
    public static final int pref_recommend = 0x7f080094;
    public static final int prefs_mail_contact_title = 0x7f08009b;
    public static final int prefs_recommend_title = 0x7f08009d;
    public static final int prefs_web_page_title = 0x7f08009c;
    public static final int recent_transactions = 0x7f0800d5;
    public static final int restoring_transactions = 0x7f0800cf;
    public static final int save = 0x7f0800bb;
    public static final int second = 0x7f0800a4;
    public static final int seconds = 0x7f0800a5;
    public static final int select_item = 0x7f0800be;
    /**
     * The nine setting_ entries fill 0x88 to 0x90 in the order birth, gender, height, weight,
     * west, target_weight, fat, unit_height, unit_weight.
     */
    public static final int setting_birth = 0x7f080088;
    public static final int setting_fat = 0x7f08008e;
    public static final int setting_gender = 0x7f080089;
    public static final int setting_height = 0x7f08008a;
    public static final int setting_target_weight = 0x7f08008d;
    public static final int setting_unit_height = 0x7f08008f;
    public static final int setting_unit_weight = 0x7f080090;
    public static final int setting_weight = 0x7f08008b;
    public static final int setting_west = 0x7f08008c;
    public static final int share = 0x7f0800b6;
    /**
     * splash_copy 0x5b and splash_made 0x5c are adjacent, but splash_copy2 sits apart at 0xc9.
     */
    public static final int splash_copy = 0x7f08005b;
    public static final int splash_copy2 = 0x7f0800c9;
    public static final int splash_made = 0x7f08005c;
    public static final int store_picture_message = 0x7f080001;
    public static final int store_picture_title = 0x7f080000;
    public static final int subscriptions_not_supported_message = 0x7f0800d7;
    public static final int subscriptions_not_supported_title = 0x7f0800d6;
    public static final int upload_file = 0x7f0800b2;
    public static final int wallet_buy_button_place_holder = 0x7f08002b;
    public static final int week = 0x7f0800a6;
    public static final int weeks = 0x7f0800a7;
    /**
     * weight_001 at 0xc7 and welcome at 0xca are separated by splash_copy2 0xc9 and
     * actionbar_share 0xc8.
     */
    public static final int weight_001 = 0x7f0800c7;
    public static final int welcome = 0x7f0800ca;
    public static final int whichApplication = 0x7f0800b1;
    public static final int year = 0x7f0800a8;
    public static final int years = 0x7f0800a9;
    /**
     * ok 0xab, cancel 0xac, yes 0xad and no 0xae form a consecutive run of four.
     */
    public static final int yes = 0x7f0800ad;
}
