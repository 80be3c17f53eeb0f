/*
 * Small static helpers that ask the platform for the app's own package, the locale's country,
 * whether another package is installed and whether a network is connected. None of them keeps any
 * state.
 */
package com.fenlebex.comlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class TCommUtil {

    public static String getAppPackageNames(Context context) {
        return context.getPackageName();
    }

    /**
     * The default locale's country, such as "CN" or "US".
     */
    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isInstalled(Context context, String packageName) {
        // A null or empty name returns false without asking the package manager.
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            // A name that isn't installed throws NameNotFoundException, and that is turned into
            // false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean checkNetWorkConnection(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network that is still connecting counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * The network in use, or null when there is none.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
