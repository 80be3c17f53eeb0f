/*
 * Builds the start screen in code: a row of ad buttons bound to the shared TAdButtonGroup, the ad
 * pager and the recommended apps, all in a scroll view. It then starts the preload of every ad
 * manager so that other screens find their ads ready. The buttons cycle only while the activity is
 * resumed.
 */
package com.fenlebex.masterclean;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fenlebex.adbuttonlib.TAdButton;
import com.fenlebex.adbuttonlib.TAdButtonGroup;
import com.fenlebex.masterclean.ad.cache.BatteryAdLoader;
import com.fenlebex.masterclean.ad.cache.ChargeAdLoader;
import com.fenlebex.masterclean.ad.cache.CleanAdManager;
import com.fenlebex.masterclean.ad.cache.CpuAdManager;
import com.fenlebex.masterclean.ad.cache.FloatAdManager;
import com.fenlebex.masterclean.ad.cache.LockViewAdManager;
import com.fenlebex.masterclean.ad.cache.PagerTwoAdManager;
import com.fenlebex.masterclean.ad.cache.RemindAdManager;
import com.fenlebex.masterclean.ad.cache.ToolsAdManager;
import com.fenlebex.masterclean.ad.view.Ad2WithViewpagerView;
import com.fenlebex.masterclean.ad.view.AppsRecommdView;
import com.fenlebex.masterclean.utils.AdFrequencyUtils;

/**
 * The start: a row of ad buttons, the lock-screen ad pager and the recommended apps, and every
 * screen's ads preloaded.
 */
public class MainActivity extends Activity {
    private TAdButtonGroup buttonGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);

        LinearLayout buttonRow = new LinearLayout(this);
        // A shared instance; attachActivity comes before any button is bound so that the group
        // knows its host.
        this.buttonGroup = TAdButtonGroup.getInstance(this);
        this.buttonGroup.attachActivity(this);
        // The count is asked of the group, which decides how many slots this host gets; the loop
        // creates one button per slot.
        for (int i = 0; i < this.buttonGroup.getButtonCount(this); ++i) {
            TAdButton button = new TAdButton(this);
            // A width of 0 with weight 1 gives every button an equal share of the row.
            buttonRow.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            this.buttonGroup.bindButton(button, i);
        }
        // Called only after every button is bound, so the group sees the complete set.
        this.buttonGroup.register();
        content.addView(buttonRow);

        Ad2WithViewpagerView adPager = new Ad2WithViewpagerView(this);
        adPager.setBackgroundColor(0xFFECEFF1);
        // A fixed height of 200 dp, converted to pixels for this screen's density.
        content.addView(adPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AdFrequencyUtils.dpToPx(this, 200)));
        content.addView(new AppsRecommdView(this));

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);

        // These preloads run on every onCreate, also when the activity is recreated; each manager
        // decides for itself whether to fetch again.
        LockViewAdManager.getInstance().loadAllAds(this);
        CleanAdManager.getInstance().loadAllAds(this);
        CpuAdManager.getInstance().load(this);
        BatteryAdLoader.getInstance().loadAds(this);
        ChargeAdLoader.getInstance().load(this);
        FloatAdManager.getInstance().load(this);
        PagerTwoAdManager.getInstance().load(this);
        RemindAdManager.getInstance().refresh(this);
        ToolsAdManager.getInstance().refresh(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cycling runs only while the screen is visible; onPause stops it again.
        this.buttonGroup.startAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.buttonGroup.stopAll();
    }
}
