package com.fenlebex.masterclean.ad.cache;

import com.duapps.ad.c_2;

/**
 * Attached to a reused BD ad. Only callback b acts: it sets bdClicked, which blocks further reuse.
 */
class BatteryFbAdListener implements c_2 {

    final BatteryAdLoader loader;

    BatteryFbAdListener(BatteryAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void a(com.duapps.ad.e ad) {

    }

    @Override
    public void a(com.duapps.ad.e ad, com.duapps.ad.a_2 error) {
    }

    @Override
    public void b(com.duapps.ad.e ad) {
        loader.bdClicked = true;
    }
}
