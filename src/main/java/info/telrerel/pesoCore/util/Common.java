/*
 * Utility routines shared across the app: backup file listing, version and purchase checks, date
 * arithmetic and numeric date keys, locale-aware formatting, age calculation, and line chart data
 * and styling. Most date helpers take a zero-based month, as Calendar does, and add one when they
 * build strings or keys. Daily readings are stored in one table per month, named by getTableName,
 * and each day's rows are found by the YYYYMMDD _id that getDateKey builds. getLineChartDataset
 * stores the Y-axis bounds in instance fields and getRenderer reads them, so the dataset must be
 * built first on the same instance for the axis to fit the data.
 */
package info.telrerel.pesoCore.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;

import info.telrerel.pesoCore.R;
import info.telrerel.pesoCore.db.WeightDB;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class Common {
	// 体重グラフ用
	private Date	dMaxDay = null;
	private Date	dMinDay = null;
	/**
	 * Y-axis bounds written by getLineChartDataset and read by getRenderer; both stay 0 until a
	 * dataset has been built on this instance.
	 */
	private float	fMaxWeight = 0;
	private float	fMinWeight = 0;
	/**
	 * Two-digit zero-padded pattern shared by the key and string builders. Wider numbers such as
	 * years print in full, so year 2024, month 3 and day 5 give "20240305".
	 */
	final DecimalFormat frmt00 = new DecimalFormat("00");
	
	/**
	 * バックアップファイル一覧取得
	 * @param path
	 * @return
	 */
	public static Object[] getFileList(String path){
		// Only direct entries of path are examined: subdirectories are skipped, not searched, and
		// only names ending in Constants.sBackupName are kept.
		List<String> lstFiles = new ArrayList<String>();
		List<String> lstDirectory = new ArrayList<String>();
		lstDirectory.add(path);
		File objDirectory = new File(lstDirectory.get(0));
		String[] fileName = objDirectory.list();

		// list() returns null when path is not a readable directory, and the method then falls
		// through to return null.
		if(fileName != null){
			for(int i = 0;fileName.length > i;i++){
				// ファイル判別
				File f1 = new File(objDirectory.getPath() + "/" + fileName[i]);
				if (!f1.isDirectory()) {
					if(f1.getName().endsWith(Constants.sBackupName)){
						lstFiles.add(objDirectory.getPath() + "/" + fileName[i]);
					}
				}
			}
			if(!lstFiles.isEmpty()){
				Object[] objRtn = lstFiles.toArray();
				// Every entry shares the same directory prefix, so sorting the full paths orders
				// the files by name.
				Arrays.sort(objRtn);
				return objRtn;
			}
		}
		// Null, not an empty array, means no matching backup files, so callers must check for
		// null.
		return null;
	}
	
	/////////////////////////////////////////////////////////////////
	// バージョン名取得
	/////////////////////////////////////////////////////////////////
	/**
	 * バージョン名取得
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		// Stays empty if the package lookup throws, so callers get "" rather than null on failure.
		String versionName = "";
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * 有料会員判定
	 * @param context
	 * @return
	 */
	private static boolean isPaymentApp(Context context) {
		boolean blnRtn = false;
		String packageName = context.getPackageName();
		// For one specific package name the answer comes from a stored purchase flag. For any
		// other package the answer is whether the name equals Constants.PACKAGE_NAME.
		if (packageName.equals(Constants.PACKAGE_NAME_KUMAMON)) {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo info = null;
			try {
				info = packageManager.getApplicationInfo(context.getPackageName() ,0);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			int flags = info.flags;
			// The preference key is read from a string resource. A missing value defaults to 0,
			// which counts as not purchased; only 1 counts as purchased.
			blnRtn = PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.pref_purchase_val), 0) == 1;
		} else {
			blnRtn = Constants.PACKAGE_NAME.equals(packageName);
		}
		return blnRtn;
	}
	
	
	/////////////////////////////////////////////////////////////////
	// 端末判別
	/////////////////////////////////////////////////////////////////
	/**
	 * タブレット判別
	 * @param context
	 * @return
	 */
	public static boolean isTablet(Context context) {
		// The value comes from a bool resource, so it follows the resource qualifiers the system
		// picks for the device configuration.
		return context.getResources().getBoolean(R.bool.isTablet);
	}
	
	/////////////////////////////////////////////////////////////////
	// String→配列
	/////////////////////////////////////////////////////////////////
	/**
	 * StringをArrayに変換
	 * @param str			対象文字列
	 * @param delim			区切り文字
	 * @return String[]
	 */
	public String[] explode(String str, String delim) {
		// StringTokenizer treats each character of delim as a separator and drops empty tokens, so
		// "a,,b" split on "," gives two tokens, not three.
		StringTokenizer st = new StringTokenizer(str, delim);
		// The array is sized from countTokens before iterating, so the loop fills every slot
		// exactly once.
		String[] tokens = new String[st.countTokens()];
		for (int i = 0; st.hasMoreTokens(); i++) {
			tokens[i] = st.nextToken();
		}
		return tokens;
	}

	/////////////////////////////////////////////////////////////////
	// BMI値
	/////////////////////////////////////////////////////////////////
	/**
	 * BMI値計算
	 * @param fHeight
	 * @param fWeight
	 * @return
	 */
	public float getBmi(float fHeight,float fWeight){
		// センチから変換
		fHeight = fHeight / 100;
		// Height arrives in centimetres and is first turned into metres: 170 cm and 65 kg give 65
		// / (1.7 * 1.7), about 22.5. A height of 0 gives Infinity or NaN, not an exception,
		// because this is float division.
		return fWeight/(fHeight*fHeight);
	}
	
	/////////////////////////////////////////////////////////////////
	// 時間
	/////////////////////////////////////////////////////////////////
	/**
	 * 日付から日付計算日付取得
	 * @param iYear
	 * @param iMonth
	 * @param iDay
	 * @return
	 */
	public int[] getDate(int iYear,int iMonth,int iDay,int iAddDay) {
		// The result is {year, zero-based month, day}. When year or day is 0 the array stays {0,
		// 0, 0}.
		int[] iRtn = new int[3];
		if(iYear != 0 && iDay != 0){
			// The month becomes one-based for the "y/M/d" text that Date parses in the default
			// time zone, and Calendar hands it back zero-based.
			String str = String.valueOf(iYear) + "/"+
			String.valueOf(iMonth+1) + "/" +
			String.valueOf(iDay);
			// Dateに変換
			Date date = new Date(str);

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			
			// Calendar.add rolls over month and year ends: year 2024, month 11 (December), day 31
			// plus one day gives {2025, 0, 1}.
			calendar.add(Calendar.DATE, iAddDay);
			
			iRtn[0] = calendar.get(Calendar.YEAR);
			iRtn[1] = calendar.get(Calendar.MONTH);
			iRtn[2] = calendar.get(Calendar.DATE);
		}
		return iRtn;
	}
	
	/**
	 * Adds months, then packs year, Calendar month and day, each padded to two digits, into one
	 * number. Unlike getDateKey, the month part is Calendar's zero-based month with no one added.
	 * Returns 0 when year or day is 0.
	 */
	public long getDateAddMonth(int iYear,int iMonth,int iDay,int iAddMonth) {
		long lRtn = 0;
		if(iYear != 0 && iDay != 0){
			String str = String.valueOf(iYear) + "/"+
			String.valueOf(iMonth+1) + "/" +
			String.valueOf(iDay);
			// Dateに変換
			Date date = new Date(str);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			
			// Adding months clamps the day to the target month's length: year 2024, month 0, day
			// 31 plus one month lands on February 29 and packs as 20240129.
			calendar.add(Calendar.MONTH, iAddMonth);
			
			lRtn = Long.parseLong(
					frmt00.format(calendar.get(Calendar.YEAR)) +
					frmt00.format(calendar.get(Calendar.MONTH)) +
					frmt00.format(calendar.get(Calendar.DATE))
					);
		}
		return lRtn;
	}
	
	/**
	 * The input is indexed by Constants.YEAR, MONTH and DAY with a zero-based month, which getYmd
	 * turns into text. There is no zero guard here, unlike getDate.
	 */
	public int[] getDateAddMonth(int[] iYmd,int iAddMonth) {
		int[] iRtn = new int[3];
		String str = getYmd(iYmd);
		// Dateに変換
		Date date = new Date(str);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		
		calendar.add(Calendar.MONTH, iAddMonth);
		
		int iCalYear = calendar.get(Calendar.YEAR);
		int iCalMonth = calendar.get(Calendar.MONTH);
		int iCalDay = calendar.get(Calendar.DATE);
		iRtn[Constants.YEAR] = iCalYear;
		// The returned month is one-based, unlike the input, so callers must subtract one before
		// passing the result back into a zero-based helper.
		iRtn[Constants.MONTH] = iCalMonth+1;
		iRtn[Constants.DAY] = iCalDay;
		return iRtn;
	}
	
	/**
	 * Builds the YYYYMMDD key used as the _id of daily rows: year 2024, month 2 (March), day 5
	 * gives 20240305.
	 */
	public long getDateKey(int iYear,int iMonth,int iDay) {
		long lRtn = 0;
		String str = "";
		str += frmt00.format(iYear);
		str += frmt00.format(iMonth+1);
		str += frmt00.format(iDay);
		lRtn = Long.parseLong(str);
		return lRtn;
	}
	
	/**
	 * 月の最終日
	 * @param iYear
	 * @param iMonth
	 * @return
	 */
	public Integer getLastDay(int iYear,int iMonth) {
		// Parses the first day of the month and asks Calendar for that month's largest day: year
		// 2024, month 1 gives 29, and month 3 gives 30.
		String str = String.valueOf(iYear) + "/"+
		String.valueOf(iMonth+1) + "/" +
		String.valueOf(1);
		// Dateに変換
		Date date = new Date(str);

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		
		return calendar.getActualMaximum(Calendar.DATE);
	}
	
	/**
	 * グラフ用データ取得
	 * @return
	 */
	public XYMultipleSeriesDataset getLineChartDataset(Context contextLocal,WeightDB db,int iView,String sGraphCnt,int iYear,int iMonth,int iDay) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		TimeSeries series = new TimeSeries(contextLocal.getString(R.string.setting_weight));

		// sGraphCnt is the number of days to show. Each day can hold up to three readings (AM, PM,
		// night), so the arrays get three slots per day. Integer.valueOf throws
		// NumberFormatException on non-numeric text.
		int iGraphCnt = Integer.valueOf(sGraphCnt); 
		Date[] aDate = new Date[(iGraphCnt*3)];
		float[] aWeight = new float[(iGraphCnt*3)];
		float[] aWeightSort = new float[(iGraphCnt*3)];
		long lKey = this.getDateKey(iYear,iMonth,iDay);
		// The start day is iGraphCnt-1 days before the requested day. A count of 7 ending on the
		// 10th starts on the 4th, so the window includes the requested day.
		int[] iSetDay = this.getDate(iYear,iMonth,iDay,(iGraphCnt-1)*-1);
		// Date's year-based constructor counts years from 1900, hence the -1900 here and in every
		// reading date below.
		dMinDay = new Date(iSetDay[0]-1900,iSetDay[1],iSetDay[2]+1,0,0);
		dMaxDay = new Date(iSetDay[0]-1900,iMonth,iDay,12,0);
		
		int iRecCnt = 0;
		// Steps back one day so the loop's first +1 lands exactly on the start day; each pass then
		// advances one day before its query.
		iSetDay = this.getDate(iSetDay[0],iSetDay[1],iSetDay[2],-1);
		for(int i = 1;i <= iGraphCnt;i++){
			iSetDay = this.getDate(iSetDay[0],iSetDay[1],iSetDay[2],1);
			lKey = getDateKey(iSetDay[0],iSetDay[1],iSetDay[2]);
			String[] items = {"_id","date_d","ampm_kind","weight","fat","west"};
			// A day's rows share the YYYYMMDD _id and differ by ampm_kind. The table is chosen by
			// the zero-based month, so a window that crosses a month end reads from two tables.
			String selection = "_id = " + String.valueOf(lKey);
			Cursor cursor = db.query(getTableName(iSetDay[1]), items,selection, null,"_id ASC,ampm_kind ASC");
			boolean hasRow = cursor.moveToFirst();
			while(hasRow){
				int iAB = cursor.getInt(cursor.getColumnIndex("ampm_kind"));
				// AM, PM and NIGHT readings sit at hours 0, 12 and 24. Date normalises hour 24 to
				// midnight of the next day, which keeps the three in order on the time axis. Rows
				// with any other ampm_kind are skipped and use no slot.
				if(iAB == Constants.AM){
					aDate[iRecCnt] = new Date(iSetDay[0]-1900,iSetDay[1],iSetDay[2],0,0);
					// iView picks the column: 1 weight, 2 fat, 3 west. Any other value leaves the
					// value slot at 0 but still sets its date and uses the slot. Each value is
					// rounded to one decimal place and also copied for sorting.
					switch(iView){
					case 1:
						aWeight[iRecCnt] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("weight")));
						aWeightSort[iRecCnt] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("weight")));
						break;
					case 2:
						aWeight[iRecCnt] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("fat")));
						aWeightSort[iRecCnt] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("fat")));
						break;
					case 3:
						aWeight[iRecCnt] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("west")));
						aWeightSort[iRecCnt] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("west")));
						break;
					}
					iRecCnt ++;
				} else if(iAB == Constants.PM){
					aDate[iRecCnt] = new Date(iSetDay[0]-1900,iSetDay[1],iSetDay[2],12,0);
					switch(iView){
					case 1:
						aWeight[iRecCnt] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("weight")));
						aWeightSort[iRecCnt] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("weight")));
						break;
					case 2:
						aWeight[iRecCnt] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("fat")));
						aWeightSort[iRecCnt] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("fat")));
						break;
					case 3:
						aWeight[iRecCnt] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("west")));
						aWeightSort[iRecCnt] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("west")));
						break;
					}
					iRecCnt ++;
				} else if(iAB == Constants.NIGHT){
					aDate[iRecCnt] = new Date(iSetDay[0]-1900,iSetDay[1],iSetDay[2],24,0);
					switch(iView){
					case 1:
						aWeight[iRecCnt] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("weight")));
						aWeightSort[iRecCnt] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("weight")));
						break;
					case 2:
						aWeight[iRecCnt] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("fat")));
						aWeightSort[iRecCnt] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("fat")));
						break;
					case 3:
						aWeight[iRecCnt] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("west")));
						aWeightSort[iRecCnt] = getMatchOne(cursor.getFloat(cursor.getColumnIndex("west")));
						break;
					}
					iRecCnt ++;
				}
				hasRow = cursor.moveToNext();
			}
			// Each day's cursor is closed before the next query, so only one is open at a time.
			cursor.close();
		}
		
		// Sorting the copy puts unused slots and zero readings first, so the first non-zero entry
		// is the minimum and the last entry is the maximum. If every value is 0, fMinWeight keeps
		// whatever it held before this call.
		Arrays.sort(aWeightSort);
		for(int i = 0;i < aWeightSort.length;i++){
			if(aWeightSort[i] != 0){
				fMinWeight = getMatchOne(aWeightSort[i]);
				break;
			}
		}
		// Widens the range by 0.1% on each side so the extreme points don't touch the axis edges:
		// a minimum of 60.0 becomes 59.94, and a maximum of 70.0 becomes 70.07.
		fMinWeight -= (fMinWeight*0.001f);
		fMaxWeight = getMatchOne(aWeightSort[aWeightSort.length-1]);
		fMaxWeight += (fMaxWeight*0.001f);
		
		// Zero values count as no reading and are left off the chart. Slots are filled day by day,
		// so walking them in order adds points in date order.
		for(int i = 0;i < aDate.length;i++){
			if(aWeight[i] != 0){
				series.add(aDate[i],aWeight[i]);
			}
		}
		dataset.addSeries(series);
		return dataset;
	}
	
	/**
	 * ユーザの設定した日付書式で出力(年月日)
	 * @param iYear			年
	 * @param iMonth		月
	 * @param iDay			日
	 * @param iFmt			書式 Constants.DATE_FORMAT_SHORT Constants.DATE_FORMAT_LONG
	 * @return String
	 */
	public String getLocalDate(Context context,int iYear,int iMonth,int iDay,int iFmt) {
		String sRtn = "";
		// Returns "" when year or day is 0. Otherwise it follows the user's date setting: short by
		// default, long or medium when iFmt asks for it.
		if(iYear != 0 && iDay != 0){
			DateFormat dateFrmt = android.text.format.DateFormat
					.getDateFormat(context);
			if(iFmt == Constants.DATE_FORMAT_LONG){
				dateFrmt = android.text.format.DateFormat.getLongDateFormat(context);
			}else if(iFmt == Constants.DATE_FORMAT_MEDIUM){
				dateFrmt = android.text.format.DateFormat.getMediumDateFormat(context);
			}
			String str = String.valueOf(iYear) + "/"+
			String.valueOf(iMonth+1) + "/" +
			String.valueOf(iDay);
			// Dateに変換
			Date date = new Date(str);
			sRtn = dateFrmt.format(date);
		}
		return sRtn;
	}
	
	/**
	 * ユーザの設定した日付書式で出力(年月日)
	 * @param iYear			年
	 * @param iMonth		月
	 * @param iDay			日
	 * @param iFmt			書式 Constants.DATE_FORMAT_SHORT Constants.DATE_FORMAT_LONG
	 * @param iFmtDate		Constants.DATE_FORMAT_YM の時は年月のみ
	 * @return String
	 */
	public String getLocalDate(Context context,int iYear,int iMonth,int iDay,int iFmt,int iFmtDate) {
		String sRtn = "";
		if(iYear != 0 && iDay != 0){
			Time cTime = new Time();
			// Time.set takes day, month and year in that order with a zero-based month, so no +1
			// is needed here, unlike the string-based helpers.
			cTime.set(iDay, iMonth, iYear);
			//ミリ秒に変換
			long milliTime = cTime.toMillis(false);
			
			int iFlg = 0;
			// With flags 0 the platform's default formatting is used. The year-month case shows
			// the year and the abbreviated month without the day.
			if(iFmtDate == Constants.DATE_FORMAT_YM){
				iFlg = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH;
			}
			sRtn = DateUtils.formatDateTime(context, milliTime, iFlg);
		}
		return sRtn;
	}
	
	/**
	 * 通貨フォーマット
	 * @return
	 */
	public String getLocalMoney(float fVal) {
		// The currency symbol, grouping and decimals follow the default locale at the time of the
		// call.
		NumberFormat frmtCurrency = NumberFormat.getCurrencyInstance();
		return frmtCurrency.format(fVal);
	}
	
	public String getLocalMoney(int iVal) {
		NumberFormat frmtCurrency = NumberFormat.getCurrencyInstance();
		return frmtCurrency.format(iVal);
	}
	
	/**
	 * 数値フォーマット
	 * @return
	 */
	public String getLocalNumber(float fVal,String sTanni) {
		Locale currentLocale = Locale.getDefault(); // 例 ja_JP
		NumberFormat frmtCurrency = NumberFormat.getNumberInstance(currentLocale);
		// The unit text is appended with no space between: 1234.5 with "kg" becomes "1,234.5kg"
		// under an English locale.
		return frmtCurrency.format(fVal)+sTanni;
	}
	
	/**
	 * ユーザの設定した時刻書式で出力(時分)
	 * @param iYear			年
	 * @param iMonth		月
	 * @param iDay			日
	 * @param iHour			時
	 * @param iMinute		分
	 * @param iSecond		秒(未使用)
	 * @return String
	 */
	public String getLocalTime(Context context,int iYear,int iMonth,int iDay,int iHour,int iMinute,int iSecond) {
		// Seconds never enter the parsed text, so the time always formats with zero seconds. The
		// output pattern follows the user's time format setting.
		String sRtn = "";
		DateFormat timeFrmt = android.text.format.DateFormat
				.getTimeFormat(context);
		String str = String.valueOf(iYear) + "/"+
		String.valueOf(iMonth+1) + "/" +
		String.valueOf(iDay)+" "+
		String.valueOf(iHour)+":"+
		String.valueOf(iMinute);
		// Dateに変換
		Date date = new Date(str);
		sRtn = timeFrmt.format(date);
		return sRtn;
	}
	
	/**
	 * 四捨五入２桁
	 * @param fVal
	 * @return
	 */
	public float getMatch(float fVal){
		// Rounds to two decimals through Math.round: 1.236 becomes 123.6, rounds to 124, and comes
		// back as 1.24.
		fVal = Math.round(fVal * 100f);
		fVal = fVal/100;
		return fVal;
	}
	
	/**
	 * 四捨五入１桁
	 * @param fVal
	 * @return
	 */
	public float getMatchOne(float fVal){
		// Same rounding at one decimal: 65.46 becomes 654.6, rounds to 655, and comes back as
		// 65.5. The chart code relies on this for both plotted values and axis bounds.
		fVal = Math.round(fVal * 10f);
		fVal = fVal/10;
		return fVal;// 四捨五入
	}
	

	/**
	 * 現在日付YYYY/MM/DD
	 * @return
	 */
	public String getNowDate() {
		// Gives YYYY/MM/DD from the device clock, the zero-padded layout that getOld parses by
		// fixed positions.
		Calendar calendar = Calendar.getInstance();
		int iCalYear = calendar.get(Calendar.YEAR);
		int iCalMonth = calendar.get(Calendar.MONTH);
		int iCalDay = calendar.get(Calendar.DATE);
		String str = "";
		str += frmt00.format(iCalYear);
		str += "/";
		str += frmt00.format(iCalMonth+1);
		str += "/";
		str += frmt00.format(iCalDay);
		return str;
	}
	
	/**
	 * 現在日付YYYYMMDD
	 * @return
	 */
	public long getNowDateKey() {
		// Same YYYYMMDD layout as getDateKey, built from today's date.
		long lRtn = 0;
		Calendar calendar = Calendar.getInstance();
		int iCalYear = calendar.get(Calendar.YEAR);
		int iCalMonth = calendar.get(Calendar.MONTH);
		int iCalDay = calendar.get(Calendar.DATE);
		String str = "";
		str += frmt00.format(iCalYear);
		str += frmt00.format(iCalMonth+1);
		str += frmt00.format(iCalDay);
		lRtn = Long.parseLong(str);
		return lRtn;
	}
	
	/**
	 * 現在日時YYYYMMDDHHMISS
	 * @return
	 */
	public long getNowDateTimeKey() {
		// Fourteen digits, YYYYMMDDHHMMSS, on a 24-hour clock: March 5, 2024 at 09:07:03 gives
		// 20240305090703, well within a long.
		long lRtn = 0;
		Calendar calendar = Calendar.getInstance();
		int iCalYear = calendar.get(Calendar.YEAR);
		int iCalMonth = calendar.get(Calendar.MONTH);
		int iCalDay = calendar.get(Calendar.DATE);
		int iCalHour = calendar.get(Calendar.HOUR_OF_DAY);
		int iCalMinute = calendar.get(Calendar.MINUTE);
		int iCalSecond = calendar.get(Calendar.SECOND);

		String str = "";
		str += frmt00.format(iCalYear);
		str += frmt00.format(iCalMonth+1);
		str += frmt00.format(iCalDay);
		str += frmt00.format(iCalHour);
		str += frmt00.format(iCalMinute);
		str += frmt00.format(iCalSecond);
		
		lRtn = Long.parseLong(str);
		return lRtn;
	}

	/**
	 * 対象日付現在時間キーYYYYMMDDHHMISS
	 * @param sDate 対象日付
	 * @return
	 */
	public long getNowDateTimeKey(String sDate) {
		long lRtn = 0;
		// Joins the given date to the current clock time before parsing, so sDate must be text
		// Date(String) accepts, such as YYYY/MM/DD. Unparseable text makes Date throw
		// IllegalArgumentException.
		String sTmp = sDate + " " + getNowTime();
		Date date = new Date(sTmp);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int iCalYear = calendar.get(Calendar.YEAR);
		int iCalMonth = calendar.get(Calendar.MONTH);
		int iCalDay = calendar.get(Calendar.DATE);
		int iCalHour = calendar.get(Calendar.HOUR_OF_DAY);
		int iCalMinute = calendar.get(Calendar.MINUTE);
		int iCalSecond = calendar.get(Calendar.SECOND);

		String str = "";
		str += frmt00.format(iCalYear);
		str += frmt00.format(iCalMonth+1);
		str += frmt00.format(iCalDay);
		str += frmt00.format(iCalHour);
		str += frmt00.format(iCalMinute);
		str += frmt00.format(iCalSecond);
		
		lRtn = Long.parseLong(str);
		return lRtn;
	}

	/**
	 * 現在時間さくっと取得
	 * @return
	 */
	public String getNowTime() {
		// Returns HH:MM:SS on a 24-hour clock, the form getNowDateTimeKey(String) appends to a
		// date.
		Calendar calendar = Calendar.getInstance();
		int iCalHour = calendar.get(Calendar.HOUR_OF_DAY);
		int iCalMinute = calendar.get(Calendar.MINUTE);
		int iCalSecond = calendar.get(Calendar.SECOND);

		String str = "";
		str += frmt00.format(iCalHour);
		str += ":";
		str += frmt00.format(iCalMinute);
		str += ":";
		str += frmt00.format(iCalSecond);
		
		return str;
	}

	/**
	 * NULL->空文字
	 * @param sVal
	 * @return
	 */
	public String getNullToEmpty(String sVal){
		String sRtn = "";
		// Null maps to ""; any other value, including "", is returned as is.
		if (sVal == null) {
			sRtn = "";
		}else{
			sRtn = sVal;
		}
		return sRtn;
	}
	
	/**
	 * 年齢計算配列
	 * @param sBirthDay
	 * @param sToday
	 * @return
	 */
	public int[] getOld(String sBirthDay,String sToday){
		// Returns {years, months, days}. All three are zero unless sToday sorts after sBirthDay.
		int[] strAge = { 0, 0, 0 };
		int iYearBirth = 0;
		int iMonBirth = 0;
		int iDayBirth = 0;

		int iYearToday = 0;
		int iMonToday = 0;
		int iDayToday = 0;

		// 誕生日 形式 "YYYY/MM/DD"
		if(isNullOrEmpty(sToday)){
			sToday = getNowDate();
		}
		// A plain string comparison orders dates correctly here only because both are zero-padded
		// YYYY/MM/DD.
		if(sToday.compareTo(sBirthDay) > 0){
			// Fixed positions: year at 0-4, month at 5-7, and the day from index 8 to the end.
			iYearBirth = Integer.parseInt(sBirthDay.substring(0, 4));
			iMonBirth = Integer.parseInt(sBirthDay.substring(5, 7));
			iDayBirth = Integer.parseInt(sBirthDay.substring(8));

			// 誕生日のDateオブジェクト
			Date dBirth = new Date(iYearBirth, iMonBirth - 1, iDayBirth);

			Calendar calendar = Calendar.getInstance();
			iYearToday = calendar.get(Calendar.YEAR);
			iMonToday = calendar.get(Calendar.MONTH) + 1;
			iDayToday = calendar.get(Calendar.DATE);
			
			if(!isNullOrEmpty(sToday)){
				iYearToday = Integer.parseInt(sToday.substring(0, 4));
				iMonToday = Integer.parseInt(sToday.substring(5, 7));
				iDayToday = Integer.parseInt(sToday.substring(8));		
			}
			
			// Borrowing is done by hand. Born 2000/05/20 with today 2024/03/10 gives 24 years and
			// -2 months, so one year is borrowed: 23 years, 10 months.
			iYearBirth = iYearToday - iYearBirth;
			iMonBirth = iMonToday - iMonBirth;
			if (iMonBirth < 0) {
				iYearBirth += -1;
			}
			iMonBirth = (iMonBirth + 12) % 12;

			iDayBirth = iDayToday - iDayBirth;
			// A negative day difference borrows a month. Days become the days left in the birth
			// month plus today's day: from the 20th to May's 31st is 11, plus 10 gives 21. The
			// example ends at 23 years, 9 months, 21 days.
			if (iDayBirth < 0) {
				// Calendarを利用し、誕生日の月の最終日を取得する
				Calendar cal = Calendar.getInstance();
				cal.set(dBirth.getYear(), dBirth.getMonth(), dBirth.getDate());
				Date dEnd = new Date(dBirth.getYear(), dBirth.getMonth(), cal
						.getActualMaximum(Calendar.DATE));
				long dDiff = dEnd.getTime() - dBirth.getTime();
				iDayBirth = (int) (dDiff / (1000 * 60 * 60 * 24) + iDayToday);

				// If months were already 0, the borrow also takes a year, and (m + 11) % 12 turns
				// 0 into 11.
				if (iMonBirth <= 0) {
					iYearBirth += -1;
				}
				iMonBirth = (iMonBirth + 11) % 12;
			}
		}else{
			iYearBirth = 0;
			iMonBirth = 0;
			iDayBirth = 0;
		}
		strAge[0] = iYearBirth;
		strAge[1] = iMonBirth;
		strAge[2] = iDayBirth;

		return strAge;
	}
	
	/**
	 * 有料会員判定
	 * @return boolean
	 */
	public boolean getPurchase(Context context) {
		// Public entry point for the private package and preference purchase check.
		return isPaymentApp(context);
	}
	
	/**
	 * グラフレンダラ
	 * @return
	 */
	public XYMultipleSeriesRenderer getRenderer(Context contextLocal,int iLineWidth) {
		// 凡例
		XYSeriesRenderer cRenderer = new XYSeriesRenderer();
		// Colors come from color resources read as strings, so each must be a value
		// Color.parseColor accepts, such as #RRGGBB.
		cRenderer.setColor(Color.parseColor(contextLocal.getString(R.color.text_font_color)));
		cRenderer.setLineWidth(iLineWidth);
		cRenderer.setPointStyle(PointStyle.CIRCLE);
		cRenderer.setFillPoints(true);
		
		XYMultipleSeriesRenderer multiRenderer = new XYMultipleSeriesRenderer();
		// ポイントラインの色・幅・大きさ・印、色の指定
		multiRenderer.addSeriesRenderer(cRenderer);
		// Takes the bounds left by the last getLineChartDataset call on this instance. If no
		// dataset was built first, both are 0.
		multiRenderer.setYAxisMin(fMinWeight);
		multiRenderer.setYAxisMax(fMaxWeight);
		
		multiRenderer.setDisplayChartValues(false);
		multiRenderer.setChartValuesTextSize(18);
			
		// Y軸のグリッドを表示する、しない
		multiRenderer.setShowGrid(true);
		multiRenderer.setGridColor(Color.parseColor(contextLocal.getString(R.color.text_hint_color)));
		
		// スクロール設定
		multiRenderer.setPanEnabled(true, false);
		// The array follows achartengine's order: minX, maxX, minY, maxY. Panning is enabled on X
		// only.
		double[] dPan = {0.0,12.0,0.0,0.0};
		multiRenderer.setPanLimits(dPan);
		
		//ポイントの大きさ
		multiRenderer.setPointSize(10);
		
		// 凡例
		multiRenderer.setShowLegend(false);
		multiRenderer.setFitLegend(true);
		
		multiRenderer.setXLabels(10);
		multiRenderer.setYLabels(10);
		multiRenderer.setLabelsTextSize(16);
		multiRenderer.setXLabelsAlign(Align.RIGHT);
		multiRenderer.setYLabelsAlign(Align.RIGHT);
		multiRenderer.setLabelsColor(Color.parseColor(contextLocal.getString(R.color.text_hint_color)));
		multiRenderer.setXLabelsColor(Color.parseColor(contextLocal.getString(R.color.text_hint_color)));
		multiRenderer.setYLabelsColor(0,Color.parseColor(contextLocal.getString(R.color.text_hint_color)));
		multiRenderer.setShowAxes(true);
		multiRenderer.setBarSpacing(1);
		multiRenderer.setZoomEnabled(false, false);
		
		//グラフの範囲（上、左、下、右）
		int[] iMarg= {0, 30, 20, 15};
		// Margins are in top, left, bottom, right order, matching the array above.
		multiRenderer.setMargins(iMarg);
		multiRenderer.setMarginsColor(Color.parseColor(contextLocal.getString(R.color.background_color)));
		return multiRenderer;
	}
	
	/**
	 * テーブル名
	 * @param iMonth
	 * @return
	 */
	public String getTableName(int iMonth){
		// A fixed locale keeps the table name independent of the device locale: month 0 gives
		// "dailys01" and month 11 gives "dailys12".
		DecimalFormat decimalFormat=
				(DecimalFormat) DecimalFormat.getInstance(Locale.JAPAN);
		decimalFormat.applyPattern("00");
		iMonth +=1;
		return "dailys"+decimalFormat.format(iMonth);
	}
	
	/**
	 * 曜日取得
	 * @param iYear			年
	 * @param iMonth		月
	 * @param iDay			日
	 * @return
	 */
	public String getWeek(Context context,int iYear,int iMonth,int iDay) {
		String sWeek = "";
		if(iYear != 0 && iDay != 0){
			// Uses the platform's medium-length weekday names for the current locale, in
			// Sunday-first order. Returns "" when year or day is 0.
			String[] weekNames = {
					DateUtils.getDayOfWeekString(Calendar.SUNDAY,DateUtils.LENGTH_MEDIUM),
					DateUtils.getDayOfWeekString(Calendar.MONDAY,DateUtils.LENGTH_MEDIUM),
					DateUtils.getDayOfWeekString(Calendar.TUESDAY,DateUtils.LENGTH_MEDIUM),
					DateUtils.getDayOfWeekString(Calendar.WEDNESDAY,DateUtils.LENGTH_MEDIUM),
					DateUtils.getDayOfWeekString(Calendar.THURSDAY,DateUtils.LENGTH_MEDIUM),
					DateUtils.getDayOfWeekString(Calendar.FRIDAY,DateUtils.LENGTH_MEDIUM),
					DateUtils.getDayOfWeekString(Calendar.SATURDAY,DateUtils.LENGTH_MEDIUM)
			};
			String str = String.valueOf(iYear) + "/"+
			String.valueOf(iMonth+1) + "/" +
			String.valueOf(iDay);
			// Dateに変換
			Date date = new Date(str);

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			
			// Calendar's DAY_OF_WEEK runs from SUNDAY = 1, so each case maps it to its slot in the
			// Sunday-first array.
			switch(calendar.get(Calendar.DAY_OF_WEEK)){
			case Calendar.SUNDAY:
				sWeek = weekNames[0];
				break;
			case Calendar.MONDAY:
				sWeek = weekNames[1];
				break;
			case Calendar.TUESDAY:
				sWeek = weekNames[2];
				break;
			case Calendar.WEDNESDAY:
				sWeek = weekNames[3];
				break;
			case Calendar.THURSDAY:
				sWeek = weekNames[4];
				break;
			case Calendar.FRIDAY:
				sWeek = weekNames[5];
				break;
			case Calendar.SATURDAY:
				sWeek = weekNames[6];
				break;
			}
		}
		return sWeek;
	}

	/**
	 * 数値配列->日付Ymd
	 * @param iYmd
	 * @return
	 */
	public String getYmd(int[] iYmd){
		// Turns {year, zero-based month, day} into zero-padded YYYY/MM/DD: {2024, 2, 5} gives
		// "2024/03/05".
		String str = "";
		str += frmt00.format(iYmd[Constants.YEAR]);
		str += "/";
		str += frmt00.format(iYmd[Constants.MONTH]+1);
		str += "/";
		str += frmt00.format(iYmd[Constants.DAY]);
		return str;
	}
	
	/**
	 * インターネット接続判定
	 * @return
	 */
	public boolean isConnected(Context context){
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // No active network gives null and therefore false. Otherwise the result is that network's
    // current connected state.
    if(connectivityManager.getActiveNetworkInfo()!=null)
        return connectivityManager.getActiveNetworkInfo().isConnected();
    else
        return false;
	}

	/**
	 * NULLまたは、空文字かどうか、を判定する
	 * @param s 対象文字列
	 * @return
	 */
	public Boolean isNullOrEmpty(String s){
		// True for null or length 0. Whitespace-only text counts as non-empty.
		return TextUtils.isEmpty(s);
	}
	
	/**
	 * 年齢計算
	 * @param sBirthDay
	 * @param sToday
	 * @return
	 */
	public String setOld(Context context,String sBirthDay,String sToday){
		String iAgeRtn = "";

		// 誕生日設定しない時は空文字
		if(isNullOrEmpty(sBirthDay) || sBirthDay.equals("00/01/00")){
		}else{
			if(isNullOrEmpty(sToday)){
				sToday = getNowDate();
			}

			int[] strAge = getOld(sBirthDay,sToday);
			boolean blnDeli = false;
			// Zero parts are left out, and the parts present are joined with the delimiter string.
			// Each part uses a plural resource, so the count picks the grammatical form.
			if(strAge[0] != 0){
				iAgeRtn += context.getResources().getQuantityString(R.plurals.plural_year, strAge[0], strAge[0]);
				blnDeli = true;
			}

			if(strAge[1] != 0){
				if(blnDeli){
					iAgeRtn += context.getString(R.string.delimiter);
				}
				iAgeRtn += context.getResources().getQuantityString(R.plurals.plural_month, strAge[1], strAge[1]);
				blnDeli = true;
			}

			// 日表示
			if(strAge[2] != 0){
				if(blnDeli){
					iAgeRtn += context.getString(R.string.delimiter);
				}else{
					if(strAge[0] != 0){
						iAgeRtn += context.getString(R.string.delimiter);
					}
				}
				
				iAgeRtn += context.getResources().getQuantityString(R.plurals.plural_day, strAge[2], strAge[2]);
			}
		}
		return iAgeRtn;
	}
}
