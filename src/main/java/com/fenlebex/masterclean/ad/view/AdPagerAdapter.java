/*
 * Supplies the two ad containers of Ad2WithViewpagerView as pages. The page count follows which
 * containers exist at the moment of asking.
 */
package com.fenlebex.masterclean.ad.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Page 0 is the view's primaryContainer and page 1 its secondaryContainer.
 */
class AdPagerAdapter extends PagerAdapter {
    final Ad2WithViewpagerView view;

    AdPagerAdapter(Ad2WithViewpagerView view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        // Without a primary container there are no pages, even when a secondary container exists.
        if (this.view.primaryContainer == null) {
            return 0;
        }
        return this.view.secondaryContainer == null ? 1 : 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = position == 0 ? this.view.primaryContainer : this.view.secondaryContainer;
        // A view can have only one parent, so the page is detached from wherever it was before it
        // is added here.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself.
        return view == object;
    }
}
