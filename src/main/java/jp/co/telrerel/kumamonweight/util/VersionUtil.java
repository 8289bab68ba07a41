/*
 * Records the app's version code in the default SharedPreferences under PREF_KEY_LATEST_VER_CODE
 * so an upgrade can be detected at launch. isUpdate compares the stored code with the installed
 * one read through PackageManager. updateLatestVersion stores the installed code, and
 * clearLatestVersion writes 1, a value isUpdate treats like no record. A failed package lookup
 * yields 0 for the code and an empty string for the name.
 */
package jp.co.telrerel.kumamonweight.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * バージョンコードの管理
 */
public class VersionUtil {
	/** バージョンコード保存のSharedPreferencesキー */
	public static final String  PREF_KEY_LATEST_VER_CODE = "latest_ver_code";

	/**
	 * SharedPreferences の取り出し
	 * 
	 * @param ctx コンテキスト
	 */
	public static SharedPreferences getPreferences(Context ctx){
		//Preferenceを取り出す
		return PreferenceManager.getDefaultSharedPreferences (ctx);
	}

	/**
	 * 最後に起動したときのバージョンコードを取得する(保存データからのみ取得)
	 */
	public static int getLatestVersionCode(Context ctx) {
		//保存していたバージョンコードを取得 存在しない場合は 1
		return (getPreferences(ctx)).getInt(PREF_KEY_LATEST_VER_CODE, 1);
	}

	/**
	 * 現在のバージョンコードを取得する
	 */
	public static int getNowVersionCode(Context ctx) {
		//現在のバージョンコードを取得
		// Returns 0 when the package lookup fails.
		return getVersionCode(ctx);
	}

	/**
	 * バージョンが上がっているか
	 * 
	 * 一度も保存していない場合は現在のバージョンを保存してfalseを返す
	 * 
	 * @return TRUE:マニフェストに記載されているバージョン番号は、保存したデータより大きい。
	 *         false:それ以外
	 */
	public static boolean isUpdate(Context ctx) {

		int lstVersionCode = getLatestVersionCode(ctx);
		// A missing key also reads as 1. So a first launch, a cleared record or a stored 1 all
		// land here, store the installed code and report no update.
		if (lstVersionCode <= 1) {
			// 今までのデータがまったく無い場合
			updateLatestVersion(ctx);
			return false;
		}

		lstVersionCode = getLatestVersionCode(ctx);
		int currentVerCode = getNowVersionCode(ctx);

		// A stored 5 and an installed 6 give true. Nothing is stored here, so the result stays
		// true until updateLatestVersion runs.
		return lstVersionCode < currentVerCode;
	}

	/**
	 * 最新のバージョンコードで保存データを更新する
	 */
	public static void updateLatestVersion(Context ctx) {
		SharedPreferences nowPref =  getPreferences(ctx);
		// apply() writes to disk in the background but updates the in-memory preferences at once,
		// so the next read sees the new code.
		nowPref.edit().putInt(PREF_KEY_LATEST_VER_CODE, getNowVersionCode(ctx)).apply();
	}

	/**
	 * 最終バージョンコードをクリアする、今までの履歴がすべて消えることに注意
	 */
	public static void clearLatestVersion(Context ctx) {
		SharedPreferences nowPref =  getPreferences(ctx);
		nowPref.edit().putInt(PREF_KEY_LATEST_VER_CODE,  1).apply();
	}

	/**
	 * バージョンコードを取得する
	 * 
	 */
	public static int getVersionCode(Context ctx) {
		PackageManager mPackageManager = ctx.getPackageManager();
		PackageInfo mPackageInfo = null;
		// Stays 0 if the package lookup throws.
		int versionCode = 0;
		try {
			mPackageInfo = mPackageManager.getPackageInfo(ctx.getPackageName(), 0);
			versionCode = mPackageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	/**
	 * バージョン名を取得する
	 */
	public static String getVersionName(Context ctx) {
		PackageManager mPackageManager = ctx.getPackageManager();
		PackageInfo mPackageInfo = null;
		String versionName = "";
		try {
			mPackageInfo = mPackageManager.getPackageInfo(ctx.getPackageName(), 0);
			versionName = mPackageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	
	}
	
}
