package com.fenlebex.masterclean.ad.cache;

import com.duapps.ad.c_2;

/**
 * Only b acts: it sets baiduClicked, so refreshBaiduAd stops reusing the held instance.
 */
class ToolsAdListener implements c_2 {
    final ToolsAdManager manager;

    ToolsAdListener(ToolsAdManager toolsAdManager) {
        this.manager = toolsAdManager;
    }

    @Override
    public void a(com.duapps.ad.e ad, com.duapps.ad.a_2 adError) {
    }

    @Override
    public void a(com.duapps.ad.e ad) {
    }

    @Override
    public void b(com.duapps.ad.e ad) {
        this.manager.baiduClicked = true;
    }
}
