package com.duapps.ad;

/**
 * Stand-in for the DU native ad SDK's listener, which can't be had here (see e).
 */
public interface c_2 {
    /**
     * The ad failed to load.
     */
    void a(e ad, a_2 error);

    /**
     * The ad loaded.
     */
    void a(e ad);

    /**
     * The registered view was clicked.
     */
    void b(e ad);
}
