/*
 * Runs one battery BD request on its own thread. It prepares a Looper, logs Event_Request,
 * attaches a BatteryBdAdListener, calls c() on the loader's bdAd, then loops until a listener
 * callback quits the Looper.
 */
package com.fenlebex.masterclean.ad.cache;

import android.os.Looper;

import com.fenlebex.masterclean.ad.AdStatistics;

import java.util.HashMap;

class BatteryBdRequestTask implements Runnable{

    final BatteryAdLoader loader;

    BatteryBdRequestTask(BatteryAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();
            try {
                HashMap<String, String> bdRequest = new HashMap<>();
                bdRequest.put("Value", "Event_Request");
                AdStatistics.logEvent("BatteryAd_BD", bdRequest);
            }catch (Throwable e) {}

            // loader.bdAd is read when the thread runs. If requestBdAd has replaced it in the
            // meantime, this task acts on the newer ad.
            loader.bdAd.a(new BatteryBdAdListener(this));
            loader.bdAd.c();
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
