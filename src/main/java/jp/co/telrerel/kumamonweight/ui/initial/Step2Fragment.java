/*
 * Lets the user pick a gender during initial setup, and on each pick overwrites the shared
 * Profile's height, weight and target weight with that gender's defaults from string resources.
 * The defaults are chosen in the profile's current units. The Profile and a request code arrive as
 * arguments built by newInstance and are read back in onCreate. onCreateView then marks the
 * matching button and attaches the listeners. The host activity receives the edited Profile
 * through StepFragmentListener when the save or home menu item is chosen.
 */
package jp.co.telrerel.kumamonweight.ui.initial;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import jp.co.telrerel.kumamonweight.R;
import jp.co.telrerel.kumamonweight.util.Common;
import jp.co.telrerel.kumamonweight.util.Constants;
import jp.co.telrerel.kumamonweight.util.Profile;

/**
 * 初期設定画面(Step2)
 */
public class Step2Fragment extends Fragment {
    /**
     * Read from the arguments in onCreate and passed back with every result, so the host can tell
     * which request a result answers.
     */
    private int mRequestCode;

    private MaterialButton button1;
    private MaterialButton button2;

    private Profile mProfile;
    private Common mCommon;

    /**
     * Receives every result of this step; it is set in onCreateView from the host activity.
     */
    private StepFragmentListener mListener;

    public Step2Fragment() {
        // Required empty public constructor
    }

    /**
     * Stores the request code and profile as fragment arguments, which the system keeps when it
     * recreates the fragment, so onCreate can read them again.
     */
    public static Step2Fragment newInstance(int requestCode, Profile profile) {
        Step2Fragment fragment = new Step2Fragment();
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
        View view = inflater.inflate(R.layout.fragment_step2, container, false);
        setHasOptionsMenu(true);

        // The cast throws ClassCastException unless the host activity implements
        // StepFragmentListener.
        mListener = (StepFragmentListener) getActivity();

        button1 = view.findViewById(R.id.button1);
        button2 = view.findViewById(R.id.button2);

        // The initial selection is made before any listener is attached, so opening the screen
        // keeps the stored height and weight instead of applying defaults. Any gender other than
        // MALE selects button2.
        if(mProfile.getGender() == Constants.MALE) {
            button1.setChecked(true);
        } else {
            button2.setChecked(true);
        }

        button1.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MaterialButton button, boolean isChecked) {
                // A check replaces height, weight and target weight all at once. The units only
                // pick which resource is used; for example, a profile in cm and kg gets
                // default_male_height_cm and default_male_weight_kg.
                if (isChecked) {
                    mProfile.setGender(Constants.MALE);

                    if (mProfile.getHeightUnit() == Constants.UNIT_CM)
                        mProfile.setHeight(getString(R.string.default_male_height_cm));
                    else
                        mProfile.setHeight(getString(R.string.default_male_height_in));

                    if (mProfile.getWeightUnit() == Constants.UNIT_KG) {
                        mProfile.setWeight(getString(R.string.default_male_weight_kg));
                        mProfile.setTargetWeight(getString(R.string.default_male_weight_kg));
                    } else {
                        mProfile.setWeight(getString(R.string.default_male_weight_lb));
                        mProfile.setTargetWeight(getString(R.string.default_male_weight_lb));
                    }
                } else {
                    // Losing the check turns button2 on, so one of the two stays selected. If
                    // button2 was not already checked, its own listener then applies the female
                    // defaults.
                    button2.setChecked(true);
                }
            }
        });

        button2.addOnCheckedChangeListener(new MaterialButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MaterialButton button, boolean isChecked) {
                if (isChecked) {
                    mProfile.setGender(Constants.FEMALE);

                    if (mProfile.getHeightUnit() == Constants.UNIT_CM)
                        mProfile.setHeight(getString(R.string.default_female_height_cm));
                    else
                        mProfile.setHeight(getString(R.string.default_female_height_in));

                    if (mProfile.getWeightUnit() == Constants.UNIT_KG) {
                        mProfile.setWeight(getString(R.string.default_female_weight_kg));
                        mProfile.setTargetWeight(getString(R.string.default_female_weight_kg));
                    } else {
                        mProfile.setWeight(getString(R.string.default_female_weight_lb));
                        mProfile.setTargetWeight(getString(R.string.default_female_weight_lb));
                    }
                } else {
                    // This mirrors the male case: losing the check turns button1 on.
                    button1.setChecked(true);
                }
            }
        });

        return  view;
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
                // Save reports RESULT_OK with the profile as edited on this screen.
                mListener.onStepFragmentResult(mRequestCode, mProfile, Activity.RESULT_OK);
                return true;
            case android.R.id.home:
                // The home item reports RESULT_CANCELED but passes the same profile object,
                // including any defaults applied here.
                mListener.onStepFragmentResult(mRequestCode, mProfile, Activity.RESULT_CANCELED);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
