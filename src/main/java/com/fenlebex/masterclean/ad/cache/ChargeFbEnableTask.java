/*
 * Runnable that walks from its holder to the request task and then to that task's loader, reaching
 * ChargeAdLoader's shared fbAdUsed flag.
 */
package com.fenlebex.masterclean.ad.cache;

class ChargeFbEnableTask implements Runnable {
    final ChargeFbTaskHolder holder;

    ChargeFbEnableTask(ChargeFbTaskHolder holder) {
        this.holder = holder;
    }

    public void run() {
        try {
            // Marks ChargeAdLoader.fbAdUsed true. Any exception is ignored.
            this.holder.task.loader.fbAdUsed = true;
        } catch (Exception e) {
        }
    }
}
