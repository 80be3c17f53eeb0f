/*
 * Runs one float BD request on its own thread: it prepares a Looper, logs the request, registers
 * FloatBdLoadListener on the manager's current bdAd, calls c() on it, then blocks in loop().
 * loop() returns only when the listener quits this Looper, which ends the thread.
 */
package com.fenlebex.masterclean.ad.cache;

import android.os.Looper;

import com.fenlebex.masterclean.ad.AdStatistics;

import java.util.HashMap;

class FloatBdLoadTask implements Runnable {
    final FloatAdManager manager;

    FloatBdLoadTask(FloatAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // Must come before loop() and before the listener needs myLooper on this thread.
            Looper.prepare();
            try {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("Value", "Event_Request");
                AdStatistics.logEvent("FloatAd_BD", hashMap);
            } catch (Throwable ignored) {
            }
            manager.bdAd.a(new FloatBdLoadListener(this));
            manager.bdAd.c();
            Looper.loop();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
