/*
 * Shared state of a native icon ad: its button slot, the activity it runs in, and whether it has
 * finished loading.
 */
package com.fenlebex.adbuttonlib;

import android.app.Activity;

/**
 * A native icon ad for the button of the same index; the group hands it to that button once
 * loaded.
 */
public abstract class FotoNativeIcon {
    public int index;
    public Activity activity;
    public boolean loaded;
}
