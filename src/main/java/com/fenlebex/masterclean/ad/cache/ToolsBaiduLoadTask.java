/*
 * Runs on its own thread. It prepares a Looper, logs Event_Request under ToolsAd_BD, registers a
 * ToolsBaiduAdListener on the manager's baiduAd and calls its c. It then blocks in Looper.loop
 * until a listener callback quits that Looper.
 */
package com.fenlebex.masterclean.ad.cache;

import android.os.Looper;

import com.fenlebex.masterclean.ad.AdStatistics;

import java.util.HashMap;

class ToolsBaiduLoadTask implements Runnable {
    final ToolsAdManager manager;

    ToolsBaiduLoadTask(ToolsAdManager toolsAdManager) {
        this.manager = toolsAdManager;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("Value", "Event_Request");
                AdStatistics.logEvent("ToolsAd_BD", hashMap);
            } catch (Throwable unused) {
            }
            // baiduAd is read when run starts. ToolsAdManager replaces it on every refresh that
            // misses the cache.
            this.manager.baiduAd.a(new ToolsBaiduAdListener(this));
            this.manager.baiduAd.c();
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
