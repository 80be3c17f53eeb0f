/*
 * Receives the answer to a BD request started by CpuBdLoadTask. Both results first quit the Looper
 * of the current thread so the task's loop() returns and its thread ends. Success posts the BD
 * view event, clears bdClicked and stamps the load time that opens the next cache window; failure
 * only logs and leaves the time as it was, so the next load requests again. A click sets
 * bdClicked.
 */
package com.fenlebex.masterclean.ad.cache;

import android.os.Looper;
import android.util.Log;

import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.ad.AdStatistics;
import com.fenlebex.masterclean.model.MessageEventBus;
import com.fenlebex.masterclean.utils.PrefUtils;
import com.duapps.ad.a_2;
import com.duapps.ad.c_2;
import com.duapps.ad.e;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.HashMap;

class CpuBdLoadListener implements c_2 {
    final CpuBdLoadTask loadTask;

    CpuBdLoadListener(CpuBdLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void a(e ad, a_2 error) {
        // Each answer ends the loop that keeps the request thread alive.
        Looper.myLooper().quitSafely();
        try {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("Value", "Event_Failed");
            AdStatistics.logEvent("CpuAd_BD", hashMap);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void a(e ad) {
        // myLooper returns a Looper only on a thread that prepared one, so this relies on the
        // callback running on the request thread.
        Looper.myLooper().quitSafely();
        try {
            Log.i("aaa", "baidu AD load");
            MessageEventBus messageEventBus = new MessageEventBus();
            messageEventBus.receiveName = "CpuViewAd_BD";
            messageEventBus.type = 0;
            EventBus.getDefault().post(messageEventBus);
            // Clearing the flag lets the next loadBdAd reuse this ad inside the window.
            loadTask.manager.bdClicked = false;
            // Stamped last; if an earlier step throws, no time is stored and the next load
            // requests again.
            PrefUtils.putLong(AdPrefKeys.CPU_BD_LOAD_TIME, Calendar.getInstance().getTimeInMillis());
        } catch (Throwable e) {
        }
    }

    @Override
    public void b(e ad) {
        loadTask.manager.bdClicked = true;
    }
}
