/*
 * Edits the profile's height as text, with buttons that step it by one and a cm/inch toggle that
 * converts the current value. Every path that changes the number passes it through
 * Common.getMatchOne and then writes the result as a string into the shared Profile. A text
 * watcher keeps the Profile in step with typing and shows a required-field error while the field
 * is empty. The Profile and request code come from arguments set by newInstance. The host activity
 * must implement StepFragmentListener; it receives the Profile when the save or home menu item is
 * chosen.
 */
package jp.co.telrerel.kumamonweight.ui.initial;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import jp.co.telrerel.kumamonweight.R;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;
import jp.co.telrerel.kumamonweight.util.Profile;

/**
 * 初期設定画面(Step3)
 */
public class Step3Fragment extends Fragment {

    /**
     * Read from the arguments in onCreate and echoed back with every result so the host can match
     * it to its request.
     */
    private int mRequestCode;

    private TextInputLayout textInputHeight;
    private EditText editHeight;
    private MaterialButton btnPlus;
    private MaterialButton btnMinus;
    private MaterialButton button1;
    private MaterialButton button2;

    private Profile mProfile;
    private Common mCommon;

    private StepFragmentListener mListener;

    public Step3Fragment() {
        // Required empty public constructor
    }

    public static Step3Fragment newInstance(int requestCode, Profile profile) {
        Step3Fragment fragment = new Step3Fragment();
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        args.putSerializable("profile", profile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mRequestCode = getArguments().getInt("requestCode");
            mProfile = (Profile) getArguments().getSerializable("profile");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_step3, container, false);
        setHasOptionsMenu(true);

        // Created before the listeners below, because each of them passes new heights through it.
        mCommon = new Common();
        mListener = (StepFragmentListener) getActivity();

        textInputHeight = view.findViewById(R.id.textInputHeight);
        editHeight = view.findViewById(R.id.editHeight);
        btnPlus = view.findViewById(R.id.btnPlus);
        btnMinus = view.findViewById(R.id.btnMinus);
        button1 = view.findViewById(R.id.button1);
        button2 = view.findViewById(R.id.button2);

        // The field is filled before the text watcher is attached, so showing the stored height
        // does not write it back to the profile.
        editHeight.setText(mProfile.getHeight());

        // The unit is selected before the toggle listeners exist, so no conversion runs on load.
        // Any unit other than UNIT_CM selects button2.
        if(mProfile.getHeightUnit() == Constants.UNIT_CM) {
            button1.setChecked(true);
        } else {
            button2.setChecked(true);
        }

        editHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit, so the error appears as soon as the field is emptied
                // and clears with the first character typed.
                if (s.length() == 0) {
                    textInputHeight.setError(getString(R.string.dig_required));
                } else {
                    textInputHeight.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String sString = editHeight.getText().toString();
                // An empty field leaves the profile unchanged, so the last valid height stays
                // stored, and the plus and minus buttons restore that height.
                if (sString.length() > 0) {
                    float fHeight;
                    // Text that does not parse yet, such as a lone ".", leaves the profile as it is.
                    try { fHeight = Float.valueOf(sString); } catch(NumberFormatException ignored){ return; }
                    // The profile stores the parsed value after getMatchOne, while the field keeps
                    // exactly what the user typed.
                    float height = mCommon.getMatchOne(fHeight);
                    mProfile.setHeight(String.valueOf(height));
                }
            }
        });

        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sString = editHeight.getText().toString();
                if (sString.length() > 0) {
                    float fHeight = 0;
                    // Text that does not parse counts as 0, so pressing plus on a lone "." gives 1
                    // before getMatchOne.
                    try { fHeight = Float.valueOf(sString); } catch(NumberFormatException ignored){}
                    // The step is one of whatever unit is selected. For example, "170.0" becomes
                    // 171.0 in cm, and "66.0" becomes 67.0 in inches.
                    fHeight++;
                    float height = mCommon.getMatchOne(fHeight);
                    // setText also fires the text watcher, which stores the same value again; the
                    // explicit set on the next line does not depend on it.
                    editHeight.setText(String.valueOf(height));
                    mProfile.setHeight(String.valueOf(height));
                    // setText replaces the whole text, so the cursor is moved to the end of the
                    // new value.
                    editHeight.setSelection(editHeight.getText().length());
                } else {
                    // With an empty field, the height last stored in the profile is put back
                    // instead of stepping from nothing.
                    editHeight.setText(mProfile.getHeight());
                }
            }
        });

        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sString = editHeight.getText().toString();
                if (sString.length() > 0) {
                    float fHeight = 0;
                    try { fHeight = Float.valueOf(sString); } catch(NumberFormatException ignored){}
                    // This works like plus but one unit down; text that does not parse becomes -1
                    // before getMatchOne.
                    fHeight--;
                    float height = mCommon.getMatchOne(fHeight);
                    editHeight.setText(String.valueOf(height));
                    mProfile.setHeight(String.valueOf(height));
                    editHeight.setSelection(editHeight.getText().length());
                } else {
                    editHeight.setText(mProfile.getHeight());
                }
            }
        });

        button1.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MaterialButton button, boolean isChecked) {
                if (isChecked) {
                    // Selecting cm assumes the field holds inches and multiplies by 2.54. For
                    // example, 67 in becomes 170.18 before getMatchOne.
                    mProfile.setHeightUnit(Constants.UNIT_CM);
                    String sString = editHeight.getText().toString();
                    float fHeight = 0;
                    // An empty or unparseable field converts as 0, and the result of
                    // getMatchOne(0) replaces the text.
                    try { fHeight = Float.valueOf(sString); } catch(NumberFormatException ignored){}
                    fHeight = fHeight * 2.54f;
                    float height = mCommon.getMatchOne(fHeight);
                    editHeight.setText(String.valueOf(height));
                    mProfile.setHeight(String.valueOf(height));
                } else {
                    // Losing the check turns button2 on, so a unit stays selected. If that changes
                    // button2's state, its listener converts the value again.
                    button2.setChecked(true);
                }
            }
        });

        button2.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MaterialButton button, boolean isChecked) {
                if (isChecked) {
                    mProfile.setHeightUnit(Constants.UNIT_INCH);
                    String sString = editHeight.getText().toString();
                    float fHeight = 0;
                    try { fHeight = Float.valueOf(sString); } catch(NumberFormatException ignored){}
                    // Selecting inches divides by 2.54. For example, 170 cm becomes about 66.93
                    // before getMatchOne.
                    fHeight = fHeight/2.54f;
                    float height = mCommon.getMatchOne(fHeight);
                    editHeight.setText(String.valueOf(height));
                    mProfile.setHeight(String.valueOf(height));
                } else {
                    // This mirrors button1: losing the check turns button1 on.
                    button1.setChecked(true);
                }
            }
        });

        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.input_new_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // Save is refused only while the field is empty. The error is shown and the event
                // is still consumed, so the user stays on this step.
                boolean mError = false;
                if (editHeight.getText().length() == 0) {
                    mError = true;
                    textInputHeight.setError(getString(R.string.dig_required));
                }
                if (!mError) {
                    mListener.onStepFragmentResult(mRequestCode, mProfile, Activity.RESULT_OK);
                }
                return true;
            case android.R.id.home:
                // Going back reports RESULT_CANCELED with the same profile object, so height edits
                // made here reach the host in either case.
                mListener.onStepFragmentResult(mRequestCode, mProfile, Activity.RESULT_CANCELED);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
