/*
 * Sets up process-wide services before any screen runs: the preference helper and the ImageLoader
 * singleton.
 */
package com.fenlebex.masterclean;

import android.app.Application;

import com.fenlebex.masterclean.utils.PrefUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class PhoneCleanerApplication extends Application {
    /**
     * Turns the BD slots of every ad manager on or off.
     */
    public static boolean baiduAdEnabled = true;

    @Override
    public void onCreate() {
        super.onCreate();
        PrefUtils.init(this);
        // Must run before any AdEntry.load, which calls ImageLoader.getInstance.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
