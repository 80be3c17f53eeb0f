/*
 * Caches and refreshes the FB and BD ads of the second pager page. Each slot compares a stored
 * load time with a fixed window of 5 and either reuses the cache and posts its view event over
 * EventBus at once, or starts a request on a new thread. Reusing the BD ad also needs an existing
 * bdAd that passes a() and no click since; listeners set bdClicked on a click. Both loads run only
 * when load() has a context and an available network.
 */
package com.fenlebex.masterclean.ad.cache;

import android.content.Context;

import com.fenlebex.masterclean.PhoneCleanerApplication;
import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.ad.AdStatistics;
import com.fenlebex.masterclean.model.MessageEventBus;
import com.fenlebex.masterclean.utils.AdFrequencyUtils;
import com.fenlebex.masterclean.utils.NetworkUtils;
import com.duapps.ad.e;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class PagerTwoAdManager {

    /**
     * Single shared manager, created lazily by getInstance.
     */
    private static PagerTwoAdManager instance = null;
    private final String fbTag = "PagerTwoAd_FB";
    private final String bdTag = "PagerTwoAd_BD";
    private final String typeKey = "PagerTwoAd_TYPE";
    private final int fbCacheTime = 5;
    private final int bdCacheTime = 5;
    private final int homeCacheTime = 30;
    e bdAd;
    /**
     * Private; while true the FB cache is bypassed.
     */
    private boolean fbClicked = false;
    /**
     * Package-visible so PagerTwoBdAdListener can set it when a reused ad is clicked.
     */
    boolean bdClicked = false;

    private boolean fbCacheUsed = false;
    private boolean bdCacheUsed = false;

    /**
     * Lazily creates the manager under the class lock, checking twice so concurrent first calls
     * build one instance.
     */
    public static PagerTwoAdManager getInstance() {
        if (instance == null) {
            synchronized (PagerTwoAdManager.class) {
                if (instance == null) {
                    instance = new PagerTwoAdManager();
                }
            }
        }
        return instance;
    }



    public void load(Context context) {
        if (context != null && NetworkUtils.isNetworkAvailable(context)) {
            loadFbAd(context);
            loadBdAd(context);
        }
    }

    public void loadFbAd(final Context context) {


        // Reuse needs a valid window of fbCacheTime and no click; otherwise a request thread
        // starts, and this path does not stamp the load time.
        if (AdFrequencyUtils.isCacheValid(AdPrefKeys.PAGER_TWO_FB_LOAD_TIME, fbCacheTime, context) && !fbClicked) {
            fbCacheUsed = true;
            try {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("value", "Event_Cache");
                AdStatistics.logEvent(fbTag, hashMap);
            } catch (Exception e) {
            }
            // Posted at once on the calling thread, unlike FloatAdManager's delayed events.
            postFbViewEvent(context);

        } else {
            fbCacheUsed = false;
            startFbRequest(context);
        }
    }

    private void startFbRequest(final Context context) {
        new Thread(new PagerTwoFbLoadTask(this)).start();
    }


    private void postFbViewEvent(Context context) {
        MessageEventBus messageEventBus = new MessageEventBus();
        messageEventBus.receiveName = "PagerTwoViewAd_FB";
        messageEventBus.type = 0;
        EventBus.getDefault().post(messageEventBus);
    }


    private void loadBdCache(final Context context) {

        // A fresh listener on the reused bdAd keeps clicks setting bdClicked; the event is posted
        // here because no request thread will post it.
        bdAd.a(new PagerTwoBdAdListener(this));

        MessageEventBus messageEventBus = new MessageEventBus();
        messageEventBus.receiveName = "PagerTwoViewAd_BD";
        messageEventBus.type = 0;
        EventBus.getDefault().post(messageEventBus);
    }

    public e getBdAd() {
        return bdAd;
    }



    private void loadBdAd(final Context context) {
        // The static flag gates the whole BD path, including the request thread.
        if (!PhoneCleanerApplication.baiduAdEnabled) {
            return;
        }

        // The null check comes before bdAd.a(), so the first call, before any bdAd exists,
        // requests instead of throwing.
        if (AdFrequencyUtils.isCacheValid(AdPrefKeys.PAGER_TWO_BD_LOAD_TIME, bdCacheTime, context) && bdAd != null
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
        // The new bdAd replaces the old one before the thread starts, so PagerTwoBdLoadTask and
        // getBdAd both see the new object.
        bdAd = new e(context, 11396);
        new Thread(new PagerTwoBdLoadTask(this)).start();
    }
}
