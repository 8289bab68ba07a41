/*
 * Saves bitmaps as PNG files and registers them with the media store, and loads bitmaps from files
 * or content URIs. Each WeightImage instance, usually made by createStandardDataFactory, writes
 * its bitmap at once. The constructor first creates the folder named by baseName under the app's
 * files directory, then setSourceBitmap writes the PNG into it. getContentBitmapForUri samples an
 * image down, crops its centered square and masks it to a rounded rectangle. The static sSysdate
 * and mCommon are shared by every caller and are replaced by each call that sets them.
 */
package info.telrerel.pesoCore.img;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.ImageView;

import info.telrerel.pesoCore.util.Common;
import info.telrerel.pesoCore.util.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Calendar;

public class WeightImage {
	private static final String TAG = "ImageManager";
	private static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	public static final String APPLICATION_NAME = "Nenpi";
	/**
	 * Built once when the class loads, from the external storage root plus the application name.
	 */
	private static final String PATH = Environment.getExternalStorageDirectory().toString() + "/" + APPLICATION_NAME;
	private static final int SCALE_SIZE_W = 480;
	private static final int SCALE_SIZE_H = 640;

	/**
	 * Holds the date and time string from the most recent createStandardDataFactory call.
	 */
	static String sSysdate = "";

	private static Common mCommon;

	public static final int SOURCE_IMAGE_COMPRESS = 100;

	public static final String SOURCE_IMAGE_EXT = ".png";

	public static Uri addImageAsApplication(ContentResolver cr, Bitmap source) {
		long dateTaken = System.currentTimeMillis();

		// The same date-time string, with the extension added, serves as both title and file name.
		String name = createName(dateTaken) + ".png";
		return addImageAsApplication(cr, name, dateTaken, PATH, name, source, null);
	}

	/**
	 * The bitmap is written only when createNewFile reports a new file. An existing file keeps its
	 * content, yet a media row is still inserted for it. When source is null, jpegData is written
	 * as raw bytes.
	 */
	public static Uri addImageAsApplication(ContentResolver cr, String title, long dateTaken, String directory,
			String name, Bitmap source, byte[] jpegData) {
		String filePath = directory + "/" + name;
		OutputStream outputStream = null;
		try {
			File dir = new File(directory);
			if (!dir.exists()) {
				dir.mkdirs();
				Log.d(TAG, dir.toString() + " create");
			}
			File file = new File(directory, name);
			if (file.createNewFile()) {
				outputStream = new FileOutputStream(file);
				if (source != null) {
					source.compress(Bitmap.CompressFormat.PNG, SOURCE_IMAGE_COMPRESS, outputStream);
				} else {
					outputStream.write(jpegData);
				}
			}
		} catch (FileNotFoundException ex) {
			Log.w(TAG, ex);
			return null;
		} catch (IOException ex) {
			Log.w(TAG, ex);
			return null;
		} finally {
			try {
				if (outputStream != null)
					outputStream.close();
			} catch (Throwable t) {
			}
		}
		ContentValues values = new ContentValues(7);
		values.put("title", title);
		values.put("_display_name", name);
		values.put("datetaken", Long.valueOf(dateTaken));
		values.put("mime_type", "image/png");
		// "_data" carries the absolute file path that the media row points to.
		values.put("_data", filePath);

		return cr.insert(IMAGE_URI, values);
	}

	public static Uri addImageAsCamera(ContentResolver cr, Bitmap source) {
		long dateTaken = System.currentTimeMillis();

		String name = createName(dateTaken) + ".png";

		// insertImage stores the bitmap itself and returns the new content URI as a string, or
		// null on failure.
		String path = MediaStore.Images.Media.insertImage(cr, source, name, null);

		return path == null ? null : Uri.parse(path);
	}

	private static String createName(long dateTaken) {
		return DateFormat.format("yyyy-MM-dd_kk.mm.ss", dateTaken).toString();
	}

