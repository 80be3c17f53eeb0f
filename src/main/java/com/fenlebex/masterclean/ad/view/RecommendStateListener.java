/*
 * Connects row clicks in the recommended apps list to opening urls.
 */
package com.fenlebex.masterclean.ad.view;

import com.fenlebex.masterclean.ad.RecommendAdapter;
import com.fenlebex.masterclean.applock.model.AppsRecommendInfo;

/**
 * A clicked row opens its url.
 */
class RecommendStateListener implements RecommendAdapter.ItemClickListener {
    final AppsRecommdView view;

    RecommendStateListener(AppsRecommdView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AppsRecommendInfo info) {
        // A null url is passed through to openUrl as it is.
        this.view.openUrl(info.getUrl());
    }
}
