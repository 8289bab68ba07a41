/*
 * Keeps a time of day as an int number of minutes in SharedPreferences through a DialogPreference
 * whose dialog layout is given here and filled by TimePreferenceDialogFragmentCompat. setTime
 * updates the cached mTime and persists it at once, and the initial-value callbacks load the
 * persisted int into it.
 */
package jp.co.telrerel.kumamonweight.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import jp.co.telrerel.kumamonweight.R;

public class TimePreference extends DialogPreference {

	/**
	 * Minutes after midnight as the dialog reads them: 450 shows as 7:30.
	 */
	private int mTime;
	private int defaultTime;

	public TimePreference(Context context) {
		this(context, null);
	}

	public TimePreference(Context context, AttributeSet attrs) {
		// Androidフレームワークのデフォルトのスタイルを使用する
		this(context, attrs, R.attr.preferenceStyle);
	}

	public TimePreference(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, defStyle);
	}

	public TimePreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public int getTime() {
		return mTime;
	}

	public void setTime(int time) {
		mTime = time;

		// 設定を永続化する
		persistInt(mTime);
	}

	@Override
	public void setDefaultValue(Object defaultValue) {
		super.setDefaultValue(defaultValue);
		// A default that is not an Integer throws ClassCastException here, and a null default
		// fails when it is unboxed into the int field.
		defaultTime = (Integer) defaultValue;
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// If the XML attribute is absent, the previous defaultTime is kept, which is 0 until a
		// default has been set.
		defaultTime = a.getInt(index, defaultTime);
		return defaultTime;
	}

	/**
	 * 初期値を設定する。
	 * @param defaultValue デフォルト値（この実装では使用しない）
	 */
	@Override
	protected void onSetInitialValue(Object defaultValue) {
		// 初期値を取得する
		setTime(getPersistedInt(mTime));
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		// 記録された値がある場合はそれを復元する
		setTime(restoreValue ? getPersistedInt(mTime) : ((Integer) defaultValue).intValue());
	}

	@Override
	public int getDialogLayoutResource() {
		return R.layout.dialog_time_picker;
	}
}
