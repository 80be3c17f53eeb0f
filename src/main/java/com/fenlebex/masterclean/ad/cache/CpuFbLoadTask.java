package com.fenlebex.masterclean.ad.cache;

import android.content.Context;
import android.os.Looper;

import com.fenlebex.masterclean.ad.AdStatistics;

import java.util.HashMap;

/**
 * Runs on its own thread and only logs a request event; no load time is stored here.
 */
class CpuFbLoadTask implements Runnable {
    final CpuAdManager manager;
    final Context context;

    CpuFbLoadTask(CpuAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // Gives this thread a Looper; loop() then runs until it quits.
            Looper.prepare();

            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("value", "Event_Request");
            AdStatistics.logEvent("CpuAd_FB", hashMap);

            // Nothing is posted to this Looper, so it quits once what is queued has run.
            Looper.myLooper().quitSafely();
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
