/*
 * Holds one CleanAdManager for code in this package to reach.
 */
package com.fenlebex.masterclean.ad.cache;

class CleanAdManagerHolder {
    final CleanAdManager manager;

    CleanAdManagerHolder(CleanAdManager manager) {
        this.manager = manager;
    }
}
