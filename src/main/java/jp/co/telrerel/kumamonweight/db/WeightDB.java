/*
 * Wraps one on-device SQLite database of body-weight records (a settings table, twelve daily
 * tables, maintenance and master tables and a history table) and adds thin insert, update, delete
 * and query helpers over it. Constructing WeightDB runs the nested SQLiteOpenHelper. The helper
 * creates the schema on first open and, when the stored version is below 5, upgrades it by probing
 * the existing columns. The helper's handle, weightDB, serves the insert, update, delete and query
 * calls and is released by dbClose. A second handle, mDataBase, is opened by absolute path in
 * openDataBase, used by execSQL and released by close, so the two close methods are not
 * interchangeable.
 */
package jp.co.telrerel.kumamonweight.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;
import android.text.TextUtils;

import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;

/**
 * Each instance makes its own DatabaseHelper in the constructor, keeps only the database handle
 * that helper returns and does not hold on to the helper object.
 */
public class WeightDB {

    /**
     * Index names for CREATE INDEX in onCreate; each gets sTmp appended, so index names follow the
     * same suffix as the tables they belong to.
     */
    private static final String INDEX_SETTINGS = "settings_index";
    private static final String INDEX_DAILYS = "fillups_index";
    private static final String INDEX_MAINTES = "maintes_index";
    private static final String INDEX_MAINTES_MST = "maintes_mst_index";
    private static final String INDEX_SHOPS = "shops_index";
    private static final String INDEX_HISTORYS = "historys_index";
    /**
     * Public table names, so a caller can pass them as the table argument of insert, update,
     * delete and query with the same spelling the schema uses.
     */
    public static final String TABLE_SETTINGS = "settings";
    public static final String TABLE_DAILYS = "dailys";
    public static final String TABLE_MAINTES = "maintes";
    public static final String TABLE_MAINTES_MST = "maintes_mst";
    public static final String TABLE_SHOPS = "shops";
    public static final String TABLE_HISTORYS = "historys";

    /**
     * Daily readings are spread over twelve tables of one identical layout. onCreate, onDrop,
     * onBackup, onRestore and onUpgrade each repeat their statement once per table, so a new daily
     * column has to be added to all twelve statements in each of those places.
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
     * Suffix text for a second copy of each table; the SQL below reads only sTmp, not this
     * constant.
     */
    private static final String TMP = "_tmp";
    /**
     * Appended to every table and index name in onCreate, onDrop, onBackup and onRestore. While it
     * is empty those methods act on the plain tables, and the backup and restore copies reach a
     * separate set of tables only when it holds a suffix.
     */
    private static String sTmp = "";
    /**
     * Directory joined with the file name Weight in openDataBase, which opens the file at this
     * absolute path rather than through the helper.
     */
    private static String DB_PATH = "/data/data/info.telrerel.peso/databases/";

    /**
     * Runs one statement on a freshly opened mDataBase handle inside its own transaction,
     * independent of weightDB. If the statement throws, setTransactionSuccessful is skipped, so
     * endTransaction rolls it back, close still releases the handle, and the exception reaches the
     * caller. A failure inside openDataBase happens before the try, so in that case no transaction
     * starts and nothing is closed.
     */
    public void execSQL(String sql) {

        openDataBase();
        mDataBase.beginTransaction();
        try {
            mDataBase.execSQL(sql);
            mDataBase.setTransactionSuccessful();
        } finally {
            mDataBase.endTransaction();
            // Closes mDataBase after every call, success or failure, so each execSQL pays for a
            // full open and close of the file.
            close();
        }
    }

    /**
     * Inserts through the helper's handle and returns SQLite's row id. SQLiteDatabase.insert
     * reports failure as -1 instead of throwing, so the check turns that into an SQLException; a
     * row id of 0 is also treated as failure. In the daily and maintenance tables _id is an
     * ordinary column, so there the returned value is SQLite's hidden rowid and not necessarily
     * the _id stored in the row.
     */
    public long insert(String table, ContentValues initialValues) {
        long rowID = weightDB.insert(table, "", initialValues);
        if (rowID <= 0) {
            throw new SQLException("Failed to insert row");
        }
        return rowID;
    }

    /**
     * Updates the rows whose _id equals rowId, optionally narrowed by an extra condition. The id
     * is written into the SQL as a number, while selectionArgs bind only the placeholders inside
     * selection. Example: rowId 7 and selection "kind = ?" give where "_id = 7 AND (kind = ?)"; a
     * null or empty selection gives just "_id = 7". Returns the count of changed rows, which can
     * exceed one in tables where _id is not a key.
     */
    public int update(String table, long rowId, ContentValues values, String selection, String[] selectionArgs) {
        String where;
        where = jp.co.telrerel.kumamonweight.db.WeightDB.DataColumns._ID + " = " + rowId
                + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
        return weightDB.update(table, values, where, selectionArgs);
    }

    /**
     * Updates every row matching selection, with no id condition. A null or empty selection yields
     * an empty where string, which SQLiteDatabase.update treats as having no WHERE clause, so
     * every row of the table is changed. Example: "setting_id = ?" becomes " (setting_id = ?)".
     */
    public int update(String table, ContentValues values, String selection, String[] selectionArgs) {
        String where;
        where = (!TextUtils.isEmpty(selection) ? " (" + selection + ')' : "");
        return weightDB.update(table, values, where, selectionArgs);
    }

    /**
     * Works like the numeric overload, but rowId is wrapped in single quotes, so the SQL compares
     * _id with a text literal: rowId "12" gives "_id = '12'". SQLite applies the column's integer
     * affinity to that literal, so it still matches a stored 12.
     */
    public int update(String table, String rowId, ContentValues values, String selection, String[] selectionArgs) {
        String where;
        where = jp.co.telrerel.kumamonweight.db.WeightDB.DataColumns._ID + " = '" + rowId+"'"
                + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
        return weightDB.update(table, values, where, selectionArgs);
    }

    /**
     * Deletes the rows with the given _id, further limited by selection when that is non-empty.
     * Example: rowId 3 with a null selection gives "_id = 3". Returns the count of removed rows, 0
     * when none match.
     */
    public int delete(String table, long rowId, String selection, String[] selectionArgs) {
        String where = "_id = " + rowId + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");

        return weightDB.delete(table, where, selectionArgs);
    }

