/*
 * Callback the hosting activity implements to receive each step's outcome.
 */
package jp.co.telrerel.kumamonweight.ui.initial;

import jp.co.telrerel.kumamonweight.util.Profile;

interface StepFragmentListener {
    void onStepFragmentResult(int requestCode, Profile profile, int result);
}
