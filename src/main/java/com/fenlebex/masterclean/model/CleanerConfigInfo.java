/*
 * Holds the values CleanerConfigManager.parseConfig reads from the remote config. Fields it
 * doesn't set keep Java defaults: 0 for numbers and null for the list and the version. Most cache
 * times come in pairs, one for FB and one for BD per slot (applock, clean, cpu, battery and Cg),
 * while the home slot has a single value.
 */
package com.fenlebex.masterclean.model;

import java.util.ArrayList;

/**
 * The remote ad config as CleanerConfigManager.parseConfig reads it. The cache times are minutes.
 */
public class CleanerConfigInfo {
    /**
     * Stays null until set3GAdCountry runs, so callers of get3GAdCountry must expect null.
     */
    private ArrayList<String> adCountry3G;
    private String latestVersion;
    private int showFBNum;
    private int aGiftNumber;
    private int aThemeNumber;
    private int aThemeListCacheTime;
    private int aFBApplockCacheTime;
    private int aBDApplockCacheTime;
    /**
     * The home slot has one cache time of its own, not a FB and BD pair.
     */
    private int aHomeCacheTime;
    private int aFBCleanCacheTime;
    private int aBDCleanCacheTime;
    private int aFBCpuCacheTime;
    private int aBDCpuCacheTime;
    private int aFBBatteryCacheTime;
    private int aBDBatteryCacheTime;
    private int aFBCgCacheTime;
    private int aBDCgCacheTime;

    public ArrayList<String> get3GAdCountry() {
        return this.adCountry3G;
    }

    public void set3GAdCountry(ArrayList<String> adCountry3G) {
        // Stores the list reference itself, so later changes the caller makes to that list show up
        // here.
        this.adCountry3G = adCountry3G;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setShowFBNum(int showFBNum) {
        this.showFBNum = showFBNum;
    }

    public void setaGiftNumber(int aGiftNumber) {
        this.aGiftNumber = aGiftNumber;
    }

    public void setaThemeNumber(int aThemeNumber) {
        this.aThemeNumber = aThemeNumber;
    }

    public void setaThemeListCacheTime(int aThemeListCacheTime) {
        this.aThemeListCacheTime = aThemeListCacheTime;
    }

    public int getaFBApplockCacheTime() {
        return this.aFBApplockCacheTime;
    }

    public void setaFBApplockCacheTime(int aFBApplockCacheTime) {
        this.aFBApplockCacheTime = aFBApplockCacheTime;
    }

    public int getaBDApplockCacheTime() {
        return this.aBDApplockCacheTime;
    }

    public void setaBDApplockCacheTime(int aBDApplockCacheTime) {
        this.aBDApplockCacheTime = aBDApplockCacheTime;
    }

    public int getaHomeCacheTime() {
        return this.aHomeCacheTime;
    }

    public void setaHomeCacheTime(int aHomeCacheTime) {
        this.aHomeCacheTime = aHomeCacheTime;
    }

    public int getaFBCleanCacheTime() {
        return this.aFBCleanCacheTime;
    }

    public void setaFBCleanCacheTime(int aFBCleanCacheTime) {
        this.aFBCleanCacheTime = aFBCleanCacheTime;
    }

    public int getaBDCleanCacheTime() {
        return this.aBDCleanCacheTime;
    }

    public void setaBDCleanCacheTime(int aBDCleanCacheTime) {
        this.aBDCleanCacheTime = aBDCleanCacheTime;
    }

    public int getaFBCpuCacheTime() {
        return this.aFBCpuCacheTime;
    }

    public void setaFBCpuCacheTime(int aFBCpuCacheTime) {
        this.aFBCpuCacheTime = aFBCpuCacheTime;
    }

    public int getaBDCpuCacheTime() {
        return this.aBDCpuCacheTime;
    }

    public void setaBDCpuCacheTime(int aBDCpuCacheTime) {
        this.aBDCpuCacheTime = aBDCpuCacheTime;
    }

    public int getaFBBatteryCacheTime() {
        return this.aFBBatteryCacheTime;
    }

    public void setaFBBatteryCacheTime(int aFBBatteryCacheTime) {
        this.aFBBatteryCacheTime = aFBBatteryCacheTime;
    }

    public int getaBDBatteryCacheTime() {
        return this.aBDBatteryCacheTime;
    }

    public void setaBDBatteryCacheTime(int aBDBatteryCacheTime) {
        this.aBDBatteryCacheTime = aBDBatteryCacheTime;
    }

    public int getaFBCgCacheTime() {
        return this.aFBCgCacheTime;
    }

    public void setaFBCgCacheTime(int aFBCgCacheTime) {
        this.aFBCgCacheTime = aFBCgCacheTime;
    }

    public int getaBDCgCacheTime() {
        return this.aBDCgCacheTime;
    }

    public void setaBDCgCacheTime(int aBDCgCacheTime) {
        this.aBDCgCacheTime = aBDCgCacheTime;
    }
}
