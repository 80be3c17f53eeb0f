/*
 * Renders one ad object into the view_ad_item layout for list use. It mirrors ApplockBDAdView but
 * uses an icon view. The constructor caches the child views, bindAd fills them from the ad's
 * getters, and registerView passes the content area to the ad's a() method.
 */
package com.fenlebex.masterclean.ad.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlebex.masterclean.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BDItemAdView extends FrameLayout {

    RelativeLayout adContent;
    TextView titleView;
    TextView bodyView;
    ImageView iconView;
    Button ctaButton;

    private final String adType =  "Item_Ad_TYPE";

    public BDItemAdView(Context context) {
        super(context);
        initView();
    }

    public void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_ad_item, this, true);

        adContent = findViewById(R.id.lin_ad_content);
        titleView = findViewById(R.id.native_ad_title);
        bodyView = findViewById(R.id.native_ad_body);
        iconView = findViewById(R.id.native_ad_icon);
        ctaButton = findViewById(R.id.native_ad_call_to_action);
    }

    /**
     * The icon is cleared first so a reused view doesn't show the previous ad's icon while f()
     * loads as the new URI. The button, title and body get h(), d() and e(). An exception is
     * printed and swallowed, which can leave the view partly bound.
     */
    public void bindAd(com.duapps.ad.e ad) {
        try {

            iconView.setImageBitmap(null);
            ctaButton.setText(ad.h());
            titleView.setText(ad.d());
            bodyView.setText(ad.e());

            ImageLoader.getInstance().displayImage(ad.f(), iconView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing if view_ad_item has no lin_ad_content view.
     */
    public void registerView(com.duapps.ad.e ad) {
        if (adContent != null) {
            ad.a(adContent);
        }
    }

}
