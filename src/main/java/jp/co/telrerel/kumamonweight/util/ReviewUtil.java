/*
 * Stores and reads one boolean flag under key_is_review in the app's default shared preferences,
 * so the value lasts across launches. isReview returns false until setReview has stored a value.
 * setReview writes with apply, which updates memory at once and saves to disk in the background.
 */
package jp.co.telrerel.kumamonweight.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ReviewUtil {
    public static final String PREF_KEY_IS_REVIEW = "key_is_review";

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isReview(Context context) {
        return getPreferences(context).getBoolean(PREF_KEY_IS_REVIEW, false);
    }

    public static void setReview(Context context, boolean isReview) {
        getPreferences(context).edit().putBoolean(PREF_KEY_IS_REVIEW, isReview).apply();
    }
}
