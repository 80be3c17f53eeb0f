/*
 * Preference keys used by the ad layer, gathered in one place.
 */
package com.fenlebex.masterclean.constant;

/**
 * Preference keys of the ad layer: the remote config and the time each ad slot last loaded.
 */
public class AdPrefKeys {
    /**
     * Each value is the constant's name in lower case. Changing a value leaves what was stored
     * under the old key behind, so a slot would count as never loaded.
     */
    public static final String CONFIG_JSON = "config_json";
    public static final String CONFIG_UPDATE_TIME = "config_update_time";
    /**
     * Slot keys come in FB and BD pairs, so each network's last load is tracked apart for the same
     * slot.
     */
    public static final String LOCK_FB_AD_TIME = "lock_fb_ad_time";
    public static final String LOCK_BD_AD_TIME = "lock_bd_ad_time";
    public static final String LOCK_HOME_AD_TIME = "lock_home_ad_time";
    public static final String ASSIST_FB_TIME = "assist_fb_time";
    public static final String CLEAN_FB_AD_TIME = "clean_fb_ad_time";
    public static final String CLEAN_BD_AD_TIME = "clean_bd_ad_time";
    public static final String CLEAN_HOME_AD_TIME = "clean_home_ad_time";
    public static final String CPU_FB_LOAD_TIME = "cpu_fb_load_time";
    public static final String CPU_BD_LOAD_TIME = "cpu_bd_load_time";
    public static final String HOME_STRATEGY_LOAD_TIME = "home_strategy_load_time";
    public static final String BATTERY_FB_AD_TIME = "battery_fb_ad_time";
    public static final String BATTERY_BD_AD_TIME = "battery_bd_ad_time";
    public static final String HOME_AD_TIME = "home_ad_time";
    public static final String CHARGE_FB_AD_TIME = "charge_fb_ad_time";
    public static final String CHARGE_BD_AD_TIME = "charge_bd_ad_time";
    public static final String FLOAT_FB_LOAD_TIME = "float_fb_load_time";
    public static final String FLOAT_BD_LOAD_TIME = "float_bd_load_time";
    public static final String PAGER_TWO_FB_LOAD_TIME = "pager_two_fb_load_time";
    public static final String PAGER_TWO_BD_LOAD_TIME = "pager_two_bd_load_time";
    public static final String REMIND_FB_TIME = "remind_fb_time";
    public static final String REMIND_BD_TIME = "remind_bd_time";
    /**
     * The remind slot has request-time keys besides its load-time keys.
     */
    public static final String REMIND_FB_REQUEST_TIME = "remind_fb_request_time";
    public static final String REMIND_BD_REQUEST_TIME = "remind_bd_request_time";
    public static final String TOOLS_FB_TIME = "tools_fb_time";
    public static final String TOOLS_BD_TIME = "tools_bd_time";
}
