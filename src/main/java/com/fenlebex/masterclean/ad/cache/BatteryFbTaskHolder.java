/*
 * Holds one BatteryFbRequestTask reference, fixed at construction.
 */
package com.fenlebex.masterclean.ad.cache;

class BatteryFbTaskHolder {
    final BatteryFbRequestTask task;

    BatteryFbTaskHolder(BatteryFbRequestTask task) {
        this.task = task;
    }
}
