/*
 * Receives the outcome of a charge BD ad request made on a ChargeBdRequestTask thread. Each
 * outcome quits the calling thread's Looper. A failure logs Event_Failed. A success posts
 * ChargeViewAd_BDU, clears bdClicked, stamps CHARGE_BD_AD_TIME and logs Event_Loaded, so loadBdAd
 * may reuse the ad within its window. A click sets bdClicked, which blocks that reuse.
 */
package com.fenlebex.masterclean.ad.cache;

import android.os.Looper;

import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.ad.AdStatistics;
import com.fenlebex.masterclean.model.MessageEventBus;
import com.fenlebex.masterclean.utils.PrefUtils;
import com.duapps.ad.c_2;

import java.util.Calendar;
import java.util.HashMap;

class ChargeBdAdListener implements c_2 {

    final ChargeBdRequestTask task;

    ChargeBdAdListener(ChargeBdRequestTask task) {
        this.task = task;
    }

    @Override
    public void a(com.duapps.ad.e ad, com.duapps.ad.a_2 error) {
        // Each answer ends the loop that keeps the request thread alive.
        Looper.myLooper().quitSafely();
        try {
            HashMap<String, String> bdFailed = new HashMap<>();
            bdFailed.put("Value", "Event_Failed");
            AdStatistics.logEvent("ChargeBD_AD", bdFailed);
        }catch (Throwable e) {}

    }

    @Override
    public void a(com.duapps.ad.e ad) {
        Looper.myLooper().quitSafely();
        try{
            MessageEventBus messageEventBus = new MessageEventBus();
            messageEventBus.receiveName = "ChargeViewAd_BDU";
            messageEventBus.type = 0;
            org.greenrobot.eventbus.EventBus.getDefault().post(messageEventBus);
            // Clearing bdClicked and stamping CHARGE_BD_AD_TIME lets a later loadBdAd reuse this ad
            // within its window. If anything throws, the rest is skipped silently.
            task.loader.bdClicked = false;
            PrefUtils.putLong(AdPrefKeys.CHARGE_BD_AD_TIME, Calendar.getInstance().getTimeInMillis());

            HashMap<String, String> loaded = new HashMap<>();
            loaded.put("Value", "Event_Loaded");
            AdStatistics.logEvent("ChargeBD_AD", loaded);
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
