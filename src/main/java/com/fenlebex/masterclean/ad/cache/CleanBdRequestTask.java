/*
 * Runs a BD ad request for CleanAdManager on its own Looper thread and keeps that thread alive
 * until the listener answers.
 */
package com.fenlebex.masterclean.ad.cache;

import android.os.Looper;

import com.fenlebex.masterclean.ad.AdStatistics;

import java.util.HashMap;

class CleanBdRequestTask implements Runnable {
    final CleanAdManager manager;

    CleanBdRequestTask(CleanAdManager manager) {
        this.manager = manager;
    }

    public void run() {
        try {
            Looper.prepare();
            try {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("Value", "Event_Request");
                AdStatistics.logEvent("CleanAd_BD", map);
            } catch (Throwable ignored) {
            }
            this.manager.baiduAd.a(new CleanBdAdListener(this));
            this.manager.baiduAd.c();
            // Blocks until a CleanBdAdListener load or failure callback calls quitSafely on this
            // thread's Looper.
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
