/*
 * Lets the user pick a graph period from a list built from a string array, saves the choice to
 * preferences and returns to the settings screen. Row 7 is locked while no purchase is recorded:
 * tapping it then opens a dialog leading to BillingActivity instead of saving. The theme and
 * background follow the same color preference as the other screens. Back, the up button and each
 * saved choice all open SettingsActivity and finish this screen.
 */
package jp.co.telrerel.kumamonweight;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import jp.co.telrerel.kumamonweight.util.Colors;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.GraphCardItem;
import jp.co.telrerel.kumamonweight.view.GraphItemAdapter;

public class GraphListActivity extends AppCompatActivity {
	private Context context = this;
	private Common mCommon;
	private Colors mColors;
	private int COLOR = 0;

	private LinearLayout linearBase;
	private ListView listView;
	private GraphItemAdapter adapter;
	private List<GraphCardItem> cardItemList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//Theme設定
		COLOR = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString(
				getString(R.string.pref_color), String.valueOf(0)));
		// Theme is chosen before super.onCreate and setContentView; values outside 0 to 5 keep the
		// declared theme.
		switch (COLOR) {
			case 0:
				this.setTheme(R.style.AppTheme);
				break;
			case 1:
				this.setTheme(R.style.AppThemeGreen);
				break;
			case 2:
				this.setTheme(R.style.AppThemeRed);
				break;
			case 3:
				this.setTheme(R.style.AppThemeBrown);
				break;
			case 4:
				this.setTheme(R.style.AppThemePurple);
				break;
			case 5:
				this.setTheme(R.style.AppThemeAmber);
				break;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_graph_list);

		mCommon = new Common();
		mColors = new Colors();
		// 戻るボタンを有効化
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		linearBase = findViewById(R.id.linearBase);

		//カラー変更
		mColors = mCommon.getColors(COLOR);
		setColor();

		listView = findViewById(R.id.listView);

		setList();

		listView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions map index for index onto pref_graph_val, so tapping position 2
				// stores pref_graph_val[2] under pref_graph_days.
				SharedPreferences.Editor mPreference = PreferenceManager.getDefaultSharedPreferences(context).edit();
				//PURCHASE
				if(position == 7 && isShowAd()){
					// アラートダイアログの準備
					AlertDialog.Builder builder = new AlertDialog.Builder(context);

					// ダイアログのタイトルを設定します
					builder.setTitle(R.string.dig_premium);

					// ダイアログの本文を設定します
					builder.setMessage(R.string.dig_premium_message);

					// YES ボタンを設定します
					builder.setPositiveButton(R.string.show_detail,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// YES ボタンをクリックした時の処理を記述します
										doTransition(BillingActivity.class,false);
									}
								});

					// NO ボタンを設定します
					builder.setNegativeButton(R.string.cancel,  new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							});

					// ダイアログを作成して表示します
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				}else{
					String[] dialogList = getResources().getStringArray(
							R.array.pref_graph_val);
					mPreference.putString(getString(R.string.pref_graph_days),
							dialogList[position]);
					// commit writes synchronously, so the value is stored before doBack opens the
					// settings screen.
					mPreference.commit();
					doBack();
				}

			}
		});
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				switch (event.getKeyCode()) {
					// 戻るボタンの処理
					case KeyEvent.KEYCODE_BACK:
						doBack();
						break;
				}
				break;
			default:
				break;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// 戻るボタンの処理
			case android.R.id.home:
				doBack();
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 画面遷移
	 * @param nextActivity 画面遷移先Activity
	 * @param fDestroy true:呼び出し元を終了 false:呼び出し元を終了しない
	 */
	private void doTransition(Class<?> nextActivity,Boolean fDestroy) {
		Intent intent = new Intent(context, nextActivity);
		intent.setAction(Intent.ACTION_VIEW);
		startActivity(intent);
		// When the flag is true, the caller is also finished after the new screen is started.
		if(fDestroy)finish();
	}

	private boolean isShowAd(){
		// True while Common.getPurchase reports no purchase for this context; it drives both the
		// lock icon and the dialog on row 7.
		return !mCommon.getPurchase(context);
	}

	private void setList() {

		cardItemList = getRecord();
		// Rows use the graph_item layout, and getRecord supplies one item per entry of
		// menu_graph_kind.
		adapter = new GraphItemAdapter(this, R.layout.graph_item, cardItemList);

		listView.setAdapter(adapter);
	}

	private List<GraphCardItem>getRecord(){
		List<GraphCardItem> list = new ArrayList<GraphCardItem>();

		String[] dialogList = getResources().getStringArray(
				R.array.menu_graph_kind);
		for(int i = 0;i<dialogList.length;i++){
			GraphCardItem item = new GraphCardItem();
			item.setText(dialogList[i]);
			// Only row 7 gets an icon: one drawable while no purchase is recorded and another once
			// it is; the list is built only in onCreate.
			if(i == 7) {
				if (isShowAd()) {
					item.setImageIcon(R.drawable.ic_baseline_https_24);
				} else {
					item.setImageIcon(R.drawable.ic_baseline_lock_open_24);
				}
			}
			list.add(item);
		}

		return list;
	}

	private void doBack() {
		// Returns by opening SettingsActivity with ACTION_VIEW instead of just finishing, then
		// finishes this screen.
		Intent intent = new Intent(this, SettingsActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		startActivity(intent);
		this.finish();
	}

	private void setColor() {
		// Only the base layout's background follows the color set.
		linearBase.setBackgroundColor(Color.parseColor(getString(mColors.getColorBackground())));
	}
}
