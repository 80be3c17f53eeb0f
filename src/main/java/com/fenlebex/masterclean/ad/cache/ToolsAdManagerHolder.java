/*
 * Carries one ToolsAdManager reference, fixed at construction in a final field.
 */
package com.fenlebex.masterclean.ad.cache;

class ToolsAdManagerHolder {
    final ToolsAdManager manager;

    ToolsAdManagerHolder(ToolsAdManager toolsAdManager) {
        this.manager = toolsAdManager;
    }
}
