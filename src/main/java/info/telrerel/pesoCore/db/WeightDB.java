/*
 * Gives the app one object for reading and writing the SQLite database named Weight, which holds
 * settings, twelve numbered dailys tables, maintes, maintes_mst and historys. Each WeightDB keeps
 * a connection from its DatabaseHelper for insert, delete, update and query, plus a second one
 * that openDataBase opens straight from a file path for execSQL and close. The helper builds every
 * table and index, and rebuilds them when the stored schema version is below DATABASE_VERSION. The
 * static suffix sTmp is shared state: the helper's create, drop, backup and restore steps all
 * append it to table names, so onUpgrade sets it before each step to switch between the live
 * tables and their _tmp copies.
 */
package info.telrerel.pesoCore.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;
import android.text.TextUtils;

import info.telrerel.pesoCore.util.Constants;

/**
 * DAO class used for database access
 */
public class WeightDB {
	/** DB */
	private SQLiteDatabase weightDB;

	/** PATH  
	 * フルパス */
	private static String DB_PATH = "/data/data/info.telrerel.peso/databases/";

	/** テーブル名 */
	public static final String TABLE_SETTINGS = "settings";
	public static final String TABLE_DAILYS = "dailys";
	
	/**
	 * The twelve numbered dailys tables share the schema CREATE_TABLE_DAILYS and the column list
	 * sDailyClumns; the helper creates, backs up, drops and restores each one with its own
	 * statement, so adding another means adding a line in all four of those methods.
	 */
	public static final String TABLE_DAILYS_01 = "dailys01";
	public static final String TABLE_DAILYS_02 = "dailys02";
	public static final String TABLE_DAILYS_03 = "dailys03";
	public static final String TABLE_DAILYS_04 = "dailys04";
	public static final String TABLE_DAILYS_05 = "dailys05";
	public static final String TABLE_DAILYS_06 = "dailys06";
	public static final String TABLE_DAILYS_07 = "dailys07";
	public static final String TABLE_DAILYS_08 = "dailys08";
	public static final String TABLE_DAILYS_09 = "dailys09";
	public static final String TABLE_DAILYS_10 = "dailys10";
	public static final String TABLE_DAILYS_11 = "dailys11";
	public static final String TABLE_DAILYS_12 = "dailys12";
	
	/**
	 * maintes and maintes_mst share several column names, such as date_m, odometer and url, but
	 * each has its own schema, index and column list.
	 */
	public static final String TABLE_MAINTES = "maintes";
	public static final String TABLE_MAINTES_MST = "maintes_mst";
	public static final String TABLE_HISTORYS = "historys";
	public static final String TABLE_SHOPS = "shops";
	private static final String TMP= "_tmp"; 
	/**
	 * Suffix appended to every table and index name the helper builds or drops; empty selects the
	 * live tables, _tmp their backup copies. It is static, so every instance in the process sees
	 * the same value, and onCreate builds whichever set it names at the moment of the call.
	 */
	static String sTmp= ""; 
	

	/**
	 * Opening for writing through the helper runs onCreate on a new file, or onUpgrade when the
	 * stored version is below DATABASE_VERSION, before the constructor returns.
	 */
	public WeightDB(Context context) {
		DatabaseHelper fuelUpHelper = new DatabaseHelper(context);
		weightDB = fuelUpHelper.getWritableDatabase();
	}
	
	/**
	 * A writeFlg equal to Constants.iWritable asks the helper for a writable connection; any other
	 * value takes the readable one.
	 */
	public WeightDB(Context context,int writeFlg) {
		DatabaseHelper fuelUpHelper = new DatabaseHelper(context);
		if(writeFlg== Constants.iWritable){
			weightDB = fuelUpHelper.getWritableDatabase();
		}else{
			weightDB = fuelUpHelper.getReadableDatabase();
		}
	}

	/**
	 * Second connection, set by openDataBase and released by close; it is separate from weightDB,
	 * so closing either one leaves the other open.
	 */
	private SQLiteDatabase mDataBase;

