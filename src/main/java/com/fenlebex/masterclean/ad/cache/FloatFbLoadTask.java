package com.fenlebex.masterclean.ad.cache;

import android.os.Looper;

import com.fenlebex.masterclean.ad.AdStatistics;

import java.util.HashMap;

/**
 * Logs the request on a new thread, then runs loop() until it quits. No load time is stored, so
 * every load outside the window requests again.
 */
class FloatFbLoadTask implements Runnable {
    final FloatAdManager manager;

    FloatFbLoadTask(FloatAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();

            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("value", "Event_Request");
            AdStatistics.logEvent("FloatAd_FB", hashMap);

            // Nothing is posted to this Looper, so it quits once what is queued has run.
            Looper.myLooper().quitSafely();
            Looper.loop();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
