/*
 * Shows and saves one profile row in the "settings" table: a date, gender, height, weight, target
 * weight, fat and west, with height and weight unit choices. onCreate sets up the action bar, a
 * progress dialog and ads for unpurchased installs, pins iId to 1, then calls setDisp, which
 * either loads the row or fills defaults and offers to restore a backup. The spinners and the date
 * picker write into shared fields (iGender, iHeight, iWeight, mYear, mMonth, mDay), and the save
 * menu item reads them back. Saving validates in a fixed order, derives a BMI value through
 * Common, and either inserts the row plus five history rows or updates it, then returns to Weight.
 * Restores go through setRestore, either on the UI thread from RESTORE_DIALOG_ID or on a worker
 * thread through processRestore.
 */
package info.telrerel.pesoCore;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.CycleInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import info.telrerel.pesoCore.db.WeightDB;
import info.telrerel.pesoCore.db.WeightRestore;
import info.telrerel.pesoCore.img.WeightImage;
import info.telrerel.pesoCore.util.Common;
import info.telrerel.pesoCore.util.Constants;
import info.telrerel.pesoCore.util.WeightReadZip;
import info.telrerel.pesoCore.view.ActionItem;
import info.telrerel.pesoCore.view.QuickAction;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * Extends SherlockActivity so that getSupportActionBar and getSupportMenuInflater are available;
 * onCreate relies on the support action bar below API 11.
 */
public class WeightSetting extends SherlockActivity {
    /**
     * Alias for the activity, used inside anonymous listeners where "this" would refer to the
     * listener; it is cast to Activity wherever finish() is needed.
     */
    Context me = this;
    /**
     * Holds the voice recognition candidates, filled only when more than one result comes back,
     * and passed to the candidate list dialog.
     */
    String[] arrResult = null;
    /**
     * Passed to showDialog when the date field is tapped; onCreateDialog answers it with a
     * DatePickerDialog seeded from mYear, mMonth and mDay.
     */
    private static final int DATE_DIALOG_ID = 7;
    /**
     * mMonth follows DatePicker's zero-based months, so 0 is January; the value is stored to the
     * database as is.
     */
    int mYear;
    int mMonth;
    int mDay;
    private Common mCommon;
    private WeightDB mWeightDB;
    /**
     * Appended directly to the package_name string with no separator, so the cache file in the
     * external storage root is named package_name followed by ".tmpphoto.jpg".
     */
    private static String TAKEN_PHOTO_CACHE = ".tmpphoto.jpg";

    static final int ACTRES_VOICE_SEARCH_DIALOG = 0;

    /**
     * Used both as the SharedPreferences file name and as the boolean key inside it.
     */
    public static String FIRST_START = "first_start";

    /** Code for result from the Picker app */
    private static final int ACTRES_PICKER = 1;

    /** Code for result from the Camera app */
    private static final int ACTRES_CAMERA_DEFAULT = 2;

    /** Code for result from the Gallery app */
    private static final int ACTRES_GALLERY = 3;

    /**
     * Position of the third item in the PICTURE_DIALOG list. That item is only added when sImage
     * is non-empty. This value equals ACTRES_CAMERA_DEFAULT and DELETE_DIALOG, but each is used in
     * a different numbering (list position, request code, dialog id).
     */
    private static final int DISP_PICT = 2;
    /**
     * File URI of cachefile, set in onCreate; the camera result handler turns it back into a File,
     * which works because it is a file: URI.
     */
    private Uri mCachedPhotoUri;
    /**
     * CAMERA and GALLERY are list positions 0 and 1 in the PICTURE_DIALOG item list.
     */
    private static final int CAMERA = 0;
    private static final int GALLERY = 1;
    private static final int PICTURE_DIALOG = 3;
    String resultsString = "";
    AlphaAnimation alphaProf;

    /**
     * Holds the voice candidate dialog; onCreateDialog declares a local of the same name that
     * shadows this field.
     */
    private Dialog dialog;
    private static final int DELETE_DIALOG = 2;
    private EditText editDate;
    /**
     * Created in onCreate after setDisp; it copies the picked date into the date fields and
     * redraws editDate.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener;

    /**
     * Assigned in setDisp; onOptionsItemSelected reads these edit fields, so setDisp must run
     * before any save.
     */
    private EditText editHeight = null;
    private EditText editWeight = null;
    private EditText editTargetWeight = null;
    private EditText editFat = null;
    private EditText editWest = null;
    private TextView txtHeightUnit = null;
    private TextView txtWeightUnit = null;
    /**
     * Spinner positions. On save, position 0 is rejected for gender and for both units; unit
     * position 2 triggers the inch/pound conversion.
     */
    int iGender = 0;
    int iHeight = 0;
    int iWeight = 0;
    EditText dialogEdit;
    private AlertDialog alertDialog;
    private static final int RESTORE_DIALOG_ID = 6;
    private static final int RESTORE_SELECT_DIALOG = 8;

