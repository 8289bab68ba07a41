/*
 * Packs the app's stored image files into one zip on external storage. createZip first calls
 * getFileNameList, which reads the thum_dir column of fifteen tables through WeightDB. It prefixes
 * each value with Constants.sDir and keeps only paths that exist on disk. createZip then copies
 * each listed file into an entry of its own. The list is rebuilt on every call, so an instance
 * holds only the list from its latest run.
 */
package info.telrerel.pesoCore.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import info.telrerel.pesoCore.R;
import info.telrerel.pesoCore.db.WeightDB;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class WeightCreateZip {

	/**
	 * Set by createZip before getFileNameList runs, because the helper dereferences it for every
	 * row; calling the helper first would fail on a null field.
	 */
	private Common mCommon;

	private WeightDB mWeightDB;

	/**
	 * Absolute image paths in table order: settings, dailys01 to dailys12, maintes, then
	 * maintes_mst. A path referenced by several rows is added once per row.
	 */
	private ArrayList mFileNameList;

	/**
	 * Opens a new WeightDB for the scan and closes it at the end, so the caller needs no open
	 * database.
	 */
	private void getFileNameList(Context context, String sPath) {

		// DBインスタンス取得
		mWeightDB = new WeightDB(context);

		// ArrayList作成
		mFileNameList = new ArrayList();

		// パラメータ
		String[] columns = { "thum_dir" };

		// The filter drops empty strings, and SQL's != also excludes NULL values, so
		// getNullToEmpty only guards the Java side.
		Cursor mCursor0 = mWeightDB.query("settings", columns,
				"thum_dir != ''", null, null);
		// moveToFirst returns false for an empty result, so a table with no images adds nothing
		// and the do-while body never runs on an empty cursor.
		if (mCursor0.moveToFirst()) {
			do {

				// Stored paths are relative to Constants.sDir, e.g. "img/a.png" becomes
				// "/data/data/info.telrerel.peso/files/img/a.png".
				StringBuilder sbThum = new StringBuilder();
				sbThum.append(Constants.sDir);
				sbThum.append(mCommon.getNullToEmpty(mCursor0
						.getString(mCursor0.getColumnIndex("thum_dir"))));

				// A row whose file has since been deleted is skipped here rather than failing
				// later, when the zip is written.
				File f = new File(sbThum.toString());
				if (f.exists()) {
					mFileNameList.add(sbThum.toString());
				}

			} while (mCursor0.moveToNext());
		}
		mCursor0.close();

		// The twelve dailys tables go through the same steps as settings, one cursor each, and
		// each cursor is closed before the next query.
		Cursor mCursor1 = mWeightDB.query("dailys01", columns,
				"thum_dir != ''", null, null);
		if (mCursor1.moveToFirst()) {
			do {

				StringBuilder sbThum = new StringBuilder();
				sbThum.append(Constants.sDir);
				sbThum.append(mCommon.getNullToEmpty(mCursor1
						.getString(mCursor1.getColumnIndex("thum_dir"))));

				File f = new File(sbThum.toString());
				if (f.exists()) {
					mFileNameList.add(sbThum.toString());
				}

			} while (mCursor1.moveToNext());
		}
		mCursor1.close();

		Cursor mCursor2 = mWeightDB.query("dailys02", columns,
				"thum_dir != ''", null, null);
		if (mCursor2.moveToFirst()) {
			do {

				StringBuilder sbThum = new StringBuilder();
				sbThum.append(Constants.sDir);
				sbThum.append(mCommon.getNullToEmpty(mCursor2
						.getString(mCursor2.getColumnIndex("thum_dir"))));

				File f = new File(sbThum.toString());
				if (f.exists()) {
					mFileNameList.add(sbThum.toString());
				}

			} while (mCursor2.moveToNext());
		}
		mCursor2.close();

		Cursor mCursor3 = mWeightDB.query("dailys03", columns,
				"thum_dir != ''", null, null);
		if (mCursor3.moveToFirst()) {
			do {

				StringBuilder sbThum = new StringBuilder();
				sbThum.append(Constants.sDir);
				sbThum.append(mCommon.getNullToEmpty(mCursor3
						.getString(mCursor3.getColumnIndex("thum_dir"))));

				File f = new File(sbThum.toString());
				if (f.exists()) {
					mFileNameList.add(sbThum.toString());
				}

			} while (mCursor3.moveToNext());
		}
		mCursor3.close();

		Cursor mCursor4 = mWeightDB.query("dailys04", columns,
				"thum_dir != ''", null, null);
		if (mCursor4.moveToFirst()) {
			do {

				StringBuilder sbThum = new StringBuilder();
				sbThum.append(Constants.sDir);
				sbThum.append(mCommon.getNullToEmpty(mCursor4
						.getString(mCursor4.getColumnIndex("thum_dir"))));

				File f = new File(sbThum.toString());
				if (f.exists()) {
					mFileNameList.add(sbThum.toString());
				}

			} while (mCursor4.moveToNext());
		}
		mCursor4.close();

		Cursor mCursor5 = mWeightDB.query("dailys05", columns,
				"thum_dir != ''", null, null);
		if (mCursor5.moveToFirst()) {
			do {

				StringBuilder sbThum = new StringBuilder();
				sbThum.append(Constants.sDir);
				sbThum.append(mCommon.getNullToEmpty(mCursor5
						.getString(mCursor5.getColumnIndex("thum_dir"))));

				File f = new File(sbThum.toString());
				if (f.exists()) {
					mFileNameList.add(sbThum.toString());
				}

			} while (mCursor5.moveToNext());
		}
		mCursor5.close();

		Cursor mCursor6 = mWeightDB.query("dailys06", columns,
				"thum_dir != ''", null, null);
		if (mCursor6.moveToFirst()) {
			do {

				StringBuilder sbThum = new StringBuilder();
				sbThum.append(Constants.sDir);
				sbThum.append(mCommon.getNullToEmpty(mCursor6
						.getString(mCursor6.getColumnIndex("thum_dir"))));

				File f = new File(sbThum.toString());
				if (f.exists()) {
					mFileNameList.add(sbThum.toString());
				}

			} while (mCursor6.moveToNext());
		}
		mCursor6.close();

		Cursor mCursor7 = mWeightDB.query("dailys07", columns,
				"thum_dir != ''", null, null);
		if (mCursor7.moveToFirst()) {
			do {

				StringBuilder sbThum = new StringBuilder();
				sbThum.append(Constants.sDir);
				sbThum.append(mCommon.getNullToEmpty(mCursor7
						.getString(mCursor7.getColumnIndex("thum_dir"))));

				File f = new File(sbThum.toString());
				if (f.exists()) {
					mFileNameList.add(sbThum.toString());
				}

			} while (mCursor7.moveToNext());
		}
		mCursor7.close();

		Cursor mCursor8 = mWeightDB.query("dailys08", columns,
				"thum_dir != ''", null, null);
		if (mCursor8.moveToFirst()) {
			do {

				StringBuilder sbThum = new StringBuilder();
				sbThum.append(Constants.sDir);
				sbThum.append(mCommon.getNullToEmpty(mCursor8
						.getString(mCursor8.getColumnIndex("thum_dir"))));

				File f = new File(sbThum.toString());
				if (f.exists()) {
					mFileNameList.add(sbThum.toString());
				}

			} while (mCursor8.moveToNext());
		}
		mCursor8.close();

		Cursor mCursor9 = mWeightDB.query("dailys09", columns,
				"thum_dir != ''", null, null);
		if (mCursor9.moveToFirst()) {
			do {

				StringBuilder sbThum = new StringBuilder();
				sbThum.append(Constants.sDir);
				sbThum.append(mCommon.getNullToEmpty(mCursor9
						.getString(mCursor9.getColumnIndex("thum_dir"))));

				File f = new File(sbThum.toString());
				if (f.exists()) {
					mFileNameList.add(sbThum.toString());
				}

			} while (mCursor9.moveToNext());
		}
		mCursor9.close();

		Cursor mCursor10 = mWeightDB.query("dailys10", columns,
				"thum_dir != ''", null, null);
		if (mCursor10.moveToFirst()) {
			do {

				StringBuilder sbThum = new StringBuilder();
				sbThum.append(Constants.sDir);
				sbThum.append(mCommon.getNullToEmpty(mCursor10
						.getString(mCursor10.getColumnIndex("thum_dir"))));

				File f = new File(sbThum.toString());
				if (f.exists()) {
					mFileNameList.add(sbThum.toString());
				}

			} while (mCursor10.moveToNext());
		}
		mCursor10.close();

		Cursor mCursor11 = mWeightDB.query("dailys11", columns,
				"thum_dir != ''", null, null);
		if (mCursor11.moveToFirst()) {
			do {

				StringBuilder sbThum = new StringBuilder();
				sbThum.append(Constants.sDir);
				sbThum.append(mCommon.getNullToEmpty(mCursor11
						.getString(mCursor11.getColumnIndex("thum_dir"))));

				File f = new File(sbThum.toString());
				if (f.exists()) {
					mFileNameList.add(sbThum.toString());
				}

			} while (mCursor11.moveToNext());
		}
		mCursor11.close();

		Cursor mCursor12 = mWeightDB.query("dailys12", columns,
				"thum_dir != ''", null, null);
		if (mCursor12.moveToFirst()) {
			do {

				StringBuilder sbThum = new StringBuilder();
				sbThum.append(Constants.sDir);
				sbThum.append(mCommon.getNullToEmpty(mCursor12
						.getString(mCursor12.getColumnIndex("thum_dir"))));

				File f = new File(sbThum.toString());
				if (f.exists()) {
					mFileNameList.add(sbThum.toString());
				}

			} while (mCursor12.moveToNext());
		}
		mCursor12.close();

		// The last two tables follow the same pattern. Adding a table means one more block before
		// the database is closed.
		Cursor mCursor13 = mWeightDB.query("maintes", columns,
				"thum_dir != ''", null, null);
		if (mCursor13.moveToFirst()) {
			do {

				StringBuilder sbThum = new StringBuilder();
				sbThum.append(Constants.sDir);
				sbThum.append(mCommon.getNullToEmpty(mCursor13
						.getString(mCursor13.getColumnIndex("thum_dir"))));

				File f = new File(sbThum.toString());
				if (f.exists()) {
					mFileNameList.add(sbThum.toString());
				}

			} while (mCursor13.moveToNext());
		}
		mCursor13.close();

		Cursor mCursor14 = mWeightDB.query("maintes_mst", columns,
				"thum_dir != ''", null, null);
		if (mCursor14.moveToFirst()) {
			do {

				StringBuilder sbThum = new StringBuilder();
				sbThum.append(Constants.sDir);
				sbThum.append(mCommon.getNullToEmpty(mCursor14
						.getString(mCursor14.getColumnIndex("thum_dir"))));

				File f = new File(sbThum.toString());
				if (f.exists()) {
					mFileNameList.add(sbThum.toString());
				}

			} while (mCursor14.moveToNext());
		}
		mCursor14.close();

		//クローズ
		mWeightDB.close();

	}

	/**
	 * ZIPファイル作成
	 */
	public void createZip(Context context, String sDir, String sZipName) throws IOException {

		mCommon = new Common();

		// Fills mFileNameList; every later step works from that list, so the zip holds only files
		// that existed at that moment.
		getFileNameList(context, Constants.sDir);

		// Zipファイル名(パスつき)
		String zipFileName = Environment.getExternalStorageDirectory().getPath()
				+ "/" + context.getString(R.string.package_name) + "/" + sDir
				+ sZipName + ".zip";

		// buffer
		int BUFF_SIZE = 2048;
		byte buff[] = new byte[BUFF_SIZE];

		// Zip出力ストリームの作成
		ZipOutputStream out = null;
		// The target path joins the external storage root, the package_name string, sDir and
		// sZipName with no separator between the last two, so sDir needs its own trailing slash:
		// sDir "bk/" and sZipName "w" give <root>/<package>/bk/w.zip.
		try {
			// Fails if the target folder does not exist; the exception is passed on to the caller,
			// so no zip is made and the caller learns of it.
			out = new ZipOutputStream(new FileOutputStream(zipFileName));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			// Rethrown after logging, which is why the method declares IOException.
			throw e1;
		}
		if (out == null) {
			return;
		}

		// ファイル数分まわす
		InputStream in = null;
		// Each listed path becomes one entry; for an empty list the loop does not run.
		for (int i = 0; i < mFileNameList.size(); i++) {

			// bFlg records whether the file could be opened. A file removed between the existence
			// check and this open is logged and left out of the zip.
			boolean bFlg = true;
			try {
				// 入力ファイルを開く
				in = new FileInputStream(mFileNameList.get(i).toString());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				bFlg = false;
			}

			if (bFlg) {
				// アーカイブ名の作成
				ZipEntry ze = new ZipEntry(mFileNameList.get(i).toString());

				try {
					// アーカイブ名のセット
					out.putNextEntry(ze);
				} catch (IOException e) {
					e.printStackTrace();
				}

				int size = 0;
				try {
					// The 2048-byte buffer is reused for every file: a 5000-byte image is copied
					// as reads of 2048, 2048 and 904 bytes, and the loop stops when read returns
					// -1.
					while ((size = in.read(buff)) != -1) {
						out.write(buff, 0, size);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				try {
					// The input is closed per file, so open streams do not pile up over a long
					// list.
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// This runs for every index, including files that could not be opened.
			try {
				out.closeEntry();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		try {
			// Closing writes the zip's central directory. A failure here is rethrown because the
			// archive on disk may then be unreadable.
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

	}

}
