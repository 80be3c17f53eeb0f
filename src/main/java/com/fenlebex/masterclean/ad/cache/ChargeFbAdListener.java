package com.fenlebex.masterclean.ad.cache;

import com.duapps.ad.c_2;

/**
 * Attached to a reused charge BD ad. Only callback b acts: it sets bdClicked, blocking further
 * reuse.
 */
class ChargeFbAdListener implements c_2 {

    final ChargeAdLoader loader;

    ChargeFbAdListener(ChargeAdLoader loader) {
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
