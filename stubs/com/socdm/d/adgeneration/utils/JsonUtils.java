// Stand-in for the ADG (Ad Generation) SDK class com.socdm.d.adgeneration.utils.JsonUtils (ad service not available here).
package com.socdm.d.adgeneration.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /** Parses the text; null or invalid text gives an empty object. */
    public static JSONObject fromJson(String json) {
        if (json == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
