/*
 * Shows a list of recommended apps built from ten fixed entries. An entry is dropped when its
 * package is already installed. The list's height is set to 90dp per remaining entry, and a
 * RecommendAdapter backs it with RecommendStateListener as its listener. Close and cancel controls
 * get their own click helpers. openUrl starts TWebRedirectViewActivity with a given URL, and
 * setFromActivity hides the title bar.
 */
package com.fenlebex.masterclean.ad.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlebex.masterclean.R;
import com.fenlebex.masterclean.TWebRedirectViewActivity;
import com.fenlebex.masterclean.ad.RecommendAdapter;
import com.fenlebex.masterclean.applock.model.AppsRecommendInfo;
import com.fenlebex.masterclean.utils.AdFrequencyUtils;

import java.util.ArrayList;

public class AppsRecommdView extends FrameLayout {

    private ListView recommendList;
    private ImageView cancelImage;
    private RecommendAdapter adapter;
    RelativeLayout tipLayout;
    ResultCallback listener;
    private boolean fromActivity = false;

    /**
     * Callback with a single open flag. setListener keeps one callback at a time; a later call
     * replaces it and null clears it.
     */
    public interface ResultCallback {
        void onStateChanged(boolean open);
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public AppsRecommdView(Context context) {
        this(context, null);
    }

    public AppsRecommdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so initView runs exactly once whichever one is
     * used.
     */
    public AppsRecommdView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * The views are looked up before the bind and load calls because those calls dereference
     * cancelImage, cancelText and recommendList. A missing id would cause a NullPointerException
     * there.
     */
    public void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.activity_apps_recommd, this, true);

        cancelImage = findViewById(R.id.img_cancel);
        recommendList = findViewById(R.id.lis_recommed_apps);
        tipLayout = findViewById(R.id.rel_tip);
        cancelText = findViewById(R.id.txt_cacel);
        titleBar = findViewById(R.id.title_bar);

