/*
 * Shows one month of weight entries as a list with one row per calendar day, and lets the user
 * step between months or open a day for editing. onActivityCreated reads units, the current date
 * key and the edit flag from the shared WeightApp, builds the rows with getRecord, binds them with
 * setList, and wires the list and the back and next buttons. Each button computes a new date key
 * and calls setListAndDay, which parses the key, redraws the header and rebuilds the list.
 * getRecord fills list and arrKey together, so list position k and arrKey[k] refer to the same
 * day.
 */
package info.telrerel.pesoCore;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import info.telrerel.pesoCore.db.WeightDB;
import info.telrerel.pesoCore.util.Common;
import info.telrerel.pesoCore.util.Constants;
import info.telrerel.pesoCore.util.WeightHistoryUtil;
import info.telrerel.pesoCore.view.WeightHistoryAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class TabListFragment  extends Fragment  {
	
	/**
	 * Labels from the unit_weight resource; iWeight indexes into it to pick the suffix shown after
	 * each weight.
	 */
	private String[] 			arrWeight;
	private String[] 			arrHeight;
	private String[] 			arrItem;
	private ListView 			listRow;
	/**
	 * Rows of WeightHistoryUtil, one per day of the shown month; it is replaced with a new list
	 * before each rebuild because getRecord only appends.
	 */
	private ArrayList 			list;
	private WeightHistoryAdapter adapter 	= null;
	
	int			iDispKind;
	/**
	 * Date key of the month being shown, parsed as four year digits, two month digits and the
	 * remaining digits as the day.
	 */
	long 		mKey;
	/**
	 * Date key for each list position, used by the item click to tell WeightEdit which day was
	 * tapped.
	 */
	long[]		arrKey;
	int			mYear;
	int			mMonth;
	int			mDay;
	
	private int 			iHeight 	= 0;
	private int 			iWeight 	= 0;
	private int 			iCarId 		= 0;
	private int 			iTypeFuel 	= 0;
	private String 			sMenuKind 	= "";
	boolean					bPurchase = false;
	private LayoutAnimationController	layoutAnimationController;
	private Animation 					animSlideList;
	WeightApp		weightApp;
	Common 			mCommon;
	private WeightDB 					mWeightDB;
    private AlertDialog.Builder 		alertDialogBuilder;
	private AdView 					adView;
	private DatePickerDialog.OnDateSetListener mDateSetListener;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		weightApp	= (WeightApp) getActivity().getApplication();
		
		// Unit indexes are read only here, so within this fragment a later unit change shows only
		// after onActivityCreated runs again.
		iHeight		= weightApp.getHeightUnit();
		iWeight		= weightApp.getWeightUnit();
		
		arrHeight	= getResources().getStringArray(R.array.unit_height);
		arrWeight	= getResources().getStringArray(R.array.unit_weight);
		
		mCommon 	= new Common();
		// Dbの作成　読み込み
		mWeightDB 			= new WeightDB(getActivity(), Constants.iReadable);
		
		// アプリをbPurchase済みか判定
		bPurchase	= mCommon.getPurchase(getActivity());
		
	    //初期表示用アニメーション
		animSlideList 		= AnimationUtils.loadAnimation(getActivity(), R.anim.slidelist);
		// With a delay of 0.50, each row's slide starts half an animation duration after the
		// previous row's.
		layoutAnimationController 	= new LayoutAnimationController(animSlideList, 0.50f);
		
		//バナー広告の読み込み
		// The banner is created only when the app is not purchased. It goes into the activity's
		// R.id.ad layout, so that view must exist in the host layout.
		if(!bPurchase){
			adView = new AdView(getActivity());
			if(Common.isTablet(getActivity())){
				adView.setAdSize(AdSize.FULL_BANNER);
			}else{
				adView.setAdSize(AdSize.BANNER);
			}
			adView.setAdUnitId(getString(R.string.admob_unit_id));
			LinearLayout ll = (LinearLayout) getActivity().findViewById(R.id.ad);
			ll.addView(adView);
			
			// Built with a fixed set of test devices, then replaced in debug mode by a request
			// that lists only the emulator.
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice("64FAECCA9013B22AF5ACBDD02241CCD1")
			.addTestDevice("F1CF28767E93919E188884FF1A5F565B")
			.addTestDevice("78CEF9BDB84DFAF1443330F8DF64E41D")
			.addTestDevice("3B9AD4AA0F2A3F7012E3AFCB021143BF")
			.build();
			if(Constants.DEBUG_MODE){
				adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();
				
			}
			adView.loadAd(adRequest);
		}
	    //初期表示用アニメーション
		animSlideList 		= AnimationUtils.loadAnimation(getActivity(), R.anim.slidelist);
		layoutAnimationController 	= new LayoutAnimationController(animSlideList, 0.50f);
		
		// Dbから選択された月のデータを取得		
		long key		= weightApp.getKey();
		// A key of 0 means no day has been chosen, so the current month from day 1 is used.
		// Otherwise a key such as 20140315 gives year 2014, month digits 03, parsed as 3, and day
		// 15.
		if(key == 0){
		    //現在日時を取得
			Calendar calendar	= Calendar.getInstance();
			mYear 		= calendar.get(Calendar.YEAR);
			mMonth 		= calendar.get(Calendar.MONTH);
			mDay		= 1;
		}else{
		    String sKey		= String.valueOf(key);
		    mYear 			= Integer.parseInt(sKey.substring(0, 4));
		    mMonth 			= Integer.parseInt(sKey.substring(4, 6));
		    // The edit flag is read here before the block further down clears it, and these year
		    // and month values are the ones getRecord uses.
		    if(weightApp.getEdit()){
				mMonth--;
			}
		    mDay			= Integer.parseInt(sKey.substring(6));
		}
	    
	    list = new ArrayList();
	    // getRecord runs with the values from the block above; the block below recomputes year,
	    // month and day only for the header and the button state.
	    getRecord();
	    listRow  = (ListView)getActivity().findViewById(R.id.listViewRow);
	    listRow.setLayoutAnimation(layoutAnimationController);
	    setList(listRow);
	    
	    // The position indexes straight into arrKey because getRecord adds rows and keys in the
	    // same order. The key and display kind are stored in WeightApp for WeightEdit to read,
	    // this activity is finished after the edit screen starts, and any exception is shown as a
	    // toast.
	    listRow.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	    	@Override
	    	public void onItemClick(AdapterView parent, View view, int position, long id) {
	    		try{
	    		    weightApp.setKey(arrKey[position]);
	    		    weightApp.setDispKind(1);
	    		    Intent intent = new Intent( getActivity(), WeightEdit.class );
	    		    intent.setAction( Intent.ACTION_VIEW );
	    		    startActivity(intent);
	    		    getActivity().finish();
	    		}catch(Exception e){
	    		    Toast.makeText(getActivity(), String.valueOf(e),Toast.LENGTH_LONG).show();
	    		}
	    	}
	    });
	    // 参照日時を取得
		final Calendar calendar	= Calendar.getInstance();
		int localMonth	= calendar.get(Calendar.MONTH);
		// Read again from WeightApp; unlike the first block, a zero key here keeps today's day of
		// month rather than 1.
		mKey			= weightApp.getKey();
		iDispKind		= weightApp.getDispKind();
		//日時 Key
		if(mKey == 0){
		    //現在日時を取得
			mYear 	= calendar.get(Calendar.YEAR);
			mMonth 	= calendar.get(Calendar.MONTH);
			mDay	= calendar.get(Calendar.DAY_OF_MONTH);
			
		}else{
			String sKey		= String.valueOf(mKey);
			mYear 			= Integer.parseInt(sKey.substring(0, 4));
			mMonth 			= Integer.parseInt(sKey.substring(4, 6));
			mDay			= Integer.parseInt(sKey.substring(6));
			// Moves the key back one month with getDateAddMonth, writes it back and clears the
			// edit flag, so the step happens once per return from editing.
			if(weightApp.getEdit()){
				// 編集後の場合は１カ月前にする
				mKey	= mCommon.getDateAddMonth(mYear, mMonth, mDay, -1);
				sKey		= String.valueOf(mKey);
				mYear 			= Integer.parseInt(sKey.substring(0, 4));
				mMonth 			= Integer.parseInt(sKey.substring(4, 6));
				mDay			= Integer.parseInt(sKey.substring(6));
				weightApp.setKey(mKey);
				weightApp.setEdit(false);
			}
		}
		String sDate	= mCommon.getLocalDate(getActivity(), mYear, mMonth, mDay, Constants.DATE_FORMAT_SHORT, Constants.DATE_FORMAT_YM);
		//年月の表示
		final TextView txtYm = (TextView) getActivity().findViewById(R.id.txtYm);
		txtYm.setText(sDate);
	    
	    ImageButton btnBack = (ImageButton) getActivity().findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each press moves one month from the shown date and stores the result in
				// WeightApp, so other screens reading the key see the chosen month; setListAndDay
				// then parses mKey back into mYear, mMonth and mDay.
				mKey	= mCommon.getDateAddMonth(mYear, mMonth, mDay, -1);
				iDispKind	= weightApp.getDispKind();
				weightApp.setDispKind(iDispKind);
				weightApp.setKey(mKey);
				setListAndDay();
			}
		});
			
		final ImageButton btnNext = (ImageButton) getActivity().findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mKey	= mCommon.getDateAddMonth(mYear, mMonth, mDay, 1);
				iDispKind	= weightApp.getDispKind();
				weightApp.setDispKind(iDispKind);
				weightApp.setKey(mKey);
				setListAndDay();
			}
		});
		// The year and month are compared with today's, so next is hidden only while the current
		// month is shown. Back is never hidden here.
		if(calendar.get(Calendar.YEAR) == mYear && localMonth == mMonth){
    		btnNext.setVisibility(ImageButton.INVISIBLE);
    	}else{
    		btnNext.setVisibility(ImageButton.VISIBLE);
    		btnBack.setVisibility(ImageButton.VISIBLE);
    	}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only inflates the layout; lookups and wiring happen in onActivityCreated, which runs
		// after this view exists.
		View view = inflater.inflate(R.layout.tab_list, container, false);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// listRow and weightApp are set in onActivityCreated, which runs before the first
		// onResume. Setting the layout animation again lets the slide-in run on the next layout,
		// and display kind 1 is restored as on an item click.
		listRow.setLayoutAnimation(layoutAnimationController);
		weightApp.setDispKind(1);
	}

	/**
	 * Brings the screen in line with mKey after a back or next press: parses the key, updates the
	 * header, rebuilds the rows and arrKey, binds a new adapter and hides next when the current
	 * month is shown. mKey must already hold the new key.
	 */
	final void setListAndDay(){
	    String sKey		= String.valueOf(mKey);
	    mYear 			= Integer.parseInt(sKey.substring(0, 4));
	    mMonth 			= Integer.parseInt(sKey.substring(4, 6));
	    mDay			= Integer.parseInt(sKey.substring(6));
		String sDate	= mCommon.getLocalDate(getActivity(), mYear, mMonth, mDay, Constants.DATE_FORMAT_SHORT, Constants.DATE_FORMAT_YM);
		final TextView txtYm = (TextView) getActivity().findViewById(R.id.txtYm);
		txtYm.setText(sDate);
		// 選択された月のデータを取得
	    list = new ArrayList();
	    getRecord();
	    listRow  = (ListView)getActivity().findViewById(R.id.listViewRow);
	    listRow.setLayoutAnimation(layoutAnimationController);
	    setList(listRow);
	    final ImageButton btnBack = (ImageButton) getActivity().findViewById(R.id.btnBack);
	    final ImageButton btnNext = (ImageButton) getActivity().findViewById(R.id.btnNext);
	    // 今月の場合は進むボタン無効
	    Calendar c 		= Calendar.getInstance();
	    int iMonth		= c.get(Calendar.MONTH);
	    // Today's year and month are compared with the shown ones, so the current month hides next
	    // and an earlier month shows both buttons.
	    if(c.get(Calendar.YEAR) == mYear && iMonth == mMonth){
    		btnNext.setVisibility(ImageButton.INVISIBLE);
    	}else{
    		btnNext.setVisibility(ImageButton.VISIBLE);
    		btnBack.setVisibility(ImageButton.VISIBLE);
    	}
	}
	/**
	 * Fills list and arrKey with one row per day of mYear and mMonth; getLastDay gives the count,
	 * so a 30-day month yields 30 rows and a 30-element arrKey. Each row gets the day number,
	 * weekday and three period labels, then one query by the day's key fills the slots of each
	 * period found.
	 */
	public void getRecord(){
		int 		iDays	= mCommon.getLastDay(mYear,mMonth);
		String[]	arrDays	= new String[iDays];
		//テーブルからデータを取得
		Cursor c;
		// iWeight must be a valid index into the unit_weight array, or this throws before any row
		// is built.
		String sUnit = arrWeight[iWeight];
		
		String sDay;
		arrKey = new long[iDays];
		long key;
		for (int k = 0; k < iDays; k++) {
			sDay = String.valueOf(k + 1);
			key		= mCommon.getDateKey(mYear, mMonth, k + 1);
			arrKey[k] = key;
			
			WeightHistoryUtil row = new WeightHistoryUtil();
			row.setTxtVal1(sDay);
			row.setTxtVal4(mCommon.getWeek(getActivity(),mYear,mMonth,k + 1));
			row.setTxtVal2(getString(R.string.edit_am));
			row.setTxtVal5(getString(R.string.edit_pm));
			row.setTxtVal8(getString(R.string.edit_night));
	
			String[] arrColName = new String[]{"_id", "ampm_kind", "weight", "fat", "west","memo"};
			String sWhere = BaseColumns._ID + " = " + key;
			// The table is chosen by month and the key is matched against _id; several rows may
			// share one key and are told apart by ampm_kind.
			c = mWeightDB.query(mCommon.getTableName(mMonth), arrColName, sWhere, null, null);
			if (c.moveToFirst()) {
				int iAmpm;
				
				do {
					iAmpm 		= c.getInt(c.getColumnIndex("ampm_kind"));
					String weight = c.getString(c.getColumnIndex("weight"));
					String fat = c.getString(c.getColumnIndex("fat"));
					String west = c.getString(c.getColumnIndex("west"));
					// AM fills slots 3 and 10, PM slots 6 and 11, NIGHT slots 9 and 12; a kind
					// matching none is skipped, and a later row of the same kind overwrites an
					// earlier one. Days without data keep only their labels.
					if(iAmpm == Constants.AM){
						row.setTxtVal3(weight + sUnit);
						row.setTxtVal10(c.getString(c.getColumnIndex("memo")));
					
					}else if(iAmpm == Constants.PM){
						row.setTxtVal6(weight + sUnit);
						row.setTxtVal11(c.getString(c.getColumnIndex("memo")));
					
					}else if(iAmpm == Constants.NIGHT){
						row.setTxtVal9(weight + sUnit);
						row.setTxtVal12(c.getString(c.getColumnIndex("memo")));
					}
				} while (c.moveToNext());
			}
			// Closed in every iteration, so only one cursor is open at a time.
			c.close();
			list.add(row);
		}
	}
	/**
	 * The adapter is built over the field list through this.list, because the parameter named list
	 * is the ListView being bound.
	 */
	public void setList(ListView list){
		adapter = new WeightHistoryAdapter(getActivity(),R.layout.list_row,this.list);
		list.setAdapter(adapter);
	}
}
