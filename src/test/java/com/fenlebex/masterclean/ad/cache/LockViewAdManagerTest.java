/*
 * Tests LockViewAdManager's slots on a tall xhdpi screen with Wi-Fi on. The BD slot reuses its ad
 * until it is clicked, and a no-fill logs but stamps nothing. The FB slot answers from its stamp
 * or requests. The home slot picks a local or server ad by wall info. Off Wi-Fi, the country list
 * and the screen height gate loading. Outcomes are read from EventBus types and AdStatistics logs.
 */
package com.fenlebex.masterclean.ad.cache;

import static com.fenlebex.masterclean.AdTestSupport.await;
import static com.fenlebex.masterclean.AdTestSupport.logged;
import static com.fenlebex.masterclean.AdTestSupport.types;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.ConnectivityManager;
import android.view.View;

import com.duapps.ad.e;
import com.fenlebex.adbuttonlib.model.FotoAdStrategy;
import com.fenlebex.masterclean.AdTestSupport;
import com.fenlebex.masterclean.PhoneCleanerApplication;
import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.utils.AdFrequencyUtils;
import com.fenlebex.masterclean.utils.PrefUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp-xhdpi")
public class LockViewAdManagerTest {
    private Application app;
    private LockViewAdManager manager;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
        // Wi-Fi is the default; single tests switch to mobile or disconnected through setNetwork.
        AdTestSupport.setNetwork(ConnectivityManager.TYPE_WIFI, true);
        this.app = RuntimeEnvironment.getApplication();
        this.manager = LockViewAdManager.getInstance();
    }

    @Test
    public void servesTheBdAdAndReusesItUntilItIsClicked() throws Exception {
        // With serve called the BD load fills; the no-fill test runs without it and gets
        // Event_Failed.
        AdTestSupport.serve("Lock ad");
        this.manager.loadAllAds(this.app);
        // Waits for both the ready event and the stamp, since both arrive off the main thread.
        await(() -> types("LockViewAd_BD").size() == 1 && AdFrequencyUtils.isCacheValid(AdPrefKeys.LOCK_BD_AD_TIME, 1, null));
        e served = this.manager.getBaiduAd();
        assertEquals("Lock ad", served.d());

        // A second load within the stamp's window hands back the same object and posts another
        // type 0, logged once as Event_Cache.
        this.manager.loadAllAds(this.app);
        assertSame(served, this.manager.getBaiduAd());
        assertEquals(Arrays.asList(0, 0), types("LockViewAd_BD"));
        assertEquals(1, logged("LockViewAd_BD", "Event_Cache"));

        View page = new View(this.app);
        served.a(page);
        page.performClick();
        // After the click the next load drops the cached ad; the new one posts a third ready event
        // once it fills.
        this.manager.loadAllAds(this.app);
        assertNotSame(served, this.manager.getBaiduAd());
        await(() -> types("LockViewAd_BD").size() == 3);
        // Waits for background loads to end, so they cannot run into the next test.
        await(AdTestSupport::settled);
    }

    @Test
    public void noFillIsLoggedAndStampsNothing() throws Exception {
        // No serve call, so the load does not fill.
        this.manager.loadAllAds(this.app);
        await(() -> logged("LockViewAd_BD", "Event_Failed") == 1);
        assertTrue(types("LockViewAd_BD").isEmpty());
        // Even a five-minute window reads invalid, so no stamp was written.
        assertFalse(AdFrequencyUtils.isCacheValid(AdPrefKeys.LOCK_BD_AD_TIME, 5, null));
        assertEquals(1, logged("LockViewAd_BD", "Event_Request"));
    }

    @Test
    public void fbSlotUsesItsWindowThenThe180WindowThenRequests() throws Exception {
        // With no stamp, the FB slot requests and posts nothing yet.
        this.manager.loadFbAd(this.app);
        await(() -> logged("LockViewAd_FB", "Event_Request") == 1);
        assertTrue(types("LockViewAd_FB").isEmpty());

        // A stamp two minutes old makes the slot report ready at once without another request.
        PrefUtils.putLong(AdPrefKeys.LOCK_FB_AD_TIME, System.currentTimeMillis() - 2 * 60000L);
        this.manager.loadFbAd(this.app);
        assertEquals(Collections.singletonList(0), types("LockViewAd_FB"));

        PrefUtils.putLong(AdPrefKeys.LOCK_FB_AD_TIME, System.currentTimeMillis() - 60 * 60000L);
        // At sixty minutes the slot still reports ready from its stamp and starts an AssistAD_Fb
        // request, while its own request count stays at one.
        this.manager.loadFbAd(this.app);
        assertEquals(Arrays.asList(0, 0), types("LockViewAd_FB"));
        await(() -> logged("AssistAD_Fb", "Event_Request") == 1);
        assertEquals(1, logged("LockViewAd_FB", "Event_Request"));
        await(AdTestSupport::settled);
    }

    @Test
    public void homeSlotIsFromTheServerWhileThereIsWallInfoAndAFreshStamp() {
        this.manager.loadHomeAd(this.app);
        // With no wall info the home slot posts 3 and stamps LOCK_HOME_AD_TIME.
        assertEquals(Collections.singletonList(3), types("LockViewAd_Home"));
        assertTrue(AdFrequencyUtils.isCacheValid(AdPrefKeys.LOCK_HOME_AD_TIME, 1, null));

        // Wall info is set directly, without a strategy fetch.
        ReflectionHelpers.setStaticField(FotoAdStrategy.class, "madWallInfo", "[{\"ads\":[]}]");
        this.manager.loadHomeAd(this.app);
        assertEquals(Arrays.asList(3, 4), types("LockViewAd_Home"));

        AdTestSupport.setNetwork(ConnectivityManager.TYPE_MOBILE, true);
        // Off Wi-Fi with a stamp long past, the load posts 3 again without restamping, so the
        // stamp stays 1.
        PrefUtils.putLong(AdPrefKeys.LOCK_HOME_AD_TIME, 1L);
        this.manager.loadHomeAd(this.app);
        assertEquals(Arrays.asList(3, 4, 3), types("LockViewAd_Home"));
        assertEquals(1L, PrefUtils.getLong(AdPrefKeys.LOCK_HOME_AD_TIME, 0L));
    }

    @Test
    public void offWifiLoadsOnlyInACountryOfTheConfig() {
        AdTestSupport.setNetwork(ConnectivityManager.TYPE_MOBILE, true);
        PhoneCleanerApplication.baiduAdEnabled = false;
        this.manager.loadAllAds(this.app);
        // Off Wi-Fi with no stored config, the country check fails and nothing is posted.
        assertTrue(types("LockViewAd_Home").isEmpty());

        // The config's country is the lowercased default country and still matches, so the match
        // does not depend on case.
        PrefUtils.putString(AdPrefKeys.CONFIG_JSON, "{\"status\":1,\"data\":{\"countrys\":[{\"country\":\""
                + Locale.getDefault().getCountry().toLowerCase(Locale.ROOT) + "\"}]}}");
        // Nulling the config instance makes the manager read CONFIG_JSON again.
        ReflectionHelpers.setStaticField(CleanerConfigManager.class, "instance", null);
        this.manager.loadAllAds(this.app);
        assertEquals(Collections.singletonList(3), types("LockViewAd_Home"));
        assertEquals(1, logged("3GRequestAd_3G请求广告", Locale.getDefault().getCountry()));
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-mdpi")
    public void nothingLoadsBelow800PixelsOrWithoutANetwork() {
        PhoneCleanerApplication.baiduAdEnabled = false;
        this.manager.loadAllAds(this.app);
        // 700 is the screen height in pixels, 700 dp at mdpi, logged when the load is refused.
        assertEquals(1, logged("AppLockViewUser_AD_RequestInfo_广告请求用户状态", "700"));
        assertTrue(types("LockViewAd_Home").isEmpty());

        // With the network down the second load adds no height log, so the network check runs
        // before it.
        AdTestSupport.setNetwork(ConnectivityManager.TYPE_WIFI, false);
        this.manager.loadAllAds(this.app);
        assertEquals(1, logged("AppLockViewUser_AD_RequestInfo_广告请求用户状态", "700"));
    }
}
