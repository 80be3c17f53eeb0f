package com.fenlebex.masterclean.ad.cache;

import android.content.Context;
import android.os.Looper;

import com.fenlebex.masterclean.ad.AdStatistics;

import java.util.HashMap;

/**
 * Runs on its own thread with a prepared Looper and logs the asset request under
 * "ChargeAssetFB_AD". loop() then blocks the thread.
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
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
