/*
 * Holds app-wide constant values in public static fields that other classes read directly; the zip
 * backup code, for one, builds image paths from sDir. Every field except the GRAPH_ ones is
 * non-final, so any code can reassign it at run time.
 */
package info.telrerel.pesoCore.util;

public class Constants {

	public static boolean DEBUG_MODE = false;

	public static int DATE_FORMAT_LONG = 1;
	public static int DATE_FORMAT_MEDIUM = 2;
	public static int DATE_FORMAT_SHORT = 3;
	/**
	 * The YMD/YM pair is numbered apart from the LONG/MEDIUM/SHORT group, so DATE_FORMAT_YM and
	 * DATE_FORMAT_LONG share the value 1; compare a value only within its own group.
	 */
	public static int DATE_FORMAT_YMD = 0;
	public static int DATE_FORMAT_YM = 1;

	/**
	 * Values 0 to 2 in year, month, day order, which fits their use as array indexes.
	 */
	public static int YEAR = 0;
	public static int MONTH = 1;
	public static int DAY = 2;

	public static int CHECKED = 1;

	public static String sNoData = "-";
	public static String sInitKey = "0";

	public static int iInitKey = 0;


	public static int TOP_HISTORY_WEIGHT = 1;
	public static int TOP_HISTORY_COL1 = 2;
	public static int TOP_HISTORY_COL2 = 3;
	public static int TOP_HISTORY_COL3 = 4;
	public static int TOP_HISTORY_COL4 = 5;

	public static int AM = 1;
	public static int PM = 2;
	public static int NIGHT = 3;

	public static String sBackupName = "backup";

	// 体重画像保存フォルダ
	public static String sDir = "/data/data/info.telrerel.peso/files/";

	// パッケージ名
	public static String PACKAGE_NAME = "info.telrerel.peso";
	public static String PACKAGE_NAME_KUMAMON = "jp.co.telrerel.kumamonweight";

	// general
	public static String PRO_URI = "market://details?id=info.telrerel.peso";
	public static String FREE_URI = "market://details?id=info.telrerel.pesoFree";
	public static String MARKET_URI = "market://details?id=";

	// url for kumamonnweight
	public static String sAppUrl = "https://market.android.com/details?id=";

	// locale
	public static String sJa = "ja";

	// 自動バックアップの世代
	public static int iBackupFileCnt = 3;

	// AdMob
	public static String ADMOB_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	// AdMob
	public static String ADMOB_INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	// KumamonItemID
	public static String ITEM_ID_001 = "weight_001";

	// UA
	public static String UA_ACCOUNT = "UA-00000000-0";


	// ファイル参照確認CHECKED
	public static int iReadable = 1;

	// ファイル書き込み確認CHECKED
	public static int iWritable = 2;

	// グラフのノード、サムネイル作成時のサイズ
	public static int iThumSize = 150;

	// グラフID
	public static final int GRAPH_WEIGHT = 1;
	/**
	 * Only the graph IDs are final, so only they can serve as switch case labels.
	 */
	public static final int GRAPH_FAT = 2;
	public static final int GRAPH_WEST = 3;
	public static final int GRAPH_WEIGHT_BAR = 4;

}
