/*
 * Lets the user pick one of six color themes and saves the choice. The stored color index is read
 * from default shared preferences and selects a style before the activity is built. The same index
 * marks the current card in the list. Ads are hidden for purchasers; otherwise a banner is shown
 * when the remote config ad network kind is 1. Tapping a card moves the mark, recolors the action
 * bar and background at once, and stores the tapped position. Back or Up opens SettingsActivity
 * and finishes this screen.
 */
package jp.co.telrerel.kumamonweight;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;

import jp.co.telrerel.kumamonweight.util.AdUtil;
import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.ThemeCardItem;
import jp.co.telrerel.kumamonweight.view.ThemeItemAdapter;

public class ThemeListActivity extends AppCompatActivity {

	/**
	 * Passed to AdUtil when the banner is created.
	 */
	private static final String TAG                = ThemeListActivity.class.getSimpleName();

	private Context context = this;

	private ListView		 	listView;
	private List<ThemeCardItem> cardItemList;
	private ThemeItemAdapter adapter;
	private LinearLayout 		linearBase;
	private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private AdView				adView;
    private AdUtil              mAdUtil;

	private Common mCommon;
	private Colors mColors;

	/**
	 * Theme index 0 to 5, in the same order as the cards built by getRecord. Any other stored
	 * value keeps the manifest theme in onCreate and leaves no card marked.
	 */
	private int COLOR = 0;
	/**
	 * Set in onCreate from isShowAd and used only to choose between hiding the ad views and
	 * creating a banner.
	 */
	boolean bPurchase = false;

