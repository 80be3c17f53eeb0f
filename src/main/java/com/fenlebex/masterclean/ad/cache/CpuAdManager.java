/*
 * Caches and refreshes three ad slots for the CPU screen: an FB slot, a BD slot held in bdAd, and
 * a home slot built from FotoAdStrategy. load() checks the network and then runs all three. Each
 * slot compares a stored load time with a cache window, taken from CleanerConfigInfo when a config
 * exists and from the constants otherwise, and either reuses the cache and posts a view event over
 * EventBus or starts a request on a new thread. Listeners in the package write bdClicked and,
 * after a BD success, the BD load time, so a click forces the next load to request again.
 */
package com.fenlebex.masterclean.ad.cache;

import android.content.Context;
import android.text.TextUtils;

import com.fenlebex.adbuttonlib.model.FotoAdStrategy;
import com.fenlebex.masterclean.PhoneCleanerApplication;
import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.ad.AdStatistics;
import com.fenlebex.masterclean.model.CleanerConfigInfo;
import com.fenlebex.masterclean.model.MessageEventBus;
import com.fenlebex.masterclean.utils.AdFrequencyUtils;
import com.fenlebex.masterclean.utils.NetworkUtils;
import com.fenlebex.masterclean.utils.PrefUtils;
import com.duapps.ad.e;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.HashMap;

public class CpuAdManager {

    /**
     * Single shared manager, created lazily by getInstance.
     */
    private static CpuAdManager instance = null;
    private final String fbTag = "CpuAd_FB";
    private final String bdTag = "CpuAd_BD";
    private final String typeKey = "Cpu_Ad_TYPE";
    /**
     * Fallback windows used only while CleanerConfigManager has no config; their unit is whatever
     * AdFrequencyUtils.isCacheValid expects.
     */
    private final int fbCacheTime = 5;
    private final int bdCacheTime = 5;
    private final int homeCacheTime = 30;
    /**
     * Set true by CpuFbClickTask; while it is true loadFbAd requests a new ad even inside the
     * cache window.
     */
    boolean fbClicked = false;
    /**
     * Set true by the BD listeners on a click and cleared by CpuBdLoadListener after a successful
     * load.
     */
    boolean bdClicked = false;
    /**
     * Package-visible so the BD load task and getBdAd share it; requestBdAd replaces it on every
     * request.
     */
    e bdAd;
    private boolean fbCacheUsed = false;
    private boolean bdCacheUsed = false;

