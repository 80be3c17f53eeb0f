package com.fenlebex.masterclean.ad.cache;

import android.os.Looper;

import com.fenlebex.masterclean.ad.AdStatistics;

import java.util.HashMap;

/**
 * Prepares a Looper on its own thread, logs a request, then loops. loop() blocks this thread until
 * the Looper quits.
 */
class BatteryFbRequestTask implements Runnable {
    final BatteryAdLoader loader;

    BatteryFbRequestTask(BatteryAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();
            HashMap<String, String> map = new HashMap<>();
            map.put("value", "Event_Request");
            AdStatistics.logEvent("BatteryAd_FB", map);
            // Nothing is posted to this Looper, so it quits once what is queued has run.
            Looper.myLooper().quitSafely();
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
