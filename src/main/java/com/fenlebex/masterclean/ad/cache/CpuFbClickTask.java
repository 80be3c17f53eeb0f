/*
 * Marks the CPU FB ad as clicked, so the next loadFbAd requests a new ad instead of reusing the
 * cache, then logs a click event; exceptions are swallowed.
 */
package com.fenlebex.masterclean.ad.cache;

import com.fenlebex.masterclean.ad.AdStatistics;

class CpuFbClickTask implements Runnable {
    final CpuFbLoadTaskHolder holder;

    CpuFbClickTask(CpuFbLoadTaskHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            holder.loadTask.manager.fbClicked = true;
            // FB点击事件
            AdStatistics.logEvent("CpuAdViewClick_Cpu降温界面点击广告");
        } catch (Exception e) {
        }
    }
}
