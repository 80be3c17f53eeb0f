/*
 * Keeps the LockViewAdManager it was built with, so its callbacks can write that manager's state.
 */
package com.fenlebex.masterclean.ad.cache;

import com.duapps.ad.c_2;

/**
 * Only b acts, setting bdAdUsed. Both a overloads do nothing.
 */
class LockAdListener implements c_2 {
    final LockViewAdManager manager;

    LockAdListener(LockViewAdManager lockViewAdManager) {
        this.manager = lockViewAdManager;
    }

    @Override
    public void a(com.duapps.ad.e ad, com.duapps.ad.a_2 adError) {
    }

    @Override
    public void a(com.duapps.ad.e ad) {
    }

    @Override
    public void b(com.duapps.ad.e ad) {
        // LockBaiduAdListener's one-argument a sets this back to false after a fresh load.
        this.manager.bdAdUsed = true;
    }
}
