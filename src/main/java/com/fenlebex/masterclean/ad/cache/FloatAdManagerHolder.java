/*
 * Wraps one FloatAdManager reference, fixed when constructed.
 */
package com.fenlebex.masterclean.ad.cache;

class FloatAdManagerHolder {
    final FloatAdManager manager;

    FloatAdManagerHolder(FloatAdManager manager) {
        this.manager = manager;
    }
}
