/*
 * Runs a five-step first-launch wizard that collects birth date, gender, height, weight and target
 * weight into one shared Profile, showing one step fragment at a time in frameRoot. Each step
 * reports back through onStepFragmentResult: RESULT_OK moves forward, RESULT_CANCELED moves back,
 * and the hardware back key also moves back by reading the current step from the progress bar.
 * Finishing step five writes the profile to the settings table, creates or updates history row 1,
 * may schedule the reminder notification, and opens MainActivity. Every step change also looks for
 * backup files and offers a restore, which runs on a worker thread and also ends in MainActivity.
 */
package jp.co.telrerel.kumamonweight.ui.initial;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;

import jp.co.telrerel.kumamonweight.MainActivity;
import jp.co.telrerel.kumamonweight.R;
import jp.co.telrerel.kumamonweight.db.WeightDB;
import jp.co.telrerel.kumamonweight.db.WeightRestore;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;
import jp.co.telrerel.kumamonweight.util.Profile;
import jp.co.telrerel.kumamonweight.util.WeightReadZip;

public class InitialSettingActivity extends AppCompatActivity implements StepFragmentListener {

    /**
     * Aliases of this, so the anonymous dialog listeners below can reach the activity, where this
     * would mean the listener.
     */
    private final Activity activity = this;
    private final Context context = this;

    private Fragment mFragment;
    private TransitionSet transitionSet;

    private FirebaseAnalytics mFirebaseAnalytics;

    private ProgressBar progressBar;
    private TextView textStep;
    private TextView textLabel;

    /**
     * Created and shown in processRestore on the UI thread, then dismissed in setRestore on the
     * worker thread.
     */
    private ProgressDialog progressDialog;

    private Common mCommon;
    private WeightDB mWeightDB;
    private Profile mProfile;

    /**
     * Display labels for the backup list dialog, rebuilt each time the restore confirmation is
     * accepted.
     */
    private String[] sItems = null;

    // リクエストコード
    private static final int STEP1_REQUEST = 1;
    /**
     * The step constants are used three ways: as request codes given to the fragments, as values
     * written to progressBar, and as the values dispatchKeyEvent compares progressBar's progress
     * against.
     */
    private static final int STEP2_REQUEST = 2;
    private static final int STEP3_REQUEST = 3;
    private static final int STEP4_REQUEST = 4;
    private static final int STEP5_REQUEST = 5;