	public static WeightImage createStandardDataFactory(Context context, Bitmap source, String baseId,
			String timestamp) { // timestamp
		Calendar c = Calendar.getInstance();
		// The "00" pattern pads to at least two digits, so a month of 3 becomes "03" while a
		// four-digit year is unchanged.
		DecimalFormat decimalFormat = new DecimalFormat("00");

		sSysdate = WeightImage.getSysdate(context);

		// baseName
		String baseName = "";
		baseName += baseId;
		// yyyy
		baseName += decimalFormat.format(c.get(Calendar.YEAR));
		// mm
		baseName += decimalFormat.format(c.get(Calendar.MONTH) + 1);
		// dd
		baseName += decimalFormat.format(c.get(Calendar.DAY_OF_MONTH));

		// fileName
		String fileName = "";
		// hh
		fileName += decimalFormat.format(c.get(Calendar.HOUR_OF_DAY));
		// mm
		fileName += decimalFormat.format(c.get(Calendar.MINUTE));
		// ss
		fileName += decimalFormat.format(c.get(Calendar.SECOND));
		// timestamp
		fileName += timestamp;
		// For example, at 09:05:07 with timestamp "1" the file name is "0905071.png". The folder
		// name is baseId followed by yyyyMMdd, so all images from one day share a folder.
		fileName += SOURCE_IMAGE_EXT;

		return new WeightImage(context, baseName, source, sSysdate, fileName);
	}

