/*
 * Listener attached to a reused CPU BD ad; it ignores both load results and only marks a click, so
 * the next loadBdAd requests a fresh ad.
 */
package com.fenlebex.masterclean.ad.cache;

import com.duapps.ad.a_2;
import com.duapps.ad.c_2;
import com.duapps.ad.e;

class CpuBdAdListener implements c_2 {
    final CpuAdManager manager;

    CpuBdAdListener(CpuAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(e ad, a_2 error) {
    }

    @Override
    public void a(e ad) {
    }

    @Override
    public void b(e ad) {
        manager.bdClicked = true;
    }
}
