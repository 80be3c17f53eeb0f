package com.fenlebex.masterclean.ad.cache;

import android.content.Context;
import android.os.Looper;

import com.fenlebex.masterclean.ad.AdStatistics;

import java.util.HashMap;

/**
 * Same shape as the other FB load tasks, but for LockViewAdManager. It logs under "AssistAD_Fb",
 * then runs loop() until its looper quits.
 */
class AssistFbLoadTask implements Runnable {
    final LockViewAdManager manager;
    final Context context;

    AssistFbLoadTask(LockViewAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Looper.prepare();

            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("value", "Event_Request");
            AdStatistics.logEvent("AssistAD_Fb", hashMap);

            // Nothing is posted to this Looper, so it quits once what is queued has run.
            Looper.myLooper().quitSafely();
            Looper.loop();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
