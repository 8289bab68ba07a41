// Stand-in for Firebase Remote Config: no Firebase project or Google servers can be had here, so
// values come only from the defaults the app hands over with setDefaultsAsync(xml resource), and a
// fetch never brings new values. The real SDK reads resources with the application context it gets
// from FirebaseApp; here that context comes from the first Firebase call that carries one
// (FirebaseAnalytics.getInstance), and the defaults XML is read on the first lookup after both the
// resource id and the context are known. Before setDefaultsAsync a lookup answers "" / false.
// Tests may stand in for values a fetch activated with setActivatedForTest.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static volatile Context appContext;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private int defaultsResId;

    private FirebaseRemoteConfig() {}

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Not in the real API: the application context, handed over by the FirebaseAnalytics stand-in. */
    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * Not in the real API; for tests only: the values a fetch from the Firebase project would have
     * activated. They win over the defaults, as activated values do, until set again (null clears).
     */
    public synchronized void setActivatedForTest(Map<String, String> values) {
        activated.clear();
        if (values != null) {
            activated.putAll(values);
        }
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>(null);
    }

    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        defaultsResId = resourceId;
        return new Task<>(null);
    }

    /** Nothing can be fetched here: completes successfully with false (no new values activated). */
    public Task<Boolean> fetchAndActivate() {
        return new Task<>(false);
    }

    public String getString(String key) {
        String value = value(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = value(key);
        return value != null && value.matches("(?i)1|true|t|yes|y|on");
    }

    private synchronized String value(String key) {
        return activated.containsKey(key) ? activated.get(key) : defaults().get(key);
    }

    private synchronized Map<String, String> defaults() {
        Context context = appContext;
        if (defaultsResId != 0 && context != null) {
            defaults.clear();
            try (XmlResourceParser parser = context.getResources().getXml(defaultsResId)) {
                String tag = null;
                String key = null;
                String value = null;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        tag = parser.getName();
                    } else if (event == XmlPullParser.TEXT) {
                        if ("key".equals(tag)) {
                            key = parser.getText();
                        } else if ("value".equals(tag)) {
                            value = parser.getText();
                        }
                    } else if (event == XmlPullParser.END_TAG) {
                        if ("entry".equals(parser.getName())) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            }
                            key = null;
                            value = null;
                        }
                        tag = null;
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                throw new IllegalStateException("Cannot read the Remote Config defaults", e);
            }
            defaultsResId = 0;
        }
        return defaults;
    }
}
