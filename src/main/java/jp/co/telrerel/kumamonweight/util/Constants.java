/*
 * Central store of string keys, numeric codes and fixed settings used across the app, all as
 * static fields of one class with no instance members. Groups reuse small integers; for example, 1
 * is both UNIT_KG and UNIT_CM, so a code has meaning only within its own group. Fields that are
 * final int or String constants are copied into callers when compiled. The other fields are
 * ordinary mutable statics that any code can reassign at runtime.
 */
package jp.co.telrerel.kumamonweight.util;

import java.util.Arrays;
import java.util.List;

public class Constants {

    // 共通
    public static final String DATABASE_NAME = "Weight";
    /**
     * ARG_REQUEST_CODE and ARG_PROFILE are the Bundle keys that Step5Fragment.newInstance writes
     * and Step5Fragment.onCreate reads. Both sides name these fields, so changing a value here
     * keeps them matched.
     */
    public static final String ARG_REQUEST_CODE = "requestCode";
    public static final String ARG_PROFILE = "profile";

    // SNS
    public static String TWITTER_URI = "https://twitter.com/share?text=";
    public static String PACKAGE_NAME = "jp.co.telrerel.kumamonweight";

    // Uri
    public static String PACKAGE_NAME_KUMAMON = "jp.co.telrerel.kumamonweight";
    public static String MARKET_URI = "market://details?id=";
    public static String MARKET_URI_KUMAMON = "https://play.google.com/store/apps/details?id=jp.co.telrerel.kumamonweight";
    public static String PRO_URI = "market://details?id=info.telrerel.peso";
    public static String FREE_URI = "market://details?id=info.telrerel.pesoFree";

    public static String COLON = ":";
    public static final String CSV_NAME = "KumamonWeight";
    public static String CSV_EXTENSION = ".csv";

    // パーミッション要求のリクエストコード
    public static int REQUEST_PERMISSION = 1000;

    // ロケール
    public static String sJa = "ja";

    // 日付表示形式
    public static final int DATE_FORMAT_LONG = 1;
    public static final int DATE_FORMAT_MEDIUM = 2;
    public static final int DATE_FORMAT_SHORT = 3;
    /**
     * DATE_FORMAT_LONG to DATE_FORMAT_SHORT are final and run 1 to 3. DATE_FORMAT_YMD and
     * DATE_FORMAT_YM are mutable and are 0 and 1, so DATE_FORMAT_YM and DATE_FORMAT_LONG compare
     * equal.
     */
    public static int DATE_FORMAT_YMD = 0;
    public static int DATE_FORMAT_YM = 1;

    public static int UNIT_KG = 1;
    public static int UNIT_LB = 2;

    public static int UNIT_CM = 1;
    public static int UNIT_INCH = 2;

    public static int UNIT_NONE = 0;
    public static int MALE = 1;
    public static int FEMALE = 2;

    // チェック
    public static int CHECKED = 1;

    public static int MONTH = 1;
    public static int DAY = 2;
    public static int YEAR = 0;

    public static int AM = 1;
    public static int PM = 2;

    public static int NIGHT = 3;

    public static int TOP_HISTORY_WEIGHT = 1;
    public static int TOP_HISTORY_COL1 = 2;
    public static int TOP_HISTORY_COL2 = 3;
    public static int TOP_HISTORY_COL3 = 4;
    public static int TOP_HISTORY_COL4 = 5;

    public static String sNoData = "-";

    /** 表示モード デバッグ:TRUE 正式:FALSE  */
    public static boolean DEBUG_MODE;

    public static String sBackupName = "backup";  // バックアップの名前
    public static String sDir = "/data/data/jp.co.telrerel.kumamonweight/files/";  // アプリのフォルダ名

    public static String sAppUrl = "https://market.android.com/details?id=";

    // iBackupFileCnt個分ファイルを残す
    public static int iBackupFileCnt = 3;
    /**
     * iInitKey and sInitKey hold the same number, once as an int and once as text; if either
     * changes, change the other with it.
     */
    public static int iInitKey = 0;
    public static String sInitKey = "0";

    public static String sBannerConfigKey = "is_banner";
    public static String sBannerAdgConfigKey = "is_banner_adg_json";
    public static String sGdprConfigKey = "gdpr_list";
    public static String sAdNetworkConfigKey = "ad_network_kind_json";
    public static String sUpdateInfoConfigKey = "update_info_kind";
    public static String sLaunchAdConfigKey = "launch_ad_times_json";

    public static String ADMOB_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String ADMOB_INTERSTITIAL_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

    /**
     * These ad-kind codes, like the COLOR, TAB and GRAPH groups, are final ints, so they can serve
     * as switch case labels. The mutable int fields cannot.
     */
    public static final int iAdKindAdMob = 1;
    public static final int iAdKindFacebook = 2;
    public static final int iAdKindNend = 3;
    public static final int iAdKindAdGeneration = 4;

    // サポートメール
    public static String SUPPORT_MAIL = "support@mail.example";

    /**
     * Consecutive values 0 to 5 with no gaps.
     */
    public static final int COLOR_LIGHT_BLUE = 0;
    public static final int COLOR_GREEN = 1;
    public static final int COLOR_RED = 2;
    public static final int COLOR_BROWN = 3;
    public static final int COLOR_PURPLE = 4;
    public static final int COLOR_AMBER = 5;

    public static String FONT_NAME_THIN = "fonts/Roboto-Thin.ttf";
    public static String FONT_NAME_LIGHT = "fonts/Roboto-Light.ttf";
    /**
     * Copies FONT_NAME_LIGHT's value once, at class initialization; reassigning FONT_NAME_LIGHT
     * later leaves FONT_NAME unchanged. This line must stay below FONT_NAME_LIGHT, since a forward
     * reference in a static initializer does not compile.
     */
    public static String FONT_NAME = FONT_NAME_LIGHT;
    public static String FONT_NAME_MEDIUM = "fonts/Roboto-Medium.ttf";
    public static String FONT_NAME_BOLD = "fonts/Roboto-Bold.ttf";
    public static String FONT_NAME_REGULAR = "fonts/Roboto-Regular.ttf";

    public static final int TAB_CALENDAR = 0;
    public static final int TAB_LIST = 1;
    public static final int DELAY_SHOW_INTERSTITIAL = 1500;

    // 入力ファイルの内容読み込み・書き込みフラグ
    public static int iReadable = 1;
    public static int iWritable = 2;

    /**
     * Numbered from 1, so 0 matches none of the graph kinds.
     */
    public static final int GRAPH_WEIGHT = 1;
    public static final int GRAPH_FAT = 2;
    public static final int GRAPH_WEST = 3;
    public static final int GRAPH_WEIGHT_BAR = 4;

    public static String EXTRA_KIND = "extra_kind";
    public static String EXTRA_MESSAGE = "extra_message";

    public static String ITEM_ID_001 = "weight_001";

    public static String UA_ACCOUNT = "UA-00000000-0";

    // サムネイルのサイズ
    public static int iThumSize = 150;

    public static int DELAY_TRANSITION = 2750;

    // テストデバイスID
    public static final List<String> testDeviceIds = Arrays.asList("2DE51BE6FF4A0178A84FD2106717AC69",
            "0B771736284822BD5BC509834673F9F6",
            "B7CD02DEAEB3F98A9F4B34D66D324E10",
            "4EFF56F2F0E62A3FFDF1600BC998FEC5",
            "119834708011731C7C72B42921CD8E94",
            "B3EEABB8EE11C2BE770B684D95219ECB");
}
