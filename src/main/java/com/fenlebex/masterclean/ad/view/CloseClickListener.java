/*
 * Reports a closed state to the AppsRecommdView listener when clicked.
 */
package com.fenlebex.masterclean.ad.view;

import android.view.View;

/**
 * The close image tells the view's listener that the list closes.
 */
class CloseClickListener implements View.OnClickListener {
    final AppsRecommdView view;

    CloseClickListener(AppsRecommdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.view.listener != null) {
            // false means the list closes; without a listener the click does nothing.
            this.view.listener.onStateChanged(false);
        }
    }
}
