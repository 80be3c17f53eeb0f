/*
 * Answers a RemindBaiduLoadTask request and keeps RemindAdManager's flags in step. Both a
 * overloads quit the current Looper and clear baiduRequesting. The error overload then logs
 * Event_Failed, while the success overload posts RemindViewAd_BD, clears baiduClicked and stamps
 * REMIND_BD_TIME. b marks the ad clicked. These writes are what refreshBaiduAd reads when it
 * chooses between reusing baiduAd and requesting anew.
 */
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

class RemindBaiduAdListener implements c_2 {
    final RemindBaiduLoadTask task;

    RemindBaiduAdListener(RemindBaiduLoadTask remindBaiduLoadTask) {
        this.task = remindBaiduLoadTask;
    }

    @Override
    public void a(com.duapps.ad.e ad, com.duapps.ad.a_2 adError) {
        // Each answer ends the loop that keeps the request thread alive.
        Looper.myLooper().quitSafely();
        // This is cleared before the logging try, so a logging failure cannot leave the request
        // marked in flight.
        this.task.manager.baiduRequesting = false;
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Value", "Event_Failed");
            AdStatistics.logEvent("RemindAd_BD", hashMap);
        } catch (Throwable unused) {
        }
    }

    @Override
    public void a(com.duapps.ad.e ad) {
        Looper.myLooper().quitSafely();
        // Also cleared outside the try, so a failed post still frees refreshBaiduAd to request
        // again.
        this.task.manager.baiduRequesting = false;
        try {
            Log.i("aaa", "baidu AD load");
            MessageEventBus messageEventBus = new MessageEventBus();
            messageEventBus.receiveName = "RemindViewAd_BD";
            messageEventBus.type = 0;
            EventBus.getDefault().post(messageEventBus);
            // Reached only if the post succeeds. Otherwise REMIND_BD_TIME keeps its old value and
            // the cache check can miss.
            this.task.manager.baiduClicked = false;
            PrefUtils.putLong(AdPrefKeys.REMIND_BD_TIME, Calendar.getInstance().getTimeInMillis());
        } catch (Throwable unused) {
        }
    }

    @Override
    public void b(com.duapps.ad.e ad) {
        this.task.manager.baiduClicked = true;
    }
}
