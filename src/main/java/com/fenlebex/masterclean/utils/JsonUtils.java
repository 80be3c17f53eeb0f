/*
 * Shorthand over JsonValueUtils and JSONObject's opt methods that fixes 0 as the int fallback;
 * getJSONObject gives null for a missing or non-object value.
 */
package com.fenlebex.masterclean.utils;

import org.json.JSONObject;

/**
 * Reads that give 0 or null for a missing or mistyped key instead of throwing.
 */
public class JsonUtils {

    public static int getInt(JSONObject json, String key) {
        return JsonValueUtils.optInt(json, key, 0);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json.optJSONObject(key);
    }
}
