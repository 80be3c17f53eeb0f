/*
 * A clickable view that shows one ad entry: an icon, a localized name, a description, and a
 * download or open label chosen by whether the target package is installed. Ids of previously
 * clicked apps are loaded from shared preferences at construction. After setBoundAd, showAd either
 * starts loading the bound ad, whose onLoaded callback puts its image into the icon, or, for an
 * already-clicked ad marked to skip, shows its bundled icon resource. The chosen ad is passed to
 * the click listener, and impressions are reported at most once per entry through AdTracker.
 */
package com.fenlebex.adbuttonlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlebex.comlib.TCommUtil;
import com.fenlebex.masterclean.R;

import java.util.ArrayList;

public class TAdIcon extends FrameLayout implements AdEntry.AdListener {
    /**
     * Entries with this id, or with defaultAppId, never send impressions.
     */
    public static String HIDDEN_APP_ID = "-19999";
    Context context;
    private ImageView iconView;
    private TextView nameView;
    private TextView descView;
    private Button downloadButton;
    private AdClickListener clickListener = null;
    private String tag = "TAdIcon";
    private String defaultAppId = "-1";
    private int mode = 0;
    private AdStateListener observer = null;
    AdEntry currentAd;
    /**
     * Filled from a comma-separated preference value and compared case-insensitively by isClicked.
     */
    private ArrayList<String> clickedAppIds = new ArrayList<>();
    /**
     * When true, showAd neither loads nor shows the fallback icon, but applyAd still records the
     * ad as current.
     */
    private boolean hidden = false;
    boolean installed = false;
    AdEntry boundAd;

    public TAdIcon(Context context) {
        super(context);
        this.context = context;
        this.initViews();
        this.getLastClickedAppIds();
    }

