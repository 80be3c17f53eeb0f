/*
 * Holds one static SharedPreferences handle, set by init, behind typed getters and putters keyed
 * by the caller's strings.
 */
package com.fenlebex.masterclean.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app-wide preferences. PhoneCleanerApplication calls init before any other use.
 */
public class PrefUtils {
    /**
     * This is null until init runs, so any get or put before then throws NullPointerException.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getter called
        // right after already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
