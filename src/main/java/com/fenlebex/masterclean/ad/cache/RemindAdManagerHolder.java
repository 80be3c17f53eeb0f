/*
 * Carries one RemindAdManager reference, fixed at construction in a final field.
 */
package com.fenlebex.masterclean.ad.cache;

class RemindAdManagerHolder {
    final RemindAdManager manager;

    RemindAdManagerHolder(RemindAdManager remindAdManager) {
        this.manager = remindAdManager;
    }
}
