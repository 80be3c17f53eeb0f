/*
 * Listener attached to a reused float BD ad; both load results are ignored and a click sets
 * bdClicked, which sends the next loadBdAd to a fresh request.
 */
package com.fenlebex.masterclean.ad.cache;

import com.duapps.ad.a_2;
import com.duapps.ad.c_2;
import com.duapps.ad.e;

class FloatBdAdListener implements c_2 {
    final FloatAdManager manager;

    FloatBdAdListener(FloatAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(e baiduNativeAd, a_2 error) {

    }

    @Override
    public void a(e baiduNativeAd) {

    }

    @Override
    public void b(e baiduNativeAd) {
        manager.bdClicked = true;
    }
}
