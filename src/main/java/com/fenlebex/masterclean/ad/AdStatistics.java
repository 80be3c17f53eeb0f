/*
 * Writes ad analytics events to the info log.
 */
package com.fenlebex.masterclean.ad;

import android.util.Log;

import java.util.Map;

/**
 * Analytics of the ad layer. There is no analytics backend here, so each event and its values go
 * to the log under the tag "AdStatistics".
 */
public class AdStatistics {
    private static final String TAG = "AdStatistics";

    public static void logEvent(String name) {
        Log.i(TAG, name);
    }

    public static void logEvent(String name, Map<String, String> values) {
        // The map is printed with its toString, for example "click {slot=home}".
        Log.i(TAG, name + " " + values);
    }
}