	public static Bitmap getBmp(ImageView imageView, String fileName) {
		File cFile;
		FileInputStream inStream = null;
		// The path is a plain concatenation, so the separator must come from sDir or fileName. If
		// the file is missing, inStream stays null, decodeStream returns null and the view is
		// cleared.
		cFile = new File(Constants.sDir + fileName);
		try {
			inStream = new FileInputStream(cFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(inStream);
		try {
			if (inStream != null)
				inStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		imageView.setImageBitmap(bitmap);
		return bitmap;
	}

	/**
	 * Get a bitmap from the URI passed as a parameter. The center square of
	 * the image is drawn into a bitmap of target_width by target_height with
	 * rounded corners.
	 * 
	 * @param context
	 *            Context object
	 * @param src
	 *            URI of images source
	 * @param target_width
	 *            width of returned Bitmap
	 * @param target_height
	 *            height of returned Bitmap
	 * @return Bitmap
	 */
	public static Bitmap getContentBitmapForUri(Context context, Uri src, int target_width, int target_height) {
		if (src == null) {
			return null;
		}

		ContentResolver resolver = context.getContentResolver();
		Bitmap b = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			Rect r = new Rect();

			// First pass: only the dimensions are read into options; no pixels are decoded.
			options.inJustDecodeBounds = true;
			InputStream is = resolver.openInputStream(src);
			BitmapFactory.decodeStream(is, r, options);
			is.close();

			int sampleSizeW = 0;
			int sampleSizeH = 0;
			// For a 1920x1080 source, the width gives 1920/480+1=5 and the height gives
			// 1080/640+1=2, so the sample size is 5. The decoder rounds that down to a power of
			// two, 4. The +1 keeps the size at least 1.
			sampleSizeW = options.outWidth / SCALE_SIZE_W + 1;
			sampleSizeH = options.outHeight / SCALE_SIZE_H + 1;

			options.inSampleSize = Math.max(sampleSizeW, sampleSizeH);
			options.inJustDecodeBounds = false;
			is = resolver.openInputStream(src);
			// After this real decode, outWidth and outHeight hold the sampled size, so the crop
			// below matches b.
			b = BitmapFactory.decodeStream(is, r, options);
			is.close();

			int w = 0;
			int h = 0;
			int x = 0;
			int y = 0;

			// The square side is the shorter edge, centered on the longer one. For 480x360,
			// w=h=360, x=60 and y=0.
			if (options.outWidth > options.outHeight) {
				w = h = options.outHeight;
				x = (options.outWidth - options.outHeight) / 2;
				y = 0;
			} else {
				w = h = options.outWidth;
				x = 0;
				y = (options.outHeight - options.outWidth) / 2;
			}

			// trim the bitmap through roundRect
			Bitmap maskBM = Bitmap.createBitmap(target_width, target_height, Bitmap.Config.ARGB_8888);

			Paint pm = new Paint(Paint.ANTI_ALIAS_FLAG);
			Canvas cm = new Canvas(maskBM);
			RectF rectF = new RectF(0, 0, target_width, target_height);
			// An opaque rounded rectangle with 15-pixel corner radii becomes the alpha mask.
			cm.drawRoundRect(rectF, 15, 15, pm);
			Bitmap tmpBM = Bitmap.createBitmap(target_width, target_height, Bitmap.Config.ARGB_8888);

			Canvas ct = new Canvas(tmpBM);
			Paint p = new Paint();

			ct.drawBitmap(maskBM, 0, 0, p);
			Rect dstRect = new Rect(0, 0, target_width, target_height);
			Rect srcRect = new Rect(x, y, w + x, h + y);
			// SRC_IN keeps the drawn pixels only where the mask is opaque, leaving the corners
			// transparent. The cropped square is scaled to the target size.
			p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			ct.drawBitmap(b, srcRect, dstRect, p);

			b = tmpBM;
		} catch (Exception e) {
			Log.d("PickTest", "bitmap load failure: " + e.toString());
		}

		return b;
	}

	/**
	 * Works like getBmp but takes a full path and touches no view. It returns null when the file
	 * cannot be opened or decoded.
	 */
	public static Bitmap getFileToBmp(String fileName) {
		File cFile;
		FileInputStream inStream = null;
		cFile = new File(fileName);
		try {
			inStream = new FileInputStream(cFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(inStream);
		try {
			if (inStream != null)
				inStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	public static Bitmap getMatrix(String fileName) {
		Matrix matrix = new Matrix();
		matrix.postRotate(90);

		Bitmap bitmap = getFileToBmp(fileName);
		if (bitmap == null) {
			return null;
		}
		// Rotating 90 degrees swaps width and height; filtering smooths the resampled pixels.
		Bitmap rotateBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return rotateBmp;
	}

	/**
	 * Returns the folder path alone when fileName is null.
	 */
	public static String getPathInDataDir(Context context, String baseName, String fileName) {
		String baseNamePath = context.getFilesDir().getAbsolutePath() + "/" + baseName;
		String fileNamePath = null;

		if (fileName != null) {
			fileNamePath = baseNamePath + "/" + fileName;
			return fileNamePath;
		}

		return baseNamePath;

	}

	/**
	 * Returns the date and time from Common joined by one space, replacing the shared mCommon.
	 */
	public static String getSysdate(Context context) {
		mCommon = new Common();
		String date = mCommon.getNowDate();
		String time = mCommon.getNowTime();
		return date + " " + time;
	}

	private Context mContext;
	private String mBaseName;
	private String mFileName;

	public WeightImage(Context context, String baseName, Bitmap bitmap, String sysdate, String fileName) {
		// Keeps the application context rather than the one passed in.
		mContext = context.getApplicationContext();
		mBaseName = baseName;
		mFileName = fileName;

		// The folder must exist before setImage opens a FileOutputStream inside it, or the write
		// fails with FileNotFoundException.
		createDataDir(mBaseName);

		setImage(bitmap);
	}

	private Bitmap mSourceBitmap = null;

	/**
	 * Returns a path relative to the files directory, as "baseName/fileName".
	 */
	public String getBaseName() {
		return mBaseName + "/" + mFileName;
	}

	public String getDate(Context context) {
		mCommon = new Common();
		String date = mCommon.getNowDate();
		return date;
	}

	public String getTime(Context context) {
		mCommon = new Common();
		String time = mCommon.getNowTime();
		return time;
	}

	public void setImage(Bitmap source) {
		setSourceBitmap(source);

		System.gc();
	}

	/**
	 * The field is set even if the write fails, since those errors are only logged. A null source
	 * throws NullPointerException at compress, which is not caught.
	 */
	public void setSourceBitmap(Bitmap source) {
		mSourceBitmap = source;
		try {
			String path = getPathInDataDir(mContext, mBaseName, mFileName);
			FileOutputStream out = new FileOutputStream(path);
			mSourceBitmap.compress(Bitmap.CompressFormat.PNG, SOURCE_IMAGE_COMPRESS, out);
			out.close();
		} catch (FileNotFoundException e) {
			Log.d("DataContainer", "file open error:" + e);
		} catch (IOException e) {
			Log.d("DataContainer", "file stream error:" + e);
		}
	}

	/**
	 * mkdir creates only the last level, which works because the files directory already exists.
	 * An existing folder is reused; on failure the method returns null.
	 */
	private String createDataDir(String baseName) {
		String path = mContext.getFilesDir().getAbsolutePath() + "/" + baseName;
		File newDir = new File(path);

		if (!newDir.exists()) {
			if (newDir.mkdir()) {
				// success
			} else {
				Log.d("DataContainer", "main dir mkdir error:" + path);
				path = null;
			}
		} else {
			// exists
		}

		return path;
	}

}
