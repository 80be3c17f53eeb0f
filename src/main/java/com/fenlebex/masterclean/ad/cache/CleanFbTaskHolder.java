/*
 * Holds one CleanFbRequestTask for code in this package to reach.
 */
package com.fenlebex.masterclean.ad.cache;

class CleanFbTaskHolder {
    final CleanFbRequestTask task;

    CleanFbTaskHolder(CleanFbRequestTask task) {
        this.task = task;
    }
}
