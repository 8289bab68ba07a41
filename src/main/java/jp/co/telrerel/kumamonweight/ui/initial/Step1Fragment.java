/*
 * First wizard step: shows the profile's birth date in a field that cannot be typed into and opens
 * a DatePickerDialog, limited to the current moment, when the field is touched. The chosen date is
 * written both to the local fields and to the Profile passed in by newInstance, and the host
 * activity is notified through StepFragmentListener when the save or home menu item is picked. The
 * screen also shows the app's external files directory as a path relative to the external storage
 * root.
 */
package jp.co.telrerel.kumamonweight.ui.initial;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;

import jp.co.telrerel.kumamonweight.R;
import jp.co.telrerel.kumamonweight.db.WeightDB;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;
import jp.co.telrerel.kumamonweight.util.Profile;

public class Step1Fragment extends Fragment {

    private Common mCommon;
    private WeightDB mWeightDB;
    private Profile mProfile;

    private DatePickerDialog datePickerDialog;

    private TextInputLayout textInputDate;
    private EditText editDate;
    private TextView textInfo;

    /**
     * The host activity cast to the listener; a host that does not implement StepFragmentListener
     * makes onCreateView throw ClassCastException.
     */
    private StepFragmentListener mListener;

    private int mRequestCode;

    /**
     * Kept with zero-based months so they can be passed straight to DatePickerDialog and
     * getLocalDate.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    public Step1Fragment() {
    }

    /**
     * new instance
     */
    public static Step1Fragment newInstance(int request, Profile profile) {
        Step1Fragment fragment = new Step1Fragment();
        Bundle args = new Bundle();
        args.putInt("requestCode", request);
        args.putSerializable("profile", profile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mProfile stays null and onCreateView fails on getYear, so instances
        // are meant to come from newInstance.
        if (getArguments() != null) {
            mRequestCode = getArguments().getInt("requestCode");
            mProfile = (Profile) getArguments().getSerializable("profile");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step1, container, false);
        // Needed so that input_new_menu's items are sent to onOptionsItemSelected.
        setHasOptionsMenu(true);

        mCommon = new Common();
        mWeightDB = new WeightDB(getContext());

        mListener = (StepFragmentListener) getActivity();

        mYear = mProfile.getYear();
        mMonth = mProfile.getMonth();
        mDay = mProfile.getDay();

        textInputDate = view.findViewById(R.id.textInputDate);
        editDate = view.findViewById(R.id.editDate);
        // TYPE_NULL keeps the soft keyboard from opening, so the date only changes through the
        // picker.
        editDate.setInputType(InputType.TYPE_NULL);
        editDate.setText(mCommon.getLocalDate(getContext(), mYear, mMonth, mDay, Constants.DATE_FORMAT_LONG));
        editDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only on ACTION_UP, so a single tap opens one dialog; it returns true to
                // consume that event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            mYear = year;
                            mMonth = month;
                            mDay = day;
                            mProfile.setYear(year);
                            mProfile.setMonth(month);
                            mProfile.setDay(day);
                            String sDate = mCommon.getLocalDate(getActivity(), year, month, day, Constants.DATE_FORMAT_LONG);
                            editDate.setText(sDate);
                        }
                    }, mYear, mMonth, mDay);
                    // Sets the current time as the latest date, so a future birth date cannot be
                    // chosen.
                    datePickerDialog.getDatePicker().setMaxDate((new Date()).getTime());
                    datePickerDialog.show();
                    return true;
                }
                return false;
            }
        });
        textInfo = view.findViewById(R.id.textInfo);
        String sBackupPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String sExterPath = getContext().getExternalFilesDir(null).getPath();
        // Removes the external storage root from the app directory path, so the message shows only
        // the part below the root.
        sExterPath = sExterPath.replace(sBackupPath, "");
        textInfo.setText(getString(R.string.initial_info_message) + sExterPath);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.input_new_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ok = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                mListener.onStepFragmentResult(mRequestCode, mProfile, Activity.RESULT_CANCELED);
                ok = true;
                break;
            case R.id.action_save:
                ok = true;
                // The field starts with a formatted date, so it is empty only if getLocalDate
                // produced an empty string.
                if (editDate.getText().length() == 0) {
                    textInputDate.setError(getString(R.string.dig_required));
                    ok = true;
                }
                else {
                    ok = false;
                }
                if (!ok) {
                    mListener.onStepFragmentResult(mRequestCode, mProfile, Activity.RESULT_OK);
                }
                ok = true;
                break;
        }
        return ok || super.onOptionsItemSelected(item);
    }
}
