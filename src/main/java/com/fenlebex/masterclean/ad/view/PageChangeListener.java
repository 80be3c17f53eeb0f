/*
 * Reacts only to a page becoming selected; scrolling itself is ignored.
 */
package com.fenlebex.masterclean.ad.view;

import android.support.v4.view.ViewPager;

/**
 * Registers the newly shown page with the ad.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final Ad2WithViewpagerView view;

    PageChangeListener(Ad2WithViewpagerView view) {
        this.view = view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Called once per selection, so the view registers a page each time it is shown.
        this.view.showCurrentPage();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
