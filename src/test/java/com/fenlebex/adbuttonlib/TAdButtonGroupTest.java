/*
 * Drives TAdButtonGroup under Robolectric. setUp builds an activity, binds one TAdButton per slot
 * into a row and registers the group. The tests check the per-host slot and icon counts, and how a
 * strategy response replaces the built-in ads and steps them on a timer. They also check how
 * grouped promo lists are padded. Every assertion reads the ad back through a button's tvAdName
 * text.
 */
package com.fenlebex.adbuttonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlebex.adbuttonlib.model.FotoAdStrategy;
import com.fenlebex.masterclean.AdTestSupport;
import com.fenlebex.masterclean.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TAdButtonGroupTest {
    private Activity activity;
    private TAdButtonGroup group;
    private final List<TAdButton> buttons = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Clears the singletons first, so getInstance builds a fresh group rather than one left
        // over from an earlier test.
        AdTestSupport.reset();
        this.activity = Robolectric.buildActivity(Activity.class).setup().get();
        this.group = TAdButtonGroup.getInstance(this.activity);
        this.group.attachActivity(this.activity);
        LinearLayout row = new LinearLayout(this.activity);
        // buttonCount fixes how many buttons exist, so shown(i) is valid only for i below it.
        for (int i = 0; i < this.group.buttonCount; ++i) {
            TAdButton button = new TAdButton(this.activity);
            row.addView(button);
            this.group.bindButton(button, i);
            this.buttons.add(button);
        }
        this.group.register();
        this.activity.setContentView(row);
    }

    private String shown(int button) {
        return ((TextView) this.buttons.get(button).findViewById(R.id.tvAdName)).getText().toString();
    }

    private static String ad(String name) {
        // appId, nameEn and packageName all derive from name, so the text a button shows equals
        // the name passed here.
        return "{\"appId\":\"" + name + "\",\"nameEn\":\"" + name + "\",\"packageName\":\"com.example." + name + "\"}";
    }

    @Test
    public void slotAndIconCountsFollowTheHost() {
        // Each row holds a package name, the expected buttonCount and the expected nativeIcons
        // size; the unlisted package gets 2 and 0.
        String[][] hosts = {{AppIds.THREE_SLOT_HOST, "3", "1"}, {AppIds.SIX_SLOT_HOST, "6", "1"},
                {AppIds.SIX_SLOT_HOST_ALT, "6", "1"}, {AppIds.PIP_CAMERA, "6", "1"}, {AppIds.VIDEO_PROMO_HOST, "1", "1"},
                {AppIds.PIP_PROMO_HOST, "3", "1"}, {AppIds.SINGLE_SLOT_HOST, "1", "1"}, {"com.example.other", "2", "0"}};
        for (final String[] host : hosts) {
            // Overriding getPackageName lets one group see each host in turn without installing
            // anything.
            TAdButtonGroup hosted = new TAdButtonGroup(new ContextWrapper(RuntimeEnvironment.getApplication()) {
                @Override
                public String getPackageName() {
                    return host[0];
                }
            });
            hosted.initIcons();
            assertEquals(host[0], Integer.parseInt(host[1]), hosted.buttonCount);
            assertEquals(host[0], Integer.parseInt(host[2]), hosted.nativeIcons.size());
        }
    }

    @Test
    public void strategyReplacesTheBuiltInAdsAndButtonsStepEveryTi() throws Exception {
        // Before any strategy arrives, slot 0 is blank and slots 1 and 2 show the built-in ads.
        assertEquals("", shown(0));
        assertEquals("Video Editor", shown(1));
        assertEquals("Video Show", shown(2));

        // A failed fetch leaves the built-in ads in place.
        new FotoAdStrategy.StrategyHandler().onFailure(0, null, new Exception("offline"), (JSONObject) null);
        assertEquals("Video Editor", shown(1));

        // The first entry has ti 5 with A and B, and the second has a non-numeric ti x with C and
        // D; slot 2 gets no entry and keeps its built-in ad.
        new FotoAdStrategy.StrategyHandler().onSuccess(200, null, new JSONObject("{\"madBtnInfo\":[{\"ti\":\"5\",\"ads\":["
                + ad("A") + "," + ad("B") + "]},{\"ti\":\"x\",\"ads\":[" + ad("C") + "," + ad("D") + "]}]}"));
        assertEquals("A", shown(0));
        assertEquals("C", shown(1));
        assertEquals("Video Show", shown(2));

        // Slot 0 (ti 5) has not stepped at 3000 ms but has by 5000 ms, while slot 1, whose ti is
        // not a number, has already stepped to D by 3000 ms.
        this.group.startAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("A", shown(0));
        assertEquals("D", shown(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("B", shown(0));

        // stopAll halts both timers: ten more seconds change nothing.
        this.group.stopAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals("B", shown(0));
        assertEquals("D", shown(1));

        // Edits the current ad in place; the changed event makes the buttons redraw from it, so D2
        // shows without a new strategy.
        this.buttons.get(1).getCurrentAd().nameEn = "D2";
        TAdButtonGroup.dispatchEvent("changed");
        assertEquals("D2", shown(1));
    }

    @Test
    public void promoAdsPadEachGroupToThree() {
        // Four groups with one, two, three and no ads; the last object has no ads key at all.
        this.group.parseGroupedAds("[{\"ads\":[" + ad("A") + "]},{\"ads\":[" + ad("A") + "," + ad("B") + "]},{\"ads\":["
                + ad("A") + "," + ad("B") + "," + ad("C") + "]},{}]");
        // Row i gives how many built-in ads lead tab i and how many remote ads follow. Tab 4 lies
        // past the parsed groups and, like the empty group, is all built-in.
        int[][] promosAndRemote = {{2, 1}, {1, 2}, {0, 3}, {3, 0}, {3, 0}};
        for (int tab = 0; tab < promosAndRemote.length; ++tab) {
            ArrayList<AdEntry> ads = this.group.getAdsForGroup(tab);
            assertEquals(3, ads.size());
            for (int i = 0; i < 3; ++i) {
                assertEquals("group " + tab + " ad " + i, i < promosAndRemote[tab][0], ads.get(i).builtIn);
            }
        }
        // Built-in fillers come first, so group 0's lone remote ad A lands at index 2.
        assertTrue(this.group.getAdsForGroup(0).get(2).appId.equals("A"));
        assertFalse(this.group.getAdsForGroup(3).get(0).appId.equals("A"));
    }
}
