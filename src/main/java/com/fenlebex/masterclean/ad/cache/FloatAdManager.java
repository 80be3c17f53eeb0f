/*
 * Caches and refreshes the FB and BD ads of the float view. As in the CPU manager, each slot
 * compares a stored load time with a window to choose between reusing the cache and requesting on
 * a new thread, but here the windows are fixed constants and view events go through FloatAdHandler
 * 3000 ms later instead of being posted at once. Listeners set bdClicked on a click, and a BD
 * success clears it and stamps the load time.
 */
package com.fenlebex.masterclean.ad.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenlebex.masterclean.PhoneCleanerApplication;
import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.ad.AdStatistics;
import com.fenlebex.masterclean.utils.AdFrequencyUtils;
import com.fenlebex.masterclean.utils.NetworkUtils;
import com.duapps.ad.e;

import java.util.HashMap;

public class FloatAdManager {

    private static FloatAdManager instance = null;
    private final String fbTag = "FloatAd_FB";
    private final String bdTag = "FloatAd_BD";
    private final String typeKey = "FloatAd_TYPE";
    private final int fbCacheTime = 30;
    private final int bdCacheTime = 30;
    private final int defaultTime = 30;
    /**
     * Created in the constructor, so the thread that first calls getInstance fixes the Looper that
     * delivers every delayed event.
     */
    Handler handler;
    e bdAd;
    /**
     * Private; while true the FB cache is bypassed and loadFbAd requests again.
     */
    private boolean fbClicked = false;
    boolean bdClicked = false;

    private boolean fbCacheUsed = false;
    private boolean bdCacheUsed = false;


    /**
     * The constructor is public, so any extra instance gets its own handler and its own state
     * apart from the singleton.
     */
    public FloatAdManager() {
        handler = new FloatAdHandler(this);
    }

    public static FloatAdManager getInstance() {
        if (instance == null) {
            synchronized (FloatAdManager.class) {
                if (instance == null) {
                    instance = new FloatAdManager();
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

        // The window is defaultTime, 30, the same value as fbCacheTime.
        if (AdFrequencyUtils.isCacheValid(AdPrefKeys.FLOAT_FB_LOAD_TIME, defaultTime, context) && !fbClicked) {
            fbCacheUsed = true;
            try {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("value", "Event_Cache");
                AdStatistics.logEvent(fbTag, hashMap);
            } catch (Exception e) {
            }
            postFbViewDelayed(context);

        } else {
            fbCacheUsed = false;
            startFbRequest(context);
        }
    }


    private void startFbRequest(final Context context) {
        new Thread(new FloatFbLoadTask(this)).start();
    }

    private void postFbViewDelayed(Context context) {
        Message message = Message.obtain();
        message.what = 1;
        // Delivered as code 1 by FloatAdHandler after 3000 ms, on the handler's thread.
        handler.sendMessageDelayed(message, 3000);
    }

    private void loadBdCache(final Context context) {
        // A new listener on the reused bdAd keeps clicks setting bdClicked; the event follows as
        // code 2 after the same 3000 ms delay.
        bdAd.a(new FloatBdAdListener(this));
        Message message2 = Message.obtain();
        message2.what = 2;
        handler.sendMessageDelayed(message2, 3000);
    }

    public e getBdAd() {
        return bdAd;
    }

    private void loadBdAd(final Context context) {
        if (!PhoneCleanerApplication.baiduAdEnabled) {
            return;
        }

        // Checking for null first makes the first call, before any bdAd exists, request instead of
        // throwing.
        if (AdFrequencyUtils.isCacheValid(AdPrefKeys.FLOAT_BD_LOAD_TIME, bdCacheTime, context) && bdAd != null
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
        // The new bdAd replaces the old one before the thread starts, so FloatBdLoadTask registers
        // on the new object.
        bdAd = new e(context, 11338);
        new Thread(new FloatBdLoadTask(this)).start();
    }
}
