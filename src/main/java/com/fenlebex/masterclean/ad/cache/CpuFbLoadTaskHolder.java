/*
 * Wraps one CpuFbLoadTask, through which CpuFbClickTask reaches the manager's fbClicked.
 */
package com.fenlebex.masterclean.ad.cache;

class CpuFbLoadTaskHolder {
    final CpuFbLoadTask loadTask;

    CpuFbLoadTaskHolder(CpuFbLoadTask loadTask) {
        this.loadTask = loadTask;
    }
}
