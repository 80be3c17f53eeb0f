/*
 * Package names kept as constants and compared as exact strings, so each value must match the
 * app's package name character for character.
 */
package com.fenlebex.adbuttonlib;

/**
 * Package names of the hosts that TAdButtonGroup sizes its slots for, and of the apps it promotes.
 */
public class AppIds {
    public static final String THREE_SLOT_HOST = "com.fenlebex.fotobeauty";
    public static final String SIX_SLOT_HOST = "com.instamag.activity";
    public static final String SIX_SLOT_HOST_ALT = "com.wantu.activity";
    public static final String SINGLE_SLOT_HOST = "com.fenlebex.locker";
    public static final String VIDEO_PROMO_HOST = "com.fenlebex.makeup";
    public static final String PIP_PROMO_HOST = "com.fenlebex.masterclean";
    public static final String PIP_CAMERA = "com.pipcamera.activity";
    public static final String VIDEO_EDITOR = "com.fenlebex.videoeditor";
}
