package com.fenlebex.masterclean.ad.cache;

import android.content.Context;
import android.os.Looper;

import com.fenlebex.masterclean.ad.AdStatistics;

import java.util.HashMap;

/**
 * Runs on its own thread with a prepared Looper and logs the asset request under
 * "ChargeAssetFB_AD". loop() then runs until the looper quits.
 */
class ChargeFbAssetRequestTask implements Runnable {
    final ChargeAdLoader loader;
    final Context context;

    ChargeFbAssetRequestTask(ChargeAdLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();
            HashMap<String, String> map = new HashMap<>();
            map.put("value", "Event_Request");
            AdStatistics.logEvent("ChargeAssetFB_AD", map);
            // Nothing is posted to this Looper, so it quits once what is queued has run.
            Looper.myLooper().quitSafely();
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
