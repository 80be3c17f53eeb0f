/*
 * Makes the same cache-or-request choice as CleanAdManager for the lock view's Facebook, BD and
 * home slots, posting MessageEventBus events with LockViewAd_ receive names. loadAllAds adds
 * gates: it logs the device state, then loads only on screens at least 800 tall, and off Wi-Fi
 * only when the locale country is in the config's 3G country list. The Facebook slot has two cache
 * windows. Within the config time it serves the cache; within 180 it serves the cache and also
 * starts AssistFbLoadTask; past that it starts LockAdRequestTask. All state lives in one shared
 * singleton.
 */
package com.fenlebex.masterclean.ad.cache;

import android.content.Context;
import android.text.TextUtils;

import com.fenlebex.adbuttonlib.model.FotoAdStrategy;
import com.fenlebex.comlib.TCommUtil;
import com.fenlebex.masterclean.ad.AdStatistics;
import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.model.CleanerConfigInfo;
import com.fenlebex.masterclean.model.MessageEventBus;
import com.fenlebex.masterclean.PhoneCleanerApplication;
import com.fenlebex.masterclean.utils.AdFrequencyUtils;
import com.fenlebex.masterclean.utils.NetworkUtils;
import com.fenlebex.masterclean.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class LockViewAdManager {
    /**
     * Kept between calls for reuse; createBaiduAd replaces it before each fresh BD load.
     */
    com.duapps.ad.e baiduAd;

    /**
     * While this is true, the cached BD ad is not reused.
     */
    boolean bdAdUsed;
    /**
     * Fallback Facebook cache time when no config exists; parseConfig defaults
     * a_fb_applock_cache_time to 10.
     */
    private final int fbCacheTime = 5;
    boolean fbLoading;
    private final String fbEventName;
    private final int bdCacheTime;
    private long lastRequestTime;
    private boolean bdFromCache;
    private final String bdEventName;
    private boolean fbFromCache = false;
    /**
     * The cached Facebook ad is served from either window only while this is false.
     */
    boolean fbAdUsed = false;
    /**
     * Fallback for loadHomeAd; parseConfig also defaults a_home_cache_time to 30.
     */
    private final int homeCacheTime = 30;
    private final String assistFbEventName;
    private final String adTypeEventName;
    private static LockViewAdManager instance = null;

    public LockViewAdManager() {
        this.fbLoading = false;
        this.fbEventName = "LockViewAd_FB";
        this.bdCacheTime = 5;
        this.lastRequestTime = 0L;
        this.bdFromCache = false;
        this.bdEventName = "LockViewAd_BD";
        this.assistFbEventName = "AssistAD_Fb";
        this.adTypeEventName = "LockView_Ad_TYPE";
    }

    /**
     * Lazily creates the shared instance; the second null check under the class lock keeps two
     * racing threads from each building one.
     */
    public static LockViewAdManager getInstance() {
        if (instance == null) {
            synchronized (LockViewAdManager.class) {
                if (instance == null) {
                    instance = new LockViewAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null context or no network skips everything, including the device-state log.
     */
    public void loadAllAds(Context context) {
        if (context != null)
            if (NetworkUtils.isNetworkAvailable(context)) {
                boolean isWifi = AdFrequencyUtils.isWifiConnected(context);
                boolean hasFacebook = AdFrequencyUtils.isAppInstalled(context, "com.facebook.katana");
                int screenHeight = AdFrequencyUtils.getScreenHeight(context);
                int screenWidth = AdFrequencyUtils.getScreenWidth(context);
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("isWIFI", isWifi ? "true" : "false");
                    map.put("isInstallFacebook", hasFacebook ? "true" : "false");
                    map.put("screenHeight", screenHeight + "");
                    map.put("screenWidth", screenWidth + "");
                    AdStatistics.logEvent("AppLockViewUser_AD_RequestInfo_广告请求用户状态", map);
                } catch (Exception e) {
                }
                // Example: a screen 760 tall loads nothing, even on Wi-Fi.
                if (screenHeight >= 800) {
                    boolean shouldLoad = isWifi;
                    // Off Wi-Fi, ads are only requested in countries listed by the remote config
                    if (!isWifi) {
                        shouldLoad = isWifi;
                        if (TCommUtil.checkNetWorkConnection(context)) {
                            CleanerConfigInfo config = CleanerConfigManager.getInstance().getConfig();
                            if ((config != null) && (config.get3GAdCountry() != null) && (config.get3GAdCountry().size() > 0)) {
                                String country = Locale.getDefault().getCountry();
                                // shouldLoad is reset to isWifi, which is false here, on every
                                // pass and turns true only on a case-insensitive match, such as
                                // locale country "in" against a listed "IN". An empty or missing
                                // list, or a failed connection check, leaves it false.
                                int i = 0;
                                for (; ; ) {
                                    shouldLoad = isWifi;
                                    if (i >= config.get3GAdCountry().size()) {
                                        break;
                                    }
                                    if (country.equalsIgnoreCase(config.get3GAdCountry().get(i))) {
                                        try {
                                            HashMap<String, String> map = new HashMap<String, String>();
                                            map.put("country", country);
                                            AdStatistics.logEvent("3GRequestAd_3G请求广告", map);
                                            shouldLoad = true;
                                            break;
                                        } catch (Exception e) {
                                            shouldLoad = true;
                                            break;
                                        }
                                    }
                                    i++;
                                }
                            }
                        }
                    }
                    // All three slots load together or not at all.
                    if (shouldLoad) {
                        loadFbAd(context);
                        loadBaiduAd(context);
                        loadHomeAd(context);
                    }
                }
            }
    }

    /**
     * Type 4 when wall info exists and LOCK_HOME_AD_TIME is within cacheTime, otherwise type 3;
     * unlike the clean screen, no cache-time statistic is logged.
     */
    public void loadHomeAd(Context context) {
        CleanerConfigInfo config = CleanerConfigManager.getInstance().getConfig();
        int cacheTime;
        if (config == null) {
            cacheTime = this.homeCacheTime;
        } else {
            cacheTime = config.getaHomeCacheTime();
        }
        if ((!TextUtils.isEmpty(FotoAdStrategy.getMadWallInfo())) && (AdFrequencyUtils.isCacheValid(AdPrefKeys.LOCK_HOME_AD_TIME, cacheTime, null))) {
            MessageEventBus eventBus = new MessageEventBus();
            eventBus.type = 4;
            eventBus.receiveName = "LockViewAd_Home";
            EventBus.getDefault().post(eventBus);
            try {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("Value", "HomeServer");
                AdStatistics.logEvent("LockView_Ad_TYPE", map);
            } catch (Throwable ignored) {
            }
        } else {
            // The strategy is reloaded and LOCK_HOME_AD_TIME renewed only on Wi-Fi; off Wi-Fi the
            // type 3 event is still posted.
            if (AdFrequencyUtils.isWifiConnected(context)) {
                FotoAdStrategy.loadStrategyOnceOnStartRemoved(context);
                PrefUtils.putLong(
                        AdPrefKeys.LOCK_HOME_AD_TIME,
                        Calendar.getInstance().getTimeInMillis());
            }
            MessageEventBus eventBus = new MessageEventBus();
            eventBus.type = 3;
            eventBus.receiveName = "LockViewAd_Home";
            EventBus.getDefault().post(eventBus);
            try {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("Value", "Local");
                AdStatistics.logEvent("LockView_Ad_TYPE", map);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Example: with cacheTime 10 from the config, a timestamp that fails the 10 check but passes
     * the 180 check posts the cached event and also starts AssistFbLoadTask. A timestamp that
     * fails both checks starts LockAdRequestTask with fbFromCache false.
     */
    public void loadFbAd(Context context) {
        if (this.fbLoading) this.fbLoading = false;
        CleanerConfigInfo config = CleanerConfigManager.getInstance().getConfig();
        int cacheTime;
        if (config == null) cacheTime = this.fbCacheTime;
        else cacheTime = config.getaFBApplockCacheTime();
        if ((AdFrequencyUtils.isCacheValid(AdPrefKeys.LOCK_FB_AD_TIME, cacheTime, context)) && (!this.fbAdUsed)) {
            try {
                AdStatistics.logEvent("AppLockViewADLoadFromCache_获取缓存广告");
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("value", "Event_Cache");
                AdStatistics.logEvent("LockViewAd_FB", map);
            } catch (Exception e) {
            }
            postFbCachedEvent(context);
            this.fbFromCache = true;
        } else {
            // The 180 window is fixed and is not read from the config.
            if ((AdFrequencyUtils.isCacheValid(AdPrefKeys.LOCK_FB_AD_TIME, 180, context)) && (!this.fbAdUsed)) {
                try {
                    AdStatistics.logEvent("AppLockViewADLoadFromCache_获取缓存广告");
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("value", "Event_Cache");
                    AdStatistics.logEvent("LockViewAd_FB", map);
                } catch (Exception e) {
                }
                postFbCachedEvent(context);
                this.fbFromCache = true;
                startFbLoadThread(context);
                return;
            }
            this.fbFromCache = false;
            startFbRequestThread(context);
        }
    }

    /**
     * Starts AssistFbLoadTask on a new thread with this manager and the caller's context.
     */
    private void startFbLoadThread(Context context) {
        new Thread(new AssistFbLoadTask(this, context)).start();
    }

    private void startFbRequestThread(Context context) {
        new Thread(new LockAdRequestTask(this)).start();
    }

    /**
     * Shared by both Facebook cache paths: posts type 0 to LockViewAd_FB.
     */
    private void postFbCachedEvent(Context context) {
        MessageEventBus eventBus = new MessageEventBus();
        eventBus.receiveName = "LockViewAd_FB";
        eventBus.type = 0;
        EventBus.getDefault().post(eventBus);
    }

    /**
     * Skipped entirely unless PhoneCleanerApplication.baiduAdEnabled is set. Reuse needs all four
     * conditions. The null check must stay before baiduAd.a(), or that call throws
     * NullPointerException.
     */
    private void loadBaiduAd(Context context) {
        if (PhoneCleanerApplication.baiduAdEnabled) {
            CleanerConfigInfo config = CleanerConfigManager.getInstance().getConfig();
            int cacheTime;
            // Fallback is 5 without a config; parseConfig defaults a_bd_applock_cache_time to 10.
            if (config == null) cacheTime = this.bdCacheTime;
            else cacheTime = config.getaBDApplockCacheTime();
            if ((AdFrequencyUtils.isCacheValid(AdPrefKeys.LOCK_BD_AD_TIME, cacheTime, context)) && (this.baiduAd != null) && (this.baiduAd.a()) && (!this.bdAdUsed)) {
                this.bdFromCache = true;
                try {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("value", "Event_Cache");
                    AdStatistics.logEvent("LockViewAd_BD", map);
                } catch (Exception e) {
                }
                postBaiduCachedEvent(context);
                return;
            }
            this.bdFromCache = false;
            createBaiduAd(context);
        }
    }

    /**
     * baiduAd is replaced before the thread starts, because LockBaiduLoadTask is handed this
     * manager rather than the new instance.
     */
    private void createBaiduAd(Context context) {
        this.baiduAd = new com.duapps.ad.e(context, 11150);
        new Thread(new LockBaiduLoadTask(this)).start();
    }

    /**
     * Called only after loadBaiduAd has confirmed that baiduAd is non-null; attaches a fresh
     * LockAdListener to the reused instance before posting type 0 to LockViewAd_BD.
     */
    private void postBaiduCachedEvent(Context context) {
        this.baiduAd.a(new LockAdListener(this));
        MessageEventBus eventBus = new MessageEventBus();
        eventBus.receiveName = "LockViewAd_BD";
        eventBus.type = 0;
        EventBus.getDefault().post(eventBus);
    }

    /**
     * Null until the first fresh BD request; after createBaiduAd replaces the instance, later
     * calls return the newer one.
     */
    public com.duapps.ad.e getBaiduAd() {
        return this.baiduAd;
    }
}
