/*
 * Tests FotoAdStrategy's listeners and its handling of a strategy response. A failed fetch reports
 * false. A success reports true and keeps madBtnInfo as a JSON string. Its madWallInfo switches
 * CleanAdManager's home slot from a local ad to a server ad.
 */
package com.fenlebex.adbuttonlib.model;

import static com.fenlebex.masterclean.AdTestSupport.await;
import static com.fenlebex.masterclean.AdTestSupport.types;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fenlebex.masterclean.AdTestSupport;
import com.fenlebex.masterclean.ad.cache.CleanAdManager;
import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.utils.PrefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FotoAdStrategyTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
        // The listener is added after reset has emptied the list, so results holds only this
        // test's outcomes.
        FotoAdStrategy.addListener(this.results::add);
    }

    @Test
    public void aFetchThatFailsTellsTheListenersFalse() throws Exception {
        // The fetch finishes on another thread, so await waits until a listener call has arrived.
        FotoAdStrategy.loadStrategyOnceOnStartRemoved(this.app);
        await(() -> !this.results.isEmpty());
        assertEquals(Collections.singletonList(false), this.results);
    }

    @Test
    public void wallInfoSendsTheHomeSlotsToTheServer() throws Exception {
        // A fresh stamp keeps the home slot within its window, so the first load reports type 3, a
        // local ad.
        PrefUtils.putLong(AdPrefKeys.CLEAN_HOME_AD_TIME, System.currentTimeMillis());
        CleanAdManager.getInstance().loadHomeAd(this.app);

        new FotoAdStrategy.StrategyHandler().onSuccess(200, null, new JSONObject(
                "{\"madBtnInfo\":[{\"ti\":\"5\"}],\"madWallInfo\":[{\"ads\":[]}]}"));
        assertEquals(Collections.singletonList(true), this.results);
        assertEquals("[{\"ti\":\"5\"}]", FotoAdStrategy.getMadBtnInfo());

        // With wall info now present, the same load reports 4, a server ad.
        CleanAdManager.getInstance().loadHomeAd(this.app);
        assertEquals(Arrays.asList(3, 4), types("CleanViewAd_Home"));
    }
}
