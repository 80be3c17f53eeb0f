/*
 * Runs on its own thread. It prepares a Looper, logs Event_Request under LockViewAd_BD, registers
 * a LockBaiduAdListener on the manager's baiduAd and calls its c. It then blocks in Looper.loop
 * until a listener callback quits that Looper.
 */
package com.fenlebex.masterclean.ad.cache;

import android.os.Looper;

import com.fenlebex.masterclean.ad.AdStatistics;

import java.util.HashMap;

class LockBaiduLoadTask implements Runnable {
    final LockViewAdManager manager;

    LockBaiduLoadTask(LockViewAdManager lockViewAdManager) {
        this.manager = lockViewAdManager;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Value", "Event_Request");
                // Logging has its own Throwable catch, so a logging failure still lets the
                // listener be registered and c be called.
                AdStatistics.logEvent("LockViewAd_BD", hashMap);
            } catch (Throwable unused) {
            }
            // baiduAd is read from the manager when run starts, not when the task is built.
            this.manager.baiduAd.a(new LockBaiduAdListener(this));
            this.manager.baiduAd.c();
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
