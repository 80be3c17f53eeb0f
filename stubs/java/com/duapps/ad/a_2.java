package com.duapps.ad;

/**
 * Stand-in for the DU native ad SDK's error, which can't be had here (see e).
 */
public class a_2 {
    public final int code;
    public final String message;

    public a_2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
