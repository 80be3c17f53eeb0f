/*
 * Wraps one PagerTwoFbLoadTask reference, fixed when constructed.
 */
package com.fenlebex.masterclean.ad.cache;

class PagerTwoFbLoadTaskHolder {
    final PagerTwoFbLoadTask loadTask;

    PagerTwoFbLoadTaskHolder(PagerTwoFbLoadTask loadTask) {
        this.loadTask = loadTask;
    }
}