    /**
     * Created when the activity is constructed on the main thread, so runnables posted from worker
     * threads run on the UI thread.
     */
    Handler mHandler = new Handler();

    /**
     * Only created when bPurchase is false; onDestroy checks the same flag before destroying it.
     */
    private AdView adView;

    AlertDialog.Builder alertDialogBuilder;
    /**
     * Only constructed in setDisp's no-row branch; setRestore dereferences it.
     */
    private WeightRestore mWeightRestore = null;

    /**
     * Set by setDisp when the settings row was found; on save it chooses between insert and
     * update.
     */
    boolean bExist = false;
    boolean bCarAdd = false;
    /**
     * URI string of the image stored after a camera result; PICTURE_DIALOG offers a view option
     * only when it is non-empty.
     */
    String sImage = null;
    private Bitmap bBitThum = null;

    private AlertDialog.Builder inputDialogBuilder;

    /**
     * Loaded from resources in onCreate before setDisp, because setDisp indexes arrItem, arrHeight
     * and arrWeight with stored positions.
     */
    private String[] arrItem;
    String[] arrHeight;
    String[] arrWeight;
    ProgressDialog progressDialog;

    /**
     * Row id of the settings record. onCreate turns the initial 0 into 1, and a first insert
     * replaces it with the id returned by the database.
     */
    private int iId = 0;

    private int iMaxCnt = 0;

    /**
     * One shared "required" hint item, attached to a new QuickAction anchored on whichever field
     * fails validation.
     */
    private ActionItem actionItem;

    private WeightRestore mNenpiRestore = null;

    boolean bPurchase = false;
    File cachefile;
    /**
     * File list from Common.getFileList. setDisp and RESTORE_SELECT_DIALOG assign it, and both
     * restore dialogs index into it.
     */
    Object[] objBackFile;

