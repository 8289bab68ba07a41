/*
 * Shows a TimePicker for a TimePreference and writes the chosen time back. newInstance puts the
 * preference key in the arguments under ARG_KEY, from which the base class resolves
 * getPreference(). onBindDialogView loads the stored minutes into the picker, and onDialogClosed
 * turns the picker back into minutes and stores them. mTimePicker is assigned at binding and read
 * at closing, so binding has to come first.
 */
package jp.co.telrerel.kumamonweight.util;

import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TimePicker;

import androidx.preference.DialogPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import jp.co.telrerel.kumamonweight.R;

public class TimePreferenceDialogFragmentCompat extends PreferenceDialogFragmentCompat {

    private TimePicker mTimePicker;

    public static TimePreferenceDialogFragmentCompat newInstance(String key) {
        TimePreferenceDialogFragmentCompat fragment = new TimePreferenceDialogFragmentCompat();
        Bundle bundle = new Bundle(1);
        bundle.putString(ARG_KEY, key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        mTimePicker = view.findViewById(R.id.timePicker);
        // Stays null if the preference is not a TimePreference, which leaves the picker at its own
        // initial time.
        Integer time = null;

        DialogPreference preference = getPreference();
        if (preference instanceof TimePreference) {
            time = ((TimePreference) preference).getTime();
        }

        // 設定が記録されていれば TimePicker の表示時間を設定する
        if (time != null) {
            // 450 minutes gives 7 hours and 30 minutes.
            int hours = time / 60;
            int minutes = time % 60;
            boolean is24hour = DateFormat.is24HourFormat(getContext());

            mTimePicker.setIs24HourView(is24hour);
            mTimePicker.setCurrentHour(hours);
            mTimePicker.setCurrentMinute(minutes);
        }
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        int hour = 0;
        int minute = 0;

        if (positiveResult) {
            // getHour and getMinute exist from API 23; older releases use the current-hour and
            // current-minute getters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hour = mTimePicker.getHour();
                minute = mTimePicker.getMinute();
            } else {
                hour = mTimePicker.getCurrentHour();
                minute = mTimePicker.getCurrentMinute();
            }
            // 19:05 is stored as 19 * 60 + 5 = 1145.
            int time = hour * 60 + minute;

            DialogPreference preference = getPreference();
            if (preference instanceof TimePreference) {
                TimePreference timePreference = ((TimePreference) preference);
                // 時間を保存する
                if (timePreference.callChangeListener(time)) {
                    timePreference.setTime(time);
                }
            }

        }
    }
}
