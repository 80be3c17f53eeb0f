/*
 * Wraps one AssistFbLoadTask so AssistAdLoadedTask can reach it as holder.assist.
 */
package com.fenlebex.masterclean.ad.cache;

class AssistAdHolder {
    final AssistFbLoadTask assist;

    AssistAdHolder(AssistFbLoadTask assistFbLoadTask) {
        this.assist = assistFbLoadTask;
    }
}