    /**
     * Replaced on every chkBackup call and later used by setRestore, so the restore uses the
     * instance from the latest step change.
     */
    private WeightRestore mWeightRestore;
    /**
     * _id used for the settings insert; it starts at 1 and is overwritten with the row id that
     * insert returns.
     */
    private int iId = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_setting);

        mCommon = new Common();
        mWeightDB = new WeightDB(this);

        mProfile = new Profile();
        mProfile.setYear(1980);
        // The month is zero-based, as DatePickerDialog expects, so 5 shows as June.
        mProfile.setMonth(5);
        mProfile.setDay(1);
        mProfile.setGender(Constants.MALE);
        mProfile.setHeight(getString(R.string.default_male_height_cm));
        mProfile.setWeight(getString(R.string.default_male_weight_kg));
        mProfile.setTargetWeight(getString(R.string.default_male_weight_kg));
        mProfile.setHeightUnit(Constants.UNIT_CM);
        mProfile.setWeightUnit(Constants.UNIT_KG);

        mFragment = null;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        textStep = findViewById(R.id.textStep);
        textLabel = findViewById(R.id.textLabel);
        progressBar = findViewById(R.id.progressBar);

        // トランジション処理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            transitionSet = new TransitionSet();
            transitionSet.addTransition(new Fade());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slide1 = new Slide();
            slide1.setSlideEdge(Gravity.RIGHT);
            transitionSet.addTransition(slide1);
        }
    }

    @Override
    protected void onResume() {
        // Each resume restarts at step 1 with the current mProfile, so entered values are kept but
        // the wizard goes back to the first step after returning from the background.
        super.onResume();

        doTransition(STEP1_REQUEST, mProfile, false, true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On a back key press, step 1 falls through to default handling, while steps 2 to 5 go one
        // step back and consume the event. For example, progress 3 shows Step2Fragment with up
        // enabled and a return transition.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            int progress = progressBar.getProgress();
            if (progress == STEP1_REQUEST) {
                return super.dispatchKeyEvent(event);
            } else if (progress == STEP2_REQUEST) {
                doTransition(STEP1_REQUEST, mProfile, false, false);
                return false;
            } else if (progress == STEP3_REQUEST) {
                doTransition(STEP2_REQUEST, mProfile, true, false);
                return false;
            } else if (progress == STEP4_REQUEST) {
                doTransition(STEP3_REQUEST, mProfile, true, false);
                return false;
            } else if (progress == STEP5_REQUEST) {
                doTransition(STEP4_REQUEST, mProfile, true, false);
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onStepFragmentResult(int requestCode, Profile profile, int resultCode) {
        mProfile = profile;
        switch (requestCode) {
            // Step 1 has no cancel branch, so a cancel from the first step changes nothing.
            case STEP1_REQUEST:
                if (resultCode == RESULT_OK) {
                    doTransition(STEP2_REQUEST, profile, true, true);
                }
                break;
            case STEP2_REQUEST:
                if (resultCode == RESULT_OK) {
                    doTransition(STEP3_REQUEST, profile, true, true);
                }
                if (resultCode == RESULT_CANCELED) {
                    doTransition(STEP1_REQUEST, mProfile, false, false);
                }
                break;
            case STEP3_REQUEST:
                if (resultCode == RESULT_OK) {
                    doTransition(STEP4_REQUEST, profile, true, true);
                }
                if (resultCode == RESULT_CANCELED) {
                    doTransition(STEP2_REQUEST, mProfile, true, false);
                }
                break;
            case STEP4_REQUEST:
                if (resultCode == RESULT_OK) {
                    doTransition(STEP5_REQUEST, profile, true, true);
                }
                if (resultCode == RESULT_CANCELED) {
                    doTransition(STEP3_REQUEST, mProfile, true, false);
                }
                break;
            case STEP5_REQUEST:
                if (resultCode == RESULT_OK) {
                    // setSave returns true on every path it can complete; parsing errors throw
                    // instead of returning false.
                    if (setSave()) {
                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                        // The reminder preference defaults to true and is written back as true, so
                        // after setup the key exists in the preferences.
                        boolean bReminder = pref.getBoolean(getString(R.string.pref_reminder), true);
                        if (bReminder) {
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putBoolean(getString(R.string.pref_reminder), true);
                            editor.commit();
                            // The reminder time defaults to the default_reminder_time string
                            // resource parsed as an int; Integer.valueOf throws if that text is
                            // not a whole number.
                            int iRemindTime = pref.getInt(getString(R.string.pref_remind_time), Integer.valueOf(getString(R.string.default_reminder_time)));
                            mCommon.createNotification(context, getString(R.string.app_name), getString(R.string.reminder_context), iRemindTime);
                        }
                        doBack(getString(R.string.save));
                    }
                }
                if (resultCode == RESULT_CANCELED) {
                    doTransition(STEP4_REQUEST, mProfile, true, false);
                }
                break;
        }
    }

    /**
     * 各ステップのフラグメントをトランジションで遷移
     *
     * @param request
     * @param isEnter
     */
    private void doTransition(int request, Profile profile, boolean upFlag, boolean isEnter) {
        // Runs on every step change, so the restore offer can appear again on each step while a
        // valid backup exists.
        chkBackup();

        // HomeAsUpのグレーアウト設定
        getSupportActionBar().setDisplayHomeAsUpEnabled(upFlag);

        // dispatchKeyEvent reads this value back to decide where the back key leads.
        progressBar.setProgress(request);
        switch (request) {
            case STEP1_REQUEST:
                mFragment = Step1Fragment.newInstance(request, profile);
                textStep.setText(getString(R.string.step_1));
                textLabel.setText("- " + getString(R.string.setting_birth));
                break;
            case STEP2_REQUEST:
                mFragment = Step2Fragment.newInstance(request, profile);
                textStep.setText(getString(R.string.step_2));
                textLabel.setText("- " + getString(R.string.setting_gender));
                break;
            case STEP3_REQUEST:
                mFragment = Step3Fragment.newInstance(request, profile);
                textStep.setText(getString(R.string.step_3));
                textLabel.setText("- " + getString(R.string.setting_height));
                break;
            case STEP4_REQUEST:
                mFragment = Step4Fragment.newInstance(request, profile);
                textStep.setText(getString(R.string.step_4));
                textLabel.setText("- " + getString(R.string.setting_weight));
                break;
            case STEP5_REQUEST:
                mFragment = Step5Fragment.newInstance(request, profile);
                textStep.setText(getString(R.string.step_5));
                textLabel.setText("- " + getString(R.string.setting_target_weight));
                break;
        }
        if (isEnter) {
            mFragment.setEnterTransition(transitionSet);
        } else {
            mFragment.setReturnTransition(transitionSet);
        }
        // replace swaps out the previous step fragment instead of stacking it; nothing is added to
        // the back stack, so back navigation is driven only by dispatchKeyEvent and
        // onStepFragmentResult.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameRoot, mFragment).commit();
    }

    /**
     * 保存処理
     */
    private boolean setSave() {
        ContentValues values = new ContentValues();

        float fWeight = 0;
        String sHeight = mProfile.getHeight();
        String sWeight = mProfile.getWeight();
        String sTargetWeight = mProfile.getTargetWeight();
        boolean bHeightCm = (mProfile.getHeightUnit() == Constants.UNIT_CM ? true : false);
        boolean bWeightKg = (mProfile.getWeightUnit() == Constants.UNIT_KG ? true : false);
        fWeight = Float.valueOf(sWeight);
        // The unit flags tell getBmi whether the values are cm/kg or the other units; getMatch's
        // result is what both tables store as bmi.
        float fBmi = mCommon.getBmi(Float.valueOf(sHeight).floatValue(), fWeight, bHeightCm, bWeightKg);
        float fBmiRounded = mCommon.getMatch(fBmi);

        values.put("date_y", mProfile.getYear());
        values.put("date_m", mProfile.getMonth());
        values.put("date_d", mProfile.getDay());
        values.put("gender", mProfile.getGender());
        values.put("height", sHeight);
        values.put("weight", sWeight);
        values.put("target_weight", sTargetWeight);
        values.put("height_unit", mProfile.getHeightUnit());
        values.put("weight_unit", mProfile.getWeightUnit());
        values.put("bmi", fBmiRounded);
        // The wizard does not collect fat or west, so both tables get "0".
        values.put("fat", "0");
        values.put("west", "0");
        values.put("_id", iId);
        iId = (int) mWeightDB.insert("settings", values);

        // 目標体重をDBに保存
        String[] columns = {"_id"};
        String selection = "_id = 1";
        Cursor c;
        c = mWeightDB.query("historys", columns, selection, null, null);
        if (c.moveToFirst()) {
            ContentValues updValues = new ContentValues();
            updValues.put("target_weight", sTargetWeight);
            mWeightDB.update("historys", 1L, updValues, selection, null);
        } else {
            // 履歴DBに保存
            ContentValues insValues = new ContentValues();
            insValues.put("date_y", mProfile.getYear());
            insValues.put("date_m", mProfile.getMonth());
            insValues.put("date_d", mProfile.getDay());
            insValues.put("ampm_kind", 1);
            insValues.put("target_weight", sTargetWeight);
            insValues.put("weight", sWeight);
            insValues.put("fat", "0");
            insValues.put("west", "0");
            insValues.put("bmi", fBmiRounded);
            insValues.put("height_unit", mProfile.getHeightUnit());
            insValues.put("weight_unit", mProfile.getWeightUnit());
            mWeightDB.insert("historys", insValues);
        }
        // The cursor is closed after both branches, since the update path also uses it only for
        // moveToFirst.
        c.close();
        return true;
    }

    /**
     * Lists files in the app's external files directory. Only the first entry is checked with
     * checkBackupDbExists; if it passes, a confirmation dialog is shown, and OK opens a list of
     * all files, where picking one starts processRestore.
     */
    private void chkBackup() {
        // バックアップファイル一覧取得
        String pathSd = getExternalFilesDir(null).getPath();
        Object[] objBackFile = Common.getFileList(pathSd);

        mWeightRestore = new WeightRestore(this);
        boolean bBackupExists = false;
        // バックアップファイルがある?
        if (objBackFile != null) {
            bBackupExists = mWeightRestore.checkBackupDbExists(this, (String) objBackFile[0]);
        }
        if (bBackupExists) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.menu_restore);
            builder.setMessage(R.string.dig_int_restore);
            builder.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            if (objBackFile != null) {
                                int count = objBackFile.length;
                                sItems = new String[count];
                                for (int i = 0; i < count; i++) {
                                    if (which <= count) {
                                        // Builds a label by removing the directory path, slashes,
                                        // "Weight", dots and Constants.sBackupName. The digits
                                        // left are read as four for the year, two for the month
                                        // (minus one, for the zero-based month getLocalDate takes)
                                        // and the rest for the day; parseInt throws if anything
                                        // else is left over.
                                        String sBackFile = ((String) objBackFile[i]).replace(pathSd, "");
                                        sBackFile = sBackFile.replace("/", "");
                                        sBackFile = sBackFile.replace("Weight", "");
                                        sBackFile = sBackFile.replace(".", "");
                                        sBackFile = sBackFile.replace(Constants.sBackupName, "");
                                        if (!mCommon.isNullOrEmpty(sBackFile)) {
                                            sBackFile = mCommon.getLocalDate(activity
                                                    , Integer.parseInt(sBackFile.substring(0, 4))
                                                    , Integer.parseInt(sBackFile.substring(4, 6)) - 1
                                                    , Integer.parseInt(sBackFile.substring(6))
                                                    , Constants.DATE_FORMAT_LONG);
                                        }
                                        // If stripping leaves an empty name, the empty string is
                                        // used as the label unchanged.
                                        sItems[i] = sBackFile;
                                    }
                                }

                                AlertDialog.Builder listbuilder = new AlertDialog.Builder(activity);
                                listbuilder.setTitle(R.string.upload_file);
                                listbuilder.setItems(sItems, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // List positions match objBackFile order, so the chosen
                                        // index picks the matching full path.
                                        processRestore((String) objBackFile[which]);
                                    }
                                });
                                AlertDialog aDialog = listbuilder.create();
                                aDialog.show();
                            }
                        }
                    }
            );
            // Cancel only closes the dialog; the offer comes back on the next step change.
            builder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }
            );
            AlertDialog aDialog = builder.create();
            aDialog.show();
        }
    }

    /**
     * Shows a spinner that cannot be cancelled, then runs the restore off the UI thread so the
     * database and zip work does not block it.
     */
    private void processRestore(String sFile) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.dig_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // 処理実行
        Thread thread = new Thread(new Runnable() {
            public void run() {
                processRestoreExec(sFile);
            }
        });
        thread.start();
    }

    /**
     * synchronized on the activity, so two restores started from the same activity run one after
     * the other, not at the same time.
     */
    private synchronized void processRestoreExec(String sFile) {
        setRestore(sFile);
    }

    /**
     * Recreates the database from the backup, then reads the zip with WeightReadZip. An
     * IOException from createEmptyDataBase is only printed, and readZip still runs.
     */
    private void setRestore(String file) {
        try {
            mWeightRestore.createEmptyDataBase(this, file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        WeightReadZip weightReadZip = new WeightReadZip();
        boolean bRet = weightReadZip.readZip(this, file);

        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // pref_unit_set is cleared whether or not the read succeeded.
        editor.putBoolean(getString(R.string.pref_unit_set), false);
        editor.commit();

        progressDialog.dismiss();

        // On failure the spinner is gone but the wizard stays open; on success the reminder is set
        // up as in step five and MainActivity opens with the restore result message.
        if (bRet) {
            boolean bReminder = pref.getBoolean(getString(R.string.pref_reminder), true);
            if (bReminder) {
                editor = pref.edit();
                editor.putBoolean(getString(R.string.pref_reminder), true);
                editor.commit();
                int iRemindTime = pref.getInt(getString(R.string.pref_remind_time), Integer.valueOf(getString(R.string.default_reminder_time)));
                mCommon.createNotification(context, getString(R.string.app_name), getString(R.string.reminder_context), iRemindTime);
            }
            doBack(getString(R.string.dig_result_ok));
        }
    }

    /**
     * Passes on the EXTRA_KIND that launched this activity (the home tab id if none was given)
     * together with the message, then finishes, so the wizard is not left on the back stack.
     */
    private void doBack(String sMessage) {
        int nExtra = getIntent().getIntExtra(Constants.EXTRA_KIND, R.id.navigation_home);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(Constants.EXTRA_KIND, nExtra);
        intent.putExtra(Constants.EXTRA_MESSAGE, sMessage);
        startActivity(intent);
        finish();
    }
}
