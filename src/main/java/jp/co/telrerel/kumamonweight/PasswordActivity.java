/*
 * Screen that asks for the app password before going back to the main screen. onCreate applies the
 * stored colour theme, binds and tints the views, and wires three listeners. A tap on the field's
 * right-hand drawable switches the field to visible-password input. OK compares the entry with the
 * password saved in its own preference file, and Cancel only finishes. On a match it overwrites
 * the daily-password entry and calls doBack, which starts MainActivity; the back key and the
 * action bar home item also go through doBack.
 */
package jp.co.telrerel.kumamonweight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;

public class PasswordActivity extends AppCompatActivity {
    private final static String TAG = "PasswordActivity";

    private Activity activity = this;
    private Context   context = this;

    private Common   mCommon = null;
    private Colors   mColors = null;

    /**
     * Theme index read from the pref_color preference, kept so getColors can pick the matching
     * palette once the views exist.
     */
    private int COLOR = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preference is stored as a string, so it is parsed here; a stored value that is not a
        // number throws NumberFormatException and the screen does not open.
        int the_color = Integer.parseInt(PreferenceManager
        .getDefaultSharedPreferences(this)
        .getString(getString(R.string.pref_color), String.valueOf(0)));
        COLOR = the_color;
        // Indexes 0 to 5 each pick a theme; any other value calls no setTheme and leaves the
        // activity's declared theme. This must run before super.onCreate and setContentView so the
        // inflated views use the chosen theme.
        switch (the_color){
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
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_password);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);

        mCommon = new Common();
        mColors = new Colors();

        editPassword = (EditText) findViewById(R.id.editPassword);
        textInputPassword = (TextInputLayout)findViewById(R.id.textInputPassword);
        btnOk = (Button) findViewById(R.id.btnOk);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        constraintBase = (ConstraintLayout)findViewById(R.id.constraintBase);

        // Replaces the fresh Colors with the palette for the stored index; setColor reads from it,
        // so this must come after the views are found.
        mColors = mCommon.getColors(COLOR);
        setColor();

        //タッチリスナ―の入力文字表示切り替え
        editPassword.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event){
                // Acts only on finger release, so one tap gives one switch; every other action
                // returns false and keeps normal editing.
                if (event.getAction() == MotionEvent.ACTION_UP){
                    //編集テキスト横の表示部画像エリアのタッチ判定
                    if(event.getX() >= (editPassword.getWidth() -
                            editPassword.getCompoundDrawables()[2].getBounds().width())){
                        //android:inputType="textPassword" 以外の設定
                        editPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);   //パスワードを表示
                        // Index 2 of getCompoundDrawables is the right drawable. Example: for a
                        // 600 px field with a 48 px drawable, a release at x of 552 or more counts
                        // as a tap on the icon. Returning true consumes that tap.
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks below run in turn, and each one that fails shows the same message;
                // failed only gates the success path.
                int failed = 0;

                // 例外メッセージのセット
                String dialogErrMsg = String.format(getString(R.string.dig_birth_exception), getString(R.string.menu_pass));
                // パスワード項目の入力チェック
                if (mCommon.isNullOrEmpty(editPassword.getText().toString())){
                    failed = 1;
                    // 入力値に不正がある場合はメッセージを表示
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), dialogErrMsg, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(mColors.getColorPrimaryDark()));
                    snackbar.show();
                }
                // The saved password lives in its own preference file, whose name and key are the
                // same string resource.
                SharedPreferences spPassword = getSharedPreferences(getString(R.string.pref_password), Context.MODE_PRIVATE);
                String strPassword = spPassword.getString(getString(R.string.pref_password), "");
                if (!strPassword.equals(editPassword.getText().toString())) {
                    failed = 1;
                    // 入力値に不正がある場合はメッセージを表示
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), dialogErrMsg, Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(mColors.getColorPrimaryDark()));
                    snackbar.show();
                }
                if (failed == 0){
                    // On success the daily-password entry, in its own file, is overwritten; commit
                    // writes it synchronously before doBack leaves the screen.
                    SharedPreferences daily_pass = getSharedPreferences(getString(R.string.pref_deily_password), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = daily_pass.edit();
                    editor.putString(getString(R.string.pref_deily_password), "");
                    editor.commit();
                    doBack();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are acted on here; every event, including the back key after doBack
        // has run, is still passed to the superclass.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                //メイン画面へ戻る
                doBack();
                break;
            default:
                break;
        }

        return super.dispatchKeyEvent(event);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            doBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Starts MainActivity with ACTION_VIEW and finishes this screen, so it does not stay on the
     * back stack.
     */
    private void doBack(){
        Intent intent = new Intent(PasswordActivity.this, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
        finish();
    }

    /**
     * Colour names come from string resources in mColors; Color.parseColor throws
     * IllegalArgumentException unless they are in a form such as #RRGGBB.
     */
    private void setColor(){
        int color = 0;
        // 背景
        constraintBase.setBackgroundColor(Color.parseColor(getString(mColors.getColorBackground())));
        //edittext
        color = Color.parseColor(getString(mColors.getColorPrimary()));
        editPassword.setTextColor(color);
    }

    // 部品の定義
    private ConstraintLayout constraintBase = null;
    /**
     * Bound in onCreate, null until then.
     */
    private EditText editPassword = null;
    private TextInputLayout textInputPassword = null;
    private Button btnOk = null;
    private Button btnCancel = null;
}
