/*
 * Static helpers that the ad slots consult before they load. A time-window test runs over stamps
 * kept in PrefUtils. Network and install checks go to TCommUtil. Screen sizes are read from the
 * context's display metrics.
 */
package com.fenlebex.masterclean.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenlebex.comlib.TCommUtil;

/**
 * The checks that decide whether an ad slot may reuse its cache or load again.
 */
public class AdFrequencyUtils {

    /**
     * True while the time stored under key is within that many minutes of now. A key never stored
     * reads as 0, which is never within the window.
     */
    public static boolean isCacheValid(String key, int minutes, Context context) {
        // minutes is widened to long before multiplying, so large windows cannot overflow int. For
        // example, 5 minutes gives 300000 ms, so a stamp 240000 ms old is valid. A stamp later
        // than now gives a negative difference and also passes.
        return System.currentTimeMillis() - PrefUtils.getLong(key, 0L) < minutes * 60000L;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = TCommUtil.getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return TCommUtil.isInstalled(context, packageName);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
