/*
 * Reaches the shared ChargeAdLoader through its holder, that holder's request task and the task's
 * loader, so it writes the same state that other charge tasks read.
 */
package com.fenlebex.masterclean.ad.cache;

import com.fenlebex.masterclean.ad.AdStatistics;
import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.model.MessageEventBus;
import com.fenlebex.masterclean.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Clears fbAdUsed, stamps CHARGE_FB_AD_TIME with the current time, posts a "ChargeViewAd_FB" type
 * 0 event, then logs "Event_Loaded".
 */
class ChargeFbLoadedTask implements Runnable {
    final ChargeFbTaskHolder holder;

    ChargeFbLoadedTask(ChargeFbTaskHolder holder) {
        this.holder = holder;
    }

    public void run() {
        // All steps share one try, so a throw at any step skips the later ones; if the pref write
        // fails, no event is posted or logged.
        try {
            this.holder.task.loader.fbAdUsed = false;
            PrefUtils.putLong(
                    AdPrefKeys.CHARGE_FB_AD_TIME,
                    Calendar.getInstance().getTimeInMillis());
            MessageEventBus eventBus = new MessageEventBus();
            eventBus.receiveName = "ChargeViewAd_FB";
            eventBus.type = 0;
            // Goes to EventBus subscribers of MessageEventBus, which tell the charge Facebook
            // event apart by receiveName and type.
            EventBus.getDefault().post(eventBus);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("value", "Event_Loaded");
            AdStatistics.logEvent("ChargeFB_AD", map);
        } catch (Exception e) {
        }
    }
}
