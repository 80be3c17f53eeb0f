/*
 * Keeps one parsed CleanerConfigInfo that the ad managers read for cache times and the allowed
 * country list. refreshConfig prefers the JSON cached under CONFIG_JSON. It fetches from the
 * network, through AsyncHttpClient and CleanerConfigHandler, only when that cache is absent or
 * does not parse. getConfig returns null until a parse succeeds, and callers then use their own
 * defaults. The constructor refreshes at once, so the first getInstance call already reads the
 * cache.
 */
package com.fenlebex.masterclean.ad.cache;

import android.text.TextUtils;

import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.model.CleanerConfigInfo;
import com.fenlebex.masterclean.utils.AdFrequencyUtils;
import com.fenlebex.masterclean.utils.JsonUtils;
import com.fenlebex.masterclean.utils.JsonValueUtils;
import com.fenlebex.masterclean.utils.NetworkUtils;
import com.fenlebex.masterclean.utils.PrefUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CleanerConfigManager {
    private static CleanerConfigManager instance = null;
    CleanerConfigInfo config;
    /**
     * Null at construction, so the refresh run by the constructor reports to no one.
     */
    ConfigCallback callback;
    /**
     * Field initializers run before the constructor body, so country is set before refreshConfig
     * can call buildConfigUrl.
     */
    String country = NetworkUtils.getCountryCode();

    public static CleanerConfigManager getInstance() {
        if (instance == null) {
            synchronized (CleanerConfigManager.class) {
                if (instance == null) {
                    instance = new CleanerConfigManager();
                }
            }
        }
        return instance;
    }

    public CleanerConfigManager() {
        refreshConfig();
    }

    public CleanerConfigInfo getConfig() {
        return this.config;
    }

    public void refreshConfig() {
        boolean needLoadNet = true;
        // Runs only while CONFIG_UPDATE_TIME is still within 30 or no config is held; if a config
        // is held and that check fails, the call does nothing.
        if ((AdFrequencyUtils.isCacheValid(AdPrefKeys.CONFIG_UPDATE_TIME, 30, null)) || (this.config == null)) {
            String cacheConfigJsonStr = PrefUtils.getString(AdPrefKeys.CONFIG_JSON, "");
            JSONObject jsonObject = null;
            try {
                if (!TextUtils.isEmpty(cacheConfigJsonStr)) {
                    jsonObject = new JSONObject(cacheConfigJsonStr);
                }
            } catch (Throwable th) {
            }
            // Empty or unparseable cached text leaves jsonObject null, and a parse that returns
            // null keeps needLoadNet true; both cases fall through to the network fetch.
            if (jsonObject != null) {
                this.config = parseConfig(jsonObject);
                if (this.config != null) {
                    needLoadNet = false;
                    if (this.callback != null) {
                        this.callback.onConfigLoaded(true, this.config, null);
                    }
                }
            }
            if (needLoadNet) {
                AsyncHttpClient httpClient = new AsyncHttpClient();
                httpClient.setTimeout(20000);
                // The handler receives this manager, and the request times out after 20000 ms.
                httpClient.get(buildConfigUrl(), null, new CleanerConfigHandler(this));
            }
        }
    }

    /**
     * Because of equalsIgnoreCase, "cn" and "CN" both choose the CN host; any other country gets
     * the global host, with the same path.
     */
    public String buildConfigUrl() {
        String service = "cdn." + (this.country.equalsIgnoreCase("CN") ? "dl.config-cn.example" : "dl.config-global.example");
        return "http://" + String.format("%s/androidtools/bigpipcleaner_config.json", service);
    }

    /**
     * Returns null unless status is 1 and a data object exists. Keys absent from data take the
     * defaults below: for example a_home_cache_time 30, the clean and applock times 10, the cg
     * times 3, and gift_number and theme_number -1.
     */
    public CleanerConfigInfo parseConfig(JSONObject params) {
        CleanerConfigInfo ret = null;
        try {
            if (JsonUtils.getInt(params, "status") == 1) {
                JSONObject data = JsonUtils.getJSONObject(params, "data");
                if (data != null) {
                    ret = new CleanerConfigInfo();
                    ArrayList<String> countryList = new ArrayList<>();
                    String latest_version = JsonValueUtils.optString(data, "latest_version", "");
                    JSONArray jsonArray = JsonValueUtils.optJSONArray(data, "countrys", new JSONArray());
                    // Each countrys entry adds its country string, or "" when that key is absent,
                    // so the list is as long as the array.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject j = (JSONObject) jsonArray.get(i);
                        String name = JsonValueUtils.optString(j, "country", "");
                        countryList.add(name);
                    }
                    int a_fb_applock_cache_time = JsonValueUtils.optInt(data, "a_fb_applock_cache_time", 10);
                    int a_bd_applock_cache_time = JsonValueUtils.optInt(data, "a_bd_applock_cache_time", 10);
                    int show_fb_num = JsonValueUtils.optInt(data, "show_fb_num", 5);
                    int a_home_cache_time = JsonValueUtils.optInt(data, "a_home_cache_time", 30);
                    int a_theme_list_cache_time = JsonValueUtils.optInt(data, "a_theme_list_cache_time", 10);
                    int a_fb_clean_cache_time = JsonValueUtils.optInt(data, "a_fb_clean_cache_time", 10);
                    int a_bd_clean_cache_time = JsonValueUtils.optInt(data, "a_bd_clean_cache_time", 10);
                    int a_fb_cpu_cache_time = JsonValueUtils.optInt(data, "a_fb_cpu_cache_time", 10);
                    int a_bd_cpu_cache_time = JsonValueUtils.optInt(data, "a_bd_cpu_cache_time", 10);
                    int a_fb_battery_cache_time = JsonValueUtils.optInt(data, "a_fb_battery_cache_time", 10);
                    int a_bd_battery_cache_time = JsonValueUtils.optInt(data, "a_bd_battery_cache_time", 10);
                    int gift_number = JsonValueUtils.optInt(data, "gift_number", -1);
                    int theme_number = JsonValueUtils.optInt(data, "theme_number", -1);
                    int a_fbcg_cacge_time = JsonValueUtils.optInt(data, "a_fbcg_cacge_time", 3);
                    int a_bdcg_cacge_time = JsonValueUtils.optInt(data, "a_bdcg_cacge_time", 3);
                    ret.setaFBCgCacheTime(a_fbcg_cacge_time);
                    ret.setaBDCgCacheTime(a_bdcg_cacge_time);
                    ret.setaGiftNumber(gift_number);
                    ret.setaThemeNumber(theme_number);
                    ret.setaBDBatteryCacheTime(a_bd_battery_cache_time);
                    ret.setaFBBatteryCacheTime(a_fb_battery_cache_time);
                    ret.setaBDCpuCacheTime(a_bd_cpu_cache_time);
                    ret.setaFBCpuCacheTime(a_fb_cpu_cache_time);
                    ret.setaBDCleanCacheTime(a_bd_clean_cache_time);
                    ret.setaFBCleanCacheTime(a_fb_clean_cache_time);
                    ret.setaThemeListCacheTime(a_theme_list_cache_time);
                    ret.setaHomeCacheTime(a_home_cache_time);
                    ret.setShowFBNum(show_fb_num);
                    ret.set3GAdCountry(countryList);
                    ret.setLatestVersion(latest_version);
                    ret.setaFBApplockCacheTime(a_fb_applock_cache_time);
                    ret.setaBDApplockCacheTime(a_bd_applock_cache_time);
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * loadFromLocal is true when the config came from the cached prefs, and json is null in that
     * case.
     */
    public interface ConfigCallback {
        void onConfigLoaded(boolean loadFromLocal, CleanerConfigInfo config, JSONObject json);
    }
}