    public void setClickListener(AdClickListener adClickListener) {
        this.clickListener = adClickListener;
    }

    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View drawableLayout = inflater.inflate(R.layout.adicon_view, this);
        this.iconView = drawableLayout.findViewById(R.id.ivAdIcon);
        this.nameView = this.findViewById(R.id.tvAdName);
        this.descView = this.findViewById(R.id.tvAdDesc);
        this.downloadButton = this.findViewById(R.id.btnAdDownload);
        this.setOnClickListener(new AdIconClickListener(this));
    }

    public void showAd() {
        boolean shown = false;
        // An ad the user already clicked that is marked skipIfClicked is not loaded again.
        if (this.isClicked(this.boundAd.appId) && this.boundAd.skipIfClicked) {
            shown = true;
        }

        if (!shown) {
            // The listener is set before load so that onLoaded reaches this view.
            this.boundAd.setListener(this);
            if (!this.hidden) {
                this.boundAd.load();
            }
        }

        // Ads that are not loaded fall back to the bundled icon resource
        if (shown) {
            if (this.boundAd != null && !this.hidden && this.boundAd.getIconResId() > 0) {
                try {
                    Drawable drawable = this.context.getResources().getDrawable(this.boundAd.getIconResId());
                    if (drawable != null) {
                        // Wrapped so the icon greys when pressed and dims when disabled.
                        StateDrawable filter = new StateDrawable(drawable);
                        this.iconView.setImageDrawable(filter);
                    }

                    this.currentAd = this.boundAd;
                    if (this.clickListener != null) {
                        this.clickListener.onAdSelected(this.boundAd);
                    }
                } catch (Exception | OutOfMemoryError ignored) {
                }
            }
        }

    }

    /**
     * Only an ad with an image replaces the icon and becomes currentAd; in hidden mode the ad is
     * recorded even without an image. The click listener is told in every case, even with null or
     * an ad lacking an image.
     */
    private void applyAd(AdEntry ad) {
        if (ad != null && ad.image != null) {
            this.iconView.setImageDrawable(ad.getImageDrawable());
            ad.displayed = true;
            this.currentAd = ad;
        }

        if (this.hidden) {
            this.currentAd = ad;
        }

        if (this.clickListener != null) {
            this.clickListener.onAdSelected(ad);
        }

    }

    @Override
    public void onError(Exception error) {
    }

    @Override
    public void onLoaded(AdEntry entry) {
        this.clearAd();
        if (entry != null) {
            this.applyAd(entry);
        }

    }

    @Override
    public void onImpression(AdEntry entry) {
        // impressionPending is cleared before tracking, so repeated impression callbacks for the
        // same entry report only once.
        if (entry != null && !entry.appId.equalsIgnoreCase(this.defaultAppId) && !entry.appId.equalsIgnoreCase(HIDDEN_APP_ID) && entry.impressionPending) {
            entry.impressionPending = false;
            AdTracker.trackImpression(entry.impressionUrl);
        }

    }

    /**
     * Reads "clickAdappIds" from the private "config" preferences. An empty value keeps the
     * current list; otherwise the list is replaced, so for example "a,b" gives [a, b].
     */
    public void getLastClickedAppIds() {
        SharedPreferences prefs = this.context.getSharedPreferences("config", Context.MODE_PRIVATE);
        String appIds = prefs.getString("clickAdappIds", "");
        Log.v(this.tag, this.tag + " lastUpdateString :" + appIds);
        if (appIds.length() > 0) {
            this.clickedAppIds.clear();
            String[] sp = appIds.split(",");

            for (int i = 0; i < sp.length; ++i) {
                this.clickedAppIds.add(sp[i]);
            }
        }

    }

    private void clearAd() {
    }

    private boolean isClicked(String appId) {
        boolean clicked = false;

        for (int i = 0; i < this.clickedAppIds.size(); ++i) {
            if (this.clickedAppIds.get(i).equalsIgnoreCase(appId)) {
                clicked = true;
                break;
            }
        }

        return clicked;
    }

    /**
     * The name follows the country code: cn uses nameCn, tw uses nameTw, and anything else uses
     * nameEn. The install check is stored in installed and picks the open or download label.
     */
    public void bindAd(AdEntry ad) {
        this.iconView.setImageDrawable(ad.iconDrawable);
        if (TCommUtil.getCountryCode().equalsIgnoreCase("cn")) {
            this.nameView.setText(ad.nameCn);
        } else if (TCommUtil.getCountryCode().equalsIgnoreCase("tw")) {
            this.nameView.setText(ad.nameTw);
        } else {
            this.nameView.setText(ad.nameEn);
        }

        this.descView.setText(ad.description);
        this.installed = TCommUtil.isInstalled(this.context, ad.getPackageName());
        if (this.installed) {
            this.downloadButton.setText(this.getResources().getString(R.string.open));
        } else {
            this.downloadButton.setText(this.getResources().getString(R.string.download));
        }

    }

    public void setBoundAd(AdEntry ad) {
        this.boundAd = ad;
    }

    /**
     * A single-layer wrapper that reacts to view state. Pressed while enabled applies a light-grey
     * lighting filter, disabled clears the filter and sets alpha to 100, and enabled clears the
     * filter and sets alpha to 255.
     */
    protected class StateDrawable extends LayerDrawable {
        protected ColorFilter pressedColorFilter = new LightingColorFilter(Color.LTGRAY, 1);
        protected int disabledAlpha = 100;
        protected int enabledAlpha = 255;

        public StateDrawable(Drawable drawable) {
            super(new Drawable[]{drawable});
        }

        @Override
        protected boolean onStateChange(int[] states) {
            boolean enabled = false;
            boolean pressed = false;
            for (int state : states) {
                if (state == android.R.attr.state_enabled) {
                    enabled = true;
                } else if (state == android.R.attr.state_pressed) {
                    pressed = true;
                }
            }

            // mutate keeps the filter and alpha changes from reaching other drawables that share
            // the same constant state.
            this.mutate();
            if (enabled && pressed) {
                this.setColorFilter(this.pressedColorFilter);
            } else if (!enabled) {
                this.setColorFilter(null);
                this.setAlpha(this.disabledAlpha);
            } else {
                this.setColorFilter(null);
                this.setAlpha(this.enabledAlpha);
            }

            this.invalidateSelf();
            return super.onStateChange(states);
        }

        @Override
        public boolean isStateful() {
            return true;
        }
    }

    public interface AdStateListener {
    }

    public interface AdClickListener {
        void onAdSelected(AdEntry ad);
    }
}
