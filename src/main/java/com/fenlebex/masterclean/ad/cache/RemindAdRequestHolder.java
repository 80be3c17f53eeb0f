/*
 * Carries one RemindAdRequestTask reference, fixed at construction in a final field.
 */
package com.fenlebex.masterclean.ad.cache;

class RemindAdRequestHolder {
    final RemindAdRequestTask task;

    RemindAdRequestHolder(RemindAdRequestTask remindAdRequestTask) {
        this.task = remindAdRequestTask;
    }
}
