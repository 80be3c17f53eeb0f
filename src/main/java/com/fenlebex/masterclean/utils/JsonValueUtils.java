/*
 * Thin wrappers over JSONObject's opt methods that let the caller choose the fallback; the json
 * argument itself must not be null.
 */
package com.fenlebex.masterclean.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads that give the caller's default for a missing or mistyped key.
 */
public class JsonValueUtils {

    public static String optString(JSONObject json, String key, String defValue) {
        return json.optString(key, defValue);
    }

    public static int optInt(JSONObject json, String key, int defValue) {
        return json.optInt(key, defValue);
    }

    public static JSONArray optJSONArray(JSONObject json, String key, JSONArray defValue) {
        JSONArray array = json.optJSONArray(key);
        // optJSONArray gives null for a missing or non-array value, and this check is what swaps
        // in defValue.
        return array == null ? defValue : array;
    }
}