    /*
     * 初期データ登録処理
     */
    private void processInitData() {
        // The flag defaults to true when the key is absent, so the progress dialog is shown on the
        // first start.
        SharedPreferences preferences = getSharedPreferences(FIRST_START, MODE_PRIVATE);
        boolean bFirst = preferences.getBoolean(FIRST_START, true);

        if (bFirst) {
            progressDialog.show();
        }
        // The worker locks on the activity, the same monitor that processRestoreExec takes, so
        // init work and a restore cannot run at the same time.
        Thread thread = new Thread(new Runnable() {

            boolean bError = false;

            @Override
            public void run() {
                synchronized (WeightSetting.this) {
                    if (!bError) {
                        processInitDataExec();

                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {

                            }
                        });
                    }
                }
            }
        });
        thread.start();
    }

    final void processInitDataExec() {
        synchronized (this) {

        }
    }

    /*
     * restore処理
     */
    final void processRestore(final String sFilePath) {
        // The dialog is not cancelable, so it stays up until the posted runnable dismisses it
        // after the restore finishes.
        progressDialog.show();
        Thread thread = new Thread(new Runnable() {

            boolean bError = false;

            public void run() {
                if (!bError) {
                    processRestoreExec(sFilePath);

                    // Dismissal is posted through mHandler because the dialog belongs to the UI
                    // thread and this code runs on the worker.
                    mHandler.post(new Runnable() {

                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                }
            }
        });
        thread.start();
    }

    final void processRestoreExec(String sFilePath) {
        // Serialises restores with each other and with processInitDataExec, which locks the same
        // activity instance.
        synchronized (this) {
            setRestore(sFilePath);
        }
    }

    /***
     * 前画面制御
     * 
     */
    private void setBack() {
        // Opens Weight with ACTION_VIEW and then finishes this activity. The back key, the home
        // button, save, delete and restore all take this same route.
        Intent intent = new Intent(me, Weight.class);
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
        ((Activity) me).finish();
    }

    /***
     * 表示情報取得
     * 
     */
    private void setDisp() {
        String gender;
        String height;
        String weight;
        String target_weight;
        String height_unit;
        String weight_unit;
        String bmi;
        String fat;
        String west;
        ArrayAdapter<CharSequence> adapter;
        Spinner spinner;
        // With iId pinned to 1 by onCreate, the query reads the row whose _id is 1.
        String sHead = "_id = " + iId;

        String tableName = "settings";
        String[] projection = { "_id", "date_y", "date_m", "date_d", "gender", "height", "weight", "west",
                "target_weight", "height_unit", "weight_unit", "bmi", "fat" };

        Cursor cursor = mWeightDB.query(tableName, projection, sHead, null, null);

        // Only the first row of the cursor is read.
        if (cursor.moveToFirst()) {
            bExist = true;

            mYear = cursor.getInt(cursor.getColumnIndex("date_y"));
            mMonth = cursor.getInt(cursor.getColumnIndex("date_m"));
            mDay = cursor.getInt(cursor.getColumnIndex("date_d"));

            iGender = cursor.getInt(cursor.getColumnIndex("gender"));
            // The stored gender must be a valid position in spinner_gender; an index outside the
            // array throws here.
            gender = arrItem[iGender];

            height = mCommon.getNullToEmpty(cursor.getString(cursor.getColumnIndex("height")));
            weight = mCommon.getNullToEmpty(cursor.getString(cursor.getColumnIndex("weight")));
            target_weight = mCommon.getNullToEmpty(cursor.getString(cursor.getColumnIndex("target_weight")));
            bmi = mCommon.getNullToEmpty(cursor.getString(cursor.getColumnIndex("bmi")));
            fat = mCommon.getNullToEmpty(cursor.getString(cursor.getColumnIndex("fat")));
            west = mCommon.getNullToEmpty(cursor.getString(cursor.getColumnIndex("west")));

            iHeight = cursor.getInt(cursor.getColumnIndex("height_unit"));
            iWeight = cursor.getInt(cursor.getColumnIndex("weight_unit"));
            // The stored unit positions must fit the unit_height and unit_weight arrays.
            height_unit = arrHeight[iHeight];
            weight_unit = arrWeight[iWeight];
        } else {
            bExist = false;

            // Unit position 1 is the default because save rejects position 0.
            iHeight = 1;
            iWeight = 1;
            height_unit = arrHeight[iHeight];
            weight_unit = arrWeight[iWeight];

            // DatePicker months start at 0, so the default date is January 1, 1980.
            mYear = 1980;
            mMonth = 0;
            mDay = 1;

            height = "";
            weight = "";
            target_weight = "";
            bmi = "";
            fat = "";
            west = "";
            // show an alert if there is backup data
            Boolean bChkDb = false;

            // Backups are looked up in a folder named by package_name under external storage; only
            // the first entry in the list is checked.
            Object[] fileList = Common.getFileList(Environment.getExternalStorageDirectory().getPath() + "/"
                    + getString(R.string.package_name));
            // The restore prompt restores the same file that is checked below.
            objBackFile = fileList;
            mWeightRestore = new WeightRestore(me);

            if (fileList != null) {
                // Returns early with bChkDb left false when getFileList yields null, so no restore
                // prompt appears.
                bChkDb = this.mWeightRestore.checkBackupDbExists(me, (String) fileList[0]);
            }

            if (bChkDb) {
                // Managed dialog: the activity calls onCreateDialog with this id to build it.
                showDialog(RESTORE_DIALOG_ID);
            }
        }
        // The cursor is closed on both the found and the not-found paths.
        cursor.close();

        adapter = ArrayAdapter.createFromResource(this, R.array.spinner_gender, R.layout.custom_spinner_large);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner = (Spinner) findViewById(R.id.spinnerGender);
        spinner.setAdapter(adapter);
        // The spinner starts at the loaded or default position; the listener below keeps iGender
        // in step with later choices.
        spinner.setSelection(iGender);
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                iGender = position;
                ((TextView) view).setTextColor(getResources().getColor(R.color.red));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {
            }
        });

        editHeight = (EditText) findViewById(R.id.editHeight);
        editHeight.setText(height);

        editWeight = (EditText) findViewById(R.id.editWeight);
        editWeight.setText(weight);

        editTargetWeight = (EditText) findViewById(R.id.editTargetWeight);
        editTargetWeight.setText(target_weight);

        editFat = (EditText) findViewById(R.id.editFat);
        editFat.setText(fat);

        editWest = (EditText) findViewById(R.id.editWest);
        editWest.setText(west);

        TextView txtWestUnit = (TextView) findViewById(R.id.txtWestUnit);
        // The west unit label follows the height unit, and the height spinner listener updates it
        // whenever the height unit changes.
        txtWestUnit.setText(height_unit);

        adapter = ArrayAdapter.createFromResource(this, R.array.unit_height, R.layout.custom_spinner_normal);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner = (Spinner) findViewById(R.id.spinnerHeight);
        spinner.setAdapter(adapter);
        spinner.setSelection(iHeight);
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The unit label is looked up again here because the local txtWestUnit from
                // setDisp is not visible in this listener.
                iHeight = position;
                TextView txtUnit = (TextView) findViewById(R.id.txtWestUnit);
                txtUnit.setText(arrHeight[position]);
                ((TextView) view).setTextColor(getResources().getColor(R.color.red));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        adapter = ArrayAdapter.createFromResource(this, R.array.unit_weight, R.layout.custom_spinner_normal);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner = (Spinner) findViewById(R.id.spinnerWeight);
        spinner.setAdapter(adapter);
        spinner.setSelection(iWeight);
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps iWeight in step with the spinner; save reads it for validation, conversion
                // and storage.
                iWeight = position;
                ((TextView) view).setTextColor(getResources().getColor(R.color.red));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setFont() {
        EditText editDate;
        EditText editHeight;
        EditText editWeight;
        EditText editTargetWeight;
        EditText editFat;
        EditText editWest;
        // The same light face is applied to every entry field, including the date; these locals
        // shadow the fields of the same names.
        String font = "fonts/Roboto-Light.ttf";
        // createFromAsset throws if the font file is missing from assets.
        Typeface fontFace = Typeface.createFromAsset(getAssets(), font);
        // The style is passed separately, so the face is used as is, without synthetic bold or
        // italic.
        int fontStyle = Typeface.NORMAL;

        editDate = (EditText) findViewById(R.id.editDate);
        editHeight = (EditText) findViewById(R.id.editHeight);
        editWeight = (EditText) findViewById(R.id.editWeight);
        editTargetWeight = (EditText) findViewById(R.id.editTargetWeight);
        editFat = (EditText) findViewById(R.id.editFat);
        editWest = (EditText) findViewById(R.id.editWest);

        editDate.setTypeface(fontFace, fontStyle);
        editHeight.setTypeface(fontFace, fontStyle);
        editWeight.setTypeface(fontFace, fontStyle);
        editTargetWeight.setTypeface(fontFace, fontStyle);
        editFat.setTypeface(fontFace, fontStyle);
        editWest.setTypeface(fontFace, fontStyle);
    }

    final void updateDisplay() {
        // Formats the current date fields with Common's medium date format; editDate must already
        // be assigned, which onCreate does before calling this.
        String disp = mCommon.getLocalDate(this, mYear, mMonth, mDay, Constants.DATE_FORMAT_MEDIUM);

        editDate.setText(disp);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is handled, so the key-up does not navigate a second time; the
        // event is still passed to super afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    setBack();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Handles the results from voice recognition, the picker and the camera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code has its own branch, and every branch falls through to super at the end
        // except where it returns early.
        switch (requestCode) {
            case ACTRES_VOICE_SEARCH_DIALOG:
                if (resultCode == RESULT_OK) {
                    resultsString = "";
                    ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // More than one candidate opens a list dialog so the user can pick; otherwise
                    // the first result goes straight into dialogEdit.
                    if (results.size() > 1) {
                        // 送信したい文字が判別できない場合
                        // 文字列格納用配列を設定
                        arrResult = new String[results.size()];
                        // データを取得
                        for (int i = 0; i < results.size(); i++) {
                            // setItems needs an array, so the candidates are copied out of the
                            // ArrayList.
                            arrResult[i] = results.get(i);
                        }
                        // ダイアログを開いて候補を表示
                        // 選択肢を持ったダイアログを作成
                        inputDialogBuilder = new AlertDialog.Builder(me);
                        inputDialogBuilder.setTitle(R.string.dig_voice_description);

                        dialog = inputDialogBuilder.setItems(arrResult, new AlertDialog.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int position) {
                            }
                        }).create();
                        dialog.show();
                    } else {
                        // 入力文字にテキストを設定
                        dialogEdit.setText(results.get(0));
                    }
                }
                break;

            case ACTRES_PICKER:
                if (resultCode == RESULT_OK) {
                    try {
                        final Uri uri = data.getData();
                        // Decodes the picked content as a square thumbnail of Constants.iThumSize
                        // on each side.
                        final Bitmap bitmap = WeightImage.getContentBitmapForUri(this, uri, Constants.iThumSize,
                                Constants.iThumSize);
                        if (bitmap == null) {
                            // Returning here skips the super.onActivityResult call at the end of
                            // the method.
                            return;
                        }
                    } catch (Exception e) {
                        // Any failure while reading the picked image only shows a toast.
                        Toast.makeText(me, "err Exception 984", Toast.LENGTH_LONG).show();
                    }
                }

                break;

            case ACTRES_CAMERA_DEFAULT:
                // this is the result from the camera
                if (resultCode == RESULT_OK) {
                    Bitmap bitmap = null;
                    try {
                        try {
                            // The camera was told to write to cachefile, so this File points at
                            // that photo.
                            File file = new File(new URI(mCachedPhotoUri.toString()));
                            Uri uri = mCachedPhotoUri;
                            ContentResolver cr = getContentResolver();
                            // Prefers the cache file. If it is absent, the path is taken from the
                            // MediaStore DATA column of the returned content URI.
                            if (file.exists()) {
                                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            } else if (data != null) {
                                uri = data.getData();
                                Cursor cursor = cr.query(uri, null, null, null, null);
                                cursor.moveToFirst();

                                String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                                cursor.close();

                                // Rebuilding a file: URI lets the same File(URI) form be used, so
                                // the delete below removes this source file too.
                                uri = Uri.parse("file://" + imagePath);
                                file = new File(new URI(uri.toString()));

                                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            }
                            if (bitmap != null) {

                                // The bitmap is stored through WeightImage and its new URI is kept
                                // in sImage for PICTURE_DIALOG.
                                uri = WeightImage.addImageAsApplication(cr, bitmap);

                                sImage = uri.toString();

                                // The source file is only deleted after a bitmap was decoded and
                                // stored.
                                file.delete();
                            }
                        } catch (URISyntaxException e) {

                        }
                    } catch (Exception e) {

                        // Any other failure is shown as the exception's string in a toast.
                        Toast.makeText(me, e + "", Toast.LENGTH_LONG).show();
                    }

                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Initialization
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden when the screen opens, even though an edit field may take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.SherlockTheme);

        // Below API 11 there is no native action bar, so the title bar is dropped and the Sherlock
        // support bar supplies the Up button.
        if (Build.VERSION.SDK_INT < 11) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.weight_setting);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            setContentView(R.layout.weight_setting);
            ActionBar actionBar = getActionBar();
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Create a ProgressDialog and specify the text of the message
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(this.getString(R.string.dig_wait));
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMax(100);
        progressDialog.incrementProgressBy(30);
        progressDialog.incrementSecondaryProgressBy(70);
        // Not cancelable, so the user cannot dismiss it while a restore runs; processRestore
        // dismisses it when done.
        progressDialog.setCancelable(false);

        alphaProf = new AlphaAnimation(1.0f, 0.0f);
        alphaProf.setDuration(1000);
        alphaProf.setInterpolator(new CycleInterpolator(1.0f));

        mCommon = new Common();

        // The database helper opened here is closed in onDestroy.
        mWeightDB = new WeightDB(this);

        // カメラにセットするファイル
        cachefile = new File(Environment.getExternalStorageDirectory(), getString(R.string.package_name)
                + TAKEN_PHOTO_CACHE);
        mCachedPhotoUri = Uri.fromFile(cachefile);

        // 購入状況
        bPurchase = mCommon.getPurchase(me);

        if (!bPurchase) {
            // Create the ads
            adView = new AdView(this);
            // A medium rectangle banner is added to the R.id.ad container only when the install is
            // not purchased.
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(getString(R.string.admob_medium_unit_id));
            // Add them to the view
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ad);
            linearLayout.addView(adView);

            // Create your ad request
            AdRequest adRequest;
            // Both branches register the emulator as a test device; the other branch also adds
            // fixed device hashes.
            if (Constants.DEBUG_MODE) {
                adRequest = new AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .build();
            } else {
                adRequest = new AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .addTestDevice("64FAECCA9013B22AF5ACBDD02241CCD1")
                        .addTestDevice("F1CF28767E93919E188884FF1A5F565B")
                        .addTestDevice("78CEF9BDB84DFAF1443330F8DF64E41D")
                        .addTestDevice("3B9AD4AA0F2A3F7012E3AFCB021143BF")
                        .build();
            }
            adView.loadAd(adRequest);
        }

        // iId always starts at 0, so each instance edits settings row 1.
        if (iId == 0) {
            iId = iId + 1;
        }

        actionItem = new ActionItem();
        actionItem.setTitle(this.getString(R.string.dig_required));
        actionItem.setIcon(this.getResources().getDrawable(R.drawable.indicator_input_error));
        actionItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // These arrays must be loaded before setDisp, which indexes them with the stored
        // positions.
        arrItem = this.getResources().getStringArray(R.array.spinner_gender);
        arrHeight = this.getResources().getStringArray(R.array.unit_height);
        arrWeight = this.getResources().getStringArray(R.array.unit_weight);

        // setDisp also assigns the edit fields and wires the spinners, so it must run before
        // setFont and before any save.
        setDisp();

        // capture our View elements
        editDate = (EditText) findViewById(R.id.editDate);
        editDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the managed date picker, which onCreateDialog builds from the current date
                // fields.
                showDialog(DATE_DIALOG_ID);

            }
        });

        // display the date
        updateDisplay();

        // listener for the date picker dialog
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {

            // The picker's month is zero-based, matching how mMonth is stored.
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                updateDisplay();
            }
        };

        // Runs after setDisp so the entry fields already hold their loaded text when the face
        // changes.
        setFont();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Null is returned for any id without a case, and for RESTORE_SELECT_DIALOG, whose dialog
        // goes into the alertDialog field instead.
        Dialog dialog = null;
        switch (id) {

            case DATE_DIALOG_ID:
                // Returned without showing; showDialog displays it.
                return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);

            case DELETE_DIALOG:
                alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(R.string.app_name);
                alertDialogBuilder.setMessage(R.string.dig_delete);
                alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                // ok
                alertDialogBuilder.setPositiveButton(this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Delete from the database
                        String[] args = { String.valueOf(iId) };

                        // Removes the row for the current iId, then returns to Weight and shows
                        // the R.string.save toast.
                        mWeightDB.delete("settings", "_id=?", args);

                        Intent intent = new Intent(me, Weight.class);
                        intent.setAction(Intent.ACTION_VIEW);
                        startActivity(intent);

                        ((Activity) me).finish();

                        Toast.makeText(me, R.string.save, Toast.LENGTH_LONG).show();
                    }
                });
                alertDialogBuilder.setNegativeButton(this.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                alertDialogBuilder.setCancelable(true);
                // ダイアログの作成と表示
                dialog = alertDialogBuilder.create();
                dialog.show();
                break;
            case PICTURE_DIALOG:

                String[] arrMsg;
                // The third option is only offered when a stored image exists, so position
                // DISP_PICT can only be chosen then.
                if (!mCommon.isNullOrEmpty(sImage)) {
                    arrMsg = new String[] { this.getString(R.string.camera), this.getString(R.string.gallery),
                            this.getString(R.string.disp_pict) };
                } else {
                    arrMsg = new String[] { this.getString(R.string.camera), this.getString(R.string.gallery) };
                }
                alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(R.string.upload_file);
                alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);

                alertDialogBuilder.setItems(arrMsg, new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int position) {
                        switch (position) {
                            case CAMERA:

                                break;
                            case GALLERY:

                                break;
                            case DISP_PICT:
                                Intent intent = new Intent(me, ViewPhoto.class);
                                Bundle bundle = new Bundle();
                                Uri tmpUri;

                                // The stored URI string is parsed back and handed to ViewPhoto
                                // under the key "imageUri".
                                tmpUri = Uri.parse(sImage);
                                bundle.putParcelable("imageUri", tmpUri);
                                intent.putExtras(bundle);

                                startActivity(intent);

                                break;
                        }
                    }
                });

                alertDialogBuilder.setCancelable(true);

                dialog = alertDialogBuilder.create();
                dialog.show();

                break;

            case RESTORE_DIALOG_ID:
                alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(R.string.app_name);
                alertDialogBuilder.setMessage(R.string.dig_int_restore);
                alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                // ok
                alertDialogBuilder.setPositiveButton(this.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Restores the same first backup file that setDisp checked, on the
                                // UI thread rather than through processRestore, then leaves for
                                // Weight.
                                setRestore((String) objBackFile[0]);
                                Intent intent = new Intent(me, Weight.class);
                                intent.setAction(Intent.ACTION_VIEW);
                                startActivity(intent);

                                ((Activity) me).finish();
                            }
                        });
                alertDialogBuilder.setNegativeButton(this.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                alertDialogBuilder.setCancelable(true);
                // ダイアログの作成と表示
                dialog = alertDialogBuilder.create();
                dialog.show();
                break;

            case RESTORE_SELECT_DIALOG:

                String bkPath = Environment.getExternalStorageDirectory().getPath() + "/"
                        + getString(R.string.package_name);
                // Lists the backup folder again, so the labels and the selection indexes below
                // come from the same array.
                objBackFile = Common.getFileList(bkPath);

                String[] arrvalue2 = null;

                if (objBackFile != null) {
                    int iLen2 = objBackFile.length;
                    arrvalue2 = new String[iLen2];

                    for (int ii = 0; ii < iLen2; ii++) {
                        if (ii <= iLen2) {
                            // Strips the folder path, slashes, "Weight", dots and
                            // Constants.sBackupName, leaving the digits that name the backup.
                            String sData = ((String) objBackFile[ii]).replace(bkPath, "") // Backupフォルダ以下
                                    .replace("/", "") // 日付前の/
                                    .replace("Weight", "")
                                    .replace(".", "")
                                    .replace(Constants.sBackupName, "");// backup

                            // format
                            if (!mCommon.isNullOrEmpty(sData)) {
                                // Inserts slashes after the fourth and sixth characters, so
                                // "12345678" becomes "1234/56/78"; at least six characters must
                                // remain after stripping.
                                sData = "" + sData.substring(0, 4) + "/" + sData.substring(4, 6) + "/"
                                        + sData.substring(6);
                            }

                            arrvalue2[ii] = sData;
                        }
                    }
                }

                alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(R.string.upload_file);
                alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                // -1 means no item starts selected.
                alertDialogBuilder.setSingleChoiceItems(arrvalue2, -1, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int position) {
                        // A list position maps straight to the same index in objBackFile, because
                        // the labels were built from that array in order.
                        String sLoad = (String) objBackFile[position];
                        dialog.dismiss();

                        if (!mCommon.isNullOrEmpty(sLoad)) {
                            // Runs the restore on a worker thread behind the progress dialog.
                            processRestore(sLoad);
                        }

                    }
                });
                alertDialogBuilder.setCancelable(true);
                // ダイアログの作成と表示
                alertDialog = alertDialogBuilder.create();
                alertDialog.show();

                break;

        }
        return dialog;
    }

    /**
     * menu setting
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getSupportMenuInflater().inflate(R.menu.weight_input, menu);
        return true;
    }

    @Override
    protected void onDestroy() {

        if (!bPurchase) {
            // Mirrors the onCreate check, since adView only exists when the install is not
            // purchased.
            adView.destroy();
        }
        super.onDestroy();

        // Closes the database helper opened in onCreate.
        mWeightDB.dbClose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // bErrors stays true while every check so far has passed; the first failure sets it false,
        // so at most one hint shows per save and later checks are skipped.
        boolean bErrors = true;
        int date_y;
        int date_m;
        int date_d;
        String height;
        String weight;
        String target_weight;
        String fat;
        String west;

        QuickAction quickAction;

        // The Up button takes the same route as the back key, without saving.
        if (item.getItemId() == android.R.id.home) {

            Intent intent = new Intent(me, Weight.class);
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);

            ((Activity) me).finish();

        } else if (item.getItemId() == R.id.action_save) {

            if (bErrors) {
                // Checks run in order: gender, height text, height unit, weight text, weight unit,
                // target weight. Fat and west are optional.
                if (iGender == 0) {
                    bErrors = false;

                    quickAction = new QuickAction(findViewById(R.id.spinnerGender));
                    quickAction.addActionItem(actionItem);
                    quickAction.show();
                }
            }

            if (bErrors) {
                String sHeight = editHeight.getText().toString();
                if (mCommon.isNullOrEmpty(sHeight)) {
                    bErrors = false;

                    quickAction = new QuickAction(findViewById(R.id.editHeight));
                    quickAction.addActionItem(actionItem);
                    quickAction.show();
                }
            }

            if (bErrors) {
                // Unit position 0 counts as "not chosen" and is rejected.
                if (iHeight == 0) {
                    bErrors = false;

                    quickAction = new QuickAction(findViewById(R.id.spinnerHeight));
                    quickAction.addActionItem(actionItem);
                    quickAction.show();
                }
            }

            if (bErrors) {
                String sWeight = editWeight.getText().toString();
                if (mCommon.isNullOrEmpty(sWeight)) {
                    bErrors = false;

                    quickAction = new QuickAction(findViewById(R.id.editWeight));
                    quickAction.addActionItem(actionItem);
                    quickAction.show();
                }
            }

            if (bErrors) {
                if (iWeight == 0) {
                    bErrors = false;
                    quickAction = new QuickAction(findViewById(R.id.spinnerWeight));
                    quickAction.addActionItem(actionItem);
                    quickAction.show();
                }
            }

            if (bErrors) {
                String sWeight = editTargetWeight.getText().toString();
                if (mCommon.isNullOrEmpty(sWeight)) {
                    bErrors = false;
                    quickAction = new QuickAction(findViewById(R.id.editTargetWeight));
                    quickAction.addActionItem(actionItem);
                    quickAction.show();
                }
            }

            if (bErrors) {
                date_y = mYear;
                date_m = mMonth;
                date_d = mDay;
                height = editHeight.getText().toString();
                weight = editWeight.getText().toString();
                target_weight = editTargetWeight.getText().toString();
                fat = editFat.getText().toString();
                west = editWest.getText().toString();

                // Height and weight must parse as floats here. The checks above only reject empty
                // text, so text that does not parse shows the hint on its field and is not saved.
                // Inches and pounds (unit position 2) are converted, because getBmi expects cm and kg.
                float fBmi;
                View viewError = findViewById(R.id.editHeight);
                try {
                    // For example, 70 with iHeight 2 becomes 177.8, and a weight of 154 with
                    // iWeight 2 becomes about 69.85 before getBmi.
                    float fHeight = Float.valueOf(height) * (iHeight == 2 ? 2.54f : 1f);
                    // The error anchor moves to the weight field once the height has parsed, so a
                    // parse failure on the weight points there.
                    viewError = findViewById(R.id.editWeight);
                    fBmi = mCommon.getBmi(fHeight, Float.valueOf(weight) * (iWeight == 2 ? 0.45359236f : 1f));
                } catch (NumberFormatException e) {
                    quickAction = new QuickAction(viewError);
                    quickAction.addActionItem(actionItem);
                    quickAction.show();
                    return true;
                }
                // The value derived from the BMI by getMatch is what gets stored in the "bmi"
                // column.
                float fMatch = mCommon.getMatch(fBmi);

                ContentValues values = new ContentValues();

                values.put("date_y", date_y);
                values.put("date_m", date_m);
                values.put("date_d", date_d);
                values.put("gender", iGender);
                // Height and weight are stored as the raw text the user typed, with the unit
                // positions stored alongside them.
                values.put("height", height);
                values.put("weight", weight);
                values.put("target_weight", target_weight);
                values.put("height_unit", iHeight);
                values.put("weight_unit", iWeight);
                values.put("bmi", fMatch);
                values.put("fat", fat);
                values.put("west", west);

                // On a first save the row is inserted with _id set to iId (1), and iId is then
                // replaced by the id returned from the insert.
                if (bExist == false) {
                    values.put("_id", iId);

                    iId = (int) mWeightDB.insert("settings", values);

                    ContentValues values2 = new ContentValues();

                    // Seeds five history rows on first save. The weight, BMI value, target weight
                    // and west go into the "weight" column, and fat goes into "fat".
                    values2.put("kind", Constants.TOP_HISTORY_WEIGHT);
                    values2.put("weight", weight);

                    mWeightDB.insert("historys", values2);

                    ContentValues values3 = new ContentValues();

                    values3.put("kind", Constants.TOP_HISTORY_COL1);
                    values3.put("weight", fMatch);

                    mWeightDB.insert("historys", values3);

                    ContentValues values4 = new ContentValues();

                    values4.put("kind", Constants.TOP_HISTORY_COL2);
                    values4.put("fat", fat);

                    mWeightDB.insert("historys", values4);

                    ContentValues values5 = new ContentValues();

                    values5.put("kind", Constants.TOP_HISTORY_COL3);
                    values5.put("weight", target_weight);

                    mWeightDB.insert("historys", values5);

                    ContentValues values6 = new ContentValues();

                    values6.put("kind", Constants.TOP_HISTORY_COL4);
                    values6.put("weight", west);

                    mWeightDB.insert("historys", values6);
                } else {

                    String selection = null;
                    String[] selectionArgs = null;

                    // Updates by row id alone; no extra selection is applied.
                    mWeightDB.update("settings", iId, values, selection, selectionArgs);
                }

                Intent intent = new Intent(me, Weight.class);
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);

                ((Activity) me).finish();

                // The toast is raised after finish(); it uses the activity context, so it is
                // created before the activity is torn down.
                Toast.makeText(me, R.string.save, Toast.LENGTH_LONG).show();
            }
        } else if (item.getItemId() == R.id.action_delete) { // delete

            showDialog(DELETE_DIALOG);

        }

        // Every menu item is reported as handled, including unrecognised ones.
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sends one screen view hit to the app tracker each time the activity starts, with
        // advertising id collection turned on.
        Tracker tracker = ((WeightApp) getApplication()).getTracker(WeightApp.TrackerName.APP_TRACKER);
        tracker.setScreenName("WeightSetting");

        tracker.enableAdvertisingIdCollection(true);

        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    public void setRestore(String sFileName) {
        // Restore db

        try {
            // An IOException from preparing the database is only printed, and readZip still runs
            // on the same file. This method is called on the UI thread from RESTORE_DIALOG_ID, and
            // on a worker thread through processRestoreExec.
            this.mWeightRestore.createEmptyDataBase(me, sFileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        WeightReadZip unzipFile = new WeightReadZip();

        unzipFile.readZip(me, sFileName);
    }

}
