/*
 * Holds one shared set of remind-screen ad state, and on each refresh either announces an ad it
 * already holds or starts a background request. The Facebook path runs first and the Baidu path
 * second. Each tries a cache check, then skips if a request started less than 60000 ms ago is
 * still marked in flight, and otherwise starts a thread. RemindBaiduLoadTask and
 * RemindBaiduAdListener read and write baiduAd, baiduRequesting and baiduClicked directly. Readers
 * learn of ready ads through EventBus messages.
 */
package com.fenlebex.masterclean.ad.cache;

import android.content.Context;

import com.fenlebex.masterclean.PhoneCleanerApplication;
import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.ad.AdStatistics;
import com.fenlebex.masterclean.model.MessageEventBus;
import com.fenlebex.masterclean.utils.AdFrequencyUtils;
import com.fenlebex.masterclean.utils.NetworkUtils;
import com.fenlebex.masterclean.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Holds the remind-screen ad state: one baiduAd instance plus flags for cached, in-flight and
 * clicked.
 */
public class RemindAdManager {
    private static RemindAdManager instance = null;
    com.duapps.ad.e baiduAd;
    private final String fbAdTag = "RemindAd_FB";
    private final String baiduAdTag = "RemindAd_BD";
    private final String typeKey = "RemindAd_TYPE";
    private final int fbCacheTime = 5;
    private final int baiduCacheTime = 5;
    private final int homeCacheTime = 30;
    private boolean fbShowing = false;
    boolean baiduClicked = false;
    private boolean fbCached = false;
    private boolean baiduCached = false;
    private boolean fbRequesting = false;
    boolean baiduRequesting = false;

    public RemindAdManager() {
    }

    /**
     * Creates the manager on the first call. The second null check, inside the lock, stops two
     * threads that both passed the first check from each building one.
     */
    public static RemindAdManager getInstance() {
        if (instance == null) {
            synchronized (RemindAdManager.class) {
                if (instance == null) {
                    instance = new RemindAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing on a null context or when NetworkUtils reports no network.
     */
    public void refresh(Context context) {
        if (context == null || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        refreshFacebookAd(context);
        refreshBaiduAd(context);
    }

    public void refreshFacebookAd(Context context) {
        // A hit posts RemindViewAd_FB and returns before any request. A miss falls through to the
        // in-flight check.
        if (AdFrequencyUtils.isCacheValid(AdPrefKeys.REMIND_FB_TIME, this.fbCacheTime, context) && !this.fbShowing) {
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("value", "Event_Cache");
                AdStatistics.logEvent("RemindAd_FB", hashMap);
            } catch (Exception unused) {
            }
            notifyFacebookLoaded(context);
            this.fbCached = true;
            return;
        }
        this.fbCached = false;
        // a request running for more than a minute is treated as stale
        if (this.fbRequesting && System.currentTimeMillis() - PrefUtils.getLong(AdPrefKeys.REMIND_FB_REQUEST_TIME, 0L) > 60000) {
            // Example: a request stamped at 1,000,000 ms blocks a refresh at 1,050,000 (gap
            // 50,000), but is cleared at 1,061,000 (gap 61,000). fbRequesting is private and
            // RemindAdRequestTask never touches it, so this is the only line that sets it back to
            // false.
            this.fbRequesting = false;
        }
        if (this.fbRequesting) {
            return;
        }
        requestFacebookAd(context);
    }

    private void requestFacebookAd(final Context context) {
        // The flag and the stored start time are both written before the thread starts, so a later
        // refresh sees the request as in flight.
        this.fbRequesting = true;
        PrefUtils.putLong(AdPrefKeys.REMIND_FB_REQUEST_TIME, System.currentTimeMillis());
        new Thread(new RemindAdRequestTask(this)).start();
    }

    private void notifyFacebookLoaded(Context context) {
        MessageEventBus messageEventBus = new MessageEventBus();
        messageEventBus.receiveName = "RemindViewAd_FB";
        messageEventBus.type = 0;
        EventBus.getDefault().post(messageEventBus);
    }

    private void showBaiduAd(Context context) {
        // The RemindAdListener passed here sets baiduClicked from its b. That blocks reuse of this
        // instance on later refreshes.
        this.baiduAd.a(new RemindAdListener(this));
        // Uses the same name and type as RemindBaiduAdListener's load message, so a cache hit and
        // a fresh load post identical messages.
        MessageEventBus messageEventBus = new MessageEventBus();
        messageEventBus.receiveName = "RemindViewAd_BD";
        messageEventBus.type = 0;
        EventBus.getDefault().post(messageEventBus);
    }

    /**
     * Null until the first requestBaiduAd, and replaced by each later one.
     */
    public com.duapps.ad.e getBaiduAd() {
        return this.baiduAd;
    }

    private void refreshBaiduAd(Context context) {
        // With baiduAdEnabled false, the whole Baidu path is skipped and no flag or instance
        // changes.
        if (PhoneCleanerApplication.baiduAdEnabled) {
            // All four conditions must hold to reuse the held instance. The null test comes before
            // baiduAd.a(), so the first refresh never dereferences null. RemindBaiduAdListener
            // stamps REMIND_BD_TIME and clears baiduClicked after a load, and either listener's b
            // sets baiduClicked again.
            if (AdFrequencyUtils.isCacheValid(AdPrefKeys.REMIND_BD_TIME, this.baiduCacheTime, context) && this.baiduAd != null
                    && this.baiduAd.a() && !this.baiduClicked) {
                this.baiduCached = true;
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("value", "Event_Cache");
                    AdStatistics.logEvent("RemindAd_BD", hashMap);
                } catch (Exception unused) {
                }
                showBaiduAd(context);
                return;
            }
            this.baiduCached = false;
            // a request running for more than a minute is treated as stale
            if (this.baiduRequesting && System.currentTimeMillis() - PrefUtils.getLong(AdPrefKeys.REMIND_BD_REQUEST_TIME, 0L) > 60000) {
                // RemindBaiduAdListener also clears baiduRequesting in both a overloads. This
                // check covers a request that gets no answer within 60000 ms.
                this.baiduRequesting = false;
            }
            if (this.baiduRequesting) {
                return;
            }
            requestBaiduAd(context);
        }
    }

    private void requestBaiduAd(Context context) {
        // The new instance is assigned before the thread starts, because RemindBaiduLoadTask reads
        // manager.baiduAd when it runs. The old instance is dropped here.
        this.baiduAd = new com.duapps.ad.e(context, 0);
        this.baiduRequesting = true;
        PrefUtils.putLong(AdPrefKeys.REMIND_BD_REQUEST_TIME, System.currentTimeMillis());
        new Thread(new RemindBaiduLoadTask(this)).start();
    }
}