	/**
	 * Ads are shown unless Common reports a purchase. The same check gates adView.destroy in
	 * onDestroy.
	 */
	private boolean isShowAd() {
        boolean ret = true;
        if (mCommon.getPurchase(context)) {ret = false;}
        return ret;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		SharedPreferences pref;
		pref     = PreferenceManager.getDefaultSharedPreferences(this);
		// The preference is stored as a string and defaults to "0" when absent; a non-numeric
		// value makes parseInt throw NumberFormatException. setTheme must run before
		// super.onCreate and setContentView, or the style is not applied to this activity.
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

		setContentView(R.layout.activity_theme_list);

        mCommon             = new Common();
        mColors             = new Colors();
		mAdUtil             = new AdUtil();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        ActionBar actionBar = getSupportActionBar();
        // The Up arrow arrives in onOptionsItemSelected as android.R.id.home and is routed to
        // doBack.
        actionBar.setDisplayHomeAsUpEnabled(true);

        if (isShowAd()) {
            bPurchase = false;
        } else {
            bPurchase = true;
        }
        // Purchasers get both ad views hidden. Non-purchasers get a banner only for ad network
        // kind 1; for other kinds no banner is created and adView stays null, so the lifecycle
        // calls below skip it.
        if (bPurchase) {
        	((FrameLayout)findViewById(R.id.ad_container)).setVisibility(View.GONE);
        	((LinearLayout)findViewById(R.id.ad)).setVisibility(View.GONE);
		} else if (mCommon.getAdNetworkKind(mFirebaseRemoteConfig) == 1) {
			showAdBanner();
		}

		linearBase 			= findViewById(R.id.linearBase);
		// Overwrites the Colors made above with the palette for COLOR. setColor reads it, so
		// linearBase and mColors must both be assigned before that call.
		mColors             = mCommon.getColors(COLOR);
		setColor();

		listView 		= findViewById(R.id.listView);
		// Needs listView assigned first. It also sets cardItemList and adapter, which the click
		// listener relies on.
		setList();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The tapped row's icon is changed directly so it shows before the adapter
				// redraws.
				AppCompatImageView imageView = view.findViewById(R.id.imageView);
				imageView.setImageResource(R.mipmap.ic_smile);
				// The items follow, so only the tapped theme stays marked as current.
				for (int i = 0; i < cardItemList.size(); i++) {
					cardItemList.get(i).setText1(i == position);
					cardItemList.get(i).setImageIcon(i == position ? R.mipmap.ic_smile : R.mipmap.ic_normal);
				}
				adapter.notifyDataSetChanged();

				// The editor is committed only after the colors below are applied.
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

				ActionBar actionBar = getSupportActionBar();

				// The position doubles as the theme index, because getRecord adds cards in the
				// same order as the setTheme switch. For example, tapping the third card (position
				// 2) paints the red primary and background now and stores "2", so the next
				// onCreate calls setTheme(AppThemeRed). Only the action bar and the base layout
				// change immediately.
				switch (position) {
					case 0: {
						actionBar.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.color.colorPrimary));
						linearBase.setBackgroundColor(getResources().getColor(R.color.colorBackground));
						break;
					}
					case 1: {
						actionBar.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.color.colorPrimaryGreen));
						linearBase.setBackgroundColor(getResources().getColor(R.color.colorBackgroundGreen));
						break;
					}
					case 2: {
						actionBar.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.color.colorPrimaryRed));
						linearBase.setBackgroundColor(getResources().getColor(R.color.colorBackgroundRed));
						break;
					}
					case 3: {
						actionBar.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.color.colorPrimaryBrown));
						linearBase.setBackgroundColor(getResources().getColor(R.color.colorBackgroundBrown));
						break;
					}
					case 4: {
						actionBar.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.color.colorPrimaryPurple));
						linearBase.setBackgroundColor(getResources().getColor(R.color.colorBackgroundPurple));
						break;
					}
					case 5: {
						actionBar.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.color.colorPrimaryAmber));
						linearBase.setBackgroundColor(getResources().getColor(R.color.colorBackgroundAmber));
						break;
					}
				}
				editor.putString(getString(R.string.pref_color), String.valueOf(position));
				// commit writes synchronously, so the new index is stored before doBack can start
				// SettingsActivity.
				editor.commit();
			}
		});
	}

    @Override
    public void onResume() {
        super.onResume();
		// adView is null when no banner was created, so resume and pause are skipped.
		if (adView != null) { adView.resume(); }
    }

    @Override
    public void onPause() {
		if (adView != null) { adView.pause(); }
        super.onPause();
    }

	@Override
	protected void onDestroy() {
		// Destroys the banner only while ads are shown and a banner exists.
		if (isShowAd()) {
			if (adView != null) { adView.destroy(); }
		}
		super.onDestroy();
	}

	private void showAdBanner() {
	    // The returned AdView is kept so onResume, onPause and onDestroy can drive its lifecycle.
	    adView = mAdUtil.showAdBanner(this,
                TAG,
				mCommon,
                mFirebaseRemoteConfig);
    }

    private void setList() {
		cardItemList = getRecord();
		adapter = new ThemeItemAdapter(this, R.layout.theme_card_item, cardItemList);
		listView.setAdapter(adapter);
	}

	/**
	 * Builds the six cards in a fixed order: light blue, green, red, brown, purple, amber. Each
	 * card's index equals its COLOR value. Every card starts with the ic_normal icon. setText1 is
	 * true only on the card whose index matches COLOR, so with COLOR 3 only the brown card is
	 * marked.
	 */
	private List<ThemeCardItem> getRecord() {
		List<ThemeCardItem> dataList = new ArrayList<ThemeCardItem>();
		ThemeCardItem rec;

		rec = new ThemeCardItem();
		rec.setColorBackground(R.color.colorBackground);
		rec.setColorPrimary(R.color.colorPrimary);
		rec.setColorAccent(R.color.colorAccent);
		rec.setImageIcon(R.mipmap.ic_normal);
		rec.setText2(getString(R.string.color_light_blue));
		if (COLOR == 0) {
			rec.setText1(true);
		} else {
			rec.setText1(false);
		}
		dataList.add(rec);

		rec = new ThemeCardItem();
		rec.setColorBackground(R.color.colorBackgroundGreen);
		rec.setColorPrimary(R.color.colorPrimaryGreen);
		rec.setColorAccent(R.color.colorAccentGreen);
		rec.setImageIcon(R.mipmap.ic_normal);
		rec.setText2(getString(R.string.color_green));
		if (COLOR == 1) {
			rec.setText1(true);
		} else {
			rec.setText1(false);
		}
		dataList.add(rec);

		rec = new ThemeCardItem();
		rec.setColorBackground(R.color.colorBackgroundRed);
		rec.setColorPrimary(R.color.colorPrimaryRed);
		rec.setColorAccent(R.color.colorAccentRed);
		rec.setImageIcon(R.mipmap.ic_normal);
		rec.setText2(getString(R.string.color_red));
		if (COLOR == 2) {
			rec.setText1(true);
		} else {
			rec.setText1(false);
		}
		dataList.add(rec);

		rec = new ThemeCardItem();
		rec.setColorBackground(R.color.colorBackgroundBrown);
		rec.setColorPrimary(R.color.colorPrimaryBrown);
		rec.setColorAccent(R.color.colorAccentBrown);
		rec.setImageIcon(R.mipmap.ic_normal);
		rec.setText2(getString(R.string.color_brown));
		if (COLOR == 3) {
			rec.setText1(true);
		} else {
			rec.setText1(false);
		}
		dataList.add(rec);

		rec = new ThemeCardItem();
		rec.setColorBackground(R.color.colorBackgroundPurple);
		rec.setColorPrimary(R.color.colorPrimaryPurple);
		rec.setColorAccent(R.color.colorAccentPurple);
		rec.setImageIcon(R.mipmap.ic_normal);
		rec.setText2(getString(R.string.color_purple));
		if (COLOR == 4) {
			rec.setText1(true);
		} else {
			rec.setText1(false);
		}
		dataList.add(rec);

		rec = new ThemeCardItem();
		rec.setColorBackground(R.color.colorBackgroundAmber);
		rec.setColorPrimary(R.color.colorPrimaryAmber);
		rec.setImageIcon(R.mipmap.ic_normal);
		rec.setColorAccent(R.color.colorAccentAmber);
		rec.setText2(getString(R.string.color_amber));
		if (COLOR == 5) {
			rec.setText1(true);
		} else {
			rec.setText1(false);
		}
		dataList.add(rec);

		return dataList;
	}

	/**
	 * A back key press goes to doBack on key down only. The event is still handed to super
	 * afterwards.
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
	 * Starts SettingsActivity explicitly with ACTION_VIEW and finishes this screen, so back always
	 * lands on settings rather than on whatever screen came before.
	 */
	private void doBack() {
		Intent intent = new Intent(this, SettingsActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		startActivity(intent);
		finish();
	}

	/**
	 * getColorBackground yields a string resource id whose text is parsed as a color;
	 * Color.parseColor throws IllegalArgumentException if that text is not a valid color.
	 */
	private void setColor() {
		linearBase.setBackgroundColor(Color.parseColor(getString(mColors.getColorBackground())));
	}
}