    /**
     * Unlike the string update overload, this pastes rowId in without quotes, so it has to be text
     * that SQLite parses as a value, such as "3".
     */
    public int delete(String table, String rowId, String selection, String[] selectionArgs) {
        String where = "_id = " + rowId + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");

        return weightDB.delete(table, where, selectionArgs);
    }

    /**
     * Column names shared by the table definitions, the helper's column lists and the CRUD
     * helpers. One name such as weight or date_y is reused across several tables with a different
     * declared type per table: weight is text in settings and history but real in the daily
     * tables.
     */
    public interface DataColumns extends BaseColumns {
        /**
         * Redeclares the same "_id" value that BaseColumns already supplies.
         */
        String _ID = "_id";
        String SETTING_ID = "setting_id";
        String DISPLAY_NAME = "_display_name";
        String CATEGORY = "category";
        String DATE_Y = "date_y";
        String DATE_M = "date_m";
        String DATE_D = "date_d";
        String AMPM_KIND = "ampm_kind";
        String CREATED = "created";
        String UPDATED = "updated";
        String GENDER = "gender";
        String HEIGHT = "height";
        String WEIGHT = "weight";
        String WEST = "west";
        String FAT = "fat";
        String BMI = "bmi";
        String TARGET_WEIGHT = "target_weight";
        String KIND = "kind";
        String FILL_UP = "fill_up";
        String ODOMETER = "odometer";
        String FUEL_VALUE = "fuel_value";
        String TOTAL_COST = "total_cost";
        String PRICE = "price";
        String NAME = "name";
        String MEMO = "memo";
        String DATE_FLG = "date_flg";
        String ODO_FLG = "odo_flg";
        String URL = "url";
        String TAG = "tag";
        String SHOP_KIND = "shop_kind";
        String DISP_ORDER = "disp_order";
        String IMAGE_DIR = "image_dir";
        String THUM_DIR = "thum_dir";
        String HEIGHT_UNIT = "height_unit";
        String WEIGHT_UNIT = "weight_unit";
        String WEIGHT_FLUCTUATION = "weight_fluctuation";
        String WEST_FLUCTUATION = "west_fluctuation";
        String FAT_FLUCTUATION = "fat_fluctuation";
        String BMI_FLUCTUATION = "bmi_fluctuation";
        String NENPI = "nenpi";
        String STAMP1 = "stamp1";
        String STAMP2 = "stamp2";
        String STAMP3 = "stamp3";
        String STAMP4 = "stamp4";
        String STAMP5 = "stamp5";
        String STAMP6 = "stamp6";
        String STAMP7 = "stamp7";
        String STAMP8 = "stamp8";
        String STAMP9 = "stamp9";
    }

    /**
     * Opens the database through the helper in writable mode. On this open the helper runs
     * onCreate for a new file, or onUpgrade when the stored version is below DATABASE_VERSION, so
     * schema work happens inside this constructor and its exceptions surface here.
     */
    public WeightDB(Context context) {
        DatabaseHelper dh = new DatabaseHelper(context);
        weightDB = dh.getWritableDatabase();
    }

    /**
     * Chooses the handle by mode: Constants.iWritable asks for a writable database, and any other
     * value asks for a readable one. The helper's create-or-upgrade step can run from either call.
     */
    public WeightDB(Context context, int mode) {
        DatabaseHelper dh = new DatabaseHelper(context);
        if (mode == Constants.iWritable) {
            weightDB = dh.getWritableDatabase();
        } else {
            weightDB = dh.getReadableDatabase();
        }
    }

    /**
     * Closes only weightDB, the handle behind insert, update, delete and query, so Cursors from
     * query need to be finished first; mDataBase is closed separately by close.
     */
    public void dbClose() {
        weightDB.close();
    }

    /**
     * Builds a SELECT over one table and returns the live Cursor, which the caller has to close. A
     * null or empty sortOrder falls back to ordering by _id: null gives ORDER BY _id, while
     * "date_y DESC" is used as given. selection is inserted as written, and selectionArgs bind its
     * ? placeholders.
     */
    public Cursor query(String table, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(table);

        String orderBy;
        if (sortOrder == null || "".equals(sortOrder)) {
            orderBy = "_id";
        } else {
            orderBy = sortOrder;
        }

        // SQLiteQueryBuilder compiles the table, projection and clauses into one SELECT; a null
        // projection selects every column.
        Cursor c = qb.query(
                weightDB,	// DB object
                projection,	// projection
                selection,	// selection
                selectionArgs,	// selection args
                null,			// groupby
                null,			// having
                orderBy		// sortOrder
        );

        return c;
    }

    /**
     * Works like the five-argument query but also passes grouping, HAVING and a row limit through.
     * limit is a string such as "1" or "10,20", and null means no limit; the _id fallback for an
     * empty sortOrder still applies.
     */
    public Cursor query(String table, String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder, String limit) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(table);

        String orderBy;
        if (sortOrder == null || "".equals(sortOrder)) {
            orderBy = "_id";
        } else {
            orderBy = sortOrder;
        }

        Cursor c = qb.query(
                weightDB,	// DB object
                projection,	// projection
                selection,	// selection
                selectionArgs,	// selection args
                groupBy,			// groupby
                having,			// having
                orderBy,		// sortOrder
                limit
        );

