/*
 * Lets the user edit the target weight held in a Profile, as one step whose result goes back to
 * the hosting activity. newInstance packs a request code and the profile into the arguments, and
 * onCreate unpacks them. onCreateView fills the text field from the profile and wires the field
 * and the plus and minus buttons so that parsed changes are written back into that same profile
 * object. The toolbar's home and save items end the step by passing the request code, the profile
 * and a result code through StepFragmentListener. Save first requires a non-empty field.
 */
package jp.co.telrerel.kumamonweight.ui.initial;

import static jp.co.telrerel.kumamonweight.util.Constants.ARG_PROFILE;
import static jp.co.telrerel.kumamonweight.util.Constants.ARG_REQUEST_CODE;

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

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import jp.co.telrerel.kumamonweight.R;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Profile;

public class Step5Fragment extends Fragment {

    private MaterialButton button1;
    private MaterialButton button2;

    private TextInputLayout textInputWeight;
    private EditText editWeight;

    private MaterialButton btnPlus;
    private MaterialButton btnMinus;

    /**
     * Echoed back unchanged with every result, so the activity can tell which step is answering.
     */
    private int mRequestCode;
    /**
     * Shared with the activity: edits are made in place on this object, and the same reference is
     * passed back in each result.
     */
    private Profile mProfile;
    private StepFragmentListener mListener;

    /**
     * Created in onCreateView; its getMatchOne is applied to every weight before the weight is
     * stored or shown.
     */
    private Common mCommon;

    /**
     * Arguments are saved and restored with the fragment when the system recreates it, unlike
     * plain fields. putSerializable requires Profile to be Serializable.
     */
    public static Step5Fragment newInstance(int requestCode, Profile profile) {
        Step5Fragment fragment = new Step5Fragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putSerializable(ARG_PROFILE, profile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mRequestCode stays 0 and mProfile stays null, yet onCreateView reads
        // the profile, so the fragment is expected to be made through newInstance.
        if (getArguments() != null) {
            mRequestCode = getArguments().getInt(ARG_REQUEST_CODE);
            mProfile = (Profile) getArguments().getSerializable(ARG_PROFILE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_step5, container, false);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        mCommon = new Common();
        // The cast throws ClassCastException unless the hosting activity implements
        // StepFragmentListener.
        mListener = (StepFragmentListener) getActivity();

        textInputWeight = rootView.findViewById(R.id.textInputWeight);
        editWeight = rootView.findViewById(R.id.editWeight);
        btnPlus = rootView.findViewById(R.id.btnPlus);
        btnMinus = rootView.findViewById(R.id.btnMinus);

        button1 = rootView.findViewById(R.id.button1);
        button2 = rootView.findViewById(R.id.button2);

        // The field is filled before the watcher is attached, so this first text neither runs the
        // watcher nor writes back into the profile.
        editWeight.setText(mProfile.getTargetWeight());
        editWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // An empty field shows the required error at once. Any other text clears it, even
                // text that does not parse as a number yet.
                if (sequence.length() == 0) {
                    textInputWeight.setError(getString(R.string.dig_required));
                } else {
                    textInputWeight.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the whole field and stores the getMatchOne result in the profile, not the
                // typed text itself.
                String sWeight = editWeight.getText().toString();
                if (sWeight.length() > 0) {
                    float targetWeight;
                    // Text that does not parse yet, such as a lone ".", leaves the profile as it is.
                    try { targetWeight = Float.valueOf(sWeight); } catch(NumberFormatException ignored){ return; }
                    // マッチの結果を設定する
                    targetWeight = mCommon.getMatchOne(targetWeight);
                    mProfile.setTargetWeight(String.valueOf(targetWeight));
                }
            }
        });

        // +ボタンをクリックした時
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sWeight = editWeight.getText().toString();
                if (sWeight.length() > 0) {
                    float weight = 0;
                    try { weight = Float.valueOf(sWeight); } catch(NumberFormatException ignored){}
                    // The compound assignment adds 0.1 as a double and narrows the sum back to
                    // float. For example, field "60.0" gives 60.1f before getMatchOne.
                    weight+=0.1;
                    // マッチの結果を設定する
                    weight = mCommon.getMatchOne(weight);
                    // 表示する
                    editWeight.setText(String.valueOf(weight));
                    // 変数に保持する
                    mProfile.setTargetWeight(String.valueOf(weight));
                    // setText above also runs the watcher, which stores the same value again.
                    // setSelection then moves the cursor to the end of the new text.
                    editWeight.setSelection(editWeight.getText().length());
                } else {
                    // An empty field is refilled with the stored weight instead of being stepped.
                    // When that stored text is non-empty, onTextChanged then clears the required
                    // error.
                    editWeight.setText(mProfile.getTargetWeight());
                }
            }
        });

        // -ボタンをクリックした時
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sWeight = editWeight.getText().toString();
                if (sWeight.length() > 0) {
                    float weight = 0;
                    try { weight = Float.valueOf(sWeight); } catch(NumberFormatException ignored){}
                    // Mirrors the plus button with -0.1, so "60.0" gives 59.9f before getMatchOne.
                    weight-=0.1;
                    // マッチの結果を設定する
                    weight = mCommon.getMatchOne(weight);
                    // 表示する
                    editWeight.setText(String.valueOf(weight));
                    // 変数に保持する
                    mProfile.setTargetWeight(String.valueOf(weight));
                    editWeight.setSelection(editWeight.getText().length());
                } else {
                    editWeight.setText(mProfile.getTargetWeight());
                }
            }
        });

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.input_new_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home cancels with RESULT_CANCELED but still hands back the profile, which already
        // carries any edits made on this screen.
        if (item.getItemId() == android.R.id.home) {
            mListener.onStepFragmentResult(mRequestCode, mProfile, Activity.RESULT_CANCELED);
        } else if (item.getItemId() == R.id.action_save) {
            // Save is refused only for an empty field. Text that never parsed leaves the profile
            // at its last parsed value, and that profile is what is sent with RESULT_OK.
            boolean error = false;
            if (editWeight.getText().length() == 0) {
                textInputWeight.setError(getString(R.string.dig_required));
                error = true;
            }
            if (!error) {
                mListener.onStepFragmentResult(mRequestCode, mProfile, Activity.RESULT_OK);
            }
        } else {
            // Items this fragment does not handle go to default handling. Home and save return
            // true to consume the event, even when save was refused.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
