/*
 * When run, it marks the Facebook assist ad as fresh. It clears fbAdUsed and sets fbLoading on the
 * manager reached through holder.assist, stores the current time under ASSIST_FB_TIME, and logs
 * Event_Loaded under AssistAD_Fb.
 */
package com.fenlebex.masterclean.ad.cache;

import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.ad.AdStatistics;
import com.fenlebex.masterclean.utils.PrefUtils;

import java.util.Calendar;
import java.util.HashMap;

class AssistAdLoadedTask implements Runnable {
    final AssistAdHolder holder;

    AssistAdLoadedTask(AssistAdHolder assistAdHolder) {
        this.holder = assistAdHolder;
    }

    @Override
    public void run() {
        try {
            this.holder.assist.manager.fbAdUsed = false;
            this.holder.assist.manager.fbLoading = true;
            // Both flags are written before this line. If the write or the logging throws, the
            // catch swallows it and the flags keep their new values.
            PrefUtils.putLong(AdPrefKeys.ASSIST_FB_TIME, Calendar.getInstance().getTimeInMillis());
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("value", "Event_Loaded");
            AdStatistics.logEvent("AssistAD_Fb", hashMap);
        } catch (Exception unused) {
        }
    }
}
