/*
 * Hides the tip of the AppsRecommdView it was made for when clicked.
 */
package com.fenlebex.masterclean.ad.view;

import android.view.View;

/**
 * The cancel text hides the tip.
 */
class CancelClickListener implements View.OnClickListener {
    final AppsRecommdView view;

    CancelClickListener(AppsRecommdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.hideTip();
    }
}
