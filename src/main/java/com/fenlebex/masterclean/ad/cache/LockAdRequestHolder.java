/*
 * Carries one LockAdRequestTask reference, fixed at construction in a final field.
 */
package com.fenlebex.masterclean.ad.cache;

class LockAdRequestHolder {
    final LockAdRequestTask task;

    LockAdRequestHolder(LockAdRequestTask lockAdRequestTask) {
        this.task = lockAdRequestTask;
    }
}
