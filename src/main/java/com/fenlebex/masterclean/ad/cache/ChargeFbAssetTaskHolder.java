/*
 * Holds one ChargeFbAssetRequestTask reference, fixed at construction. ChargeFbAssetLoadedTask
 * reaches the loader through it.
 */
package com.fenlebex.masterclean.ad.cache;

class ChargeFbAssetTaskHolder {
    final ChargeFbAssetRequestTask task;

    ChargeFbAssetTaskHolder(ChargeFbAssetRequestTask task) {
        this.task = task;
    }
}
