/*
 * Decides for the cleaning screen whether each of three ad slots (Facebook, the BD ad held in
 * baiduAd, and the home ad) can show a cached ad or needs a fresh request. Each outcome is posted
 * as a MessageEventBus on the default EventBus, keyed by receiveName and type. Freshness comes
 * from AdFrequencyUtils.isCacheValid on a PrefUtils timestamp, compared against a cache time from
 * CleanerConfigManager or a local default. Fresh requests run on new threads, and the BD listeners
 * write bdClicked and the BD timestamp back into this shared singleton.
 */
package com.fenlebex.masterclean.ad.cache;

import android.content.Context;
import android.text.TextUtils;

import com.fenlebex.adbuttonlib.model.FotoAdStrategy;
import com.fenlebex.masterclean.PhoneCleanerApplication;
import com.fenlebex.masterclean.ad.AdStatistics;
import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.model.CleanerConfigInfo;
import com.fenlebex.masterclean.model.MessageEventBus;
import com.fenlebex.masterclean.utils.AdFrequencyUtils;
import com.fenlebex.masterclean.utils.NetworkUtils;
import com.fenlebex.masterclean.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.HashMap;

public class CleanAdManager {
    private final String fbEventName;
    /**
     * Fallback Facebook cache time used when no config has been parsed; a parsed config supplies
     * getaFBCleanCacheTime, which parseConfig defaults to 10.
     */
    private final int fbCacheTime;

    private final int bdCacheTime;
    private boolean fbAdUsed;

    /**
     * Package-private so that the BD listeners in this package can set and clear it.
     */
    boolean bdClicked;

    private boolean fromCache;
    private boolean baiduFromCache;
    private final String bdEventName;
    private final String adTypeEventName;

    private final int homeCacheTime;
    /**
     * Kept between calls so that loadBaiduAd can reuse it; null until the first fresh BD request.
     */
    com.duapps.ad.e baiduAd;
    private static CleanAdManager instance = null;

    public CleanAdManager() {
        this.fbAdUsed = false;
        this.fbEventName = "CleanAd_FB";
        this.fbCacheTime = 5;
        this.bdClicked = false;
        this.bdEventName = "CleanAd_BD";
        this.bdCacheTime = 5;
        this.fromCache = false;
        this.adTypeEventName = "Clean_Ad_TYPE";
        this.homeCacheTime = 30;
        this.baiduFromCache = false;
    }

