/*
 * Wraps one CpuAdManager reference, fixed when constructed.
 */
package com.fenlebex.masterclean.ad.cache;

class CpuAdManagerHolder {
    final CpuAdManager manager;

    CpuAdManagerHolder(CpuAdManager manager) {
        this.manager = manager;
    }
}
