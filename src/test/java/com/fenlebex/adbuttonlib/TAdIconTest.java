/*
 * Tests TAdIcon on its own. bindAd picks the name by the default locale's country and labels the
 * button by install state. showAd draws the icon and sends the impression request once, counted by
 * a local HttpServer. A click stores the appId and opens the download URL.
 */
package com.fenlebex.adbuttonlib;

import static com.fenlebex.masterclean.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlebex.masterclean.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TAdIconTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The three names differ, so the shown text tells which one bindAd picked; the package is
     * com.example plus the appId.
     */
    private AdEntry entry(String appId) {
        AdEntry ad = new AdEntry(this.app, null);
        ad.appId = appId;
        ad.nameEn = "English";
        ad.nameCn = "Chinese";
        ad.nameTw = "Taiwanese";
        ad.setPackageName("com.example." + appId);
        ad.setIconResId(R.drawable.superclean_icon);
        ad.downloadUrl = "https://example.com/" + appId;
        return ad;
    }

    @Test
    public void bindAdShowsTheNameForTheCountryAndOpenWhenInstalled() {
        TAdIcon icon = new TAdIcon(this.app);
        TextView name = icon.findViewById(R.id.tvAdName);
        // The default locale is restored in finally, so a failing assertion cannot leave a zh
        // locale for later tests.
        Locale locale = Locale.getDefault();
        try {
            // The language stays zh and only the country changes; US falls to the English name.
            String[][] countries = {{"CN", "Chinese"}, {"TW", "Taiwanese"}, {"US", "English"}};
            for (String[] country : countries) {
                Locale.setDefault(new Locale("zh", country[0]));
                icon.bindAd(entry("a"));
                assertEquals(country[1], name.getText().toString());
            }
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("Download", ((Button) icon.findViewById(R.id.btnAdDownload)).getText().toString());
        // Installing the package through the shadow PackageManager turns Download into Open on the
        // next bind.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.a";
        shadowOf(this.app.getPackageManager()).installPackage(installed);
        icon.bindAd(entry("a"));
        assertEquals("Open", ((Button) icon.findViewById(R.id.btnAdDownload)).getText().toString());
    }

    @Test
    public void showAdDisplaysTheImageAndTracksTheImpressionOnce() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back to build impressionUrl.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/impression", exchange -> {
            hits.incrementAndGet();
            // Status 204 with length -1 sends an empty reply, and close ends the exchange so the
            // client's request completes.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            AdEntry ad = entry("tracked");
            ad.impressionUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/impression";
            // impressionPending is set so that the first showAd sends the impression; the second
            // showAd below must not send it again.
            ad.impressionPending = true;
            TAdIcon icon = new TAdIcon(this.app);
            icon.setBoundAd(ad);
            icon.showAd();
            assertNotNull(((ImageView) icon.findViewById(R.id.ivAdIcon)).getDrawable());
            // The request completes off the main thread, so await polls until the server has
            // counted it.
            await(() -> hits.get() == 1);

            icon.showAd();
            // The pause gives any second request time to arrive before the count is checked.
            Thread.sleep(300);
            assertEquals(1, hits.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void clickRecordsTheAppIdAndOpensTheDownloadUrlOfAnAppNotInstalled() {
        AdEntry ad = entry("clicked");
        // With skipIfClicked set, a later entry with the same appId is checked below: its image
        // stays null, yet the icon still has a drawable.
        ad.skipIfClicked = true;
        TAdIcon icon = new TAdIcon(this.app);
        icon.setBoundAd(ad);
        icon.showAd();
        icon.performClick();

        // The click is stored in the config preferences under clickAdappIds; one click gives
        // exactly the appId.
        assertEquals("clicked", this.app.getSharedPreferences("config", 0).getString("clickAdappIds", ""));
        // The package is not installed, so the click starts an activity whose data is the download
        // URL.
        Intent store = shadowOf(this.app).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.com/clicked"), store.getData());

        AdEntry again = entry("clicked");
        again.skipIfClicked = true;
        TAdIcon next = new TAdIcon(this.app);
        next.setBoundAd(again);
        next.showAd();
        assertNull(again.image);
        assertNotNull(((ImageView) next.findViewById(R.id.ivAdIcon)).getDrawable());
    }
}
