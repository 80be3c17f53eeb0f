/*
 * Drives each screen's ad manager or loader through its BD slot with the shared checkBdSlot
 * routine, then checks the rules particular to that screen. Results are read only through
 * AdTestSupport: logged gives a count for a tag and value, types gives the list of integers
 * recorded under a receive name, and await blocks until its condition holds. Cache state is read
 * with AdFrequencyUtils.isCacheValid on the slot's preference key, and some tests backdate those
 * keys with PrefUtils to move a slot into another rule.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.duapps.ad.e;
import com.fenlebex.masterclean.AdTestSupport;
import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.utils.AdFrequencyUtils;
import com.fenlebex.masterclean.utils.PrefUtils;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each screen's manager through its BD slot: no fill, a served ad that is reused within its window,
 * and a click that makes the next load request again; then the rules of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenAdManagersTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, because the exact counts asserted below (one Event_Failed, one
        // Event_Cache) assume nothing is left over from an earlier test.
        AdTestSupport.reset();
        this.app = RuntimeEnvironment.getApplication();
    }

    /**
     * Every call to load is one load of the screen. The ad supplier reads the slot's current ad,
     * tag names its logged events, receiveName names its recorded types, and key is the cache
     * timestamp checked with isCacheValid(key, 3, null).
     */
    private void checkBdSlot(Runnable load, Supplier<e> ad, String tag, String receiveName, String key) throws Exception {
        // No ad has been served yet, so the load fails once, records nothing under receiveName and
        // leaves the key without a valid cache time.
        load.run();
        await(() -> logged(tag, "Event_Failed") == 1);
        assertTrue(types(receiveName).isEmpty());
        assertFalse(AdFrequencyUtils.isCacheValid(key, 3, null));

        // After serve(tag), the next load succeeds: wait for exactly one entry under receiveName
        // and a valid cache key.
        AdTestSupport.serve(tag);
        load.run();
        await(() -> types(receiveName).size() == 1 && AdFrequencyUtils.isCacheValid(key, 3, null));
        // The held ad's d() gives back the tag, which in the stub e is the first served field.
        e served = ad.get();
        assertEquals(tag, served.d());
        // A load inside the cache window keeps the same object and records a second 0, so types
        // reads [0, 0] while exactly one Event_Cache is logged.
        load.run();
        assertSame(served, ad.get());
        assertEquals(Arrays.asList(0, 0), types(receiveName));
        assertEquals(1, logged(tag, "Event_Cache"));

        // Registering a new View with the ad and clicking it must make the next load drop the
        // clicked ad instead of reusing it.
        View page = new View(this.app);
        served.a(page);
        page.performClick();
        load.run();
        assertNotSame(served, ad.get());
        // The load after the click adds a third entry under receiveName.
        await(() -> types(receiveName).size() == 3);
        // Returns only once settled holds, so the caller's own checks come after the loads above.
        await(AdTestSupport::settled);
    }

    @Test
    public void clean() throws Exception {
        CleanAdManager manager = CleanAdManager.getInstance();
        checkBdSlot(() -> manager.loadAllAds(this.app), manager::getBaiduAd, "CleanAd_BD", "CleanViewAd_BD", AdPrefKeys.CLEAN_BD_AD_TIME);
        // checkBdSlot loads four times, and each load also records 3 under CleanViewAd_Home and
        // logs HomeCahceTime 30, so both counts are four.
        assertEquals(Arrays.asList(3, 3, 3, 3), types("CleanViewAd_Home"));
        assertEquals(4, logged("HomeCahceTime", "30"));
    }

    @Test
    public void cpu() throws Exception {
        CpuAdManager manager = CpuAdManager.getInstance();
        checkBdSlot(() -> manager.load(this.app), manager::getBdAd, "CpuAd_BD", "CpuViewAd_BD", AdPrefKeys.CPU_BD_LOAD_TIME);
        // With CPU_FB_LOAD_TIME set to now, loadFbAd records one 0 under CpuViewAd_FB at once,
        // without an await.
        PrefUtils.putLong(AdPrefKeys.CPU_FB_LOAD_TIME, System.currentTimeMillis());
        manager.loadFbAd(this.app);
        assertEquals(Collections.singletonList(0), types("CpuViewAd_FB"));
    }

    @Test
    public void battery() throws Exception {
        BatteryAdLoader loader = BatteryAdLoader.getInstance();
        checkBdSlot(() -> loader.loadAds(this.app), loader::getBdAd, "BatteryAd_BD", "BatteryViewAd_BD", AdPrefKeys.BATTERY_BD_AD_TIME);
        // Each of the four loads in checkBdSlot logs BatteryAd_TYPE Local once.
        assertEquals(4, logged("BatteryAd_TYPE", "Local"));
    }

    @Test
    public void pagerTwo() throws Exception {
        PagerTwoAdManager manager = PagerTwoAdManager.getInstance();
        checkBdSlot(() -> manager.load(this.app), manager::getBdAd, "PagerTwoAd_BD", "PagerTwoViewAd_BD", AdPrefKeys.PAGER_TWO_BD_LOAD_TIME);
    }

    @Test
    public void tools() throws Exception {
        ToolsAdManager manager = ToolsAdManager.getInstance();
        checkBdSlot(() -> manager.refresh(this.app), manager::getBaiduAd, "ToolsAd_BD", "ToolsViewAd_BD", AdPrefKeys.TOOLS_BD_TIME);
    }

    @Test
    public void remindAllowsOneFbRequestInFlightUntilItIsAMinuteOld() throws Exception {
        RemindAdManager manager = RemindAdManager.getInstance();
        checkBdSlot(() -> manager.refresh(this.app), manager::getBaiduAd, "RemindAd_BD", "RemindViewAd_BD", AdPrefKeys.REMIND_BD_TIME);
        // After all four refreshes only one FB request is logged, so the refreshes did not request
        // again.
        await(() -> logged("RemindAd_FB", "Event_Request") == 1);

        // Backdating the request time by 61000 ms, just over a minute, lets refreshFacebookAd send
        // a second request.
        PrefUtils.putLong(AdPrefKeys.REMIND_FB_REQUEST_TIME, System.currentTimeMillis() - 61000L);
        manager.refreshFacebookAd(this.app);
        await(() -> logged("RemindAd_FB", "Event_Request") == 2);
    }

    @Test
    public void chargeLoadsOnlyOnWifiAndServesFbInThreeTiers() throws Exception {
        ChargeAdLoader loader = ChargeAdLoader.getInstance();
        // Before a wifi network is set, the load logs no ChargeBDTime 3.
        loader.load(this.app);
        assertEquals(0, logged("ChargeBDTime", "3"));

        AdTestSupport.setNetwork(ConnectivityManager.TYPE_WIFI, true);
        // Once setNetwork reports wifi, the BD slot passes the same checks as the other screens,
        // under its own tag and receive name.
        checkBdSlot(() -> loader.load(this.app), loader::getBdAd, "ChargeBD_AD", "ChargeViewAd_BDU", AdPrefKeys.CHARGE_BD_AD_TIME);
        // The four loads log four ChargeFB_AD requests, yet nothing is recorded under
        // ChargeViewAd_FB.
        await(() -> logged("ChargeFB_AD", "Event_Request") == 4);
        assertTrue(types("ChargeViewAd_FB").isEmpty());

        // With the FB time 60000 ms back, one load records a single 0 under ChargeViewAd_FB
        // synchronously.
        PrefUtils.putLong(AdPrefKeys.CHARGE_FB_AD_TIME, System.currentTimeMillis() - 60000L);
        loader.load(this.app);
        assertEquals(Collections.singletonList(0), types("ChargeViewAd_FB"));

        // With the FB time 60 * 60000 ms (an hour) back, the load records a second 0 and requests
        // ChargeAssetFB_AD once, while ChargeFB_AD requests stay at four.
        PrefUtils.putLong(AdPrefKeys.CHARGE_FB_AD_TIME, System.currentTimeMillis() - 60 * 60000L);
        loader.load(this.app);
        assertEquals(Arrays.asList(0, 0), types("ChargeViewAd_FB"));
        await(() -> logged("ChargeAssetFB_AD", "Event_Request") == 1);
        assertEquals(4, logged("ChargeFB_AD", "Event_Request"));
    }

    @Test
    public void floatPostsItsEventsThreeSecondsLater() throws Exception {
        FloatAdManager manager = FloatAdManager.getInstance();
        // The FB time set to now and an ad served, the load makes the BD cache valid but records
        // nothing on either receive name yet.
        AdTestSupport.serve("Float ad");
        PrefUtils.putLong(AdPrefKeys.FLOAT_FB_LOAD_TIME, System.currentTimeMillis());
        manager.load(this.app);
        await(() -> AdFrequencyUtils.isCacheValid(AdPrefKeys.FLOAT_BD_LOAD_TIME, 1, null));
        assertTrue(types("FloatViewAd_FB").isEmpty());
        assertTrue(types("FloatViewAd_BD").isEmpty());

        // Only after the main looper advances by 3000 ms does each receive name get its 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(Collections.singletonList(0), types("FloatViewAd_FB"));
        assertEquals(Collections.singletonList(0), types("FloatViewAd_BD"));

        // The second load is a cache hit (one Event_Cache), and its entry under FloatViewAd_BD
        // also waits the 3000 ms.
        manager.load(this.app);
        assertEquals(1, logged("FloatAd_BD", "Event_Cache"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(Arrays.asList(0, 0), types("FloatViewAd_BD"));
        await(AdTestSupport::settled);
    }
}
