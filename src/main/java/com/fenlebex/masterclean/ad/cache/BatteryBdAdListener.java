/*
 * Receives the outcome of a battery BD ad request made on a BatteryBdRequestTask thread. Each
 * outcome quits the calling thread's Looper. A failure only logs Event_Failed. A success posts
 * BatteryViewAd_BD, clears bdClicked and stamps BATTERY_BD_AD_TIME, which opens the reuse window
 * for loadBdAd. A click sets bdClicked so the ad is not reused.
 */
package com.fenlebex.masterclean.ad.cache;

import android.os.Looper;
import android.util.Log;

import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.ad.AdStatistics;
import com.fenlebex.masterclean.model.MessageEventBus;
import com.fenlebex.masterclean.utils.PrefUtils;
import com.duapps.ad.c_2;

import java.util.Calendar;
import java.util.HashMap;

class BatteryBdAdListener implements c_2 {

    final BatteryBdRequestTask task;

    BatteryBdAdListener(BatteryBdRequestTask task) {
        this.task = task;
    }

    @Override
    public void a(com.duapps.ad.e ad, com.duapps.ad.a_2 error) {
        // Each answer ends the loop that keeps the request thread alive.
        Looper.myLooper().quitSafely();
        try {
            HashMap<String, String> bdFailed = new HashMap<>();
            bdFailed.put("Value", "Event_Failed");
            AdStatistics.logEvent("BatteryAd_BD", bdFailed);
        }catch (Throwable e) {}
    }

    /**
     * The view event is posted before the state is updated. An exception thrown partway skips the
     * remaining steps silently.
     */
    @Override
    public void a(com.duapps.ad.e ad) {
        Looper.myLooper().quitSafely();
        try {
            Log.i("aaa", "baidu AD load");
            MessageEventBus messageEventBus = new MessageEventBus();
            messageEventBus.receiveName = "BatteryViewAd_BD";
            messageEventBus.type = 0;
            org.greenrobot.eventbus.EventBus.getDefault().post(messageEventBus);
            // Clearing bdClicked and stamping BATTERY_BD_AD_TIME lets the next loadBdAd reuse this
            // ad within its cache window.
            task.loader.bdClicked = false;
            PrefUtils.putLong(AdPrefKeys.BATTERY_BD_AD_TIME, Calendar.getInstance().getTimeInMillis());
        }catch (Throwable e) {}
    }

    /**
     * A click marks the ad as used, so the next loadBdAd requests a new one.
     */
    @Override
    public void b(com.duapps.ad.e ad) {
        task.loader.bdClicked = true;
    }

}
