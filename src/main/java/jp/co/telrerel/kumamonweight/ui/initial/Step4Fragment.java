/*
 * Edits the profile's current weight, and keeps the target weight equal to it at every change. It
 * offers buttons that step the weight by 0.1 and a kg/lb toggle that converts the value shown.
 * Each new number passes through Common.getMatchOne and is written into the shared Profile as a
 * string, both as weight and as target weight. A text watcher mirrors typing into the Profile and
 * flags an empty field. The Profile and request code come from arguments set by newInstance, and
 * the host activity receives the Profile through StepFragmentListener from the save and home menu
 * items.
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
 * 初期設定画面(Step4)
 */
public class Step4Fragment extends Fragment {
    /**
     * Read from the arguments in onCreate and returned with every result so the host can match it
     * to its request.
     */
    private int mRequestCode;

    private TextInputLayout textInputWeight;
    private EditText editWeight;
    private MaterialButton btnPlus;
    private MaterialButton btnMinus;
    private MaterialButton button1;
    private MaterialButton button2;

    private Profile mProfile;
    private Common mCommon;

    private StepFragmentListener mListener;

    public Step4Fragment() {
        // Required empty public constructor
    }

    public static Step4Fragment newInstance(int requestCode, Profile profile) {
        Step4Fragment fragment = new Step4Fragment();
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
        View view = inflater.inflate(R.layout.fragment_step4, container, false);
        setHasOptionsMenu(true);

        // Created before the listeners below, because each of them passes new weights through it.
        mCommon = new Common();
        // The cast throws ClassCastException unless the host activity implements
        // StepFragmentListener.
        mListener = (StepFragmentListener) getActivity();

        textInputWeight = view.findViewById(R.id.textInputWeight);
        editWeight = view.findViewById(R.id.editWeight);
        btnPlus = view.findViewById(R.id.btnPlus);
        btnMinus = view.findViewById(R.id.btnMinus);
        button1 = view.findViewById(R.id.button1);
        button2 = view.findViewById(R.id.button2);

        // The field is filled before the text watcher is attached, so showing the stored weight
        // does not also rewrite the target weight.
        editWeight.setText(mProfile.getWeight());

        // The unit is selected before the toggle listeners exist, so loading does not convert
        // anything. Any unit other than UNIT_KG selects button2.
        if(mProfile.getWeightUnit() == Constants.UNIT_KG) {
            button1.setChecked(true);
        } else {
            button2.setChecked(true);
        }

        editWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit, so the required error appears as soon as the field
                // becomes empty and clears with the next character.
                if (s.length() == 0) {
                    textInputWeight.setError(getString(R.string.dig_required));
                } else {
                    textInputWeight.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String sString = editWeight.getText().toString();
                // An empty field leaves both stored values unchanged, and the plus and minus
                // buttons then restore the stored weight.
                if (sString.length() > 0) {
                    float fWeight;
                    // Text that does not parse yet, such as a lone ".", leaves the profile as it is.
                    try { fWeight = Float.valueOf(sString); } catch(NumberFormatException ignored){ return; }
                    float weight = mCommon.getMatchOne(fWeight);
                    mProfile.setWeight(String.valueOf(weight));
                    // Target weight is overwritten with the same value on every edit, so any
                    // target set earlier in the profile is replaced.
                    mProfile.setTargetWeight(String.valueOf(weight));
                }
            }
        });

        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sString = editWeight.getText().toString();
                if (sString.length() > 0) {
                    // The parsed float is widened to double, the 0.1 is added in double, and the
                    // result is narrowed back to float for getMatchOne. Text that does not parse
                    // counts as 0, giving 0.1.
                    double dWeight = 0;
                    try { dWeight = Float.valueOf(sString); } catch(NumberFormatException ignored){}
                    // For example, "60.0" gives 60.1 before getMatchOne, in whichever unit is
                    // selected.
                    dWeight += 0.1;
                    float weight = mCommon.getMatchOne((float)dWeight);
                    // setText also fires the text watcher, which stores the same weight and target
                    // again; the explicit sets below do not depend on it.
                    editWeight.setText(String.valueOf(weight));
                    mProfile.setWeight(String.valueOf(weight));
                    mProfile.setTargetWeight(String.valueOf(weight));
                    // setText replaces the whole text, so the cursor is moved to the end of the
                    // new value.
                    editWeight.setSelection(editWeight.getText().length());
                } else {
                    // With an empty field, the weight last stored in the profile is put back
                    // instead of stepping from nothing.
                    editWeight.setText(mProfile.getWeight());
                }
            }
        });

        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sString = editWeight.getText().toString();
                if (sString.length() > 0) {
                    double dWeight = 0;
                    try { dWeight = Float.valueOf(sString); } catch(NumberFormatException ignored){}
                    // This works like plus but 0.1 down; for example, "60.0" gives 59.9 before
                    // getMatchOne.
                    dWeight -= 0.1;
                    float weight = mCommon.getMatchOne((float)dWeight);
                    editWeight.setText(String.valueOf(weight));
                    mProfile.setWeight(String.valueOf(weight));
                    mProfile.setTargetWeight(String.valueOf(weight));
                    editWeight.setSelection(editWeight.getText().length());
                } else {
                    editWeight.setText(mProfile.getWeight());
                }
            }
        });

        button1.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MaterialButton button, boolean isChecked) {
                if (isChecked) {
                    // Selecting kg assumes the field holds pounds and multiplies by 0.45359236.
                    // For example, 150 lb becomes about 68.04 before getMatchOne.
                    mProfile.setWeightUnit(Constants.UNIT_KG);
                    String sString = editWeight.getText().toString();
                    float fWeight = 0;
                    // An empty or unparseable field converts as 0, and the result of
                    // getMatchOne(0) replaces the text and both stored values.
                    try { fWeight = Float.valueOf(sString); } catch(NumberFormatException ignored){}
                    fWeight = fWeight * 0.45359236f;
                    float weight = mCommon.getMatchOne(fWeight);
                    editWeight.setText(String.valueOf(weight));
                    mProfile.setWeight(String.valueOf(weight));
                    mProfile.setTargetWeight(String.valueOf(weight));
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
                    mProfile.setWeightUnit(Constants.UNIT_LB);
                    String sString = editWeight.getText().toString();
                    float fWeight = 0;
                    try { fWeight = Float.valueOf(sString); } catch(NumberFormatException ignored){}
                    // Selecting lb divides by 0.45359236. For example, 60 kg becomes about 132.28
                    // before getMatchOne.
                    fWeight = fWeight/0.45359236f;
                    float weight = mCommon.getMatchOne(fWeight);
                    editWeight.setText(String.valueOf(weight));
                    mProfile.setWeight(String.valueOf(weight));
                    mProfile.setTargetWeight(String.valueOf(weight));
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
                if (editWeight.getText().length() == 0) {
                    mError = true;
                    textInputWeight.setError(getString(R.string.dig_required));
                }
                if (!mError) {
                    mListener.onStepFragmentResult(mRequestCode, mProfile, Activity.RESULT_OK);
                }
                return true;
            case android.R.id.home:
                // Going back reports RESULT_CANCELED with the same profile object, so the weight
                // and target set here reach the host in either case.
                mListener.onStepFragmentResult(mRequestCode, mProfile, Activity.RESULT_CANCELED);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