	/** Open DB.
	 *  @return SQLiteDatabase */
	public SQLiteDatabase openDataBase() {
		// Opens the file at DB_PATH plus the helper's file name directly, so no onCreate or
		// onUpgrade runs here. Each call replaces mDataBase, and close acts only on the connection
		// opened last.
		mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DatabaseHelper.DATABASE_NAME, null,
				SQLiteDatabase.OPEN_READWRITE);
		return mDataBase;
	}

	/** 
	 * Close DB.*/
	public synchronized void close() {

		// Does nothing when openDataBase was never called; it closes only mDataBase, never the
		// helper connection weightDB.
		if (mDataBase != null)
			mDataBase.close();
	}

	/**
	 * Closes the helper connection that insert, delete, update and query all use, so call it only
	 * after the last of those calls on this instance.
	 */
	public void dbClose() {
		weightDB.close();
	}

	/** Execute SQL
	 * @param str SQL */
	public void execSQL(String str){
		// Opens a fresh connection for each call and runs one statement in its own transaction. If
		// the statement throws, endTransaction rolls it back. The connection is closed either way.
		try {
			this.openDataBase();
			mDataBase.beginTransaction();
			mDataBase.execSQL(str);
			// Marks the work to keep; without this step the endTransaction in finally would roll
			// the statement back even though it ran.
			mDataBase.setTransactionSuccessful();
		} finally {
			mDataBase.endTransaction();
			// endTransaction needs the connection still open, so close comes after it.
			this.close();
		}
		
	}

	/**
	 * Returns the row id SQLite assigned. Android's insert reports failure as -1 instead of
	 * throwing, and this method turns any id not above zero into an SQLException. For tables whose
	 * _id is a plain not-null column, such as dailys and maintes, values must carry _id, since no
	 * value is generated for it and the insert fails without one.
	 */
	public long insert(String tableName, ContentValues values) {

		// Insert into database
		long id = weightDB.insert(tableName, "", values);
		// Return the new row id
		if (id > 0) {
			return id;
		} else {
			throw new SQLException("Failed to insert row");
		}
	}

	/** Delete */
	public int delete(String tableName, long id, String where,
			String[] whereArgs) {

		// Builds the clause _id = id and wraps any extra where in parentheses, so an OR inside it
		// cannot widen the match beyond that id; for id 7 and where "kind = ?" the clause is "_id
		// = 7 AND (kind = ?)". whereArgs fill only the ? marks of where. Returns the number of
		// rows deleted.
		return weightDB.delete(tableName, DataColumns._ID
				+ " = "
				+ id
				+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""),
				whereArgs);
	}
	/** Delete */
	public int delete(String tableName, String sId, String where,
			String[] whereArgs) {

		// Same as the long form, but sId is pasted into the SQL exactly as written, without
		// quotes, so it must already read as an SQL value such as 42.
		return weightDB.delete(tableName, DataColumns._ID
				+ " = "
				+ sId
				+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""),
				whereArgs);
	}

	/** UPDATE */
	public int update(String tableName, long id, ContentValues values,
			String where, String[] whereArgs) {

		// Changes only the columns present in values, on the rows matching _id = id plus the
		// bracketed where; returns how many rows changed, 0 when none match.
		return weightDB.update(tableName, values, DataColumns._ID
				+ " = "
				+ id
				+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""),
				whereArgs);

	}

	public int update(String tableName, String sId, ContentValues values,
			String where, String[] whereArgs) {

		// Unlike the String delete, sId is wrapped in single quotes here, so sId 5 gives the
		// clause _id = '5'; sId must therefore hold no single quote of its own.
		return weightDB.update(tableName, values, DataColumns._ID
				+ " = '"
				+ sId
				+ "'"
				+ (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""),
				whereArgs);

	}

	/** GET */
	public Cursor query(String tableName, String[] projection, String where,
			String[] whereArgs, String sortOrder) {

		// The caller owns the returned Cursor and must close it; its rows are read through
		// weightDB, so that connection must still be open while the cursor is used.
		SQLiteQueryBuilder squery = new SQLiteQueryBuilder();
		squery.setTables(tableName);
		String orderBy = "";
		// A null or empty sortOrder falls back to ordering by _id.
		if (!TextUtils.isEmpty(sortOrder)) {
			orderBy = sortOrder;
		} else {
			orderBy = DataColumns._ID;
		}
		// groupBy and having are passed as null here, so this form never aggregates; grouped or
		// limited reads go through the eight-argument query.
		Cursor c = squery.query(weightDB, // DB
				projection, // String[] records
				where, // String selection
				whereArgs, // String[] selectionArgs
				null, // String groupBy
				null, // String having
				orderBy // String orderBy
				);
		return c;

	}
	
	/** GET 
	 * selectのgroupBy、having、limitを追加したもの */
	public Cursor query(String tableName, String[] projection, String where,
			String[] whereArgs,String groupBy,String having, String sortOrder,String limit) {

		// Same flow as the five-argument query, also ordering by _id when sortOrder is empty, with
		// groupBy, having and limit passed straight through; a null limit returns every row, while
		// a limit of "10" keeps the first ten in the chosen order.
		SQLiteQueryBuilder squery = new SQLiteQueryBuilder();
		squery.setTables(tableName);
		String orderBy = "";
		if (!TextUtils.isEmpty(sortOrder)) {
			orderBy = sortOrder;
		} else {
			orderBy = DataColumns._ID;
		}
		Cursor c = squery.query(weightDB, // DB
				projection, // String[] records
				where, // String selection
				whereArgs, // String[] selectionArgs
				groupBy, // String groupBy
				having, // String having
				orderBy, // String orderBy
				limit
				);
		return c;

	}

	/**
	 * Column names shared by all tables; each CREATE string and column list picks its own subset,
	 * so a name here need not exist in every table. _ID repeats the value of BaseColumns._ID.
	 */
	public interface DataColumns extends BaseColumns {
		/**
		 * ID
		 * <P>
		 * Type: int
		 * </P>
		 */
		public static final String _ID = "_id";
		/**
	     * display name
	     * <P>Type: TEXT</P>
	     */    
	    public static final String DISPLAY_NAME = "_display_name";

		/**
		 * setting's ID
		 * <P>
		 * Type: int
		 * </P>
		 */
		public static final String SETTING_ID = "setting_id";

		/**
		 * DATE_Y, DATE_M and DATE_D are stored as three separate integer columns, and the dailys
		 * index lists them in that order after setting_id.
		 */
		public static final String DATE_Y = "date_y";

		public static final String DATE_M = "date_m";

		public static final String DATE_D = "date_d";
		public static final String AMPM_KIND = "ampm_kind";

		public static final String DATE_FLG = "date_flg";
		/**
		 * 身長単位
		 * <P>
		 * Type: int
		 * </P>
		 */
		public static final String HEIGHT_UNIT = "height_unit";
		/**
		 * 体重単位
		 * <P>
		 * Type: int
		 * </P>
		 */
		public static final String WEIGHT_UNIT = "weight_unit";
		/**
		 * 性別
		 * <P>
		 * Type: int
		 * </P>
		 */
		public static final String GENDER = "gender";
		/**
		 * 身長
		 */
		public static final String HEIGHT = "height";
		/**
		 * WEST
		 */
		public static final String WEST = "west";
		/**
		 * 体重
		 */
		public static final String WEIGHT = "weight";
		/**
		 * 目標体重
		 */
		public static final String TARGET_WEIGHT = "target_weight";

		/** BMI.
		 * <P>Type: TEXT</P> */
		public static final String BMI = "bmi";

		/** Memo.<P>
		 * Type: TEXT</P> */
		public static final String MEMO = "memo";

		/** Tag.<P>
		 * Type: TEXT</P> */
		public static final String TAG = "tag";
		
		/** 	画像ファイル *<P>Type: TEXT</P> */
		public static final String IMAGE_DIR = "image_dir";

		/** サムネイル画像ファイル *<P>Type: TEXT</P> */
		public static final String THUM_DIR = "thum_dir";
		/**
		 * 体脂肪
		 */
		public static final String FAT = "fat";
		
		/**
		 * Saves when the entry was created
		 */
		public static final String CREATED = "created";
		/**
		 * Most recent date the entry was updated
		 */
		public static final String UPDATED = "updated";
		
		/**
		 * 表示順序
		 * <P>
		 * Type: Int
		 * </P>
		 */
		public static final String DISP_ORDER = "disp_order";
		public static final String ODO_FLG = "odo_flg";
		/**
		 * 種類
		 */
		public static final String CATEGORY = "category";
		/**
		 * 種別
		 * <P>
		 * Type: Int
		 * </P>
		 */
		public static final String KIND = "kind";
		/**
		 * Nullable in maintes but not null in maintes_mst, so every insert into maintes_mst must
		 * supply it.
		 */
		public static final String ODOMETER = "odometer";
		/**
		 * 満タンかどうか
		 */
		public static final String FILL_UP = "fill_up";

		/**
		 * お店の種類
		 */
		public static final String SHOP_KIND = "shop_kind";
		/**
		 * 前回のオドメーター
		 */
		public static final String LAST_ODOMETER = "last_odometer";
		/**
		 * 燃費
		 */
		public static final String NENPI = "nenpi";

		/**
		 * 燃料
		 */
		public static final String FUEL_VALUE = "fuel_value";

		/**
		 * 価格
		 * <P>
		 * Type: float
		 * </P>
		 */
		public static final String PRICE = "price";

		/**
		 * 総ランニングコスト
		 */
		public static final String TOTAL_COST = "total_cost";

		/**
		 * 名称
		 * <P>
		 * Type: String
		 * </P>
		 */
		public static final String NAME = "name";
		
		public static final String FIRST_ODOMETER = "first_odometer";

		public static final String URL = "url";

	}

	/**
	 * Owns the schema: SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the
	 * stored version is lower than DATABASE_VERSION, and onUpgrade chains onCreate, onBackup,
	 * onDrop and onRestore. Each of those builds its table names from WeightDB.sTmp.
	 */
	static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * Stored in the database file; raising it makes the next open run onUpgrade, which
		 * rebuilds every table from the CREATE strings below while keeping the columns named in
		 * the column lists.
		 */
		private static final int DATABASE_VERSION = 2;
		/**
		 * File name, also joined to DB_PATH by openDataBase, so a new name here changes the file
		 * both connections open.
		 */
		private static final String DATABASE_NAME = "Weight";


		/** ******************************************************* */
		/** CREATE TABLE */
		/** ******************************************************* */

		private static final String CREATE_TABLE_SETTINGS = " (" + DataColumns._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + DataColumns.DATE_Y
				+ " integer not null," + DataColumns.DATE_M + " integer not null,"
				+ DataColumns.DATE_D + " integer not null," + DataColumns.GENDER
				+ " integer not null," + DataColumns.HEIGHT + " text not null,"
				+ DataColumns.WEIGHT + " text not null," + DataColumns.WEST
				+ " text not null," + DataColumns.TARGET_WEIGHT + " text,"
				+ DataColumns.BMI + " text not null," + DataColumns.FAT + " text,"
				+ DataColumns.IMAGE_DIR + " text," + DataColumns.THUM_DIR + " text,"

				+ DataColumns.HEIGHT_UNIT + " integer default 1,"
				+ DataColumns.WEIGHT_UNIT + " integer default 1);";

		/**
		 * Each CREATE string starts with " (" so that the table name plus sTmp can be put in front
		 * of it. Here _id is not null but not a primary key, so SQLite neither generates nor
		 * checks unique ids and callers supply each one.
		 */
		private static final String CREATE_TABLE_DAILYS = " (" + DataColumns._ID
				+ " integer not null," + DataColumns.SETTING_ID
				+ " integer not null," + DataColumns.DATE_Y + " integer not null,"
				+ DataColumns.DATE_M + " integer not null," + DataColumns.DATE_D
				+ " integer not null," + DataColumns.AMPM_KIND
				+ " integer not null," + DataColumns.WEIGHT + " real not null,"
				+ DataColumns.FAT + " real," + DataColumns.WEST + " real,"
				+ DataColumns.MEMO + " text," + DataColumns.TAG + " text,"
				+ DataColumns.IMAGE_DIR + " text," + DataColumns.THUM_DIR
				+ " text" + ");";

		/**
		 * Same pattern as the dailys tables: _id comes from the caller and is not checked for
		 * uniqueness; price is required, odometer may be null.
		 */
		private static final String CREATE_TABLE_MAINTES = " (" + DataColumns._ID
				+ " integer not null," + DataColumns.SETTING_ID
				+ " integer not null," + DataColumns.KIND + " integer not null,"
				+ DataColumns.DATE_Y + " integer not null," + DataColumns.DATE_M
				+ " integer not null," + DataColumns.DATE_D + " integer not null,"
				+ DataColumns.PRICE + " real not null," + DataColumns.ODOMETER
				+ " integer," + DataColumns.MEMO + " text," + DataColumns.TAG
				+ " text," + DataColumns.URL + " text," + DataColumns.IMAGE_DIR
				+ " text," + DataColumns.THUM_DIR + " text" + ");";

		/**
		 * _id is an autoincrement primary key here, so SQLite assigns it and does not reuse a
		 * deleted one; disp_order, date_flg, date_m, odo_flg and odometer are all required.
		 */
		private static final String CREATE_TABLE_MAINTES_MST = " ("
				+ DataColumns._ID + " " + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DataColumns.DISP_ORDER + " integer not null," + DataColumns.NAME
				+ " text," + DataColumns.MEMO + " text," + DataColumns.DATE_FLG
				+ " integer not null," + DataColumns.DATE_M
				+ " integer not null," + DataColumns.ODO_FLG
				+ " integer not null," + DataColumns.ODOMETER
				+ " integer not null," + DataColumns.TAG + " text,"
				+ DataColumns.URL + " text," + DataColumns.IMAGE_DIR + " text,"
				+ DataColumns.THUM_DIR + " text" + ");";

		/**
		 * historys also has an autoincrement _id, yet onUpgrade inserts one row with an explicit
		 * _id; only kind is required.
		 */
		private static final String CREATE_TABLE_HISTORYS = " ("
				+ DataColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ DataColumns.KIND + " integer not null," + DataColumns.DATE_Y
				+ " integer," + DataColumns.DATE_M + " integer,"
				+ DataColumns.DATE_D + " integer," + DataColumns.WEIGHT + " text,"
				+ DataColumns.FAT + " text"
				+ ");";

		/**
		 * Index column lists, each beginning with " (" so the index name, ON and the table name
		 * plus sTmp can be put in front.
		 */
		private static final String CREATE_INDEX_SETTINGS = " ("
				+ DataColumns._ID + ")";

		/**
		 * Leads with _id, so by SQLite's leftmost-column rule it serves lookups by _id, or _id
		 * with the columns after it, but not by setting_id alone.
		 */
		private static final String CREATE_INDEX_DAILYS = " ("
				+ DataColumns._ID + "," + DataColumns.SETTING_ID + ","
				+ DataColumns.DATE_Y + "," + DataColumns.DATE_M + ","
				+ DataColumns.DATE_D + "," + DataColumns.AMPM_KIND
				+ ")";
		private static final String CREATE_INDEX_MAINTES = " ("
				+ DataColumns.SETTING_ID + "," + DataColumns.KIND + ")";

		private static final String CREATE_INDEX_MAINTES_MST = " ("
				+ DataColumns.DISP_ORDER + ")";
		private static final String CREATE_INDEX_HISTORYS = " ("
				+ DataColumns.KIND + ")";

		private static final String INDEX_FILLUPS = "fillups_index";
		
		/**
		 * Index names get sTmp appended too, so the _tmp tables carry their own indexes, and
		 * SQLite removes those along with their tables in onDrop.
		 */
		private static final String INDEX_MAINTES = "maintes_index";
		private static final String INDEX_MAINTES_MST = "maintes_mst_index";
		private static final String INDEX_HISTORYS = "historys_index";
		private static final String INDEX_SETTINGS = "settings_index";

		/** ******************************************************* */
		/** COLUMNS */
		/** ******************************************************* */
		// EXEC TABLE
		String sSettingClumns = DataColumns._ID + "," + DataColumns.DATE_Y + ","
				+ DataColumns.DATE_M + "," + DataColumns.DATE_D + ","
				+ DataColumns.GENDER + "," + DataColumns.HEIGHT + ","
				+ DataColumns.WEIGHT + "," + DataColumns.WEST + ","
				+ DataColumns.HEIGHT_UNIT + "," + DataColumns.WEIGHT_UNIT + ","
				+ DataColumns.BMI + "," + DataColumns.IMAGE_DIR + ","
				+ DataColumns.THUM_DIR;
		/**
		 * Used on both sides of INSERT ... SELECT in onBackup and onRestore, so every name must
		 * exist in the old table and in the new schema; a column left out of its list comes back
		 * at its default after an upgrade. This list names all thirteen columns of
		 * CREATE_TABLE_DAILYS.
		 */
		String sDailyClumns = DataColumns._ID + "," + DataColumns.SETTING_ID + ","
				+ DataColumns.DATE_Y + "," + DataColumns.DATE_M + ","
				+ DataColumns.DATE_D + "," + DataColumns.AMPM_KIND + ","
				+ DataColumns.WEIGHT + "," + DataColumns.FAT + ","
				+ DataColumns.WEST + "," + DataColumns.MEMO + ","
				+ DataColumns.TAG + "," + DataColumns.IMAGE_DIR + ","
				+ DataColumns.THUM_DIR;

		/**
		 * Matches CREATE_TABLE_MAINTES column for column, so an upgrade carries every maintes
		 * value across.
		 */
		String sMainteClumns = DataColumns._ID + "," + DataColumns.SETTING_ID + ","
				+ DataColumns.KIND + "," + DataColumns.DATE_Y + ","
				+ DataColumns.DATE_M + "," + DataColumns.DATE_D + ","
				+ DataColumns.PRICE + "," + DataColumns.ODOMETER + ","
				+ DataColumns.MEMO + "," + DataColumns.TAG + "," + DataColumns.URL
				+ "," + DataColumns.IMAGE_DIR + "," + DataColumns.THUM_DIR;

		/**
		 * Matches CREATE_TABLE_MAINTES_MST column for column, including the autoincrement _id, so
		 * master rows keep their ids through an upgrade.
		 */
		String sMainteMstClumns = DataColumns._ID + "," + DataColumns.DISP_ORDER
				+ "," + DataColumns.NAME + "," + DataColumns.MEMO + ","
				+ DataColumns.DATE_FLG + "," + DataColumns.DATE_M + ","
				+ DataColumns.ODO_FLG + "," + DataColumns.ODOMETER + ","
				+ DataColumns.TAG + "," + DataColumns.URL + ","
				+ DataColumns.IMAGE_DIR + "," + DataColumns.THUM_DIR;

		/**
		 * Its order also sets the order of the VALUES list in onUpgrade's history insert: _id,
		 * kind, the three date columns, weight, then fat.
		 */
		String sHistoryClumns = DataColumns._ID + "," + DataColumns.KIND + ","
		+ DataColumns.DATE_Y + "," + DataColumns.DATE_M + ","
		+ DataColumns.DATE_D + "," + DataColumns.WEIGHT + ","
		+ DataColumns.FAT;
		
		String sTempClumns = DataColumns._ID + "," + DataColumns.SETTING_ID;;

		/**
		 * CONSTRUCTOR
		 * 
		 * @param context
		 */
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Every statement uses IF NOT EXISTS, so calling it on tables that already exist does
		 * nothing to them; onUpgrade relies on this to call it three times. Whether it builds the
		 * live or the _tmp set depends on WeightDB.sTmp at the time of the call.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			// Tables come before indexes because each CREATE INDEX below names one of these tables
			// and fails if it is missing.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SETTINGS
					+ WeightDB.sTmp + CREATE_TABLE_SETTINGS);

			// One statement per numbered dailys table, all from the same column definition.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_01 + WeightDB.sTmp
					+ CREATE_TABLE_DAILYS);
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_02 + WeightDB.sTmp
					+ CREATE_TABLE_DAILYS);
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_03 + WeightDB.sTmp
					+ CREATE_TABLE_DAILYS);
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_04 + WeightDB.sTmp
					+ CREATE_TABLE_DAILYS);
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_05 + WeightDB.sTmp
					+ CREATE_TABLE_DAILYS);
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_06 + WeightDB.sTmp
					+ CREATE_TABLE_DAILYS);
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_07 + WeightDB.sTmp
					+ CREATE_TABLE_DAILYS);
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_08 + WeightDB.sTmp
					+ CREATE_TABLE_DAILYS);
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_09 + WeightDB.sTmp
					+ CREATE_TABLE_DAILYS);
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_10 + WeightDB.sTmp
					+ CREATE_TABLE_DAILYS);
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_11 + WeightDB.sTmp
					+ CREATE_TABLE_DAILYS);
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_12 + WeightDB.sTmp
					+ CREATE_TABLE_DAILYS);

			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MAINTES + WeightDB.sTmp
					+ CREATE_TABLE_MAINTES);

			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MAINTES_MST + WeightDB.sTmp
					+ CREATE_TABLE_MAINTES_MST);

			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HISTORYS + WeightDB.sTmp
					+ CREATE_TABLE_HISTORYS);

			// INDEX
			db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_SETTINGS + WeightDB.sTmp
					+ " ON " + TABLE_SETTINGS + WeightDB.sTmp
					+ CREATE_INDEX_SETTINGS);
			db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_FILLUPS + WeightDB.sTmp
					+ " ON " + TABLE_DAILYS_01 + WeightDB.sTmp + CREATE_INDEX_DAILYS);
			db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_FILLUPS + WeightDB.sTmp
					+ " ON " + TABLE_DAILYS_02 + WeightDB.sTmp + CREATE_INDEX_DAILYS);
			db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_FILLUPS + WeightDB.sTmp
					+ " ON " + TABLE_DAILYS_03 + WeightDB.sTmp + CREATE_INDEX_DAILYS);
			db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_FILLUPS + WeightDB.sTmp
					+ " ON " + TABLE_DAILYS_04 + WeightDB.sTmp + CREATE_INDEX_DAILYS);
			db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_FILLUPS + WeightDB.sTmp
					+ " ON " + TABLE_DAILYS_05 + WeightDB.sTmp + CREATE_INDEX_DAILYS);
			db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_FILLUPS + WeightDB.sTmp
					+ " ON " + TABLE_DAILYS_06 + WeightDB.sTmp + CREATE_INDEX_DAILYS);
			db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_FILLUPS + WeightDB.sTmp
					+ " ON " + TABLE_DAILYS_07 + WeightDB.sTmp + CREATE_INDEX_DAILYS);
			db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_FILLUPS + WeightDB.sTmp
					+ " ON " + TABLE_DAILYS_08 + WeightDB.sTmp + CREATE_INDEX_DAILYS);
			db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_FILLUPS + WeightDB.sTmp
					+ " ON " + TABLE_DAILYS_09 + WeightDB.sTmp + CREATE_INDEX_DAILYS);
			db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_FILLUPS + WeightDB.sTmp
					+ " ON " + TABLE_DAILYS_10 + WeightDB.sTmp + CREATE_INDEX_DAILYS);
			db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_FILLUPS + WeightDB.sTmp
					+ " ON " + TABLE_DAILYS_11 + WeightDB.sTmp + CREATE_INDEX_DAILYS);
			db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_FILLUPS + WeightDB.sTmp
					+ " ON " + TABLE_DAILYS_12 + WeightDB.sTmp + CREATE_INDEX_DAILYS);

			db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_MAINTES + WeightDB.sTmp
					+ " ON " + TABLE_MAINTES + WeightDB.sTmp + CREATE_INDEX_MAINTES);
			db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_MAINTES_MST + WeightDB.sTmp
					+ " ON " + TABLE_MAINTES_MST + WeightDB.sTmp
					+ CREATE_INDEX_MAINTES_MST);

			db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_HISTORYS + WeightDB.sTmp
					+ " ON " + TABLE_HISTORYS + WeightDB.sTmp + CREATE_INDEX_HISTORYS);

		}

		/**
		 * Copies each live table into its _tmp twin with INSERT ... SELECT, so sTmp must be _tmp
		 * and both sets must exist before the call, which onUpgrade arranges. The old tables must
		 * already have every listed column, or the statement throws and the whole upgrade rolls
		 * back.
		 */
		public void onBackup(SQLiteDatabase db) {

			// Only the columns in sSettingClumns are copied; target_weight and fat are not in that
			// list, so after an upgrade they hold null in every settings row.
			db.execSQL("INSERT INTO " + TABLE_SETTINGS + WeightDB.sTmp + " ("
					+ sSettingClumns + ") " + " SELECT " + sSettingClumns +" FROM "
					+ TABLE_SETTINGS + ";");

			// Each dailys table copies only into its own numbered _tmp table, so rows never change
			// table during an upgrade.
			db.execSQL("INSERT INTO " + TABLE_DAILYS_01 + WeightDB.sTmp + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_01 + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_02 + WeightDB.sTmp + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_02 + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_03 + WeightDB.sTmp + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_03 + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_04 + WeightDB.sTmp + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_04 + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_05 + WeightDB.sTmp + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_05 + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_06 + WeightDB.sTmp + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_06 + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_07 + WeightDB.sTmp + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_07 + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_08 + WeightDB.sTmp + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_08 + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_09 + WeightDB.sTmp + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_09 + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_10 + WeightDB.sTmp + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_10 + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_11 + WeightDB.sTmp + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_11 + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_12 + WeightDB.sTmp + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_12 + ";");

			db.execSQL("INSERT INTO " + TABLE_MAINTES + WeightDB.sTmp + " ("
					+ sMainteClumns + ") " + " SELECT " + sMainteClumns +" FROM "
					+ TABLE_MAINTES + ";");

			db
					.execSQL("INSERT INTO " + TABLE_MAINTES_MST + WeightDB.sTmp + " ("
							+ sMainteMstClumns + ") " + " SELECT "
							+ sMainteMstClumns +" FROM " + TABLE_MAINTES_MST + ";");

			db.execSQL("INSERT INTO " + TABLE_HISTORYS + WeightDB.sTmp + " ("
					+ sHistoryClumns + ") " + " SELECT " 
					+ sHistoryClumns +" FROM " + TABLE_HISTORYS + ";");
		}

		/**
		 * Drops the set of tables sTmp names; IF EXISTS turns a missing table into a no-op, and
		 * SQLite drops each table's indexes with it, so onCreate must run again to rebuild them.
		 */
		public void onDrop(SQLiteDatabase db) {

			db.execSQL("DROP TABLE IF EXISTS " + TABLE_SETTINGS + WeightDB.sTmp);

			db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_01 + WeightDB.sTmp);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_02 + WeightDB.sTmp);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_03 + WeightDB.sTmp);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_04 + WeightDB.sTmp);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_05 + WeightDB.sTmp);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_06 + WeightDB.sTmp);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_07 + WeightDB.sTmp);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_08 + WeightDB.sTmp);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_09 + WeightDB.sTmp);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_10 + WeightDB.sTmp);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_11 + WeightDB.sTmp);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_12 + WeightDB.sTmp);
			
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_MAINTES + WeightDB.sTmp);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_MAINTES_MST + WeightDB.sTmp);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORYS + WeightDB.sTmp);
			
		}

		/**
		 * Mirror of onBackup, copying from the _tmp tables into freshly created live ones; the
		 * target names carry no suffix, so only the source side reads sTmp, which must be _tmp.
		 * _id values are copied as they are, so rows keep their old ids.
		 */
		public void onRestore(SQLiteDatabase db) {
			db.execSQL("INSERT INTO " + TABLE_SETTINGS + " ("
					+ sSettingClumns + ") " + " SELECT " + sSettingClumns +" FROM "
					+ TABLE_SETTINGS + WeightDB.sTmp + ";");

			db.execSQL("INSERT INTO " + TABLE_DAILYS_01 + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_01 + WeightDB.sTmp + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_02 + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_02 + WeightDB.sTmp + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_03 + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_03 + WeightDB.sTmp + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_04 + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_04 + WeightDB.sTmp + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_05 + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_05 + WeightDB.sTmp + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_06 + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_06 + WeightDB.sTmp + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_07 + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_07 + WeightDB.sTmp + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_08 + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_08 + WeightDB.sTmp + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_09 + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_09 + WeightDB.sTmp + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_10 + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_10 + WeightDB.sTmp + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_11 + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_11 + WeightDB.sTmp + ";");
			db.execSQL("INSERT INTO " + TABLE_DAILYS_12 + " ("
					+ sDailyClumns + ") " + " SELECT " + sDailyClumns +" FROM "
					+ TABLE_DAILYS_12 + WeightDB.sTmp + ";");
			
			db.execSQL("INSERT INTO " + TABLE_MAINTES + " ("
					+ sMainteClumns + ") " + " SELECT " + sMainteClumns +" FROM "
					+ TABLE_MAINTES + WeightDB.sTmp + ";");
			
			db
			.execSQL("INSERT INTO " + TABLE_MAINTES_MST + " ("
					+ sMainteMstClumns + ") " + " SELECT "
					+ sMainteMstClumns +" FROM " + TABLE_MAINTES_MST + WeightDB.sTmp + ";");

			db.execSQL("INSERT INTO " + TABLE_HISTORYS + " ("
					+ sHistoryClumns + ") " + " SELECT " 
			+ sHistoryClumns +" FROM " + TABLE_HISTORYS + WeightDB.sTmp + ";");
		}

		
		/** Upgrade Database */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Rebuilds every table to the current CREATE strings without losing the listed
			// columns: ensure both sets exist, copy live to _tmp, drop and recreate live, copy
			// back, drop _tmp, then add the top history row. oldVersion and newVersion are not
			// read, so the same steps run for any version jump, and sTmp still holds _tmp when
			// this returns.
			try {
				db.beginTransaction();

				// Create new table
				WeightDB.sTmp = "";
				// With sTmp empty, creates any live table an older schema lacked, so onBackup has
				// a source table to read from.
				onCreate(db);

				// Create backup table
				WeightDB.sTmp = "_tmp";
				// Builds the empty _tmp tables and indexes that onBackup then fills.
				onCreate(db);

				// Backup data to backup table
				onBackup(db);

				// Delete original table
				WeightDB.sTmp = "";
				// Dropping the live tables removes their old definitions; the onCreate right after
				// builds them again from the current schema, indexes included.
				onDrop(db);

				// Create new table
				onCreate(db);

				// Restore data from the backup table
				WeightDB.sTmp = "_tmp";
				// Switches the suffix back so onRestore reads from the _tmp tables and the onDrop
				// after it removes them.
				onRestore(db);
				
				// Delete backup table
				onDrop(db);
				
				
				// Add the top history row, unless a row with its _id was already restored
				db.execSQL("INSERT OR IGNORE INTO " + TABLE_HISTORYS + " ("+sHistoryClumns+")  VALUES (" +
						Constants.TOP_HISTORY_COL4 + "," + Constants.TOP_HISTORY_COL4 +
						",null,null,null,0.0,null)");
				
				// Reached only if every statement above succeeded; the history insert gives
				// Constants.TOP_HISTORY_COL4 as both _id and kind, null dates, weight 0.0 and null
				// fat.
				db.setTransactionSuccessful();
			} finally {
				// Commits when marked successful and otherwise rolls back every step, so a failure
				// midway leaves the original tables and data as they were before the upgrade.
				db.endTransaction();
			}
		}
	}

}
