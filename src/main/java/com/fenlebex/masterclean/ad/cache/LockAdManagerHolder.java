/*
 * Carries one LockViewAdManager reference, fixed at construction in a final field.
 */
package com.fenlebex.masterclean.ad.cache;

class LockAdManagerHolder {
    final LockViewAdManager manager;

    LockAdManagerHolder(LockViewAdManager lockViewAdManager) {
        this.manager = lockViewAdManager;
    }
}
