/*
 * Plain data holder filled with setters.
 */
package com.fenlebex.masterclean.applock.model;

/**
 * One recommended app: its logo type (0 to 9), name, description, package and store url.
 */
public class AppsRecommendInfo {
    /**
     * Index into RecommendAdapter's LOGOS, so it has to stay inside that array's range.
     */
    private int appLogoType;
    private String appsName;
    private String appsContent;
    private String packName;
    private String url;

    public int getAppLogoType() {
        return this.appLogoType;
    }

    public void setAppLogoType(int appLogoType) {
        this.appLogoType = appLogoType;
    }

    public String getAppsName() {
        return this.appsName;
    }

    public void setAppsName(String appsName) {
        this.appsName = appsName;
    }

    public String getAppsContent() {
        return this.appsContent;
    }

    public void setAppsContent(String appsContent) {
        this.appsContent = appsContent;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
