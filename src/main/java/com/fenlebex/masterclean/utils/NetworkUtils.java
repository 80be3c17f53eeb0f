/*
 * Forwards the reachability and country-code queries to TCommUtil, so app code asks both through
 * one place.
 */
package com.fenlebex.masterclean.utils;

import android.content.Context;

import com.fenlebex.comlib.TCommUtil;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return TCommUtil.checkNetWorkConnection(context);
    }

    public static String getCountryCode() {
        return TCommUtil.getCountryCode();
    }
}