        bindCancelImageClick();
        loadRecommendedApps();
        bindCancelTextClick();
    }

    private FrameLayout titleBar;
    private TextView cancelText;

    private void bindCancelTextClick() {
        cancelText.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Each of the ten entries gets a logo type from 0 to 9 in order, a name and description from
     * string resources, a package name and a URL. List order follows the logo type, minus
     * installed apps.
     */
    private void loadRecommendedApps(){
        ArrayList<AppsRecommendInfo> appList = new ArrayList<AppsRecommendInfo>();
        AppsRecommendInfo info = new AppsRecommendInfo();
        info.setAppLogoType(0);
        info.setAppsName(this.getResources().getString(R.string.battery_saver_name));
        info.setAppsContent(this.getResources().getString(R.string.battery_saver_content));
        info.setPackName("cm.du.go.battery.saver");
        info.setUrl("https://ad.apps.fm/6fzAKjUHjD7SdBCQIBoAq6xsiyXYDKqCWbGo6dDpMMmi2YeLOaRg3pGQAih3Bj_IZVW5JEGTINdnz4p3E2SATp7xyFhUCETx-i1xgFyM6IVA7mjnA7V6THnCSaf52pzr");

        if(!AdFrequencyUtils.isAppInstalled(this.getContext(), "cm.du.go.battery.saver")){
            appList.add(info);
        }

        // A new object is created for each entry, so entries added to the list are never the same
        // instance.
        info = new AppsRecommendInfo();
        info.setAppLogoType(1);
        info.setAppsName(this.getResources().getString(R.string.pip_launcher_name));
        info.setAppsContent(this.getResources().getString(R.string.pip_launcher_content));
        info.setPackName("cm.hola.launcher.wallpaper.theme");
        info.setUrl("https://ad.apps.fm/oKxRvyW8nUoeU9kHNVlPVNcjdJqfMHDd86lvpKmReX-PjoyolkKlTAlxEDmTzOEn0Kg1OqEL31MUEOTH8KloTJZQtq47nkKBmvcLY5vTsWez0H9oqJhtQ-X5poeudIKn0EBbbxphpu_GHoB5DVgsXw");

        if(!AdFrequencyUtils.isAppInstalled(this.getContext(), "cm.hola.launcher.wallpaper.theme")){
            appList.add(info);
        }

        info = new AppsRecommendInfo();
        info.setAppLogoType(2);
        info.setAppsName(this.getResources().getString(R.string.you_makeup_name));
        info.setAppsContent(this.getResources().getString(R.string.you_makeup_content));
        info.setPackName("com.fenlebex.makeup");
        info.setUrl("https://ad.apps.fm/qxzfV9Mg_wbwZJK7I2Ptjq5px440Px0vtrw1ww5B54zaBYWqgajh0zQFRAcNwzKmPBs3tWIjgJtYcEoKS-RCERq1tmzOLo4DnYlweoCN74xMV1rL1eew5eXfsxjHLt3C");

        if(!AdFrequencyUtils.isAppInstalled(this.getContext(), "com.fenlebex.makeup")){
            appList.add(info);
        }

        info = new AppsRecommendInfo();
        info.setAppLogoType(3);
        info.setAppsName(this.getResources().getString(R.string.pip_lock_screen_name));
        info.setAppsContent(this.getResources().getString(R.string.pip_lock_screen_content));
        info.setPackName("com.fenlebex.locker");
        info.setUrl("https://ad.apps.fm/gVzLI5aOsH4CRrgSq6aNgK5px440Px0vtrw1ww5B54yFVA7h3DEDTYXoPqNFLiYOPBs3tWIjgJtYcEoKS-RCERq1tmzOLo4DnYlweoCN74xMV1rL1eew5eXfsxjHLt3C");

        if(!AdFrequencyUtils.isAppInstalled(this.getContext(), "com.fenlebex.locker")){
            appList.add(info);
        }

        info = new AppsRecommendInfo();
        info.setAppLogoType(4);
        info.setAppsName(this.getResources().getString(R.string.photo_collage_name));
        info.setAppsContent(this.getResources().getString(R.string.photo_collage_content));
        info.setPackName("com.instamag.activity");
        info.setUrl("https://ad.apps.fm/qGvymabMTN2xDsm6-4RgnK5px440Px0vtrw1ww5B54z_bcrsCgDc_LYJQVS16x9EA5Xij-dgSMkLkp4tLBZPtKlZGPORkfNu2Jh67hi6_vRlT7WFlTugxNco5W6kfivq");

        if(!AdFrequencyUtils.isAppInstalled(this.getContext(), "com.instamag.activity")){
            appList.add(info);
        }

        info = new AppsRecommendInfo();
        info.setAppLogoType(5);
        info.setAppsName(this.getResources().getString(R.string.foto_rus_name));
        info.setAppsContent(this.getResources().getString(R.string.foto_rus_content));
        info.setPackName("com.wantu.activity");
        info.setUrl("https://ad.apps.fm/RYPxWI4vdIv9mfdUxW_Ji65px440Px0vtrw1ww5B54z-MJ1mDwFprdiiI5QNYOFbuyHWC06X8Qmsq_Qwq65GAjdp0Tg-rMU0eGGjNhANZf_O0WbEg59B4_REjBA_DY5h");

        if(!AdFrequencyUtils.isAppInstalled(this.getContext(), "com.wantu.activity")){
            appList.add(info);
        }

        info = new AppsRecommendInfo();
        info.setAppLogoType(6);
        info.setAppsName(this.getResources().getString(R.string.insta_beauty_name));
        info.setAppsContent(this.getResources().getString(R.string.insta_beauty_content));
        info.setPackName("com.fenlebex.fotobeauty");
        info.setUrl("https://ad.apps.fm/9ExPWTTdQWa_udqCyUkgOK5px440Px0vtrw1ww5B54yRq5yycRabt2HbxOm1c-vvK_TiJpsK0kEbINLeT1IcJFNxPzhOZZDrhN8eApQUOYJ5fUe0EbDB36efThyn9a4B");

        if(!AdFrequencyUtils.isAppInstalled(this.getContext(), "com.fenlebex.fotobeauty")){
            appList.add(info);
        }

        info = new AppsRecommendInfo();
        info.setAppLogoType(7);
        info.setAppsName(this.getResources().getString(R.string.pip_camera_name));
        info.setAppsContent(this.getResources().getString(R.string.pip_camera_content));
        info.setPackName("com.pipcamera.activity");
        info.setUrl("https://ad.apps.fm/E3Tbp9SyXItDjYWQ_GdvCq5px440Px0vtrw1ww5B54xNK9z491D6XdiiT2B2I3T741c6b6yobIf5CTDdbP-uuJ7xyFhUCETx-i1xgFyM6IVA7mjnA7V6THnCSaf52pzr");

        if(!AdFrequencyUtils.isAppInstalled(this.getContext(), "com.pipcamera.activity")){
            appList.add(info);
        }

        info = new AppsRecommendInfo();
        info.setAppLogoType(8);
        info.setAppsName(this.getResources().getString(R.string.kuvi_video_name));
        info.setAppsContent(this.getResources().getString(R.string.kuvi_video_content));
        info.setPackName("com.fenlebex.videoeditor");
        info.setUrl("https://ad.apps.fm/QYtQrywrQcfC0SbnRZnCT65px440Px0vtrw1ww5B54xOo5hN7oifMFJV1CrIlUKXJoqfBMBzP0732hff0KkQS2BxGZF2tpFrTZlkn2L-rs2ccfWnq0KGIh-f1TiimxjS");

        if(!AdFrequencyUtils.isAppInstalled(this.getContext(), "com.fenlebex.videoeditor")){
            appList.add(info);
        }

        info = new AppsRecommendInfo();
        info.setAppLogoType(9);
        info.setAppsName(this.getResources().getString(R.string.applock_name));
        info.setAppsContent(this.getResources().getString(R.string.applock_content));
        info.setPackName("com.fenlebex.applock");
        info.setUrl("https://ad.apps.fm/s6GDGmEnDt4OruHT2SE6fK5px440Px0vtrw1ww5B54yZhYEIEzdcxCOnyV6RFyDJUNi836HjQFVqeA6I4tukKXtxcokVChDuOOWtEAODE6UK7TLzfTqRm2BjyVT4kc4Q");

        if(!AdFrequencyUtils.isAppInstalled(this.getContext(), "com.fenlebex.applock")){
            appList.add(info);
        }

        // The cast assumes the ListView's parent in activity_apps_recommd is a LinearLayout; any
        // other parent type would throw ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recommendList.getLayoutParams();

        if(params != null) {
            // For example, if 3 of the 10 apps are installed, the height is 7 × dpToPx(90). If all
            // are installed, the height is 0.
            params.height = appList.size() * AdFrequencyUtils.dpToPx(this.getContext(), 90.0f);
            recommendList.setLayoutParams(params);
        }
        adapter = new RecommendAdapter(this.getContext(), appList);
        adapter.setListener(new RecommendStateListener(this));
        recommendList.setAdapter(adapter);
    }

    /**
     * A null or empty URL is ignored. The URL travels as the "webUriString" extra.
     */
    void openUrl(String adUrl) {
        if (!TextUtils.isEmpty(adUrl)) {
            Intent intent = new Intent(this.getContext(), TWebRedirectViewActivity.class);
            intent.putExtra("webUriString", adUrl);
            // NEW_TASK is required to start an activity from a context that is not an Activity.
            // Combined with CLEAR_TASK, it clears that task before the redirect screen starts. A
            // failure to start is printed and swallowed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            try {
                this.getContext().startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void bindCancelImageClick() {
        cancelImage.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * The null check covers a layout without rel_tip.
     */
    public void hideTip(){
        if(tipLayout != null) {
            tipLayout.setVisibility(GONE);
        }
    }

    /**
     * The title bar is hidden whatever value is passed, so setFromActivity(false) hides it as
     * well. This relies on initView having already found title_bar.
     */
    public void setFromActivity(boolean fromActivity) {
        this.fromActivity = fromActivity;
        titleBar.setVisibility(GONE);
    }
}
