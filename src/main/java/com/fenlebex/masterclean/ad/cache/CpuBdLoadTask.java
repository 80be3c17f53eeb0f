package com.fenlebex.masterclean.ad.cache;

import android.os.Looper;

import com.fenlebex.masterclean.ad.AdStatistics;

import java.util.HashMap;

class CpuBdLoadTask implements Runnable {
    final CpuAdManager manager;

    CpuBdLoadTask(CpuAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // The Looper is prepared before the calls on bdAd. Afterwards loop() blocks, keeping
            // this thread alive until the listener has the answer.
            Looper.prepare();

            try {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("Value", "Event_Request");
                AdStatistics.logEvent("CpuAd_BD", hashMap);
            } catch (Throwable e) {
            }
            // Reads manager.bdAd at run time, so requestBdAd must assign it before starting the
            // thread.
            manager.bdAd.a(new CpuBdLoadListener(this));
            manager.bdAd.c();
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
