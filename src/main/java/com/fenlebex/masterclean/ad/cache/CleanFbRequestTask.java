package com.fenlebex.masterclean.ad.cache;

import android.os.Looper;

import com.fenlebex.masterclean.ad.AdStatistics;

import java.util.HashMap;

/**
 * Logs the FB request on a new thread. Looper.prepare must precede loop(), which then blocks the
 * thread until its looper is quit.
 */
class CleanFbRequestTask implements Runnable {
    final CleanAdManager manager;

    CleanFbRequestTask(CleanAdManager manager) {
        this.manager = manager;
    }

    public void run() {
        try {
            Looper.prepare();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("value", "Event_Request");
            AdStatistics.logEvent("CleanAd_FB", map);
            // Nothing is posted to this Looper, so it quits once what is queued has run.
            Looper.myLooper().quitSafely();
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
