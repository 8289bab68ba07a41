// Stand-in for Firebase Analytics: Firebase needs a Firebase project and Google's servers, which
// can't be had here, so events are dropped. getInstance hands the application context to the
// Remote Config stand-in (the real SDK shares it through FirebaseApp) so it can read its defaults.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static final class Param {
        private Param() {}
        public static final String SCREEN_NAME = "screen_name";
        public static final String SCREEN_CLASS = "screen_class";
    }

    public static final class Event {
        private Event() {}
        public static final String SCREEN_VIEW = "screen_view";
    }

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        FirebaseRemoteConfig.setContext(context.getApplicationContext());
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }
}
