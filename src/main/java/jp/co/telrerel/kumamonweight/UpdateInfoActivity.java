/*
 * Shows update information with the same stored color theme as the other screens. On creation it
 * logs the previously stored latest version code, then asks VersionUtil to record the current one.
 * It also wires the banner image and review button to open a store page in a view intent. Back or
 * Up simply finishes the screen.
 */
package jp.co.telrerel.kumamonweight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.VersionUtil;

public class UpdateInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = UpdateInfoActivity.class.getSimpleName();

    private static final String APP_URL_KUMAMON = "https://play.google.com/store/apps/details?id=jp.co.telrerel.kumamonweight";
    private static final String APP_URL_NOTEPAD = "https://play.google.com/store/apps/details?id=jp.co.telrerel.notepad";
    private static final String APP_URL_QRCODE  = "https://play.google.com/store/apps/details?id=jp.co.telrerel.qrcode";
    private static final String APP_URL_TIMER   = "https://play.google.com/store/apps/details?id=info.telrerel.timer";
    private static final String APP_URL_REVIEW  = "https://play.google.com/store/apps/details?id=jp.co.telrerel.kumamonweight";

    /**
     * Views that get this activity as their click listener in setViewsUpdateInfo. An id absent
     * from the layout returns null from findViewById and is skipped.
     */
    private static final int CLICK_VIEWS [] = {R.id.imgBanner,
                                                R.id.btnReview};

    private Context context = this;

    private Activity activity = this;

    private Common mCommon;
    private Colors mColors;
    private LinearLayout 		linearBase;

    private int COLOR = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        SharedPreferences pref;
        pref     = PreferenceManager.getDefaultSharedPreferences(this);
        // Same theme selection as ThemeListActivity: the stored index picks a style before
        // super.onCreate. A non-numeric stored value makes parseInt throw.
        COLOR   = Integer.parseInt(pref.getString(getString(R.string.pref_color), String.valueOf(0)));
        switch (COLOR) {
            case 0: { setTheme(R.style.AppTheme);           break; }
            case 1: { setTheme(R.style.AppThemeGreen);      break; }
            case 2: { setTheme(R.style.AppThemeRed);        break; }
            case 3: { setTheme(R.style.AppThemeBrown);      break; }
            case 4: { setTheme(R.style.AppThemePurple);     break; }
            case 5: { setTheme(R.style.AppThemeAmber);      break; }
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_info);

        mCommon     = new Common();
        mColors     = new Colors();

        // Logged before updateLatestVersion, so the log shows the value stored before this visit.
        Log.d("UpdateInfo", "OldVersionCode:" + VersionUtil.getLatestVersionCode(this));

        VersionUtil.updateLatestVersion(this);

        // Must follow setContentView, because it looks the views up by id.
        setViewsUpdateInfo();

        // Enables the Up arrow, handled as android.R.id.home in onOptionsItemSelected.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        linearBase 			= findViewById(R.id.linearBase);
        // Replaces the Colors made above with the palette for the stored index; setColor reads
        // mColors and linearBase, so both are assigned first.
        mColors             = mCommon.getColors(COLOR);
        setColor();
    }

    @Override
    public void onClick(View view) {
        // Both the banner and the review button open the same store URL.
        switch (view.getId()) {
            case R.id.imgBanner: {
                startIntent(APP_URL_KUMAMON);
                break;
            }
            case R.id.btnReview: {
                startIntent(APP_URL_KUMAMON);
                break;
            }
            default: { break; }
        }
    }

    /**
     * Opens the URL with ACTION_VIEW. startActivity throws ActivityNotFoundException if no
     * installed app can handle the intent.
     */
    private void startIntent(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }


    private void setViewsUpdateInfo() {
        View view;
        for (int i = 0; i < CLICK_VIEWS.length; i++) {
            view = findViewById(CLICK_VIEWS[i]);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Back key down calls doBack, and the event is still handed to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK: {
                    doBack();
                    break;
                }
                default: { break; }
            }

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                doBack();
                return true;
            }
            default: { return super.onOptionsItemSelected(item);}
        }
    }

    /**
     * Only finishes, so the user returns to the screen that started this one.
     */
    private void doBack() {
        finish();
    }

    /**
     * Parses the background color from the string resource chosen by the current palette; an
     * invalid color string makes Color.parseColor throw.
     */
    private void setColor() {
        linearBase.setBackgroundColor(Color.parseColor(getString(mColors.getColorBackground())));
    }

}
