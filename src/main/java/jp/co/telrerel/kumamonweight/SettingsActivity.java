/*
 * Builds the settings screen: it applies the color theme stored in preferences before any view is
 * inflated, then hosts a preference fragment and manages ads. The fragment fills each preference
 * summary from stored values and keeps it current through change listeners. Its tap handler opens
 * other screens, edits the password, and runs backup and restore on worker threads behind a
 * spinner dialog. The activity counts ad-eligible visits in the "RateThisApp" preferences file:
 * loadInterstitial raises the count on each creation, and bShowAd compares it with
 * LAUNCH_AD_TIMES. A back or home press resets the count, then either shows a loaded interstitial
 * after a delay or returns to MainActivity through doBack.
 */
package jp.co.telrerel.kumamonweight;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;

import jp.co.telrerel.kumamonweight.db.WeightDB;
import jp.co.telrerel.kumamonweight.db.WeightRestore;
import jp.co.telrerel.kumamonweight.util.AdUtil;
import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;
import jp.co.telrerel.kumamonweight.util.TimePreference;
import jp.co.telrerel.kumamonweight.util.TimePreferenceDialogFragmentCompat;
import jp.co.telrerel.kumamonweight.util.WeightReadZip;

/**
 * Ad state lives in the activity, while all preference handling lives in the nested fragment,
 * which reaches the activity only through getActivity().
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Key of the visit counter inside the PREF_NAME file. loadInterstitial increments it, bShowAd
     * reads it, and the back and home handlers remove it once the threshold is met.
     */
    private static final String KEY_LAUNCH_AD_TIMES = "ad_launch_times";
    /**
     * Names the preferences file that holds the ad visit counter. It is kept apart from the
     * default preferences used for settings.
     */
    static final String PREF_NAME = "RateThisApp";

    /**
     * Used as the log tag and also passed to AdUtil.showAdBanner.
     */
    private static final String TAG = "SettingsActivity";

    /**
     * Both fields point at this activity. context is used for preferences, dialogs and ad loading;
     * activity is used inside ad callbacks and the Runnable to show the ad and finish.
     */
    private Context context = this;
    private Activity activity = this;

    // Common
    private static Common mCommon;
    /**
     * mCommon is static, so every instance of the activity shares it, and each onCreate replaces
     * it with a new Common.
     */
    private AdUtil mAdUtil;

    // ---------------------------
    // カラー
    // ---------------------------
    private int COLOR = 0;
    /**
     * Remote config singleton, read for the ad network kind and for the banner flag that gates the
     * interstitial on back navigation.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    // ---------------------------
    //  広告
    // ---------------------------
    private AdView adView;
    /**
     * Number of counted visits needed before an interstitial is loaded or shown. With 2, the first
     * counted visit stores 1, and bShowAd returns false; the second stores 2, and the ad is
     * requested.
     */
    private int LAUNCH_AD_TIMES = 2;
    /**
     * Static copy of the stored counter, refreshed by loadInterstitial and bShowAd. Shown code
     * only uses it in log output.
     */
    private static int mLaunchAdTimes;
    /**
     * True when a purchase is recorded. It is set once in onCreate as the inverse of isShowAd.
     */
    boolean bPurchase = false;
    //インタースティシャル広告
    private InterstitialAd mInterstitialAd;
    /**
     * Spinner shown during the delay before the interstitial appears. mShowInterstitialAdTask
     * dismisses it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Created while the activity is constructed, so delayed tasks posted to it run on that
     * thread's looper.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //theme for color
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme index is stored as a string, default "0". A value that does not parse as an
        // int throws NumberFormatException, and an int outside 0 to 5 leaves the theme unchanged.
        COLOR = Integer.parseInt(pref.getString(getString(R.string.pref_color), String.valueOf(0)));
        // setTheme must run before super.onCreate and setContentView, or the layout is inflated
        // with the old theme.
        switch (COLOR) {
            case 0:
                setTheme(R.style.AppTheme);
                break;
            case 1:
                setTheme(R.style.AppThemeGreen);
                break;
            case 2:
                setTheme(R.style.AppThemeRed);
                break;
            case 3:
                setTheme(R.style.AppThemeBrown);
                break;
            case 4:
                setTheme(R.style.AppThemePurple);
                break;
            case 5:
                setTheme(R.style.AppThemeAmber);
                break;
            default:
                break;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // replace puts a new SettingsFragment into the R.id.settings container, dropping any
        // fragment already there, including one restored after recreation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings, new SettingsFragment())
                .commit();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // mCommon must exist before isShowAd runs below, since isShowAd reads the purchase flag
        // through it.
        mCommon = new Common();
        mAdUtil = new AdUtil();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        //広告表示
        bPurchase = !isShowAd();
        // With a purchase, both ad containers are hidden. Without one, only network kind 1 gets a
        // banner and an interstitial load; any other kind requests neither here.
        if (bPurchase) {
            FrameLayout frameLayout = findViewById(R.id.ad_container);
            frameLayout.setVisibility(View.GONE);
            LinearLayout linearLayout = findViewById(R.id.ad);
            linearLayout.setVisibility(View.GONE);
        } else {
            // The kind comes from remote config through Common, and the same lookup is repeated on
            // back navigation.
            int iAD = mCommon.getAdNetworkKind(mFirebaseRemoteConfig);
            if (iAD == 1) {
                showAdBanner();
                // loadInterstitial also increments the visit counter, so visits are counted only
                // on this kind-1 path.
                loadInterstitial();
            }
        }
    }

    // 広告表示可否
    private boolean isShowAd() {
        // Reads the purchase flag on every call instead of caching it. onCreate, onDestroy,
        // bShowAd and both back handlers rely on it.
        return !mCommon.getPurchase(context);
    }

    /*************************************************************************
     * アプリがフォアグランドになった時に、admobもフォアグランドにする
     ************************************************************************/
    @Override
    public void onResume() {
        super.onResume();
        // 広告画面Adview
        if (adView != null) {
            // adView is null whenever showAdBanner did not run, for example after a purchase or
            // for a non-kind-1 network.
            adView.resume();
        }
    }

    /*************************************************************************
     * アプリがバックグランドになった時に、admobもバックグランドにする
     ************************************************************************/
    @Override
    public void onPause() {
        // 広告画面Adview
        if (adView != null) {
            // The banner is paused before super.onPause, mirroring onResume, which resumes it
            // after super.
            adView.pause();
        }
        super.onPause();
    }

    /*************************************************************************
     * アプリ終了時 AdmobのWebviewを削除しておく
     ************************************************************************/
    @Override
    protected void onDestroy() {
        // 広告画面Adview
        if (isShowAd()) {
            // The banner is destroyed only while ads are still enabled and a banner was created.
            if (adView != null) {
                adView.destroy();
            }
        }

        super.onDestroy();
    }

    /*************************************************************************
     * fragment
     ************************************************************************/
    public static class SettingsFragment extends PreferenceFragmentCompat {

        private WeightDB mWeightDB;
        private WeightApp weightApp;
        private ProgressDialog progressDialog;
        /**
         * Created fresh on each restore tap and reused later by setRestore on the worker thread.
         */
        private WeightRestore mWeightRestore = null;
        /**
         * Display labels for the restore list, one per entry of objBackFile and at the same index.
         */
        private String[] sItems = null;
        /**
         * Backup file paths from Common.getFileList. The list dialog maps a tapped row index
         * straight back into this array.
         */
        private Object[] objBackFile;
        /**
         * App-specific external files directory. It is set in onCreatePreferences and used both as
         * the backup summary and as the folder scanned on restore.
         */
        private String pathSd;

        private ListPreference listPreferenceDisplay;
        private ListPreference listPreferenceMove;
        private Preference preferenceTheme;
        private Preference preferenceGraph;
        private SwitchPreferenceCompat reminderPreference;
        private Preference preferenceBackup;
        private Preference preferenceAbout;
        private TimePreference timePreference;
        //付与色
        private Colors mColors;
        private Common mCommon;

        String[] arrUnitVal;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            // Inflates the preference tree; every findPreference call below depends on it.
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());

            //カラー
            mCommon = new Common();
            mColors = new Colors();
            // Same color index the activity used for its theme. The resulting Colors supplies the
            // snackbar background color throughout the fragment.
            int COLOR = Integer.parseInt(pref.getString(getString(R.string.pref_color), String.valueOf(0)));
            mColors = mCommon.getColors(COLOR);

            //DB
            mWeightDB = new WeightDB(getContext(), Constants.iReadable);
            // The cast requires the application object to be a WeightApp.
            weightApp = (WeightApp) getActivity().getApplication();

            //----------------------
            //共通処理
            //----------------------
            //初期表示画面 (GRAPH or LIST)
            listPreferenceDisplay = (ListPreference) findPreference(getString(R.string.pref_initial_display));
            // The stored value is parsed and used directly as an index into the title array, so
            // "0" shows the first title. Values must therefore be positional indices.
            String sDisplay = pref.getString(getString(R.string.pref_initial_display), "0");
            String[] arrDisplay = getResources().getStringArray(R.array.pref_initial_display_title);
            listPreferenceDisplay.setSummary(arrDisplay[Integer.parseInt(sDisplay)]);
            // On change, the new value's position in the value array selects the title. Returning
            // true lets the preference save the new value.
            listPreferenceDisplay.setOnPreferenceChangeListener((preference, newValue) -> {
                int index = Arrays.asList(getResources().getStringArray(R.array.pref_initial_display_val)).indexOf(newValue);
                String[] arrDisplay1 = getResources().getStringArray(R.array.pref_initial_display_title);
                listPreferenceDisplay.setSummary(arrDisplay1[index]);
                return true;
            });

            //移動先
            listPreferenceMove = (ListPreference) findPreference(getString(R.string.pref_move_to));
            // Default "1" selects the second title of pref_move_to_title.
            String sMove = pref.getString(getString(R.string.pref_move_to), "1");
            String[] arrMove = getResources().getStringArray(R.array.pref_move_to_title);
            listPreferenceMove.setSummary(arrMove[Integer.parseInt(sMove)]);
            listPreferenceMove.setOnPreferenceChangeListener((preference, newValue) -> {
                // The new value is looked up in pref_initial_display_val, and its position indexes
                // pref_move_to_title.
                int index = Arrays.asList(getResources().getStringArray(R.array.pref_initial_display_val)).indexOf(newValue);
                String[] arrMove1 = getResources().getStringArray(R.array.pref_move_to_title);
                listPreferenceMove.setSummary(arrMove1[index]);
                return true;
            });

            //カラーテーマ
            preferenceTheme = findPreference(getString(R.string.pref_color));
            String sColor = pref.getString(getString(R.string.pref_color), String.valueOf(0));
            String[] arrColor = getResources().getStringArray(R.array.pref_color_title);
            // No change listener here: tapping the theme opens ThemeListActivity and finishes this
            // screen, so the summary is rebuilt when settings is reopened.
            preferenceTheme.setSummary(arrColor[Integer.parseInt(sColor)]);

            //グラフ
            preferenceGraph = findPreference(getString(R.string.pref_graph_days));
            String sGraph = pref.getString(getString(R.string.pref_graph_days), "7");
            // Graph days are stored as a value such as the default "7". Its position in
            // pref_graph_val picks the matching title in menu_graph_kind, so both arrays must stay
            // in the same order.
            int iGraphPref = Arrays.asList(getResources().getStringArray(R.array.pref_graph_val)).indexOf(sGraph);
            String[] arrGraph = getResources().getStringArray(R.array.menu_graph_kind);
            preferenceGraph.setSummary(arrGraph[iGraphPref]);

            //リマインダー
            reminderPreference = findPreference(getString(R.string.pref_reminder));
            // Turning the switch on schedules the notification at the stored remind time (an int,
            // default 0) and confirms with a snackbar. Turning it off cancels it. Either way the
            // icon changes, and returning true saves the new state.
            reminderPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                if ((boolean) newValue) {
                    int iRemindTime = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(getString(R.string.pref_remind_time), 0);
                    mCommon.createNotification(getContext(), getString(R.string.app_name), getString(R.string.reminder_context), iRemindTime);
                    reminderPreference.setIcon(R.drawable.ic_baseline_notifications_active_24);
                    //snackbar
                    Snackbar snackbar = Snackbar.make(getView(), getString(R.string.set_up), Snackbar.LENGTH_LONG);
                    View view = snackbar.getView();
                    // Snackbars here are tinted with the theme's dark primary color from mColors.
                    view.setBackgroundColor(getResources().getColor(mColors.getColorPrimaryDark()));
                    snackbar.show();
                } else {
                    mCommon.cancelNotification(getContext());
                    reminderPreference.setIcon(R.drawable.ic_baseline_notifications_off_24);
                }
                return true;
            });

            //お知らせ時間
            timePreference = findPreference(getString(R.string.pref_remind_time));
            int iRemindTime = pref.getInt(getString(R.string.pref_remind_time), 0);
            // The remind time is stored as an int, and Common.getTimeFromInt turns it into the
            // displayed summary text.
            String sRemindTime = mCommon.getTimeFromInt(iRemindTime);
            timePreference.setSummary(sRemindTime);
            // newValue is cast to int, so the time preference must deliver an Integer. The
            // notification is cancelled and then scheduled again at the new time, whether or not
            // the reminder switch is on.
            timePreference.setOnPreferenceChangeListener((preference, newValue) -> {
                String sRemindTime1 = mCommon.getTimeFromInt((int) newValue);
                timePreference.setSummary(sRemindTime1);
                mCommon.cancelNotification(getContext());
                mCommon.createNotification(getContext(), getString(R.string.app_name), getString(R.string.reminder_context), (int) newValue);
                //snackbar
                Snackbar snackbar = Snackbar.make(getView(), getString(R.string.set_up), Snackbar.LENGTH_LONG);
                View view = snackbar.getView();
                view.setBackgroundColor(getResources().getColor(mColors.getColorPrimaryDark()));
                snackbar.show();
                return true;
            });
            //バックアップ場所
            String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            pathSd = getContext().getExternalFilesDir(null).getPath();
            // The storage root prefix is cut off for display, so a path of root +
            // "/Android/data/pkg/files" is shown as "/Android/data/pkg/files".
            String sBackupPath = pathSd.replace(sdPath, ""); //切取
            // The literal key "backup" must match the case label in onPreferenceTreeClick.
            preferenceBackup = findPreference("backup");
            preferenceBackup.setSummary(sBackupPath);

            //バージョン情報
            preferenceAbout = findPreference(getString(R.string.pref_about));
            String sVersion = Common.getVersionName(getContext());
            // Shown as "Ver" followed by the version name, the same string the contact mail
            // includes.
            preferenceAbout.setSummary("Ver" + sVersion);

        }

        @Override
        public void onDisplayPreferenceDialog(Preference preference) {
            // TimePreference needs its own dialog fragment. The target fragment is set so the
            // dialog can report back to this fragment, and every other dialog preference uses the
            // default handling.
            if (preference instanceof TimePreference) {
                TimePreferenceDialogFragmentCompat f = TimePreferenceDialogFragmentCompat.newInstance(preference.getKey());
                f.setTargetFragment(this, 0);
                f.show(getParentFragmentManager(), null);
            } else
                super.onDisplayPreferenceDialog(preference);
        }

        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            // Keys listed here end in super.onPreferenceTreeClick; any other key returns false,
            // reporting the click as unhandled.
            switch (preference.getKey()) {
                // Data Output
                case "data_output":
                    // Each navigation case passes true, so this settings activity finishes once
                    // the next screen starts.
                    doTransition(DataOutputActivity.class, true);
                    break;

                // Theme
                case "pref_color":
                    doTransition(ThemeListActivity.class, true);
                    break;

                // Graph
                case "pref_graph_days":
                    doTransition(GraphListActivity.class, true);
                    break;

                // Reminder and time keys need no extra work here: the switch listener and
                // onDisplayPreferenceDialog handle them, and they are listed only so they reach
                // super instead of returning false.
                case "pref_reminder":
                    break;

                case "pref_remind_time":
                    break;

                // Password
                case "password":
                    // The password lives in a private file whose file name and key are both the
                    // pref_password string; an empty string means no password is set.
                    SharedPreferences prefPass = getContext().getSharedPreferences(getString(R.string.pref_password), Context.MODE_PRIVATE);
                    String passPre = prefPass.getString(getString(R.string.pref_password), "");
                    LinearLayout layout = new LinearLayout(getContext());
                    layout.setOrientation(LinearLayout.VERTICAL);
                    EditText editPassword = new EditText(getContext());
                    // TYPE_CLASS_TEXT combined with the password variation masks the typed
                    // characters.
                    editPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    // Both fields are prefilled with the current password, so pressing OK without
                    // edits saves the same value again.
                    editPassword.setText(passPre);
                    editPassword.setHint(R.string.menu_pass);
                    layout.addView(editPassword);
                    EditText editConfirm = new EditText(getContext());
                    editConfirm.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    editConfirm.setText(passPre);
                    editConfirm.setHint(R.string.dig_pass_conf);
                    layout.addView(editConfirm);
                    // The horizontal padding is 24dp converted to pixels, so at density 2.0 it is
                    // 48 pixels on each side.
                    float density = Resources.getSystem().getDisplayMetrics().density;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.dig_pass_title)
                            .setMessage(R.string.dig_pass_summary)
                            .setView(layout, (int) (24 * density), 0, (int) (24 * density), 0)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                // An empty first field clears the password regardless of the
                                // confirm field.
                                if (mCommon.isNullOrEmpty(editPassword.getText().toString())) {
                                    SharedPreferences.Editor editorPassword = getContext().getSharedPreferences(getString(R.string.pref_password), Context.MODE_PRIVATE).edit();
                                    editorPassword.putString(getString(R.string.pref_password), "");
                                    editorPassword.commit();
                                    // The armed daily password goes too, or the next start asks for a
                                    // password that no longer exists.
                                    getContext().getSharedPreferences(getString(R.string.pref_deily_password), Context.MODE_PRIVATE).edit()
                                            .putString(getString(R.string.pref_deily_password), "").commit();
                                } else {
                                    // On a mismatch, nothing is saved, and the snackbar names both
                                    // fields through the dig_pass_exception format.
                                    if (!editPassword.getText().toString().equals(editConfirm.getText().toString())) {
                                        String sFormat = String.format(getString(R.string.dig_pass_exception), getString(R.string.menu_pass), getString(R.string.dig_pass_conf));
                                        Snackbar snackbar = Snackbar.make(getView(), sFormat, Snackbar.LENGTH_LONG);
                                        View view = snackbar.getView();
                                        view.setBackgroundColor(getResources().getColor(mColors.getColorPrimaryDark()));
                                        snackbar.show();
                                    } else {
                                        // On a match, the password is written to both the password
                                        // file and the daily password file; commit writes
                                        // synchronously before the snackbar shows.
                                        SharedPreferences.Editor editorPassword = getContext().getSharedPreferences(getString(R.string.pref_password), Context.MODE_PRIVATE).edit();
                                        editorPassword.putString(getString(R.string.pref_password), editPassword.getText().toString());
                                        editorPassword.commit();
                                        SharedPreferences.Editor editorDeily = getContext().getSharedPreferences(getString(R.string.pref_deily_password), Context.MODE_PRIVATE).edit();
                                        editorDeily.putString(getString(R.string.pref_deily_password), editPassword.getText().toString());
                                        editorDeily.commit();
                                        Snackbar snackbar = Snackbar.make(getView(), getString(R.string.save), Snackbar.LENGTH_LONG);
                                        View view = snackbar.getView();
                                        view.setBackgroundColor(getResources().getColor(mColors.getColorPrimaryDark()));
                                        snackbar.show();
                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            });
                    builder.create().show();
                    break;

                // Backup
                case "backup":
                    //confirm
                    AlertDialog.Builder builderB = new AlertDialog.Builder(getActivity());
                    // Backup starts only after this confirmation; cancel does nothing.
                    builderB.setTitle(R.string.menu_backup);
                    builderB.setMessage(R.string.dig_backup);
                    builderB.setPositiveButton(R.string.ok, (dialog, which) -> {
                                processBackup();
                            }
                    );
                    builderB.setNegativeButton(R.string.cancel, (dialog, which) -> {
                    });
                    builderB.create().show();
                    break;

                // Restore backup
                case "restore":
                    // getFileList may return null, which is treated below the same as having no
                    // backup.
                    objBackFile = Common.getFileList(pathSd);
                    mWeightRestore = new WeightRestore(getContext());
                    // Only the first listed file is checked for existence before the restore
                    // confirmation opens.
                    boolean bExists = (objBackFile != null) ? mWeightRestore.checkBackupDbExists(getContext(), (String) objBackFile[0]) : false;
                    if (!bExists) {
                        //snackbar
                        Snackbar snackbar = Snackbar.make(getView(), getString(R.string.dig_notexsist_exception), Snackbar.LENGTH_LONG);
                        View view = snackbar.getView();
                        view.setBackgroundColor(getResources().getColor(mColors.getColorPrimaryDark()));
                        snackbar.show();
                    } else {
                        Log.v("Kumamon", "バックアップ 有り");
                        // confirm
                        AlertDialog.Builder builderR = new AlertDialog.Builder(getActivity());
                        builderR.setTitle(R.string.menu_restore);
                        builderR.setMessage(R.string.dig_restore);
                        // After confirmation, every file path becomes a readable date label, then
                        // a list dialog lets the user pick which backup to restore.
                        builderR.setPositiveButton(R.string.ok, (dialog, which) -> {
                                    if (objBackFile != null) {
                                        int iFiles = objBackFile.length;  //db数
                                        sItems = new String[iFiles];
                                        for (int i = 0; i < iFiles; i++) {
                                            if (which <= iFiles) {
                                                // The directory, slashes, "Weight", dots and
                                                // Constants.sBackupName are stripped, leaving digits
                                                // in year, month, day order.
                                                String file = ((String) objBackFile[i]).replace(pathSd, "");
                                                file = file.replace("/", "");
                                                file = file.replace("Weight", "");
                                                file = file.replace(".", "");
                                                file = file.replace(Constants.sBackupName, "");
                                                String date = file;
                                                // An empty remainder is kept as the label as it is.
                                                // Otherwise the first four digits are the year, the
                                                // next two the month, and the rest the day; the
                                                // month is lowered by one to be zero-based, so "03"
                                                // becomes 2. A remainder that is not digits would
                                                // throw NumberFormatException.
                                                if (!mCommon.isNullOrEmpty(file)) {
                                                    int year = Integer.parseInt(file.substring(0, 4));
                                                    int month = Integer.parseInt(file.substring(4, 6)) - 1;
                                                    int day = Integer.parseInt(file.substring(6));
                                                    date = mCommon.getLocalDate(getContext(), year, month, day, Constants.DATE_FORMAT_LONG);
                                                }
                                                sItems[i] = date;
                                            }
                                        }
                                        AlertDialog.Builder builderList = new AlertDialog.Builder(getActivity());
                                        builderList.setTitle(R.string.upload_file);
                                        // The tapped row index selects the same index in
                                        // objBackFile, and that path is restored.
                                        builderList.setItems(sItems, (dialog14, which14) -> processRestore((String) objBackFile[which14]))
                                                .create()
                                                .show();
                                    }
                                }
                        );
                        builderR.setNegativeButton(R.string.cancel, (dialog, which) -> {
                        });
                        builderR.create().show();
                    }
                    break;

                case "share":
                    //share
                    String sText = "\n\n" + this.getString(R.string.app_name);
                    sText += "\nhttps://play.google.com/store/apps/details?id=jp.co.telrerel.kumamonweight";
                    Intent intent_share = new Intent();
                    intent_share.setAction(Intent.ACTION_SEND);
                    intent_share.setType("text/plain");
                    intent_share.putExtra(Intent.EXTRA_TEXT, sText);
                    startActivity(intent_share);
                    break;

                case "contact":
                    //send mails
                    String[] adresses = {Constants.SUPPORT_MAIL};
                    String subject = "[Android] " + this.getString(R.string.app_name);
                    String body = "\n\nVer" + Common.getVersionName(getContext());
                    body += "\nAndroid" + Build.VERSION.RELEASE;
                    body += "\n" + Build.DISPLAY;
                    body += "\n" + Locale.getDefault();
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, adresses);
                    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    intent.putExtra(Intent.EXTRA_TEXT, body);
                    startActivity(intent);
                    break;

                // Returning false reports the click as unhandled; every matched case breaks out to
                // super instead.
                default:
                    return false;
            }

            return super.onPreferenceTreeClick(preference);
        }

        /**
         * A non-cancelable spinner blocks the screen while processBackupExec runs on a new thread;
         * that method dismisses the spinner on the UI thread.
         */
        private void processBackup() {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.dig_wait));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
            Thread thread = new Thread(() -> processBackupExec());
            thread.start();
        }

        /**
         * The method is synchronized on the fragment, so a backup and a restore started from the
         * same fragment never run at once. processRestoreExec takes the same lock.
         */
        private synchronized void processBackupExec() {
            // Common.setBackup runs on the worker thread and returns the message that the snackbar
            // shows, for success or failure alike.
            String sReturnMsg = mCommon.setBackup(getContext());
            // The result is shown on the main thread.
            getActivity().runOnUiThread(() -> {
                //snackbar
                Snackbar snackbar = Snackbar.make(getView(), sReturnMsg, Snackbar.LENGTH_LONG);
                View view = snackbar.getView();
                view.setBackgroundColor(getResources().getColor(mColors.getColorPrimaryDark()));
                snackbar.show();
                // The spinner is dismissed only after the snackbar is queued, on the UI thread.
                progressDialog.dismiss();
            });
        }

        /**
         * Same spinner and worker-thread pattern as processBackup, carrying the chosen file path
         * to the worker.
         */
        private void processRestore(String sFile) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.dig_wait));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
            Thread thread = new Thread(() -> processRestoreExec(sFile));
            thread.start();
        }

        /**
         * Shares the fragment lock with processBackupExec, so the whole restore runs serialized.
         */
        private synchronized void processRestoreExec(String sFile) {
            setRestore(sFile);
        }

        /**
         * The restore runs in order: create the empty database, read the zip into it, then reset
         * the unit flag. An IOException from the first step is only printed, and the zip is still
         * read.
         */
        private void setRestore(String sFile) {

            //DB復元
            try {
                mWeightRestore.createEmptyDataBase(getContext(), sFile);
            } catch (IOException e) {
                e.printStackTrace();
            }

            WeightReadZip weightReadZip = new WeightReadZip();
            // The boolean result controls only whether the success snackbar appears.
            boolean bResult = weightReadZip.readZip(getContext(), sFile);

            //preferences
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
            // pref_unit_set is reset to false after every restore attempt, whatever bResult is.
            editor.putBoolean(getString(R.string.pref_unit_set), false);
            editor.commit();

            // The dialog is dismissed before the result snackbar, on the main thread. On failure,
            // nothing is shown.
            getActivity().runOnUiThread(() -> {
                progressDialog.dismiss();
                if (bResult) {
                    //snackbar
                    Snackbar snackbar = Snackbar.make(getView(), getString(R.string.dig_result_ok), Snackbar.LENGTH_LONG);
                    View view = snackbar.getView();
                    view.setBackgroundColor(getResources().getColor(mColors.getColorPrimaryDark()));
                    snackbar.show();
                }
            });
        }

        /**
         * Opens the given activity with ACTION_VIEW and, when isFinish is true, finishes the host
         * activity, so Back from the new screen does not return here.
         */
        private void doTransition(Class<?> nextActivity, boolean isFinish) {
            Intent intent = new Intent(getContext(), nextActivity);
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
            if (isFinish) {
                getActivity().finish();
            }
        }
    }

    /*************************************************************************
     * 広告表示
     ************************************************************************/
    private void showAdBanner() {
        //設定画面AdView
        adView = mAdUtil.showAdBanner(this, TAG, mCommon, mFirebaseRemoteConfig);

    }

    /*************************************************************************
     * 戻る時の広告表示
     ************************************************************************/
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only back-key down events are handled here; all other events go straight to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // When the visit count has reached the threshold, the counter is removed, so the
                // next count starts again from 1.
                if (bShowAd(context)) {
                    SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.remove(KEY_LAUNCH_AD_TIMES);
                    editor.commit();
                    if (isShowAd()) {
                        // Three more conditions must hold before the ad is shown: the remote
                        // banner flag is on, the network kind is 1, and an interstitial has
                        // finished loading. If any fails, the counter is already reset and doBack
                        // runs.
                        if (mFirebaseRemoteConfig.getBoolean(Constants.sBannerConfigKey)) {
                            int iAD = mCommon.getAdNetworkKind(mFirebaseRemoteConfig);
                            if (iAD == 1) {
                                if (mInterstitialAd != null) {
                                    //インタースティシャル広告表示
                                    showProgressDialog();
                                    // The event is consumed. After
                                    // Constants.DELAY_SHOW_INTERSTITIAL, the task dismisses the
                                    // spinner and shows the ad; the ad's dismiss callback then
                                    // opens MainActivity.
                                    mHandler.postDelayed(mShowInterstitialAdTask, Constants.DELAY_SHOW_INTERSTITIAL);
                                    return true;
                                }
                            }
                        }
                    }
                }
                // After doBack, the event still goes on to super.dispatchKeyEvent.
                doBack();
            }
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow follows the same ad check and counter reset as the back key, then returns
        // true either way.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (bShowAd(context)) {
                    SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.remove(KEY_LAUNCH_AD_TIMES);
                    editor.commit();
                    if (isShowAd()) {
                        if (mFirebaseRemoteConfig.getBoolean(Constants.sBannerConfigKey)) {
                            int iAD = mCommon.getAdNetworkKind(mFirebaseRemoteConfig);
                            if (iAD == 1) {
                                if (mInterstitialAd != null) {
                                    //インタースティシャル広告表示
                                    showProgressDialog();
                                    mHandler.postDelayed(mShowInterstitialAdTask, Constants.DELAY_SHOW_INTERSTITIAL);
                                    return true;
                                }
                            }
                        }
                    }
                }
                doBack();
                return true;
            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);
        }
    }

    /*************************************************************************
     * 広告ロード
     ************************************************************************/
    private void loadInterstitial() {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The count is incremented and written with commit, which is synchronous, so the re-read
        // on the next lines already sees the new value.
        int launch_times = pref.getInt(KEY_LAUNCH_AD_TIMES, 0);
        launch_times += 1;
        editor.putInt(KEY_LAUNCH_AD_TIMES, launch_times);
        editor.commit();
        Log.d(TAG, "広告カウントアップ");
        mLaunchAdTimes = pref.getInt(KEY_LAUNCH_AD_TIMES, 0); //広告カウント
        // The load is requested only once the threshold is reached, so with LAUNCH_AD_TIMES at 2,
        // the first counted visit loads nothing.
        boolean bShowAd = bShowAd(context);
        if (bShowAd) {
            //InterstitialAdリクエスト生成
            RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(Constants.testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
            AdRequest adRequest;
            boolean bAGDPR = mCommon.isGdpr(context);
            // When Common reports GDPR, the request carries the "npa" extra set to "1", asking the
            // AdMob adapter for non-personalized ads.
            if (bAGDPR) {
                //非パーソナライズ広告
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }
            // Loading is asynchronous: mInterstitialAd stays null until onAdLoaded, and the back
            // handlers only show an ad once it is set.
            InterstitialAd.load(context, getString(R.string.admob_interstitial_unit_id), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.d(TAG, "AdMob InterstitialAd onAdFailedToLoad: " + loadAdError.toString());
                    mInterstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd admobInterstitialAd) {
                    super.onAdLoaded(admobInterstitialAd);
                    String adapterClassName = admobInterstitialAd.getResponseInfo().getMediationAdapterClassName();
                    Log.d(TAG, "AdMob InterstitialAd onAdLoaded: " + adapterClassName);
                    mInterstitialAd = admobInterstitialAd;
                    // The content callback sets mInterstitialAd to null whenever the ad is
                    // dismissed or fails to show, so it is never shown twice.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Log.d(TAG, "AdMob InterstitialAd onAdDismissedFullScreenContent");
                            // After the user closes the ad, this screen opens MainActivity itself
                            // and finishes, because the back press that showed the ad was
                            // consumed.
                            mInterstitialAd = null;
                            //MainActivityへ遷移
                            Intent intent = new Intent(SettingsActivity.this.context, MainActivity.class);
                            intent.setAction(Intent.ACTION_VIEW);
                            startActivity(intent);
                            activity.finish();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            Log.d(TAG, "AdMob InterstitialAd onAdFailedToShowFullScreenContent: " + adError.toString());
                            // On a show failure, no navigation happens, and the spinner was
                            // already dismissed by the task.
                            mInterstitialAd = null;
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }
                    });
                }
            });
        }
    }

    /*********************************
     * 広告表示
     *********************************/
    private boolean bShowAd(Context context) {
        // The counter is re-read from preferences on every call rather than trusted from the
        // static copy.
        mLaunchAdTimes = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(KEY_LAUNCH_AD_TIMES, 0); //広告カウント
        String log;
        // A purchase always blocks the ad, whatever the count.
        if (!isShowAd()) {
            log = "課金済み or 広告非表示中";
            Log.d(TAG, log);
            return false;
        }
        // The count passes once it is at least LAUNCH_AD_TIMES: with the threshold 2, a count of 1
        // returns false and counts of 2 or more return true.
        if (mLaunchAdTimes >= LAUNCH_AD_TIMES) { //広告表示
            log = "広告表示OK";
            Log.d(TAG, log);
            return true;
        } else {
            log = "広告カウント不足: " + mLaunchAdTimes + "/" + LAUNCH_AD_TIMES;
            Log.d(TAG, log);
            return false;
        }
    }

    private void doBack() {
        // Forwards the EXTRA_KIND this activity was opened with, defaulting to
        // R.id.navigation_home, to MainActivity, and then finishes.
        int iKind = getIntent().getIntExtra(Constants.EXTRA_KIND, R.id.navigation_home);
        Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(Constants.EXTRA_KIND, iKind);
        startActivity(intent);
        finish();
    }

    private void showProgressDialog() {
        // The spinner cannot be cancelled, so the user cannot leave during the delay before the ad
        // appears.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(getString(R.string.reward_dialog_loading));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();
    }

    // インタースティシャル広告表示
    private Runnable mShowInterstitialAdTask = new Runnable() {
        @Override
        public void run() {
            // The task runs on the handler thread after the delay. It relies on mInterstitialAd
            // having been non-null when the task was posted.
            mProgressDialog.dismiss();
            mInterstitialAd.show(activity);
        }
    };

}