    /**
     * Lazily creates the manager under the class lock, checking twice so concurrent first calls
     * build one instance.
     */
    public static CpuAdManager getInstance() {
        if (instance == null) {
            synchronized (CpuAdManager.class) {
                if (instance == null) {
                    instance = new CpuAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Nothing loads without a context and an available network; the order only decides which slot
     * starts first.
     */
    public void load(Context context) {
        if (context != null && NetworkUtils.isNetworkAvailable(context)) {
            loadFbAd(context);
            loadBdAd(context);
            loadHomeAd(context);
        }
    }

    public void loadFbAd(final Context context) {

        // The config is read on every call, so a config that arrives later changes the window on
        // the next load.
        CleanerConfigInfo info = CleanerConfigManager.getInstance().getConfig();
        int cacheTime = fbCacheTime;
        if (info != null) {
            cacheTime = info.getaFBCpuCacheTime();
        }
        // Reuse needs both a valid window and no click since; for example a click on a cached ad
        // makes the next call request even if the window has not run out.
        if (AdFrequencyUtils.isCacheValid(AdPrefKeys.CPU_FB_LOAD_TIME, cacheTime, context) && !fbClicked) {
            fbCacheUsed = true;
            try {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("value", "Event_Cache");
                AdStatistics.logEvent(fbTag, hashMap);
            } catch (Exception e) {
            }
            // On the cache path the view event is posted at once, with no request thread.
            postFbViewEvent(context);

        } else {
            fbCacheUsed = false;
            // The FB load time is not stamped here, so the window is not renewed by this path.
            startFbRequest(context);
        }
    }

    private void startFbRequest(final Context context) {
        new Thread(new CpuFbLoadTask(this, context)).start();
    }


    private void postFbViewEvent(Context context) {
        MessageEventBus messageEventBus = new MessageEventBus();
        messageEventBus.receiveName = "CpuViewAd_FB";
        messageEventBus.type = 0;
        EventBus.getDefault().post(messageEventBus);
    }


    private void loadBdCache(Context context) {

        // A fresh listener is attached to the existing bdAd so a click on the reused ad still sets
        // bdClicked; the event is posted here because no request thread will post it.
        bdAd.a(new CpuBdAdListener(this));

        MessageEventBus messageEventBus = new MessageEventBus();
        messageEventBus.receiveName = "CpuViewAd_BD";
        messageEventBus.type = 0;
        EventBus.getDefault().post(messageEventBus);
    }

    public e getBdAd() {
        return bdAd;
    }

    /**
     * Chooses between the server strategy and the local path, posts a home event whose type says
     * which (4 server, 3 local), and logs the window used on every call.
     */
    public void loadHomeAd(Context context) {
        CleanerConfigInfo info = CleanerConfigManager.getInstance().getConfig();
        int cacheTime = homeCacheTime;
        if (info != null) {
            cacheTime = info.getaHomeCacheTime();
        }


        // Reuse needs non-empty wall info and a valid window; this check passes a null context,
        // unlike the FB and BD checks.
        if (!TextUtils.isEmpty(FotoAdStrategy.getMadWallInfo())
                && AdFrequencyUtils.isCacheValid(AdPrefKeys.HOME_STRATEGY_LOAD_TIME, cacheTime, null)) {
            MessageEventBus messageEventBus = new MessageEventBus();
            messageEventBus.type = 4;
            messageEventBus.receiveName = "CpuViewAd_Home";
            EventBus.getDefault().post(messageEventBus);
            try {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("Value", "HomeServer");
                AdStatistics.logEvent(typeKey, hashMap);
            } catch (Throwable ignored) {

            }
        } else {

            // Off Wi-Fi no strategy load starts and the time stays unchanged, so the window is not
            // renewed by this call.
            if (AdFrequencyUtils.isWifiConnected(context)) {
                FotoAdStrategy.loadStrategyOnceOnStartRemoved(context);
                // The time is stamped right after the load is started, not when it finishes.
                PrefUtils.putLong(AdPrefKeys.HOME_STRATEGY_LOAD_TIME, Calendar.getInstance().getTimeInMillis());

            }

            MessageEventBus messageEventBus = new MessageEventBus();
            messageEventBus.type = 3;
            messageEventBus.receiveName = "CpuViewAd_Home";
            EventBus.getDefault().post(messageEventBus);
            try {

                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("Value", "Local");
                AdStatistics.logEvent(typeKey, hashMap);
            } catch (Throwable ignored) {
            }
        }
        try {
            HashMap<String, String> hashMap1 = new HashMap<String, String>();
            hashMap1.put("Value", String.valueOf(cacheTime));
            // Logged on both paths, so every call reports the window it used.
            AdStatistics.logEvent("HomeCahceTime", hashMap1);
        } catch (Throwable ignored) {

        }
    }

    private void loadBdAd(final Context context) {
        // The static flag gates the whole BD path, including the request thread.
        if (!PhoneCleanerApplication.baiduAdEnabled) {
            return;
        }
        CleanerConfigInfo info = CleanerConfigManager.getInstance().getConfig();
        int cacheTime = bdCacheTime;
        if (info != null) {
            cacheTime = info.getaBDCpuCacheTime();
        }


        // The null check comes before bdAd.a(), so the first call, before any bdAd exists, goes to
        // requestBdAd instead of throwing.
        if (AdFrequencyUtils.isCacheValid(AdPrefKeys.CPU_BD_LOAD_TIME, cacheTime, context) && bdAd != null
                && bdAd.a() && !bdClicked) {
            bdCacheUsed = true;
            try {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("value", "Event_Cache");
                AdStatistics.logEvent(bdTag, hashMap);
            } catch (Exception e) {
            }
            loadBdCache(context);
        } else {
            bdCacheUsed = false;
            requestBdAd(context);
        }
    }


    private void requestBdAd(Context context) {
        // The new bdAd is in place before the thread starts, so CpuBdLoadTask registers on it and
        // getBdAd returns it from now on.
        bdAd = new e(context, 11151);
        new Thread(new CpuBdLoadTask(this)).start();
    }
}
