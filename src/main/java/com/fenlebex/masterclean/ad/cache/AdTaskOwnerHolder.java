/*
 * Holds a final reference to one ChargeAdLoader for code in this package.
 */
package com.fenlebex.masterclean.ad.cache;

class AdTaskOwnerHolder {
    final ChargeAdLoader manager;

    AdTaskOwnerHolder(ChargeAdLoader manager) {
        this.manager = manager;
    }
}
