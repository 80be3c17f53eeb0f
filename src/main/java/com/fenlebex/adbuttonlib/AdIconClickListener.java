/*
 * Handles a tap on a TAdIcon: it does nothing when the icon has no current ad, records the ad's
 * appId the first time it is clicked, and then starts an activity for the ad. The recorded list
 * lives in the "config" preferences so it outlasts the process.
 */
package com.fenlebex.adbuttonlib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.fenlebex.comlib.TCommUtil;

import java.util.Arrays;

/**
 * A click on a TAdIcon records its current ad's appId in the "config" preferences under
 * "clickAdappIds", comma-separated as TAdIcon reads them, then opens the ad: its app when
 * installed, else its download url.
 */
class AdIconClickListener implements View.OnClickListener {
    final TAdIcon icon;

    AdIconClickListener(TAdIcon icon) {
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        AdEntry ad = this.icon.currentAd;
        if (ad == null) {
            return;
        }
        Context context = this.icon.getContext();
        SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        String appIds = prefs.getString("clickAdappIds", "");
        // The id must match a whole entry. With the stored value "12,7", appId "1" is not found,
        // while "7" is found and nothing is written.
        if (!Arrays.asList(appIds.split(",")).contains(ad.appId)) {
            // Example: stored "12,7" and appId "9" give "12,7,9"; an empty store gives just "9",
            // without a leading comma. apply writes in the background.
            prefs.edit().putString("clickAdappIds", appIds.length() == 0 ? ad.appId : appIds + "," + ad.appId).apply();
            // Called only when the list has changed, so the icon reads the new value.
            this.icon.getLastClickedAppIds();
        }

        Intent intent = null;
        // Whether the app is installed is checked by packageName, but the launch uses the target
        // package; if that has no launcher activity, getLaunchIntentForPackage returns null and
        // nothing opens.
        if (TCommUtil.isInstalled(context, ad.getPackageName())) {
            intent = context.getPackageManager().getLaunchIntentForPackage(ad.getTargetPackage());
        } else if (!TextUtils.isEmpty(ad.downloadUrl)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.downloadUrl));
        }
        if (intent != null) {
            // Needed because the context comes from a view and may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // For example, when no app can handle the download url, the exception is caught
                // and the click has no effect.
                context.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
