/*
 * Decides, for the charging screen, whether the BD and FB ad slots reuse an earlier load or start
 * a new request, and posts ChargeViewAd_* EventBus messages when they reuse. Loading runs only
 * with a non-null context on Wi-Fi. Each slot uses its configured window, or 3 when the config is
 * null, and checks it against a preference timestamp. BD requests run on a ChargeBdRequestTask
 * thread whose listener updates bdClicked and CHARGE_BD_AD_TIME on this shared singleton. Each
 * slot logs the window it used.
 */
package com.fenlebex.masterclean.ad.cache;

import android.content.Context;

import com.fenlebex.masterclean.PhoneCleanerApplication;
import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.ad.AdStatistics;
import com.fenlebex.masterclean.model.CleanerConfigInfo;
import com.fenlebex.masterclean.model.MessageEventBus;
import com.fenlebex.masterclean.utils.AdFrequencyUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ChargeAdLoader {

    private static ChargeAdLoader instance = null;
    /**
     * A weak reference to the context from the latest load, so this static field does not by
     * itself keep that context reachable.
     */
    private static WeakReference<Context> contextRef = null;


    /**
     * The null check is repeated under the class lock, so racing first callers build only one
     * loader.
     */
    public static ChargeAdLoader getInstance(){
        if(instance == null){
            synchronized (ChargeAdLoader.class){
                if(instance == null){
                    instance = new ChargeAdLoader();
                }
            }
        }
        return instance;
    }
    com.duapps.ad.e bdAd;
    private final String fbTag = "ChargeFB_AD";
    private final String fbAssetTag = "ChargeAssetFB_AD";
    private final String bdTag = "ChargeBD_AD";

    /**
     * Once a click fires, bdClicked blocks BD reuse. Both FB reuse tiers require fbAdUsed to be
     * false. ChargeFbAssetLoadedTask sets fbAssetLoaded, and each loadFbAd call clears it.
     */
    boolean bdClicked;
    boolean fbAdUsed;
    boolean fbAssetLoaded;
    public ChargeAdLoader(){
        bdClicked = false;
        fbAdUsed = false;
        fbAssetLoaded = false;
    }

    public com.duapps.ad.e getBdAd() {
        return bdAd;
    }

    public void load(Context context){
        // A null context returns before contextRef changes, so the previous reference stays in
        // place.
        if (context == null) {
            return;
        }

        if (context != null) {
            // The old reference is cleared and replaced on every call, so contextRef points at the
            // newest context.
            if (contextRef != null) {
                contextRef.clear();
                contextRef = null;
            }
            contextRef = new WeakReference<>(context);
        }

        if (contextRef == null || contextRef.get() == null) {
            return;
        }

        // Both slots load only on Wi-Fi, with BD tried before FB.
        if (AdFrequencyUtils.isWifiConnected(contextRef.get())) {
            // Both slots receive the strong context passed in, not the weak reference.
            loadBdAd(context);
            loadFbAd(context);
        }
    }

    /******BD广告************/
    private void loadBdAd(Context context) {
        if(!PhoneCleanerApplication.baiduAdEnabled){
            return;
        }

        // Example: with a null config, cacheTime is 3; otherwise the configured BD charge window
        // is used.
        int cacheTime = 0;
        CleanerConfigInfo config = CleanerConfigManager.getInstance().getConfig();
        if(config == null){
            cacheTime = 3;
        }else {
            cacheTime = config.getaBDCgCacheTime();
        }

        // Reuse needs four things: the stamp is within the window, an ad exists, a() is true and
        // bdClicked is false. Any miss replaces bdAd with a new request.
        if(AdFrequencyUtils.isCacheValid(AdPrefKeys.CHARGE_BD_AD_TIME, cacheTime, context)&& bdAd != null && bdAd.a() && !bdClicked){
            postBdCacheEvent();
        } else {
            requestBdAd(context);
        }

        // Runs after either branch, so the window is logged on every BD load.
        try {

            HashMap<String, String> time = new HashMap<>();
            time.put("value", String.valueOf(cacheTime));
            AdStatistics.logEvent("ChargeBDTime", time);
        }catch (Throwable e) {}

    }

    /**
     * The new ad object is assigned before the thread starts, so the task's listener and its c()
     * call act on this instance.
     */
    private void requestBdAd(Context context) {
        bdAd = new com.duapps.ad.e(context, 10914);
        new Thread(new ChargeBdRequestTask(this)).start();
    }

    private void postBdCacheEvent() {
        // Its b callback sets bdClicked, so this cached ad is not reused again.
        bdAd.a(new ChargeFbAdListener(this));
        MessageEventBus messageEventBus = new MessageEventBus();
        messageEventBus.receiveName = "ChargeViewAd_BDU";
        messageEventBus.type = 0;
        org.greenrobot.eventbus.EventBus.getDefault().post(messageEventBus);

        try {
            HashMap<String, String> cache = new HashMap<>();
            cache.put("Value", "Event_Cache");
            AdStatistics.logEvent(bdTag, cache);
        }catch (Exception e) {}
    }

    /*******FB广告*************/
    private void loadFbAd(Context context) {
        // Example: with a null config, cacheTime is 3; otherwise the configured FB charge window
        // is used.
        int cacheTime = 0;
        CleanerConfigInfo config = CleanerConfigManager.getInstance().getConfig();
        if(config == null){
            cacheTime = 3;
        }else {
            cacheTime = config.getaFBCgCacheTime();
        }

        // Cleared on each FB load, so a true value can only come from an asset load that completes
        // after this call.
        if(fbAssetLoaded){
            fbAssetLoaded = false;
        }

        // Three tiers by age of the CHARGE_FB_AD_TIME stamp. Example: with cacheTime 3, a stamp
        // older than 3 but within 180 takes the middle branch. Both reuse tiers need fbAdUsed
        // false.
        if(AdFrequencyUtils.isCacheValid(AdPrefKeys.CHARGE_FB_AD_TIME, cacheTime, context) && !fbAdUsed){
            postFbCacheEvent();
        }else if(AdFrequencyUtils.isCacheValid(AdPrefKeys.CHARGE_FB_AD_TIME, 180, context) && !fbAdUsed){
            // Older cache still within 180: show it and reload the assets
            postFbCacheEvent();
            startFbAssetRequest(context);
        } else {
            startFbRequest(context);
        }

        try {
            HashMap<String, String> time = new HashMap<>();
            time.put("value", String.valueOf(cacheTime));
            AdStatistics.logEvent("ChargeFBTime", time);
        }catch (Throwable e) {}

    }

    /**
     * Each call starts a separate thread and passes it this loader and the context.
     */
    private void startFbAssetRequest(Context context) {
        new Thread(new ChargeFbAssetRequestTask(this, context)).start();
    }

    private void startFbRequest(Context context) {
        new Thread(new ChargeFbRequestTask(this, context)).start();
    }

    /**
     * Posts ChargeViewAd_FB with type 0, then logs Event_Cache under ChargeFB_AD. A logging
     * failure is swallowed.
     */
    private void postFbCacheEvent() {
        MessageEventBus messageEventBus = new MessageEventBus();
        messageEventBus.receiveName = "ChargeViewAd_FB";
        messageEventBus.type = 0;
        org.greenrobot.eventbus.EventBus.getDefault().post(messageEventBus);

        try {
            HashMap<String, String> cache = new HashMap<>();
            cache.put("Value", "Event_Cache");
            AdStatistics.logEvent(fbTag, cache);
        }catch (Exception e) {}

    }
}
