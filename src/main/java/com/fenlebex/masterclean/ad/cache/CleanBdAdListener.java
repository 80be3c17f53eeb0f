package com.fenlebex.masterclean.ad.cache;

import android.os.Looper;
import android.util.Log;

import com.fenlebex.masterclean.ad.AdStatistics;
import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.model.MessageEventBus;
import com.fenlebex.masterclean.utils.PrefUtils;
import com.duapps.ad.c_2;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Callbacks for an instance created by CleanAdManager.loadBaiduAd.
 */
class CleanBdAdListener implements c_2 {
    final CleanBdRequestTask task;

    CleanBdAdListener(CleanBdRequestTask task) {
        this.task = task;
    }

    /**
     * A failure is only logged. CLEAN_BD_AD_TIME and bdClicked are left unchanged.
     */
    @Override
    public void a(com.duapps.ad.e ad, com.duapps.ad.a_2 error) {
        // Each answer ends the loop that keeps the request thread alive.
        Looper.myLooper().quitSafely();
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Value", "Event_Failed");
            AdStatistics.logEvent("CleanAd_BD", map);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Posts the event, clears bdClicked and stamps CLEAN_BD_AD_TIME, the key the interval check in
     * loadBaiduAd reads. If posting throws, the stamp is skipped.
     */
    @Override
    public void a(com.duapps.ad.e ad) {
        Looper.myLooper().quitSafely();
        try {
            Log.i("aaa", "baidu AD load");
            MessageEventBus eventBus = new MessageEventBus();
            eventBus.receiveName = "CleanViewAd_BD";
            eventBus.type = 0;
            EventBus.getDefault().post(eventBus);
            this.task.manager.bdClicked = false;
            PrefUtils.putLong(
                    AdPrefKeys.CLEAN_BD_AD_TIME,
                    Calendar.getInstance().getTimeInMillis());
        } catch (Throwable ignored) {
        }
    }

    /**
     * Setting bdClicked blocks reuse of this instance in loadBaiduAd.
     */
    @Override
    public void b(com.duapps.ad.e ad) {
        this.task.manager.bdClicked = true;
    }
}
