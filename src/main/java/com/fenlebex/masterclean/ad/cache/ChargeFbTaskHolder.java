/*
 * Holds one ChargeFbRequestTask so charge callbacks can reach its loader.
 */
package com.fenlebex.masterclean.ad.cache;

class ChargeFbTaskHolder {
    final ChargeFbRequestTask task;

    ChargeFbTaskHolder(ChargeFbRequestTask task) {
        this.task = task;
    }
}
