/*
 * Passes touches on to the view's pager.
 */
package com.fenlebex.masterclean.ad.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches in the view's side margins, outside the pager, are handed to the pager so that they
 * swipe it too.
 */
class PagerTouchListener implements View.OnTouchListener {
    final Ad2WithViewpagerView view;

    PagerTouchListener(Ad2WithViewpagerView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so the touch is not consumed, when there is no pager or the pager does
        // not handle it.
        return this.view.pager != null && this.view.pager.dispatchTouchEvent(event);
    }
}
