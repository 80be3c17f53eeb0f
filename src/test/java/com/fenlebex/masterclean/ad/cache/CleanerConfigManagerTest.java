/*
 * Tests CleanerConfigManager. getConfig parses the JSON stored under CONFIG_JSON and fills
 * defaults for missing keys. A handler response overwrites that store and stamps
 * CONFIG_UPDATE_TIME. parseConfig needs status 1 with data, and buildConfigUrl picks its host by
 * the default locale.
 */
package com.fenlebex.masterclean.ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenlebex.masterclean.AdTestSupport;
import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.model.CleanerConfigInfo;
import com.fenlebex.masterclean.utils.AdFrequencyUtils;
import com.fenlebex.masterclean.utils.PrefUtils;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CleanerConfigManagerTest {

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
    }

    @Test
    public void readsTheStoredConfigWithDefaultsForMissingKeys() {
        // Only two cache times and the country list are given, so every other getter must return
        // its default.
        PrefUtils.putString(AdPrefKeys.CONFIG_JSON, "{\"status\":1,\"data\":{\"a_fb_applock_cache_time\":7,"
                + "\"a_bd_cpu_cache_time\":12,\"countrys\":[{\"country\":\"US\"},{\"country\":\"GB\"}]}}");

        CleanerConfigInfo config = CleanerConfigManager.getInstance().getConfig();

        assertEquals(7, config.getaFBApplockCacheTime());
        assertEquals(12, config.getaBDCpuCacheTime());
        // 10, 30 and 3 are what the getters give for keys absent from data.
        assertEquals(10, config.getaBDApplockCacheTime());
        assertEquals(30, config.getaHomeCacheTime());
        assertEquals(3, config.getaFBCgCacheTime());
        // The countries keep the order of the array.
        assertEquals(Arrays.asList("US", "GB"), config.get3GAdCountry());
    }

    @Test
    public void aResponseReplacesAMalformedStoreAndIsReadBackFromIt() throws Exception {
        // Malformed stored JSON makes getConfig return null rather than throw.
        PrefUtils.putString(AdPrefKeys.CONFIG_JSON, "{not json");
        CleanerConfigManager manager = CleanerConfigManager.getInstance();
        assertNull(manager.getConfig());

        // A status-1 response both replaces the store and stamps the update time, which is checked
        // with a one-minute window.
        new CleanerConfigHandler(manager).onSuccess(200, null, new JSONObject("{\"status\":1,\"data\":{\"a_home_cache_time\":45}}"));

        assertEquals(45, manager.getConfig().getaHomeCacheTime());
        assertTrue(AdFrequencyUtils.isCacheValid(AdPrefKeys.CONFIG_UPDATE_TIME, 1, null));
        // A fresh manager holds nothing in memory, so the value can only have come back from
        // preferences.
        ReflectionHelpers.setStaticField(CleanerConfigManager.class, "instance", null);
        assertEquals(45, CleanerConfigManager.getInstance().getConfig().getaHomeCacheTime());
    }

    @Test
    public void onlyAStatusOfOneWithDataGivesAConfig() throws Exception {
        CleanerConfigManager manager = CleanerConfigManager.getInstance();
        // Status 0 gives null even with data, and status 1 gives null without data.
        assertNull(manager.parseConfig(new JSONObject("{\"status\":0,\"data\":{}}")));
        assertNull(manager.parseConfig(new JSONObject("{\"status\":1}")));
    }

    @Test
    public void picksTheCnHostForChina() {
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.CHINA);
            // A new manager per locale, so nothing computed under one locale carries over to the
            // other.
            assertTrue(new CleanerConfigManager().buildConfigUrl().startsWith("http://cdn.dl.config-cn.example/"));
            Locale.setDefault(Locale.US);
            assertTrue(new CleanerConfigManager().buildConfigUrl().startsWith("http://cdn.dl.config-global.example/"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
