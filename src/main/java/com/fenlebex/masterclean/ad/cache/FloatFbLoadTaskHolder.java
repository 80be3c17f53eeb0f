/*
 * Wraps one FloatFbLoadTask reference, fixed when constructed.
 */
package com.fenlebex.masterclean.ad.cache;

class FloatFbLoadTaskHolder {
    final FloatFbLoadTask loadTask;

    FloatFbLoadTaskHolder(FloatFbLoadTask loadTask) {
        this.loadTask = loadTask;
    }
}
