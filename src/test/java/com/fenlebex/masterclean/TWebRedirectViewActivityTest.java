/*
 * Checks TWebRedirectViewActivity. With a webUriString extra it starts an ACTION_VIEW intent for
 * that URI and finishes. Without the extra it starts nothing and still finishes.
 */
package com.fenlebex.masterclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TWebRedirectViewActivityTest {

    @Test
    public void opensTheUrlInTheBrowserAndFinishesOrOnlyFinishesWithoutOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TWebRedirectViewActivity.class);
        // Copying the base intent keeps the extra off the intent that is reused for the second
        // case.
        TWebRedirectViewActivity redirect = Robolectric.buildActivity(TWebRedirectViewActivity.class,
                new Intent(intent).putExtra("webUriString", "https://example.com/app")).create().get();
        Intent browser = shadowOf(redirect).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.com/app"), browser.getData());
        assertTrue(redirect.isFinishing());

        // create alone is enough here, since both the redirect and the finish are already visible
        // after onCreate.
        TWebRedirectViewActivity empty = Robolectric.buildActivity(TWebRedirectViewActivity.class, intent).create().get();
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertTrue(empty.isFinishing());
    }
}
