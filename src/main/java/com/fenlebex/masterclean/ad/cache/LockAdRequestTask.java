/*
 * Runs on its own thread and records Event_Request under LockViewAd_FB, inside a Looper prepared
 * for that thread.
 */
package com.fenlebex.masterclean.ad.cache;

import android.os.Looper;

import com.fenlebex.masterclean.ad.AdStatistics;

import java.util.HashMap;

class LockAdRequestTask implements Runnable {
    final LockViewAdManager manager;

    LockAdRequestTask(LockViewAdManager lockViewAdManager) {
        this.manager = lockViewAdManager;
    }

    @Override
    public void run() {
        try {
            // prepare must come before myLooper below. Without it myLooper returns null and the
            // quitSafely call throws into the catch.
            Looper.prepare();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("value", "Event_Request");
            AdStatistics.logEvent("LockViewAd_FB", hashMap);
            // Nothing is posted to this Looper, so it quits once what is queued has run.
            Looper.myLooper().quitSafely();
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
