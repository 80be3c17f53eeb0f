package com.fenlebex.masterclean.ad.cache;

import android.os.Looper;

import com.fenlebex.masterclean.ad.AdStatistics;

import java.util.HashMap;

/**
 * Logs the request on its own thread, then runs loop() until it quits. No load time is stored here.
 */
class PagerTwoFbLoadTask implements Runnable {
    final PagerTwoAdManager manager;

    PagerTwoFbLoadTask(PagerTwoAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();

            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("value", "Event_Request");
            AdStatistics.logEvent("PagerTwoAd_FB", hashMap);

            // Nothing is posted to this Looper, so it quits once what is queued has run.
            Looper.myLooper().quitSafely();
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
