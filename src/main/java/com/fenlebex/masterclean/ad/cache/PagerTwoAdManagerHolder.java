/*
 * Wraps one PagerTwoAdManager reference, fixed when constructed.
 */
package com.fenlebex.masterclean.ad.cache;

class PagerTwoAdManagerHolder {
    final PagerTwoAdManager manager;

    PagerTwoAdManagerHolder(PagerTwoAdManager manager) {
        this.manager = manager;
    }
}
