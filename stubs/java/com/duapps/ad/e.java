package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the DU native ad SDK's native ad, an ad service that can't be had here. It has no
 * ad to serve: every load reports a failure (no fill) to the listener, unless a test hands it an
 * ad with setFill. Results arrive on the loading thread's Looper, as the SDK's would.
 */
public class e {
    public static final int NO_FILL = 1001;
    private static String[] fill;

    private final int placementId;
    private c_2 listener;
    private String[] ad;
    private View registered;

    public e(Context context, int placementId) {
        this.placementId = placementId;
    }

    /**
     * Hands every later load this ad to serve; a null title takes it away again.
     */
    public static void setFill(String title, String body, String iconUrl, String imageUrl, String callToAction) {
        fill = title == null ? null : new String[]{title, body, iconUrl, imageUrl, callToAction};
    }

    /**
     * True while a loaded ad is held.
     */
    public boolean a() {
        return this.ad != null;
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    public void c() {
        final String[] served = fill;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                e.this.ad = served;
                if (e.this.listener == null) {
                    return;
                }
                if (served != null) {
                    e.this.listener.a(e.this);
                } else {
                    e.this.listener.a(e.this, new a_2(NO_FILL, "no fill for placement " + placementId));
                }
            }
        });
    }

    /**
     * A click on the registered view reaches the listener's b.
     */
    public void a(View view) {
        b();
        this.registered = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (e.this.listener != null) {
                    e.this.listener.b(e.this);
                }
            }
        });
    }

    public void b() {
        if (this.registered != null) {
            this.registered.setOnClickListener(null);
            this.registered = null;
        }
    }

    public String d() {
        return field(0);
    }

    public String e() {
        return field(1);
    }

    public String f() {
        return field(2);
    }

    public String g() {
        return field(3);
    }

    public String h() {
        return field(4);
    }

    private String field(int index) {
        return this.ad == null ? null : this.ad[index];
    }
}
