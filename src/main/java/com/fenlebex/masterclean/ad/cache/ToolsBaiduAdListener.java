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
 * No in-flight flag is cleared here, since ToolsAdManager keeps none. Only baiduClicked and
 * TOOLS_BD_TIME change.
 */
class ToolsBaiduAdListener implements c_2 {
    final ToolsBaiduLoadTask task;

    ToolsBaiduAdListener(ToolsBaiduLoadTask toolsBaiduLoadTask) {
        this.task = toolsBaiduLoadTask;
    }

    @Override
    public void a(com.duapps.ad.e ad, com.duapps.ad.a_2 adError) {
        // Each answer ends the loop that keeps the request thread alive.
        Looper.myLooper().quitSafely();
        // Only logs Event_Failed. baiduClicked and TOOLS_BD_TIME stay as they were.
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("Value", "Event_Failed");
            AdStatistics.logEvent("ToolsAd_BD", hashMap);
        } catch (Throwable unused) {
        }
    }

    @Override
    public void a(com.duapps.ad.e ad) {
        Looper.myLooper().quitSafely();
        try {
            Log.i("aaa", "baidu AD load");
            MessageEventBus messageEventBus = new MessageEventBus();
            messageEventBus.receiveName = "ToolsViewAd_BD";
            messageEventBus.type = 0;
            EventBus.getDefault().post(messageEventBus);
            // Reached only if building the message does not throw. Otherwise the flag and
            // TOOLS_BD_TIME keep their old values.
            this.task.manager.baiduClicked = false;
            PrefUtils.putLong(AdPrefKeys.TOOLS_BD_TIME, Calendar.getInstance().getTimeInMillis());
        } catch (Throwable unused) {
        }
    }

    @Override
    public void b(com.duapps.ad.e ad) {
        this.task.manager.baiduClicked = true;
    }
}
