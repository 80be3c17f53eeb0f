/*
 * Checks the recommended-apps view on its own, with the Robolectric application as context: the
 * list it builds, how a row click opens that row's link through TWebRedirectViewActivity, and its
 * close and cancel controls.
 */
package com.fenlebex.masterclean.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenlebex.masterclean.R;
import com.fenlebex.masterclean.TWebRedirectViewActivity;
import com.fenlebex.masterclean.utils.AdFrequencyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsRecommdViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTenAppsAndOpensARowsUrlThroughTheRedirect() {
        AppsRecommdView view = new AppsRecommdView(this.app);
        ListView list = view.findViewById(R.id.lis_recommed_apps);
        // Ten rows, and the list height is one dpToPx(app, 90) per row, so 10 times that value.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(10 * AdFrequencyUtils.dpToPx(this.app, 90), list.getLayoutParams().height);

        // Clicking the fourth row (index 3) starts TWebRedirectViewActivity with that row's link
        // in the webUriString extra.
        list.getAdapter().getView(3, null, list).performClick();
        Intent redirect = shadowOf(this.app).getNextStartedActivity();
        assertEquals(TWebRedirectViewActivity.class.getName(), redirect.getComponent().getClassName());
        assertEquals("https://ad.apps.fm/gVzLI5aOsH4CRrgSq6aNgK5px440Px0vtrw1ww5B54yFVA7h3DEDTYXoPqNFLiYOPBs3tWIjgJtYcEoKS-RCERq1tmzOLo4DnYlweoCN74xMV1rL1eew5eXfsxjHLt3C",
                redirect.getStringExtra("webUriString"));

        // An empty url starts no activity.
        view.openUrl("");
        assertNull(shadowOf(this.app).getNextStartedActivity());
    }

    @Test
    public void closeTellsTheListenerAndCancelHidesTheTip() {
        AppsRecommdView view = new AppsRecommdView(this.app);
        List<Boolean> states = new ArrayList<>();
        // Each value the listener receives is collected in order.
        view.setListener(states::add);

        // img_cancel reports false to the listener exactly once, and txt_cacel sets rel_tip to
        // GONE.
        view.findViewById(R.id.img_cancel).performClick();
        assertEquals(Collections.singletonList(false), states);
        view.findViewById(R.id.txt_cacel).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.rel_tip).getVisibility());
    }
}
