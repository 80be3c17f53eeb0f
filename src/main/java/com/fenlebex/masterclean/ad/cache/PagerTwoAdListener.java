package com.fenlebex.masterclean.ad.cache;

import android.os.Looper;
import android.util.Log;

import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.ad.AdStatistics;
import com.fenlebex.masterclean.model.MessageEventBus;
import com.fenlebex.masterclean.utils.PrefUtils;
import com.duapps.ad.c_2;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Listener for a PagerTwoBdLoadTask. It writes the task manager's bdClicked flag and the
 * PAGER_TWO_BD_LOAD_TIME timestamp.
 */
class PagerTwoAdListener implements c_2 {
    final PagerTwoBdLoadTask task;

    PagerTwoAdListener(PagerTwoBdLoadTask pagerTwoBdLoadTask) {
        this.task = pagerTwoBdLoadTask;
    }

    @Override
    public void a(com.duapps.ad.e ad, com.duapps.ad.a_2 adError) {
        // Each answer ends the loop that keeps the request thread alive.
        Looper.myLooper().quitSafely();
        // This overload only logs Event_Failed. The bdClicked flag and timestamp stay unchanged, and
        // any throw is swallowed.
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Value", "Event_Failed");
            AdStatistics.logEvent("PagerTwoAd_BD", hashMap);
        } catch (Throwable unused) {
        }
    }

    @Override
    public void a(com.duapps.ad.e ad) {
        Looper.myLooper().quitSafely();
        try {
            Log.i("aaa", "baidu AD load");
            MessageEventBus messageEventBus = new MessageEventBus();
            messageEventBus.receiveName = "PagerTwoViewAd_BD";
            messageEventBus.type = 0;
            EventBus.getDefault().post(messageEventBus);
            // The flag and timestamp are written after the message; if building it throws, both
            // keep their old values.
            this.task.manager.bdClicked = false;
            PrefUtils.putLong(AdPrefKeys.PAGER_TWO_BD_LOAD_TIME, Calendar.getInstance().getTimeInMillis());
        } catch (Throwable unused) {
        }
    }

    @Override
    public void b(com.duapps.ad.e ad) {
        // Only the one-argument a clears this flag again.
        this.task.manager.bdClicked = true;
    }
}