        return c;
    }

    /**
     * Handles schema creation, upgrade and the table copy routines. onDrop, onBackup and onRestore
     * are not SQLiteOpenHelper callbacks and run only when called directly on a helper instance.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * File name of the database in the app's database directory; openDataBase opens a file of
         * the same name by absolute path.
         */
        private static final String DATABASE_NAME = "Weight";
        /**
         * Written into the file after create or upgrade. Raising it makes the next open call
         * onUpgrade with the new number, and each block there is gated on newVersion, so a step
         * for version 6 would need its own newVersion >= 6 block.
         */
        private static final int DATABASE_VERSION = 5;

        /**
         * Each CREATE_TABLE_ string starts with its opening parenthesis, so it is appended
         * directly after the table name plus sTmp. In settings, _id is INTEGER PRIMARY KEY
         * AUTOINCREMENT, so SQLite assigns it and never reuses a deleted id; the unit columns
         * default to 1 when an insert leaves them out.
         */
        private static final String CREATE_TABLE_SETTINGS = " (" +
                DataColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                DataColumns.DATE_Y + " integer not null," +
                DataColumns.DATE_M + " integer not null," +
                DataColumns.DATE_D + " integer not null," +
                DataColumns.GENDER + " integer not null," +
                DataColumns.HEIGHT + " text not null," +
                DataColumns.WEIGHT + " text not null," +
                DataColumns.WEST + " text not null," +
                DataColumns.TARGET_WEIGHT + " text," +
                DataColumns.BMI + " text not null," +
                DataColumns.FAT + " text," +
                DataColumns.IMAGE_DIR + " text," +
                DataColumns.THUM_DIR + " text," +
                DataColumns.HEIGHT_UNIT + " integer default 1," +
                DataColumns.WEIGHT_UNIT + " integer default 1" +
                ");";
        /**
         * Shared layout of the twelve daily tables. Here _id is a plain not-null integer and not a
         * key, so the caller supplies it and the schema allows two rows with the same value. Stamp
         * columns default to 0 and unit columns to 1. A column added here also has to go into
         * sDailyClumns and into an onUpgrade step for existing files.
         */
        private static final String CREATE_TABLE_DAILYS = " (" +
                DataColumns._ID + " integer not null," +
                DataColumns.SETTING_ID + " integer not null," +
                DataColumns.DATE_Y + " integer not null," +
                DataColumns.DATE_M + " integer not null," +
                DataColumns.DATE_D + " integer not null," +
                DataColumns.AMPM_KIND + " integer not null," +
                DataColumns.WEIGHT + " real not null," +
                DataColumns.FAT + " real," +
                DataColumns.WEST + " real," +
                DataColumns.MEMO + " text," +
                DataColumns.TAG + " text," +
                DataColumns.IMAGE_DIR + " text," +
                DataColumns.THUM_DIR + " text," +
                DataColumns.STAMP1 + " integer default 0," +
                DataColumns.STAMP2 + " integer default 0," +
                DataColumns.STAMP3 + " integer default 0," +
                DataColumns.STAMP4 + " integer default 0," +
                DataColumns.STAMP5 + " integer default 0," +
                DataColumns.STAMP6 + " integer default 0," +
                DataColumns.STAMP7 + " integer default 0," +
                DataColumns.STAMP8 + " integer default 0," +
                DataColumns.STAMP9 + " integer default 0," +
                DataColumns.HEIGHT_UNIT + " integer default 1," +
                DataColumns.WEIGHT_UNIT + " integer default 1" +
                ");";
        /**
         * Maintenance records, indexed on setting_id and kind below. As in the daily tables, _id
         * is supplied by the caller and is not unique by schema.
         */
        private static final String CREATE_TABLE_MAINTES = " (" +
                DataColumns._ID + " integer not null," +
                DataColumns.SETTING_ID + " integer not null," +
                DataColumns.KIND + " integer not null," +
                DataColumns.DATE_Y + " integer not null," +
                DataColumns.DATE_M + " integer not null," +
                DataColumns.DATE_D + " integer not null," +
                DataColumns.PRICE + " real not null," +
                DataColumns.ODOMETER + " integer," +
                DataColumns.MEMO + " text," +
                DataColumns.TAG + " text," +
                DataColumns.URL + " text," +
                DataColumns.IMAGE_DIR + " text," +
                DataColumns.THUM_DIR + " text" +
                ");";
        /**
         * Master list indexed on disp_order, with _id assigned by SQLite. date_flg, date_m,
         * odo_flg and odometer are all not null, so every insert has to give each of them.
         */
        private static final String CREATE_TABLE_MAINTES_MST = " (" +
                DataColumns._ID + "  INTEGER PRIMARY KEY AUTOINCREMENT," +
                DataColumns.DISP_ORDER + " integer not null," +
                DataColumns.NAME + " text," +
                DataColumns.MEMO + " text," +
                DataColumns.DATE_FLG + " integer not null," +
                DataColumns.DATE_M + " integer not null," +
                DataColumns.ODO_FLG + " integer not null," +
                DataColumns.ODOMETER + " integer not null," +
                DataColumns.TAG + " text," +
                DataColumns.URL + " text," +
                DataColumns.IMAGE_DIR + " text," +
                DataColumns.THUM_DIR + " text" +
                ");";
        /**
         * Layout that the version 4 upgrade step uses to rebuild the history table. It already
         * contains ampm_kind, height_unit and weight_unit, so a table rebuilt during an upgrade
         * already has the unit columns when the version 5 step probes it. Values are stored as
         * text, unlike the real columns of the daily tables.
         */
        private static final String CREATE_TABLE_HISTORYS = " (" +
                DataColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                DataColumns.DATE_Y + " integer not null," +
                DataColumns.DATE_M + " integer not null," +
                DataColumns.DATE_D + " integer not null," +
                DataColumns.AMPM_KIND + " integer not null," +
                DataColumns.TARGET_WEIGHT + " text," +
                DataColumns.WEIGHT + " text," +
                DataColumns.FAT + " text," +
                DataColumns.WEST + " text," +
                DataColumns.BMI + " text," +
                DataColumns.WEIGHT_FLUCTUATION + " text," +
                DataColumns.FAT_FLUCTUATION + " text," +
                DataColumns.WEST_FLUCTUATION + " text," +
                DataColumns.BMI_FLUCTUATION + " text," +
                DataColumns.HEIGHT_UNIT + " integer default 1," +
                DataColumns.WEIGHT_UNIT + " integer default 1" +
                ");";

        /**
         * Each string is a parenthesised column list appended after the table name in CREATE INDEX
         * ... ON; the history table gets no index here.
         */
        private static final String CREATE_INDEX_SETTINGS = " (_id)";
        private static final String CREATE_INDEX_DAILYS = " (_id,setting_id,date_y,date_m,date_d,ampm_kind)";
        private static final String CREATE_INDEX_MAINTES = " (setting_id,kind)";
        private static final String CREATE_INDEX_MAINTES_MST = " (disp_order)";

        /**
         * Passing null as the CursorFactory makes the helper return default Cursors.
         */
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs once for a new file. It builds all sixteen tables first and then the indexes, since
         * CREATE INDEX needs its table to exist. IF NOT EXISTS turns a repeat call with the same
         * sTmp into a no-op, and with a suffix in sTmp the same code builds the copy set.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            //テーブル作成
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SETTINGS + sTmp + CREATE_TABLE_SETTINGS);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_01 + sTmp + CREATE_TABLE_DAILYS);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_02 + sTmp + CREATE_TABLE_DAILYS);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_03 + sTmp + CREATE_TABLE_DAILYS);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_04 + sTmp + CREATE_TABLE_DAILYS);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_05 + sTmp + CREATE_TABLE_DAILYS);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_06 + sTmp + CREATE_TABLE_DAILYS);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_07 + sTmp + CREATE_TABLE_DAILYS);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_08 + sTmp + CREATE_TABLE_DAILYS);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_09 + sTmp + CREATE_TABLE_DAILYS);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_10 + sTmp + CREATE_TABLE_DAILYS);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_11 + sTmp + CREATE_TABLE_DAILYS);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILYS_12 + sTmp + CREATE_TABLE_DAILYS);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MAINTES + sTmp + CREATE_TABLE_MAINTES);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MAINTES_MST + sTmp + CREATE_TABLE_MAINTES_MST);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HISTORYS + sTmp + CREATE_TABLE_HISTORYS);
            db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_SETTINGS + sTmp + " ON " + TABLE_SETTINGS + sTmp + CREATE_INDEX_SETTINGS);
            db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_DAILYS + sTmp + " ON " + TABLE_DAILYS_01 + sTmp + CREATE_INDEX_DAILYS);
            db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_DAILYS + sTmp + " ON " + TABLE_DAILYS_02 + sTmp + CREATE_INDEX_DAILYS);
            db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_DAILYS + sTmp + " ON " + TABLE_DAILYS_03 + sTmp + CREATE_INDEX_DAILYS);
            db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_DAILYS + sTmp + " ON " + TABLE_DAILYS_04 + sTmp + CREATE_INDEX_DAILYS);
            db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_DAILYS + sTmp + " ON " + TABLE_DAILYS_05 + sTmp + CREATE_INDEX_DAILYS);
            db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_DAILYS + sTmp + " ON " + TABLE_DAILYS_06 + sTmp + CREATE_INDEX_DAILYS);
            db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_DAILYS + sTmp + " ON " + TABLE_DAILYS_07 + sTmp + CREATE_INDEX_DAILYS);
            db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_DAILYS + sTmp + " ON " + TABLE_DAILYS_08 + sTmp + CREATE_INDEX_DAILYS);
            db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_DAILYS + sTmp + " ON " + TABLE_DAILYS_09 + sTmp + CREATE_INDEX_DAILYS);
            db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_DAILYS + sTmp + " ON " + TABLE_DAILYS_10 + sTmp + CREATE_INDEX_DAILYS);
            db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_DAILYS + sTmp + " ON " + TABLE_DAILYS_11 + sTmp + CREATE_INDEX_DAILYS);
            db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_DAILYS + sTmp + " ON " + TABLE_DAILYS_12 + sTmp + CREATE_INDEX_DAILYS);
            db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_MAINTES + sTmp + " ON " + TABLE_MAINTES + sTmp + CREATE_INDEX_MAINTES);
            db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_MAINTES_MST + sTmp + " ON " + TABLE_MAINTES_MST + sTmp + CREATE_INDEX_MAINTES_MST);
        }

        /**
         * Drops the sixteen tables named with the current sTmp. SQLite removes each table's
         * indexes along with it, and IF EXISTS means a missing table raises no error. The tables
         * are gone until something such as onCreate builds them again.
         */
        public void onDrop(SQLiteDatabase db) {
            //テーブル削除
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SETTINGS + sTmp);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_01 + sTmp);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_02 + sTmp);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_03 + sTmp);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_04 + sTmp);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_05 + sTmp);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_06 + sTmp);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_07 + sTmp);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_08 + sTmp);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_09 + sTmp);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_10 + sTmp);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_11 + sTmp);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILYS_12 + sTmp);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_MAINTES + sTmp);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_MAINTES_MST + sTmp);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORYS + sTmp);
        }

        /**
         * Column lists used by onBackup and onRestore. A column not listed is not copied, and in
         * the target it takes its declared default or NULL. Both source and target must have
         * every listed column, or the INSERT fails.
         */
        String sSettingClumns =
                DataColumns._ID + "," +
                        DataColumns.DATE_Y + "," +
                        DataColumns.DATE_M + "," +
                        DataColumns.DATE_D + "," +
                        DataColumns.GENDER + "," +
                        DataColumns.HEIGHT + "," +
                        DataColumns.WEIGHT + "," +
                        DataColumns.WEST + "," +
                        DataColumns.TARGET_WEIGHT + "," +
                        DataColumns.HEIGHT_UNIT + "," +
                        DataColumns.WEIGHT_UNIT + "," +
                        DataColumns.BMI + "," +
                        DataColumns.FAT + "," +
                        DataColumns.IMAGE_DIR + "," +
                        DataColumns.THUM_DIR + "";
        /**
         * Twenty-four names in the order of CREATE_TABLE_DAILYS. Order does not matter for the
         * copy, because the same string is used on both sides of INSERT ... SELECT.
         */
        String sDailyClumns =
                DataColumns._ID + "," +
                        DataColumns.SETTING_ID + "," +
                        DataColumns.DATE_Y + "," +
                        DataColumns.DATE_M + "," +
                        DataColumns.DATE_D + "," +
                        DataColumns.AMPM_KIND + "," +
                        DataColumns.WEIGHT + "," +
                        DataColumns.FAT + "," +
                        DataColumns.WEST + "," +
                        DataColumns.MEMO + "," +
                        DataColumns.TAG + "," +
                        DataColumns.IMAGE_DIR + "," +
                        DataColumns.THUM_DIR + "," +
                        DataColumns.STAMP1 + "," +
                        DataColumns.STAMP2 + "," +
                        DataColumns.STAMP3 + "," +
                        DataColumns.STAMP4 + "," +
                        DataColumns.STAMP5 + "," +
                        DataColumns.STAMP6 + "," +
                        DataColumns.STAMP7 + "," +
                        DataColumns.STAMP8 + "," +
                        DataColumns.STAMP9 + "," +
                        DataColumns.HEIGHT_UNIT + "," +
                        DataColumns.WEIGHT_UNIT + "";
        /**
         * Covers all thirteen columns of CREATE_TABLE_MAINTES, so a copy carries every maintenance
         * value.
         */
        String sMainteClumns =
                DataColumns._ID + "," +
                        DataColumns.SETTING_ID + "," +
                        DataColumns.KIND + "," +
                        DataColumns.DATE_Y + "," +
                        DataColumns.DATE_M + "," +
                        DataColumns.DATE_D + "," +
                        DataColumns.PRICE + "," +
                        DataColumns.ODOMETER + "," +
                        DataColumns.MEMO + "," +
                        DataColumns.TAG + "," +
                        DataColumns.URL + "," +
                        DataColumns.IMAGE_DIR + "," +
                        DataColumns.THUM_DIR + "";
        /**
         * Covers all twelve columns of CREATE_TABLE_MAINTES_MST, so a copy carries every master
         * value.
         */
        String sMainteMstClumns =
                DataColumns._ID + "," +
                        DataColumns.DISP_ORDER + "," +
                        DataColumns.NAME + "," +
                        DataColumns.MEMO + "," +
                        DataColumns.DATE_FLG + "," +
                        DataColumns.DATE_M + "," +
                        DataColumns.ODO_FLG + "," +
                        DataColumns.ODOMETER + "," +
                        DataColumns.TAG + "," +
                        DataColumns.URL + "," +
                        DataColumns.IMAGE_DIR + "," +
                        DataColumns.THUM_DIR + "";
        /**
         * Lists all sixteen history columns in a different order from the CREATE statement, which
         * works because INSERT ... SELECT pairs the columns by this same list on both sides.
         */
        String sHistoryClumns =
                DataColumns._ID + "," +
                        DataColumns.AMPM_KIND + "," +
                        DataColumns.DATE_Y + "," +
                        DataColumns.DATE_M + "," +
                        DataColumns.DATE_D + "," +
                        DataColumns.TARGET_WEIGHT + "," +
                        DataColumns.WEIGHT + "," +
                        DataColumns.FAT + "," +
                        DataColumns.WEST + "," +
                        DataColumns.BMI + "," +
                        DataColumns.WEIGHT_FLUCTUATION + "," +
                        DataColumns.FAT_FLUCTUATION + "," +
                        DataColumns.WEST_FLUCTUATION + "," +
                        DataColumns.BMI_FLUCTUATION + "," +
                        DataColumns.HEIGHT_UNIT + "," +
                        DataColumns.WEIGHT_UNIT + "";
        String sTempClumns =
                DataColumns._ID + "," +
                        DataColumns.SETTING_ID + "";

        /**
         * Copies every row of the sixteen plain tables into the tables whose names end in sTmp,
         * keeping each _id. The target tables have to exist already, and they have to be empty of
         * matching ids, because the settings, master and history targets declare _id as primary
         * key and a duplicate makes the INSERT fail. Each statement runs on its own, so a failure
         * partway leaves the earlier tables copied unless the caller wraps the calls in a
         * transaction.
         */
        public void onBackup(SQLiteDatabase db) {

            //テーブルコピー(通常→バックアップ)
            db.execSQL("INSERT INTO " + TABLE_SETTINGS + sTmp + " (" + sSettingClumns + ")  SELECT " + sSettingClumns + " FROM " + TABLE_SETTINGS + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_01 + sTmp + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_01 + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_02 + sTmp + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_02 + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_03 + sTmp + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_03 + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_04 + sTmp + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_04 + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_05 + sTmp + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_05 + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_06 + sTmp + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_06 + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_07 + sTmp + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_07 + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_08 + sTmp + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_08 + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_09 + sTmp + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_09 + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_10 + sTmp + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_10 + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_11 + sTmp + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_11 + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_12 + sTmp + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_12 + ";");
            db.execSQL("INSERT INTO " + TABLE_MAINTES + sTmp + " (" + sMainteClumns + ")  SELECT " + sMainteClumns + " FROM " + TABLE_MAINTES + ";");
            db.execSQL("INSERT INTO " + TABLE_MAINTES_MST + sTmp + " (" + sMainteMstClumns + ")  SELECT " + sMainteMstClumns + " FROM " + TABLE_MAINTES_MST + ";");
            db.execSQL("INSERT INTO " + TABLE_HISTORYS + sTmp + " (" + sHistoryClumns + ")  SELECT " + sHistoryClumns + " FROM " + TABLE_HISTORYS + ";");
        }

        /**
         * Reverse of onBackup: reads the sTmp tables and appends their rows to the plain tables
         * with ids preserved. The plain tables therefore need to be empty, or free of clashing
         * ids, before it runs.
         */
        public void onRestore(SQLiteDatabase db) {

            //テーブルコピー(バックアップ→通常)
            db.execSQL("INSERT INTO " + TABLE_SETTINGS + " (" + sSettingClumns + ")  SELECT " + sSettingClumns + " FROM " + TABLE_SETTINGS + sTmp + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_01 + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_01 + sTmp + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_02 + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_02 + sTmp + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_03 + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_03 + sTmp + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_04 + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_04 + sTmp + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_05 + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_05 + sTmp + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_06 + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_06 + sTmp + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_07 + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_07 + sTmp + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_08 + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_08 + sTmp + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_09 + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_09 + sTmp + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_10 + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_10 + sTmp + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_11 + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_11 + sTmp + ";");
            db.execSQL("INSERT INTO " + TABLE_DAILYS_12 + " (" + sDailyClumns + ")  SELECT " + sDailyClumns + " FROM " + TABLE_DAILYS_12 + sTmp + ";");
            db.execSQL("INSERT INTO " + TABLE_MAINTES + " (" + sMainteClumns + ")  SELECT " + sMainteClumns + " FROM " + TABLE_MAINTES + sTmp + ";");
            db.execSQL("INSERT INTO " + TABLE_MAINTES_MST + " (" + sMainteMstClumns + ")  SELECT " + sMainteMstClumns + " FROM " + TABLE_MAINTES_MST + sTmp + ";");
            db.execSQL("INSERT INTO " + TABLE_HISTORYS + " (" + sHistoryClumns + ")  SELECT " + sHistoryClumns + " FROM " + TABLE_HISTORYS + sTmp + ";");
        }

        /**
         * Brings an older file up to the current layout in one transaction. If any statement
         * throws, setTransactionSuccessful is skipped, endTransaction rolls back every step, and
         * the exception propagates, so the helper does not record the new version. oldVersion is
         * not consulted: each block runs once newVersion reaches its number and then probes the
         * real columns, so a change already present is skipped.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                db.beginTransaction();
                // Holds the result of each column probe, and is reset before every later probe so
                // one table's result does not carry into the next.
                boolean bFind = false;
                if (newVersion >= 3) {
                    Cursor c = db.rawQuery("PRAGMA table_info(" + TABLE_DAILYS_01 + ")", null);
                    c.moveToFirst();
                    do {
                        String s = c.getString(1);
                        if (s.equals(DataColumns.STAMP1)) {
                            bFind = true;
                            break;
                        }
                    } while (c.moveToNext());
                    c.close();
                    if (bFind == false) {
                        // Adds the nine stamp columns to each of the twelve daily tables, 108
                        // statements in all, and existing rows read 0 from the default. SQLite
                        // rejects ADD COLUMN for a name already present, so every daily table has
                        // to lack these columns when this runs.
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_01 + " ADD COLUMN " + DataColumns.STAMP1 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_01 + " ADD COLUMN " + DataColumns.STAMP2 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_01 + " ADD COLUMN " + DataColumns.STAMP3 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_01 + " ADD COLUMN " + DataColumns.STAMP4 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_01 + " ADD COLUMN " + DataColumns.STAMP5 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_01 + " ADD COLUMN " + DataColumns.STAMP6 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_01 + " ADD COLUMN " + DataColumns.STAMP7 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_01 + " ADD COLUMN " + DataColumns.STAMP8 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_01 + " ADD COLUMN " + DataColumns.STAMP9 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_02 + " ADD COLUMN " + DataColumns.STAMP1 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_02 + " ADD COLUMN " + DataColumns.STAMP2 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_02 + " ADD COLUMN " + DataColumns.STAMP3 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_02 + " ADD COLUMN " + DataColumns.STAMP4 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_02 + " ADD COLUMN " + DataColumns.STAMP5 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_02 + " ADD COLUMN " + DataColumns.STAMP6 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_02 + " ADD COLUMN " + DataColumns.STAMP7 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_02 + " ADD COLUMN " + DataColumns.STAMP8 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_02 + " ADD COLUMN " + DataColumns.STAMP9 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_03 + " ADD COLUMN " + DataColumns.STAMP1 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_03 + " ADD COLUMN " + DataColumns.STAMP2 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_03 + " ADD COLUMN " + DataColumns.STAMP3 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_03 + " ADD COLUMN " + DataColumns.STAMP4 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_03 + " ADD COLUMN " + DataColumns.STAMP5 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_03 + " ADD COLUMN " + DataColumns.STAMP6 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_03 + " ADD COLUMN " + DataColumns.STAMP7 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_03 + " ADD COLUMN " + DataColumns.STAMP8 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_03 + " ADD COLUMN " + DataColumns.STAMP9 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_04 + " ADD COLUMN " + DataColumns.STAMP1 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_04 + " ADD COLUMN " + DataColumns.STAMP2 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_04 + " ADD COLUMN " + DataColumns.STAMP3 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_04 + " ADD COLUMN " + DataColumns.STAMP4 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_04 + " ADD COLUMN " + DataColumns.STAMP5 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_04 + " ADD COLUMN " + DataColumns.STAMP6 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_04 + " ADD COLUMN " + DataColumns.STAMP7 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_04 + " ADD COLUMN " + DataColumns.STAMP8 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_04 + " ADD COLUMN " + DataColumns.STAMP9 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_05 + " ADD COLUMN " + DataColumns.STAMP1 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_05 + " ADD COLUMN " + DataColumns.STAMP2 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_05 + " ADD COLUMN " + DataColumns.STAMP3 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_05 + " ADD COLUMN " + DataColumns.STAMP4 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_05 + " ADD COLUMN " + DataColumns.STAMP5 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_05 + " ADD COLUMN " + DataColumns.STAMP6 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_05 + " ADD COLUMN " + DataColumns.STAMP7 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_05 + " ADD COLUMN " + DataColumns.STAMP8 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_05 + " ADD COLUMN " + DataColumns.STAMP9 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_06 + " ADD COLUMN " + DataColumns.STAMP1 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_06 + " ADD COLUMN " + DataColumns.STAMP2 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_06 + " ADD COLUMN " + DataColumns.STAMP3 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_06 + " ADD COLUMN " + DataColumns.STAMP4 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_06 + " ADD COLUMN " + DataColumns.STAMP5 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_06 + " ADD COLUMN " + DataColumns.STAMP6 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_06 + " ADD COLUMN " + DataColumns.STAMP7 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_06 + " ADD COLUMN " + DataColumns.STAMP8 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_06 + " ADD COLUMN " + DataColumns.STAMP9 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_07 + " ADD COLUMN " + DataColumns.STAMP1 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_07 + " ADD COLUMN " + DataColumns.STAMP2 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_07 + " ADD COLUMN " + DataColumns.STAMP3 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_07 + " ADD COLUMN " + DataColumns.STAMP4 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_07 + " ADD COLUMN " + DataColumns.STAMP5 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_07 + " ADD COLUMN " + DataColumns.STAMP6 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_07 + " ADD COLUMN " + DataColumns.STAMP7 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_07 + " ADD COLUMN " + DataColumns.STAMP8 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_07 + " ADD COLUMN " + DataColumns.STAMP9 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_08 + " ADD COLUMN " + DataColumns.STAMP1 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_08 + " ADD COLUMN " + DataColumns.STAMP2 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_08 + " ADD COLUMN " + DataColumns.STAMP3 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_08 + " ADD COLUMN " + DataColumns.STAMP4 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_08 + " ADD COLUMN " + DataColumns.STAMP5 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_08 + " ADD COLUMN " + DataColumns.STAMP6 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_08 + " ADD COLUMN " + DataColumns.STAMP7 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_08 + " ADD COLUMN " + DataColumns.STAMP8 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_08 + " ADD COLUMN " + DataColumns.STAMP9 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_09 + " ADD COLUMN " + DataColumns.STAMP1 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_09 + " ADD COLUMN " + DataColumns.STAMP2 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_09 + " ADD COLUMN " + DataColumns.STAMP3 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_09 + " ADD COLUMN " + DataColumns.STAMP4 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_09 + " ADD COLUMN " + DataColumns.STAMP5 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_09 + " ADD COLUMN " + DataColumns.STAMP6 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_09 + " ADD COLUMN " + DataColumns.STAMP7 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_09 + " ADD COLUMN " + DataColumns.STAMP8 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_09 + " ADD COLUMN " + DataColumns.STAMP9 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_10 + " ADD COLUMN " + DataColumns.STAMP1 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_10 + " ADD COLUMN " + DataColumns.STAMP2 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_10 + " ADD COLUMN " + DataColumns.STAMP3 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_10 + " ADD COLUMN " + DataColumns.STAMP4 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_10 + " ADD COLUMN " + DataColumns.STAMP5 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_10 + " ADD COLUMN " + DataColumns.STAMP6 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_10 + " ADD COLUMN " + DataColumns.STAMP7 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_10 + " ADD COLUMN " + DataColumns.STAMP8 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_10 + " ADD COLUMN " + DataColumns.STAMP9 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_11 + " ADD COLUMN " + DataColumns.STAMP1 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_11 + " ADD COLUMN " + DataColumns.STAMP2 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_11 + " ADD COLUMN " + DataColumns.STAMP3 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_11 + " ADD COLUMN " + DataColumns.STAMP4 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_11 + " ADD COLUMN " + DataColumns.STAMP5 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_11 + " ADD COLUMN " + DataColumns.STAMP6 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_11 + " ADD COLUMN " + DataColumns.STAMP7 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_11 + " ADD COLUMN " + DataColumns.STAMP8 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_11 + " ADD COLUMN " + DataColumns.STAMP9 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_12 + " ADD COLUMN " + DataColumns.STAMP1 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_12 + " ADD COLUMN " + DataColumns.STAMP2 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_12 + " ADD COLUMN " + DataColumns.STAMP3 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_12 + " ADD COLUMN " + DataColumns.STAMP4 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_12 + " ADD COLUMN " + DataColumns.STAMP5 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_12 + " ADD COLUMN " + DataColumns.STAMP6 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_12 + " ADD COLUMN " + DataColumns.STAMP7 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_12 + " ADD COLUMN " + DataColumns.STAMP8 + " integer default 0");
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_12 + " ADD COLUMN " + DataColumns.STAMP9 + " integer default 0");
                    }
                }
                if (newVersion >= 4) {
                    bFind = false;
                    // A history table without ampm_kind is treated as the older layout, where each
                    // row carries one value selected by its kind column.
                    Cursor c = db.rawQuery("PRAGMA table_info(" + TABLE_HISTORYS + ")", null);
                    c.moveToFirst();
                    do {
                        String s = c.getString(1);
                        if (s.equals(DataColumns.AMPM_KIND)) {
                            bFind = true;
                            break;
                        }
                    } while (c.moveToNext());
                    c.close();
                    if (bFind == false) {
                        // Collapse the old kind-based history rows into one row of the new layout
                        Common objCommon = new Common();
                        String sTTL="";
                        String sWeight="";
                        String sFat="";
                        String sWest="";
                        // Reads all old history rows. For each recognised kind the value
                        // overwrites any earlier one, so when several rows share a kind the last
                        // one returned wins, and a kind never seen leaves its string empty. The
                        // COL1 and COL4 kinds take their value from the weight column, and the
                        // COL1 value is later written to bmi.
                        Cursor cursor = db.query(TABLE_HISTORYS, new String[]{DataColumns._ID, DataColumns.KIND, DataColumns.WEIGHT, DataColumns.FAT}, null, null, null, null, null);
                        if (cursor.moveToFirst()) {
                            do {
                                // The kind is read as an int and parsed again for each comparison;
                                // rows of any other kind are ignored.
                                String sKind = cursor.getInt((cursor.getColumnIndex(DataColumns.KIND))) + "";
                                if (Integer.parseInt(sKind) == Constants.TOP_HISTORY_WEIGHT) {
                                    sWeight = objCommon.getMatchOne(cursor.getFloat(cursor.getColumnIndex(DataColumns.WEIGHT))) + "";
                                } else if (Integer.parseInt(sKind) == Constants.TOP_HISTORY_COL1) {
                                    sTTL = objCommon.getMatchOne(cursor.getFloat(cursor.getColumnIndex(DataColumns.WEIGHT))) + "";
                                } else if (Integer.parseInt(sKind) == Constants.TOP_HISTORY_COL2) {
                                    sFat = objCommon.getMatchOne(cursor.getFloat(cursor.getColumnIndex(DataColumns.FAT))) + "";
                                } else if (Integer.parseInt(sKind) == Constants.TOP_HISTORY_COL4) {
                                    sWest = objCommon.getMatchOne(cursor.getFloat(cursor.getColumnIndex(DataColumns.WEIGHT))) + "";
                                }

                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                        // The old table is dropped only after its values are held in the local
                        // strings. It is then rebuilt from CREATE_TABLE_HISTORYS, whose columns
                        // include ampm_kind and both unit columns.
                        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORYS);
                        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HISTORYS + CREATE_TABLE_HISTORYS);
                        String[] projection = new String[]{DataColumns.DATE_Y, DataColumns.DATE_M, DataColumns.DATE_D,
                                DataColumns.WEIGHT, DataColumns.WEST, DataColumns.TARGET_WEIGHT, DataColumns.HEIGHT_UNIT, DataColumns.WEIGHT_UNIT,
                                DataColumns.BMI, DataColumns.FAT};
                        // Only the settings row with _id 1 supplies the date and target weight. If
                        // that row is missing, no history row is inserted and the rebuilt table
                        // stays empty.
                        Cursor csrSettings = db.query(TABLE_SETTINGS, projection, DataColumns._ID + " = 1", null, null, null, null);
                        if (csrSettings.moveToFirst()) {
                            int iDateY = csrSettings.getInt((csrSettings.getColumnIndex(DataColumns.DATE_Y)));
                            int iDateM = csrSettings.getInt((csrSettings.getColumnIndex(DataColumns.DATE_M)));
                            int iDateD = csrSettings.getInt((csrSettings.getColumnIndex(DataColumns.DATE_D)));
                            String strTargetWeight = objCommon.getNullToEmpty(csrSettings.getString((csrSettings.getColumnIndex(DataColumns.TARGET_WEIGHT))));

                            ContentValues initialValues = new ContentValues();
                            initialValues.put(DataColumns.DATE_Y, iDateY);
                            initialValues.put(DataColumns.DATE_M, iDateM);
                            initialValues.put(DataColumns.DATE_D, iDateD);
                            // The single migrated row is recorded as ampm_kind 1 and takes its
                            // date from settings; height_unit and weight_unit are left out, so
                            // they get their default of 1.
                            initialValues.put(DataColumns.AMPM_KIND, 1);
                            initialValues.put(DataColumns.TARGET_WEIGHT, strTargetWeight);
                            initialValues.put(DataColumns.WEIGHT, sWeight);
                            initialValues.put(DataColumns.FAT, sFat);
                            initialValues.put(DataColumns.WEST, sWest);
                            initialValues.put(DataColumns.BMI, sTTL);
                            // db.insert returns -1 on failure instead of throwing, so a failed
                            // insert here does not roll back the upgrade.
                            db.insert(TABLE_HISTORYS, "", initialValues);
                        }
                        csrSettings.close();
                    }
                }
                if (newVersion >= 5) {
                    // Reads the units from the first settings row returned, falling back to 1 and
                    // 1 when settings has no rows.
                    String[] projection = new String[]{DataColumns.HEIGHT_UNIT, DataColumns.WEIGHT_UNIT};
                    Cursor csrSettings = db.query(TABLE_SETTINGS, projection, null, null, null, null, null);
                    int iHeightUnit = 1;
                    int iWeightUnit = 1;
                    if (csrSettings.moveToFirst()) {
                        iHeightUnit = csrSettings.getInt((csrSettings.getColumnIndex(DataColumns.HEIGHT_UNIT)));
                        iWeightUnit = csrSettings.getInt((csrSettings.getColumnIndex(DataColumns.WEIGHT_UNIT)));
                    }
                    csrSettings.close();
                    bFind = false;
                    // Same probe as for the stamps, this time for height_unit in dailys01; its
                    // result again stands for all twelve daily tables.
                    Cursor c = db.rawQuery("PRAGMA table_info(" + TABLE_DAILYS_01 + ")", null);
                    c.moveToFirst();
                    do {
                        String s = c.getString(1);
                        if (s.equals(DataColumns.HEIGHT_UNIT)) {
                            bFind = true;
                            break;
                        }
                    } while (c.moveToNext());
                    c.close();
                    if (bFind == false) {
                        // The unit read above becomes the column default, so existing daily rows
                        // read it back without an UPDATE, and later inserts that omit it get it
                        // too. Example: settings weight_unit 2 gives every existing daily row
                        // weight_unit 2, while a fresh install declares default 1.
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_01 + " ADD COLUMN " + DataColumns.HEIGHT_UNIT + " integer default " + iHeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_01 + " ADD COLUMN " + DataColumns.WEIGHT_UNIT + " integer default " + iWeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_02 + " ADD COLUMN " + DataColumns.HEIGHT_UNIT + " integer default " + iHeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_02 + " ADD COLUMN " + DataColumns.WEIGHT_UNIT + " integer default " + iWeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_03 + " ADD COLUMN " + DataColumns.HEIGHT_UNIT + " integer default " + iHeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_03 + " ADD COLUMN " + DataColumns.WEIGHT_UNIT + " integer default " + iWeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_04 + " ADD COLUMN " + DataColumns.HEIGHT_UNIT + " integer default " + iHeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_04 + " ADD COLUMN " + DataColumns.WEIGHT_UNIT + " integer default " + iWeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_05 + " ADD COLUMN " + DataColumns.HEIGHT_UNIT + " integer default " + iHeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_05 + " ADD COLUMN " + DataColumns.WEIGHT_UNIT + " integer default " + iWeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_06 + " ADD COLUMN " + DataColumns.HEIGHT_UNIT + " integer default " + iHeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_06 + " ADD COLUMN " + DataColumns.WEIGHT_UNIT + " integer default " + iWeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_07 + " ADD COLUMN " + DataColumns.HEIGHT_UNIT + " integer default " + iHeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_07 + " ADD COLUMN " + DataColumns.WEIGHT_UNIT + " integer default " + iWeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_08 + " ADD COLUMN " + DataColumns.HEIGHT_UNIT + " integer default " + iHeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_08 + " ADD COLUMN " + DataColumns.WEIGHT_UNIT + " integer default " + iWeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_09 + " ADD COLUMN " + DataColumns.HEIGHT_UNIT + " integer default " + iHeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_09 + " ADD COLUMN " + DataColumns.WEIGHT_UNIT + " integer default " + iWeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_10 + " ADD COLUMN " + DataColumns.HEIGHT_UNIT + " integer default " + iHeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_10 + " ADD COLUMN " + DataColumns.WEIGHT_UNIT + " integer default " + iWeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_11 + " ADD COLUMN " + DataColumns.HEIGHT_UNIT + " integer default " + iHeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_11 + " ADD COLUMN " + DataColumns.WEIGHT_UNIT + " integer default " + iWeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_12 + " ADD COLUMN " + DataColumns.HEIGHT_UNIT + " integer default " + iHeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_DAILYS_12 + " ADD COLUMN " + DataColumns.WEIGHT_UNIT + " integer default " + iWeightUnit);
                    }
                    bFind = false;
                    // If the version 4 step rebuilt historys in this same upgrade, the new table
                    // already has height_unit, so this probe finds it and the ALTER statements are
                    // skipped. The ALTER statements run only on a table that has ampm_kind but not
                    // the unit columns.
                    c = db.rawQuery("PRAGMA table_info(" + TABLE_HISTORYS + ")", null);
                    c.moveToFirst();
                    do {
                        String s = c.getString(1);
                        if (s.equals(DataColumns.HEIGHT_UNIT)) {
                            bFind = true;
                            break;
                        }
                    } while (c.moveToNext());
                    c.close();
                    if (bFind == false) {
                        db.execSQL("ALTER TABLE " + TABLE_HISTORYS + " ADD COLUMN " + DataColumns.HEIGHT_UNIT + " integer default " + iHeightUnit);
                        db.execSQL("ALTER TABLE " + TABLE_HISTORYS + " ADD COLUMN " + DataColumns.WEIGHT_UNIT + " integer default " + iWeightUnit);
                    }
                }
                // Reached only when every block finished without an exception; without this call,
                // endTransaction would discard all the changes.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Opens the file at DB_PATH plus Weight, read-write and by absolute path outside the helper,
     * and stores the handle in mDataBase in place of the previous reference. No create or upgrade
     * runs here, so the file and its tables have to exist already or the open throws.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        String myPath = DB_PATH + "Weight";
        mDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        return mDataBase;
    }

    /**
     * Synchronized on this instance. It closes only mDataBase, does nothing before openDataBase
     * has run, and leaves weightDB open.
     */
    public synchronized void close() {
        if (mDataBase != null)
            mDataBase.close();
    }

    /**
     * Handle from the helper, set once in the constructor and used by every insert, update, delete
     * and query call until dbClose.
     */
    private SQLiteDatabase weightDB;
    /**
     * Handle opened by path in openDataBase, used by execSQL and released by close.
     */
    private SQLiteDatabase mDataBase;
}
