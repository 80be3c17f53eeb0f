/*
 * Logs an Event_Request statistic for the charge Facebook ad inside a newly prepared Looper on the
 * calling thread, then lets that Looper end at once.
 */
package com.fenlebex.masterclean.ad.cache;

import android.content.Context;
import android.os.Looper;

import com.fenlebex.masterclean.ad.AdStatistics;

import java.util.HashMap;

class ChargeFbRequestTask implements Runnable {
    final ChargeAdLoader loader;
    final Context context;

    ChargeFbRequestTask(ChargeAdLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    public void run() {
        try {
            // Must come before myLooper(), which returns null on a thread without a Looper;
            // prepare throws if the thread already has one, and the catch only prints that.
            Looper.prepare();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("value", "Event_Request");
            AdStatistics.logEvent("ChargeFB_AD", map);
            // Nothing is posted to this Looper, so it quits once what is queued has run.
            Looper.myLooper().quitSafely();
            Looper.loop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
