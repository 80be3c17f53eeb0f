/*
 * Runs one BD request for PagerTwoAdManager on a new thread: it prepares a Looper, logs the
 * request, registers a PagerTwoAdListener built from this task on the manager's current bdAd,
 * calls c() on it, then blocks in loop(). loop() returns only once this thread's Looper is quit;
 * an exception is printed and ends the thread.
 */
package com.fenlebex.masterclean.ad.cache;

import android.os.Looper;

import com.fenlebex.masterclean.ad.AdStatistics;

import java.util.HashMap;

class PagerTwoBdLoadTask implements Runnable {
    final PagerTwoAdManager manager;

    PagerTwoBdLoadTask(PagerTwoAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // Prepared first so this thread has a Looper for loop() below.
            Looper.prepare();
            try {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("Value", "Event_Request");
                AdStatistics.logEvent("PagerTwoAd_BD", hashMap);
            } catch (Throwable ignored) {
            }
            manager.bdAd.a(new PagerTwoAdListener(this));
            manager.bdAd.c();
            Looper.loop();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
