/*
 * Manages a fixed number of ad button slots and native icons for the host app, with both counts
 * set from the host package name at construction. getInstance lazily creates one shared group and
 * fills its native icon list. attachActivity then supplies the activity and creates placeholder
 * buttons, and bindButton puts real buttons into those slots. Each bound button gets a built-in
 * default ad, any loaded native icon, and any remote config already received. register subscribes
 * to FotoAdStrategy, whose onAdInReterund callback parses remote button configs and applies them
 * by slot index, while parseGroupedAds and getAdsForGroup turn a grouped ad list into per-group
 * lists padded with built-in promo entries.
 */
package com.fenlebex.adbuttonlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.fenlebex.adbuttonlib.model.FotoAdStrategy;
import com.fenlebex.comlib.TCommUtil;
import com.fenlebex.masterclean.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class TAdButtonGroup implements FotoAdStrategy.FotoAdStrategyListener {
    Context context;
    /**
     * The single shared group used by getInstance and the static dispatchEvent; it is created once
     * and is never reset here.
     */
    static TAdButtonGroup instance;
    List<TAdButton> buttons = new ArrayList<>();
    /**
     * Remote per-slot configs, where entry i belongs to button i. The list is replaced on each
     * successful strategy callback and read again whenever a button is bound later.
     */
    List<JSONObject> jsonConfigs = new ArrayList<>();
    List<FotoNativeIcon> nativeIcons = new ArrayList<>();
    /**
     * One inner list per group, built by parseGroupedAds; getAdsForGroup falls back to promo-only
     * lists for any index past its end.
     */
    public ArrayList<ArrayList<AdEntry>> groupedAds = new ArrayList<>();
    Activity activity;
    int iconCount = 1;
    int buttonCount = 6;
    private static String TAG = "TAdButtonGroup";
    private String packageName = "";
    private ResultCallback listener = null;

    public TAdButtonGroup(Context context) {
        this.context = context;
        // The package name must be set before getIconCount and getButtonCount run, because both
        // compare it against known host ids.
        this.packageName = TCommUtil.getAppPackageNames(context);
        this.iconCount = this.getIconCount(context);
        this.buttonCount = this.getButtonCount(context);
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public ResultCallback getListener() {
        return this.listener;
    }

    /**
     * The context matters only on the first call. Later calls reuse the existing instance and
     * still call initIcons, which does nothing once icons exist.
     */
    public static TAdButtonGroup getInstance(Context context) {
        if (instance == null) {
            instance = new TAdButtonGroup(context);
        }
        instance.initIcons();
        return instance;
    }

    public void initIcons() {
        try {
            // Icons are created only once: the empty-list check turns repeat calls into no-ops. An
            // iconCount of 0 leaves the list empty, so refreshIcons then has nothing to do.
            if (this.nativeIcons.size() == 0 && this.iconCount > 0) {
                for (int i = 0; i < this.iconCount; ++i) {
                    FotoNativeIcon nativeObj = new FotoNativeIconImpl(this.context);
                    nativeObj.index = i;
                    this.nativeIcons.add(nativeObj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the activity for later AdEntry construction (default ads and config parsing) and
     * pushes it into every existing native icon. Placeholder buttons are created only if no
     * buttons exist yet, using the same rule as bindButton.
     */
    public void attachActivity(Activity activity) {
        this.activity = activity;
        for (int i = 0; i < this.nativeIcons.size(); ++i) {
            this.nativeIcons.get(i).activity = this.activity;
        }

        if (this.buttons.size() == 0) {
            for (int i = 0; i < this.buttonCount; ++i) {
                this.buttons.add(new TAdButton(this.context));
            }
        }

    }

    /**
     * An index outside 0..buttonCount-1 is ignored. For a valid slot, the button replaces the
     * placeholder and icons are pushed to all slots again. Slots 0–2 then get a default ad, and if
     * configs have already arrived the slot's config replaces its ads. A null button is stored but
     * gets no default ad.
     */
    public void bindButton(TAdButton button, int index) {
        if (this.buttons.size() == 0) {
            for (int i = 0; i < this.buttonCount; ++i) {
                this.buttons.add(new TAdButton(this.context));
            }
        }

        if (index < this.buttons.size()) {
            this.buttons.set(index, button);
            this.refreshIcons();
            AdEntry ret = this.createAdForSlot(index);
            if (ret != null && button != null) {
                button.setDefaultAd(ret);
                button.refresh();
            }

            // The config is applied after the default ad so that, when remote data exists,
            // clearAds inside applyConfig discards that default.
            if (this.jsonConfigs.size() > index) {
                this.applyConfig(button, this.jsonConfigs.get(index));
            }
        }

    }

    /**
     * Iterates every slot, including placeholders that bindButton never replaced.
     */
    public void startAll() {
        for (TAdButton button : this.buttons) {
            button.start();
        }

    }

    public void stopAll() {
        for (TAdButton button : this.buttons) {
            button.stop();
        }

    }

    public void register() {
        try {
            // Subscribes first and then pushes any icons already loaded; configs arrive later
            // through onAdInReterund.
            FotoAdStrategy.addListener(this);
            this.refreshIcons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshIcons() {
        try {
            for (int i = 0; i < this.nativeIcons.size(); ++i) {
                // Icon i pairs with button i. Icons beyond the button count are skipped, and icons
                // not yet loaded are left for a later refresh.
                if (i < this.buttons.size()) {
                    TAdButton button = this.buttons.get(i);
                    FotoNativeIcon icon = this.nativeIcons.get(i);
                    if (icon.loaded && button != null) {
                        button.setNativeIcon(icon);
                        button.refresh();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A static entry point, so callers need no reference. It does nothing before getInstance has
     * run, and any exception or error thrown by the buttons is swallowed.
     */
    public static void dispatchEvent(String event) {
        try {
            if (instance != null) {
                instance.dispatchToButtons(event);
            }
        } catch (Exception | Error error) {

        }

    }

    private void dispatchToButtons(String event) {
        try {
            // Null or empty events are dropped, and null slots are skipped.
            if (event != null && event.length() > 0 && this.buttons != null && this.buttons.size() > 0) {
                for (int i = 0; i < this.buttons.size(); ++i) {
                    TAdButton adButton = this.buttons.get(i);
                    if (adButton != null) {
                        adButton.onEvent(event);
                    }
                }
            }
        } catch (Exception | Error error) {

        }

    }

    /**
     * Replaces the button's ads with the config. "ti" is read as whole seconds and converted to
     * milliseconds, defaulting to 3000 ms; for example "ti":"5" gives setTl(5000), and a
     * non-numeric value keeps 3000. Each element of "ads" becomes an AdEntry built against the
     * current activity.
     */
    private void applyConfig(TAdButton button, JSONObject config) {
        try {
            button.clearAds();
            int timeLimit = 3000;

            try {
                if (!config.isNull("ti")) {
                    timeLimit = Integer.parseInt(config.getString("ti")) * 1000;
                }
            } catch (Exception ignored) {
            }

            button.setTl(timeLimit);
            if (!config.isNull("ads")) {
                JSONArray array = config.getJSONArray("ads");
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject adObj = array.getJSONObject(i);
                    // If one entry fails to parse, the outer catch ends the loop. The ads added so
                    // far stay on the button and the refresh is skipped.
                    AdEntry entry = AdEntry.fromJson(this.activity, adObj);
                    button.addAd(entry);
                }
            }

            button.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only slots 0, 1 and 2 get a built-in ad. Slot 0 gets a bare entry carrying only the
     * activity, and any other index returns null, so bindButton leaves that button without a
     * default.
     */
    public AdEntry createAdForSlot(int index) {
        AdEntry entry = null;
        switch (index) {
            case 0:
                entry = this.createDefaultAd();
                break;
            case 1:
                entry = this.createVideoEditorAd();
                break;
            case 2:
                entry = this.createPipCameraAd();
        }

        return entry;
    }

    private AdEntry createDefaultAd() {
        return new AdEntry(this.activity, null);
    }

    /**
     * Fields are filled only when the host is one of the two promo hosts; for any other host the
     * bare entry is returned.
     */
    private AdEntry createVideoEditorAd() {
        AdEntry entry = new AdEntry(this.activity, null);
        if (this.packageName.equalsIgnoreCase(AppIds.VIDEO_PROMO_HOST)) {
            entry.appId = "ideov_editor";
            entry.setIconResId(R.drawable.superclean_icon);
            entry.downloadUrl = "httpL:";
            entry.setPackageName(AppIds.VIDEO_EDITOR);
            entry.setTargetPackage(AppIds.VIDEO_EDITOR);
            entry.nameCn = entry.nameTw = "\u9177V\u89c6\u9891";
            entry.nameEn = "Video Editor";
            entry.builtIn = true;
        } else if (this.packageName.equalsIgnoreCase(AppIds.PIP_PROMO_HOST)) {
            entry.appId = "ideov_editor";
            entry.setIconResId(R.drawable.superclean_icon);
            entry.downloadUrl = "https://play.google.com/store/apps/details?id=com.example.videoshow";
            entry.setPackageName(AppIds.VIDEO_EDITOR);
            entry.setTargetPackage(AppIds.VIDEO_EDITOR);
            entry.nameCn = entry.nameTw = "\u9177V\u89c6\u9891";
            entry.nameEn = "Video Editor";
            entry.builtIn = true;
        }

        return entry;
    }

    /**
     * For the video promo host, slot 2 repeats the video editor ad. For the pip promo host it
     * points to the pip camera package instead.
     */
    private AdEntry createPipCameraAd() {
        AdEntry entry = new AdEntry(this.activity, null);
        if (this.packageName.equalsIgnoreCase(AppIds.VIDEO_PROMO_HOST)) {
            entry.appId = "ideov_editor";
            entry.setIconResId(R.drawable.superclean_icon);
            entry.downloadUrl = "https://play.google.com/store/apps/details?id=com.example.videoshow";
            entry.setPackageName(AppIds.VIDEO_EDITOR);
            entry.setTargetPackage(AppIds.VIDEO_EDITOR);
            entry.nameCn = entry.nameTw = "\u9177V\u89c6\u9891";
            entry.nameEn = "Video Editor";
            entry.builtIn = true;
        } else if (this.packageName.equalsIgnoreCase(AppIds.PIP_PROMO_HOST)) {
            entry.appId = "pip_camera";
            entry.setIconResId(R.drawable.superclean_icon);
            entry.downloadUrl = "https://play.google.com/store/apps/details?id=com.example.videoshow";
            entry.setPackageName(AppIds.PIP_CAMERA);
            entry.setTargetPackage(AppIds.PIP_CAMERA);
            entry.nameCn = "\u753b\u4e2d\u753b";
            entry.nameEn = "Video Show";
            entry.nameTw = "\u756b\u4e2d\u756b";
            entry.builtIn = true;
        }

        return entry;
    }

    /**
     * Does nothing when loaded is false, so earlier configs stay in place. On success, configs are
     * cleared before parsing, so a parse failure leaves the list empty or partly filled, and later
     * bindButton calls apply only what was parsed.
     */
    @Override
    public void onAdInReterund(boolean loaded) {
        if (loaded) {
            try {
                this.jsonConfigs.clear();
                JSONArray array = new JSONArray(FotoAdStrategy.getMadBtnInfo());

                for (int i = 0; i < array.length(); ++i) {
                    JSONObject configObj = array.getJSONObject(i);
                    this.jsonConfigs.add(configObj);
                }

                for (int i = 0; i < this.jsonConfigs.size(); ++i) {
                    // This is the bounds check. With 3 buttons and 5 configs, only configs 0..2
                    // are applied now; the rest are kept but no slot uses them.
                    if (this.buttons.size() - 1 >= i) {
                        this.applyConfig(this.buttons.get(i), this.jsonConfigs.get(i));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Returns 1 for the seven recognized host packages and 0 for any other package.
     */
    public int getIconCount(Context context) {
        int count = 0;
        if (!this.packageName.equalsIgnoreCase(AppIds.THREE_SLOT_HOST) && !this.packageName.equalsIgnoreCase(AppIds.SIX_SLOT_HOST) && !this.packageName.equalsIgnoreCase(AppIds.SIX_SLOT_HOST_ALT) && !this.packageName.equalsIgnoreCase(AppIds.PIP_CAMERA) && !this.packageName.equals(AppIds.VIDEO_PROMO_HOST) && !this.packageName.equals(AppIds.PIP_PROMO_HOST) && !this.packageName.equals(AppIds.SINGLE_SLOT_HOST)) {
            count = 0;
        } else {
            count = 1;
        }

        return count;
    }

    /**
     * Maps host packages to slot counts: 6 for three of them, 3 for two, 1 for two, and 2 for any
     * other package.
     */
    public int getButtonCount(Context context) {
        int count = 2;
        if (this.packageName.equalsIgnoreCase(AppIds.THREE_SLOT_HOST)) {
            count = 3;
        } else if (this.packageName.equalsIgnoreCase(AppIds.SIX_SLOT_HOST)) {
            count = 6;
        } else if (this.packageName.equalsIgnoreCase(AppIds.SIX_SLOT_HOST_ALT)) {
            count = 6;
        } else if (this.packageName.equalsIgnoreCase(AppIds.PIP_CAMERA)) {
            count = 6;
        } else if (this.packageName.equalsIgnoreCase(AppIds.VIDEO_PROMO_HOST)) {
            count = 1;
        } else if (this.packageName.equalsIgnoreCase(AppIds.PIP_PROMO_HOST)) {
            count = 3;
        } else if (this.packageName.equalsIgnoreCase(AppIds.SINGLE_SLOT_HOST)) {
            count = 1;
        }

        return count;
    }

    /**
     * Null or empty input leaves the existing groups untouched. Otherwise each array element
     * becomes one group, with an empty list when it has no "ads". On a parse error, the groups
     * built before the failure still replace the old ones, because the swap happens after the
     * catch.
     */
    public void parseGroupedAds(String adListStr) {
        if (!TextUtils.isEmpty(adListStr)) {
            ArrayList<ArrayList<AdEntry>> tab = new ArrayList<>();

            try {
                JSONArray array = new JSONArray(adListStr);

                for (int i = 0; i < array.length(); ++i) {
                    JSONObject tabObj = array.getJSONObject(i);
                    ArrayList<AdEntry> adList = new ArrayList<>();
                    if (!tabObj.isNull("ads")) {
                        JSONArray adArray = tabObj.getJSONArray("ads");

                        for (int j = 0; j < adArray.length(); ++j) {
                            JSONObject adObject = adArray.getJSONObject(j);
                            AdEntry ad = AdEntry.fromJson(this.activity, adObject);
                            adList.add(ad);
                        }
                    }

                    tab.add(adList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.groupedAds.clear();
            this.groupedAds.addAll(tab);
        }

    }

    public ArrayList<AdEntry> getAdsForGroup(int tab) {
        // Returns a promo-only list of three when there are no groups, when the index is past the
        // end, or when the group is empty. Otherwise the group's own ads are padded.
        return this.groupedAds.size() != 0 && tab < this.groupedAds.size() ? (this.groupedAds.get(tab).size() == 0 ? this.buildAdList(null) : this.buildAdList(this.groupedAds.get(tab))) : this.buildAdList(null);
    }

    /**
     * Builds four built-in entries in a fixed order from local resources, creating new entries on
     * every call.
     */
    private ArrayList<AdEntry> buildPromoAds() {
        ArrayList<AdEntry> ads = new ArrayList<>();
        AdEntry lockerAd = new AdEntry(this.context, null);
        lockerAd.iconDrawable = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.pip_lock_screen);
        lockerAd.nameEn = "Lock Screen";
        lockerAd.nameCn = lockerAd.nameEn;
        lockerAd.description = this.context.getResources().getString(R.string.pip_lock_screen_content);
        lockerAd.setPackageName("com.example.locker");
        lockerAd.downloadUrl = "https://play.google.com/store/apps/details?id=com.example.locker";
        lockerAd.builtIn = true;
        ads.add(lockerAd);
        AdEntry fontAd = new AdEntry(this.context, null);
        fontAd.iconDrawable = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.keyboard);
        fontAd.nameEn = "\u004d\u0046\u006f\u006e\u0074";
        fontAd.nameCn = "\u004d\u0046\u006f\u006e\u0074 \u0066\u006f\u0072 \u004d\u006f\u0062\u0069\u006c\u0065";
        fontAd.description = this.context.getResources().getString(R.string.keyboard_content);
        fontAd.setPackageName("com.example.font");
        fontAd.downloadUrl = "https://play.google.com/store/apps/details?id=com.example.font";
        fontAd.builtIn = true;
        ads.add(fontAd);
        AdEntry collageAd = new AdEntry(this.context, null);
        collageAd.iconDrawable = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.photo_collage_2);
        collageAd.nameEn = "3D Launcher";
        collageAd.nameCn = "\u7231\u62fc\u56fe";
        collageAd.description = this.context.getResources().getString(R.string.photo_collage_content);
        collageAd.setPackageName("com.example.launcher");
        collageAd.downloadUrl = "https://play.google.com/store/apps/details?id=com.example.launcher";
        collageAd.builtIn = true;
        ads.add(collageAd);
        AdEntry wallpaperAd = new AdEntry(this.context, null);
        wallpaperAd.iconDrawable = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.wallpaper_96);
        wallpaperAd.nameEn = "3D Launcher";
        wallpaperAd.nameCn = "\u9ad8\u6e05\u58c1\u7eb8";
        wallpaperAd.description = "Your desktop can be a work of art.";
        wallpaperAd.setPackageName("com.example.launcher");
        wallpaperAd.downloadUrl = "https://play.google.com/store/apps/details?id=com.example.launcher";
        wallpaperAd.builtIn = true;
        ads.add(wallpaperAd);
        return ads;
    }

    /**
     * Picks a random start among the promo entries and takes up to three consecutive ones,
     * wrapping to 0. For example, with 4 promo entries and rand1 = 3, rand2 wraps to 0 and rand3
     * becomes 1.
     */
    private ArrayList<AdEntry> buildAdList(ArrayList<AdEntry> fotoAds) {
        ArrayList<AdEntry> promo = this.buildPromoAds();
        ArrayList<AdEntry> tab = new ArrayList<>();
        Random rand = new Random();
        int count = promo.size();
        int rand1 = rand.nextInt(count);
        int rand2 = rand1 + 1 >= count ? 0 : rand1 + 1;
        int rand3 = rand2 + 1 >= count ? 0 : rand2 + 1;
        // Pad the list with built-in promo ads so that fewer than three remote ads still fill three slots
        if (fotoAds != null && fotoAds.size() != 0) {
            if (fotoAds.size() == 1) {
                tab.add(promo.get(rand1));
                tab.add(promo.get(rand2));
            } else if (fotoAds.size() == 2) {
                tab.add(promo.get(rand1));
            }
        } else {
            tab.add(promo.get(rand1));
            tab.add(promo.get(rand2));
            tab.add(promo.get(rand3));
        }

        if (fotoAds != null) {
            // Remote ads follow the promo padding. With three or more remote ads no promo entries
            // are added, so the result is just the remote ads.
            tab.addAll(fotoAds);
        }

        return tab;
    }

    public interface ResultCallback {
        void onResult(String result);
    }
}
