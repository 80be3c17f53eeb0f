/*
 * Follows the same refresh scheme as RemindAdManager but tracks no request in flight. Each refresh
 * either announces a held ad through EventBus or starts a new background request. The Facebook
 * path checks TOOLS_FB_TIME. The Baidu path runs only when baiduAdEnabled, and also needs a held
 * instance that baiduAd.a() accepts and that has not been clicked. ToolsBaiduLoadTask and the
 * listeners reach baiduAd and baiduClicked directly.
 */
package com.fenlebex.masterclean.ad.cache;

import android.content.Context;

import com.fenlebex.masterclean.PhoneCleanerApplication;
import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.ad.AdStatistics;
import com.fenlebex.masterclean.model.MessageEventBus;
import com.fenlebex.masterclean.utils.AdFrequencyUtils;
import com.fenlebex.masterclean.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class ToolsAdManager {
    private static ToolsAdManager instance = null;
    com.duapps.ad.e baiduAd;
    private final String fbAdTag = "ToolsAd_FB";
    private final String baiduAdTag = "ToolsAd_BD";
    private final String typeKey = "ToolsAd_TYPE";
    private final int fbCacheTime = 5;
    private final int baiduCacheTime = 5;
    private final int homeCacheTime = 30;
    private boolean fbShowing = false;
    boolean baiduClicked = false;
    private boolean fbCached = false;
    private boolean baiduCached = false;

    public ToolsAdManager() {
    }

    /**
     * Lazily builds the single shared instance, checking for null again inside the class lock.
     */
    public static ToolsAdManager getInstance() {
        if (instance == null) {
            synchronized (ToolsAdManager.class) {
                if (instance == null) {
                    instance = new ToolsAdManager();
                }
            }
        }
        return instance;
    }

    public void refresh(Context context) {
        if (context == null || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        refreshFacebookAd(context);
        refreshBaiduAd(context);
    }

    public void refreshFacebookAd(Context context) {
        // A hit posts ToolsViewAd_FB and returns. A miss starts a request at once, with no check
        // for one already running.
        if (AdFrequencyUtils.isCacheValid(AdPrefKeys.TOOLS_FB_TIME, this.fbCacheTime, context) && !this.fbShowing) {
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("value", "Event_Cache");
                AdStatistics.logEvent("ToolsAd_FB", hashMap);
            } catch (Exception unused) {
            }
            notifyFacebookLoaded(context);
            this.fbCached = true;
            return;
        }
        this.fbCached = false;
        requestFacebookAd(context);
    }

    private void requestFacebookAd(Context context) {
        // Each call starts a new thread. ToolsAdRequestTask does not write back to this manager.
        new Thread(new ToolsAdRequestTask(this)).start();
    }

    private void notifyFacebookLoaded(Context context) {
        MessageEventBus messageEventBus = new MessageEventBus();
        messageEventBus.receiveName = "ToolsViewAd_FB";
        messageEventBus.type = 0;
        EventBus.getDefault().post(messageEventBus);
    }

    private void showBaiduAd(Context context) {
        // ToolsAdListener's b sets baiduClicked, which keeps this instance from being reused later.
        this.baiduAd.a(new ToolsAdListener(this));
        // Same name and type as ToolsBaiduAdListener's load message, so a cache hit and a fresh
        // load post identical messages.
        MessageEventBus messageEventBus = new MessageEventBus();
        messageEventBus.receiveName = "ToolsViewAd_BD";
        messageEventBus.type = 0;
        EventBus.getDefault().post(messageEventBus);
    }

    public com.duapps.ad.e getBaiduAd() {
        return this.baiduAd;
    }

    private void refreshBaiduAd(Context context) {
        if (PhoneCleanerApplication.baiduAdEnabled) {
            // The null test guards baiduAd.a() on the first refresh. ToolsBaiduAdListener stamps
            // TOOLS_BD_TIME and clears baiduClicked after a load.
            if (AdFrequencyUtils.isCacheValid(AdPrefKeys.TOOLS_BD_TIME, this.baiduCacheTime, context) && this.baiduAd != null
                    && this.baiduAd.a() && !this.baiduClicked) {
                this.baiduCached = true;
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("value", "Event_Cache");
                    AdStatistics.logEvent("ToolsAd_BD", hashMap);
                } catch (Exception unused) {
                }
                showBaiduAd(context);
                return;
            }
            this.baiduCached = false;
            // Every miss calls this, so back-to-back misses each create a new instance and a new
            // thread.
            requestBaiduAd(context);
        }
    }

    private void requestBaiduAd(Context context) {
        // Assigned before the thread starts, because ToolsBaiduLoadTask reads manager.baiduAd when
        // it runs.
        this.baiduAd = new com.duapps.ad.e(context, 0);
        new Thread(new ToolsBaiduLoadTask(this)).start();
    }
}
