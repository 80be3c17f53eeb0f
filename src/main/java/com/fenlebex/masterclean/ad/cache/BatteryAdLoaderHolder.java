/*
 * Holds one BatteryAdLoader reference, fixed at construction.
 */
package com.fenlebex.masterclean.ad.cache;

class BatteryAdLoaderHolder {
    final BatteryAdLoader loader;

    BatteryAdLoaderHolder(BatteryAdLoader loader) {
        this.loader = loader;
    }
}
