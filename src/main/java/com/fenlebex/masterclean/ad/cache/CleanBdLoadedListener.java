package com.fenlebex.masterclean.ad.cache;

import com.duapps.ad.c_2;

/**
 * Attached to a reused instance. Only b reacts, setting bdClicked so that instance is not reused
 * again.
 */
class CleanBdLoadedListener implements c_2 {
    final CleanAdManager manager;

    CleanBdLoadedListener(CleanAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(com.duapps.ad.e ad, com.duapps.ad.a_2 error) {
    }

    @Override
    public void a(com.duapps.ad.e ad) {
    }

    @Override
    public void b(com.duapps.ad.e ad) {
        this.manager.bdClicked = true;
    }
}
