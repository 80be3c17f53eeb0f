/*
 * Implements FotoNativeIcon with loaded fixed at false; the context is taken but not kept.
 */
package com.fenlebex.adbuttonlib;

import android.content.Context;

/**
 * Stand-in for the native icon ad of an ad network that isn't here. It never loads, so the
 * buttons keep their own ads.
 */
public class FotoNativeIconImpl extends FotoNativeIcon {

    public FotoNativeIconImpl(Context context) {
        this.loaded = false;
    }
}
