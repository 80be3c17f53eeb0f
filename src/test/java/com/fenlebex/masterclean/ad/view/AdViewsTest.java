/*
 * Checks the ad views against ads from the stub e: each must show the served title, body and
 * Install label, and a click on its content must reach the ad's listener. listenForClicks records
 * every b callback into clicked, so a test can count clicks that arrive through the view
 * registered with e.a, and assertShows reads the three text fields by id. The @Config qualifier
 * fixes the screen size and density for both tests.
 */
package com.fenlebex.masterclean.ad.view;

import static com.fenlebex.masterclean.AdTestSupport.await;
import static com.fenlebex.masterclean.AdTestSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.duapps.ad.a_2;
import com.duapps.ad.c_2;
import com.duapps.ad.e;
import com.fenlebex.masterclean.AdTestSupport;
import com.fenlebex.masterclean.ad.cache.LockViewAdManager;
import com.fenlebex.masterclean.model.MessageEventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp-xhdpi")
public class AdViewsTest {
    private Activity activity;
    /**
     * Ads whose b callback fired, in order. JUnit builds a new instance per test, so the list
     * starts empty each time.
     */
    private final List<e> clicked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AdTestSupport.reset();
        this.activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * In the stub e this sets the ad's single listener, replacing any earlier one, so only clicks
     * are recorded and the load and failure callbacks do nothing.
     */
    private void listenForClicks(e ad) {
        ad.a(new c_2() {
            @Override
            public void a(e ad, a_2 error) {
            }

            @Override
            public void a(e ad) {
            }

            @Override
            public void b(e ad) {
                AdViewsTest.this.clicked.add(ad);
            }
        });
    }

    /**
     * Expects the title as given, the body as the title plus " body", and Install as the call to
     * action.
     */
    private static void assertShows(View view, String title) {
        assertEquals(title, ((TextView) view.findViewById(com.fenlebex.masterclean.R.id.native_ad_title)).getText().toString());
        assertEquals(title + " body", ((TextView) view.findViewById(com.fenlebex.masterclean.R.id.native_ad_body)).getText().toString());
        assertEquals("Install", ((TextView) view.findViewById(com.fenlebex.masterclean.R.id.native_ad_call_to_action)).getText().toString());
    }

    @Test
    public void lockScreenPagerShowsTheServedBdAdAndHandsAPageClickToIt() throws Exception {
        // Wifi is set and an ad is served before the view is attached and the lock-screen ads are
        // loaded.
        AdTestSupport.setNetwork(ConnectivityManager.TYPE_WIFI, true);
        AdTestSupport.serve("Pager ad");
        Ad2WithViewpagerView view = new Ad2WithViewpagerView(this.activity);
        this.activity.setContentView(view);

        LockViewAdManager.getInstance().loadAllAds(this.activity);
        // Waits until the view has built its pager with one page, after which the BD ad view is
        // the first child of primaryContainer.
        await(() -> view.pager != null && view.pager.getChildCount() == 1);
        assertSame(view.bdAdView, view.primaryContainer.getChildAt(0));
        assertShows(view.bdAdView, "Pager ad");

        e ad = LockViewAdManager.getInstance().getBaiduAd();
        listenForClicks(ad);
        // A click on primaryContainer, not on the ad view, reaches the ad once, so the container
        // is the view registered with e.a.
        view.primaryContainer.performClick();
        assertEquals(1, this.clicked.size());

        // After the view is replaced in the content, one LockWallAdType BD is logged, and an FB
        // event posted on the default EventBus leaves fbLoaded false.
        this.activity.setContentView(new View(this.activity));
        assertEquals(1, logged("LockWallAdType", "BD"));
        MessageEventBus fb = new MessageEventBus();
        fb.receiveName = "LockViewAd_FB";
        EventBus.getDefault().post(fb);
        assertFalse(view.fbLoaded);
    }

    @Test
    public void bdViewsShowTheAdAndHandTheirContentToIt() {
        AdTestSupport.serve("Item ad");
        // An ad is loaded directly, without a manager. Idling the main looper runs the result the
        // stub posted, so the ad holds the served fields before it is bound.
        e ad = new e(this.activity, 1);
        ad.c();
        shadowOf(Looper.getMainLooper()).idle();

        BDItemAdView item = new BDItemAdView(this.activity);
        item.bindAd(ad);
        assertShows(item, "Item ad");
        // registerView makes adContent the clickable view, so one click on it reaches the listener
        // once.
        item.registerView(ad);
        listenForClicks(ad);
        item.adContent.performClick();
        assertEquals(1, this.clicked.size());

        // The same ad binds into the app-lock BD view, and the FB view only has to expose a
        // non-null image view.
        ApplockBDAdView wall = new ApplockBDAdView(this.activity);
        wall.bindAd(ad);
        assertShows(wall, "Item ad");
        assertNotNull(new ApplockFBAdView(this.activity).getImageView());
    }
}
