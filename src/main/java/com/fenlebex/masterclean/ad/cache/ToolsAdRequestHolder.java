/*
 * Carries one ToolsAdRequestTask reference, fixed at construction in a final field.
 */
package com.fenlebex.masterclean.ad.cache;

class ToolsAdRequestHolder {
    final ToolsAdRequestTask task;

    ToolsAdRequestHolder(ToolsAdRequestTask toolsAdRequestTask) {
        this.task = toolsAdRequestTask;
    }
}
