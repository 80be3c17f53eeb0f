/*
 * Cycles a single TAdIcon through a list of ads. getCurrentAd picks the remote ad at the current
 * index, or the default ad while the list is empty. refresh binds that ad and shows it. A
 * self-posting Runnable advances the index on the view's message queue, so start and stop must be
 * paired with the host's lifecycle.
 */
package com.fenlebex.adbuttonlib;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad button: shows one ad at a time in a TAdIcon. Its ads are a built-in default, replaced by
 * the remote ads once the strategy gives some; started, it steps to the next ad every tl ms.
 */
public class TAdButton extends FrameLayout {
    private final TAdIcon icon;
    private final List<AdEntry> ads = new ArrayList<>();
    private AdEntry defaultAd;
    private FotoNativeIcon nativeIcon;
    /**
     * Index that only grows; getCurrentAd wraps it with modulo, so it never has to be reset when
     * ads are added.
     */
    private int current = 0;
    private int tl = 3000;
    /**
     * Reposts itself after each step, so once started the cycle runs until stop removes it.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            ++current;
            refresh();
            postDelayed(this, tl);
        }
    };

    public TAdButton(Context context) {
        super(context);
        this.icon = new TAdIcon(context);
        addView(this.icon);
    }

    public void setDefaultAd(AdEntry ad) {
        this.defaultAd = ad;
    }

    public void addAd(AdEntry ad) {
        this.ads.add(ad);
    }

    /**
     * Drops the remote ads and the default ad too.
     */
    public void clearAds() {
        this.ads.clear();
        this.defaultAd = null;
        // Reset so that the next ads start again from the first one.
        this.current = 0;
    }

    public void setNativeIcon(FotoNativeIcon nativeIcon) {
        this.nativeIcon = nativeIcon;
    }

    /**
     * The time each ad shows, in ms.
     */
    public void setTl(int tl) {
        this.tl = tl;
    }

    /**
     * The remote ads in turn, or the default ad while there are none.
     */
    public AdEntry getCurrentAd() {
        if (this.ads.isEmpty()) {
            return this.defaultAd;
        }
        // Example: with 3 ads and current 7, 7 % 3 = 1, which shows the second ad.
        return this.ads.get(this.current % this.ads.size());
    }

    public void refresh() {
        AdEntry ad = getCurrentAd();
        if (ad != null) {
            // The ad is handed to the icon first, then bound and then shown, in that order; when
            // there is no ad at all the icon keeps what it last showed.
            this.icon.setBoundAd(ad);
            this.icon.bindAd(ad);
            this.icon.showAd();
        }
    }

    public void start() {
        // Removing first means repeated start calls never queue two steps at once, which would
        // advance the ads twice as fast.
        removeCallbacks(this.step);
        postDelayed(this.step, this.tl);
    }

    public void stop() {
        removeCallbacks(this.step);
    }

    /**
     * The host tells the button that something changed: it shows its current ad afresh.
     */
    public void onEvent(String event) {
        refresh();
    }
}
