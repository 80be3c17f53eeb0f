/*
 * Marks the charge FB assets as loaded on the loader reached through holder.task. It then stamps
 * CHARGE_FB_AD_TIME with the current time, so the next loadFbAd measures its windows from this
 * moment, and logs Event_Loaded under ChargeAssetFB_AD. Any exception, including one from a null
 * link in that chain, is swallowed.
 */
package com.fenlebex.masterclean.ad.cache;

import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.ad.AdStatistics;
import com.fenlebex.masterclean.utils.PrefUtils;

import java.util.Calendar;
import java.util.HashMap;

class ChargeFbAssetLoadedTask implements Runnable {
    final ChargeFbAssetTaskHolder holder;

    ChargeFbAssetLoadedTask(ChargeFbAssetTaskHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            holder.task.loader.fbAssetLoaded = true;
            PrefUtils.putLong(AdPrefKeys.CHARGE_FB_AD_TIME, Calendar.getInstance().getTimeInMillis());

            HashMap<String, String> loaded = new HashMap<>();
            loaded.put("value", "Event_Loaded");
            AdStatistics.logEvent("ChargeAssetFB_AD", loaded);
        }catch (Exception e) {}

    }
}
