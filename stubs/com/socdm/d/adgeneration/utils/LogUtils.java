// Stand-in for the ADG (Ad Generation) SDK class com.socdm.d.adgeneration.utils.LogUtils (ad service not available here).
package com.socdm.d.adgeneration.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "ADG";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
