/*
 * Receives the answer to a float BD request started by FloatBdLoadTask. Both results first quit
 * the current thread's Looper so the task's loop() returns and its thread ends. Success schedules
 * the BD view event through the manager's handler, clears bdClicked and stamps the load time;
 * failure only logs and leaves the stored time, so the next load requests again. A click sets
 * bdClicked.
 */
package com.fenlebex.masterclean.ad.cache;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.ad.AdStatistics;
import com.fenlebex.masterclean.utils.PrefUtils;
import com.duapps.ad.a_2;
import com.duapps.ad.c_2;
import com.duapps.ad.e;

import java.util.Calendar;
import java.util.HashMap;

class FloatBdLoadListener implements c_2 {
    final FloatBdLoadTask loadTask;

    FloatBdLoadListener(FloatBdLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void a(e ad, a_2 error) {
        // Each answer ends the loop that keeps the request thread alive.
        Looper.myLooper().quitSafely();
        try {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("Value", "Event_Failed");
            AdStatistics.logEvent("FloatAd_BD", hashMap);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void a(e baiduNativeAd) {
        // myLooper is non-null only on a thread that prepared a Looper, so this relies on the
        // callback running on the request thread.
        Looper.myLooper().quitSafely();
        try {
            Log.i("aaa", "baidu AD load");
            Message message2 = Message.obtain();
            message2.what = 2;
            // Sent to the manager's handler, so the event is posted 3000 ms later on that
            // handler's thread, not on this request thread, which is ending.
            loadTask.manager.handler.sendMessageDelayed(message2, 3000);
            loadTask.manager.bdClicked = false;
            // Stamped last; if an earlier step throws, no time is stored and the next load
            // requests again.
            PrefUtils.putLong(AdPrefKeys.FLOAT_BD_LOAD_TIME, Calendar.getInstance().getTimeInMillis());
        } catch (Throwable e) {
        }
    }

    @Override
    public void b(e baiduNativeAd) {
        loadTask.manager.bdClicked = true;
    }
}