    /**
     * Lazily creates the shared instance; the second null check inside the class lock keeps two
     * racing threads from each building one.
     */
    public static CleanAdManager getInstance() {
        if (instance == null) {
            synchronized (CleanAdManager.class) {
                if (instance == null) {
                    instance = new CleanAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing for a null context or when NetworkUtils reports no network; otherwise it runs
     * the three slot loaders in turn, and each one decides between cache and request on its own.
     */
    public void loadAllAds(Context context) {
        if (context != null) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                loadFbAd(context);
                loadBaiduAd(context);
                loadHomeAd(context);
            }
        }
    }

    /**
     * Cached path: logs Event_Cache and posts type 0 to CleanViewAd_FB. Otherwise it clears
     * fromCache and starts CleanFbRequestTask on a new thread, which only logs Event_Request.
     */
    public void loadFbAd(Context context) {
        CleanerConfigInfo config = CleanerConfigManager.getInstance().getConfig();
        int cacheTime = config == null ? this.fbCacheTime : config.getaFBCleanCacheTime();
        if (AdFrequencyUtils.isCacheValid(AdPrefKeys.CLEAN_FB_AD_TIME, cacheTime, context) && !this.fbAdUsed) {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("value", "Event_Cache");
                AdStatistics.logEvent("CleanAd_FB", map);
            } catch (Exception e) {
            }
            MessageEventBus eventBus = new MessageEventBus();
            eventBus.receiveName = "CleanViewAd_FB";
            eventBus.type = 0;
            EventBus.getDefault().post(eventBus);
            this.fromCache = true;
        } else {
            this.fromCache = false;
            new Thread(new CleanFbRequestTask(this)).start();
        }
    }

    public com.duapps.ad.e getBaiduAd() {
        return this.baiduAd;
    }

    /**
     * Type 4 means the strategy library holds wall info and CLEAN_HOME_AD_TIME is still within
     * cacheTime; every other case posts type 3.
     */
    public void loadHomeAd(Context context) {
        CleanerConfigInfo config = CleanerConfigManager.getInstance().getConfig();
        int cacheTime = config == null ? this.homeCacheTime : config.getaHomeCacheTime();
        if ((!TextUtils.isEmpty(FotoAdStrategy.getMadWallInfo())) && (AdFrequencyUtils.isCacheValid(AdPrefKeys.CLEAN_HOME_AD_TIME, cacheTime, null))) {
            MessageEventBus eventBus = new MessageEventBus();
            eventBus.type = 4;
            eventBus.receiveName = "CleanViewAd_Home";
            EventBus.getDefault().post(eventBus);
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("Value", "HomeServer");
                AdStatistics.logEvent("Clean_Ad_TYPE", map);
            } catch (Throwable ignored) {
            }
        } else {
            // The strategy is reloaded and the home timestamp renewed only on Wi-Fi; off Wi-Fi the
            // type 3 event is still posted, but the timestamp keeps its old value.
            if (AdFrequencyUtils.isWifiConnected(context)) {
                FotoAdStrategy.loadStrategyOnceOnStartRemoved(context);
                PrefUtils.putLong(
                        AdPrefKeys.CLEAN_HOME_AD_TIME,
                        Calendar.getInstance().getTimeInMillis());
            }
            MessageEventBus eventBus = new MessageEventBus();
            eventBus.type = 3;
            eventBus.receiveName = "CleanViewAd_Home";
            EventBus.getDefault().post(eventBus);
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("Value", "Local");
                AdStatistics.logEvent("Clean_Ad_TYPE", map);
            } catch (Throwable ignored) {
            }
        }
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("Value", String.valueOf(cacheTime));
            AdStatistics.logEvent("HomeCahceTime", map);
        } catch (Throwable ignored) {
        }
    }

    /**
     * bdClicked is set true by the b callback of either BD listener and cleared when a new ad loads.
     * While it is true, the cached instance is not reused.
     */
    private void loadBaiduAd(Context context) {
        if (PhoneCleanerApplication.baiduAdEnabled) {
            CleanerConfigInfo config = CleanerConfigManager.getInstance().getConfig();
            int cacheTime;
            // Fallback is 5 without a config; parseConfig defaults a_bd_clean_cache_time to 10.
            if (config == null) cacheTime = this.bdCacheTime;
            else cacheTime = config.getaBDCleanCacheTime();
            // Example: on the first call baiduAd is null, so the condition fails without calling
            // baiduAd.a(), and a fresh request starts.
            if ((AdFrequencyUtils.isCacheValid(AdPrefKeys.CLEAN_BD_AD_TIME, cacheTime, context)) && (this.baiduAd != null) && (this.baiduAd.a()) && (!this.bdClicked)) {
                this.baiduFromCache = true;
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("value", "Event_Cache");
                    AdStatistics.logEvent("CleanAd_BD", map);
                } catch (Exception e) {
                }
                // Lets a later b callback on the reused instance set bdClicked.
                this.baiduAd.a(new CleanBdLoadedListener(this));
                MessageEventBus eventBus = new MessageEventBus();
                eventBus.receiveName = "CleanViewAd_BD";
                eventBus.type = 0;
                EventBus.getDefault().post(eventBus);
                return;
            }
            this.baiduFromCache = false;
            // baiduAd must be replaced before the thread starts, because CleanBdRequestTask reads
            // manager.baiduAd when it runs and attaches its listener to that instance.
            this.baiduAd = new com.duapps.ad.e(context, 10878);
            new Thread(new CleanBdRequestTask(this)).start();
        }
    }
}
