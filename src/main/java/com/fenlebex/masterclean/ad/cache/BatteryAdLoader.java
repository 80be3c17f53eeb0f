/*
 * Decides, for the battery screen, whether each of three ad slots (FB, BD, home) reuses an earlier
 * load or starts a new request, and announces the result through EventBus messages named
 * BatteryViewAd_*. Each slot takes its window from the CleanerConfigManager config. When the
 * config is null it falls back to a fixed default. It then checks that window against a preference
 * timestamp through AdFrequencyUtils.isCacheValid. BD requests run on a new BatteryBdRequestTask
 * thread, and its listener writes bdClicked and the BD timestamp back into this shared singleton.
 * Cache hits and requests are logged through AdStatistics.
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

import java.util.Calendar;
import java.util.HashMap;

public class BatteryAdLoader {

    private static BatteryAdLoader instance = null;

    /**
     * Creates the shared loader lazily under the class lock. The null check is repeated inside the
     * lock, so two threads that both pass the first check still build only one loader.
     */
    public static BatteryAdLoader getInstance(){
        if(instance == null){
            synchronized (BatteryAdLoader.class){
                if(instance == null){
                    instance = new BatteryAdLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Package-visible so the listeners can write it. A click callback sets it, and a fresh BD load
     * clears it. While it is true, loadBdAd will not reuse the cached ad.
     */
    boolean bdClicked;

    private final String fbTag = "BatteryAd_FB";
    private final String bdTag = "BatteryAd_BD";
    private final String typeTag = "BatteryAd_TYPE";

    /**
     * Fallback windows for when the config is null. The home slot allows 30, against 5 for the FB
     * and BD slots.
     */
    private final int defaultFbTime = 5;
    private final int defaultBdTime = 5;
    private final int defaultHomeTime = 30;

    /**
     * All flags start false. Because bdAd is still null here, the first loadBdAd always makes a
     * request.
     */
    public BatteryAdLoader(){
        bdClicked = false;
        fbAdUsed = false;
        bdCached = false;
        fbCached = false;
    }

    // 电池页面广告加载
    public void loadAds(Context context){
        // With a null context or no network, no slot is touched and no event is posted.
        if(context != null && NetworkUtils.isNetworkAvailable(context)){
            loadFbAd(context);
            loadBdAd(context);
            loadHomeAd(context);
        }
    }

    /**Battery FB*/
    private boolean fbAdUsed;
    private boolean fbCached;

    public void loadFbAd(Context context){
        // Example: with a null config, cacheTime is 5; otherwise the configured FB battery window
        // is used.
        int cacheTime = 0;
        CleanerConfigInfo config = CleanerConfigManager.getInstance().getConfig();
        if(config == null){
            cacheTime = defaultFbTime;
        }else {
            cacheTime = config.getaFBBatteryCacheTime();
        }
        // The cached ad is reused only while the BATTERY_FB_AD_TIME stamp is within cacheTime and
        // fbAdUsed is false. Otherwise fbCached is cleared and a request thread starts.
        if(AdFrequencyUtils.isCacheValid(AdPrefKeys.BATTERY_FB_AD_TIME, cacheTime, context) && !fbAdUsed){
            // A logging failure is swallowed so it cannot stop the cache event below.
            try {
                HashMap<String, String> cache = new HashMap<>();
                cache.put("value", "Event_Cache");
                AdStatistics.logEvent(fbTag, cache);
            }catch (Exception e) {}

            postFbViewEvent(context);
            fbCached = true;

        }else {
            fbCached = false;
            startFbRequest(context);
        }
    }

    /**
     * Each call starts a separate thread that runs BatteryFbRequestTask with this loader.
     */
    private void startFbRequest(final Context context) {
        new Thread(new BatteryFbRequestTask(this)).start();
    }

    /**
     * Subscribers match on receiveName. Type 0 is used for both the FB and BD battery view events.
     */
    private void postFbViewEvent(Context context) {
        MessageEventBus messageEventBus = new MessageEventBus();
        messageEventBus.receiveName = "BatteryViewAd_FB";
        messageEventBus.type = 0;
        org.greenrobot.eventbus.EventBus.getDefault().post(messageEventBus);
    }


    /**Battery BD*/
    com.duapps.ad.e bdAd;
    private boolean bdCached;

    /**
     * May return null before the first request. It may also return an instance just created by
     * requestBdAd that is still loading.
     */
    public com.duapps.ad.e getBdAd() {
        return bdAd;
    }

    private void postBdViewEvent(Context context) {
        // The listener is attached before the event so its b callback can mark bdClicked on this
        // cached ad.
        bdAd.a(new BatteryFbAdListener(this));
        MessageEventBus messageEventBus = new MessageEventBus();
        messageEventBus.receiveName = "BatteryViewAd_BD";
        messageEventBus.type = 0;
        org.greenrobot.eventbus.EventBus.getDefault().post(messageEventBus);
    }

    // Battery Home
    public void loadHomeAd(Context context){
        // Example: with a null config, cacheTime is 30. The value chosen is logged at the end
        // under HomeCahceTime in both branches.
        int cacheTime = 0;
        CleanerConfigInfo config = CleanerConfigManager.getInstance().getConfig();
        if(config == null){
            cacheTime = defaultHomeTime;
        }else{
            cacheTime = config.getaHomeCacheTime();
        }

        // The server branch needs non-empty wall info and a valid HOME_AD_TIME stamp. This check
        // passes a null context to isCacheValid, unlike the FB and BD slots.
        if(!TextUtils.isEmpty(FotoAdStrategy.getMadWallInfo())
                && AdFrequencyUtils.isCacheValid(AdPrefKeys.HOME_AD_TIME, cacheTime, null)){
            MessageEventBus messageEventBus = new MessageEventBus();
            // Type 4 marks the server-backed home ad. The local branch below posts type 3 instead.
            messageEventBus.type = 4;
            messageEventBus.receiveName = "BatteryViewAd_Home";
            org.greenrobot.eventbus.EventBus.getDefault().post(messageEventBus);

            try {
                HashMap<String, String> home = new HashMap<>();
                home.put("Value", "HomeServer");
                AdStatistics.logEvent(typeTag, home);
            }catch (Throwable e){}

        }else{
            // HOME_AD_TIME is restamped only on Wi-Fi, so a blocked call keeps the
            // old stamp.
            if(AdFrequencyUtils.isWifiConnected(context)){
                FotoAdStrategy.loadStrategyOnceOnStartRemoved(context);
                PrefUtils.putLong(AdPrefKeys.HOME_AD_TIME, Calendar.getInstance().getTimeInMillis());
            }
            // The local branch posts type 3 whether or not the strategy was reloaded.
            MessageEventBus messageEventBus = new MessageEventBus();
            messageEventBus.type = 3;
            messageEventBus.receiveName = "BatteryViewAd_Home";
            org.greenrobot.eventbus.EventBus.getDefault().post(messageEventBus);

            try {
                HashMap<String, String> home = new HashMap<>();
                home.put("Value", "Local");
                AdStatistics.logEvent(typeTag, home);
            }catch (Throwable e){}

        }
        // Runs after either branch, so each call records the window it used.
        try {
            HashMap<String, String> home = new HashMap<>();
            home.put("Value", String.valueOf(cacheTime));
            AdStatistics.logEvent("HomeCahceTime", home);
        }catch (Throwable e){}

    }

    private void loadBdAd(Context context) {

        // With baiduAdEnabled off the BD slot is skipped and bdCached keeps its last value.
        if(!PhoneCleanerApplication.baiduAdEnabled){
            return;
        }

        // Example: with a null config, cacheTime is 5; otherwise the configured BD battery window
        // is used.
        int cacheTime = 0;
        CleanerConfigInfo config = CleanerConfigManager.getInstance().getConfig();
        if(config == null){
            cacheTime = defaultBdTime;
        }else {
            cacheTime = config.getaBDBatteryCacheTime();
        }

        // Reuse needs all four: stamp in window, an existing ad, a() true, bdClicked false. Only
        // BatteryBdAdListener writes BATTERY_BD_AD_TIME.
        if(AdFrequencyUtils.isCacheValid(AdPrefKeys.BATTERY_BD_AD_TIME, cacheTime, context) && bdAd != null && bdAd.a() && !bdClicked){
            bdCached = true;
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("value", "Event_Cache");
                AdStatistics.logEvent(bdTag, map);
            }catch (Exception e) {}
            postBdViewEvent(context);
        }else{
            // requestBdAd replaces bdAd, so the previous ad object is dropped even if it had
            // loaded.
            bdCached = false;
            requestBdAd(context);
        }

    }

    /**
     * The new ad object is assigned before the thread starts, so the task's listener and its c()
     * call act on this instance.
     */
    private void requestBdAd(Context context) {
        bdAd = new com.duapps.ad.e(context, 11152);
        new Thread(new BatteryBdRequestTask(this)).start();
    }

}
