/*
 * Renders one ad object into the view_wall_ad layout. The constructor inflates the layout and
 * caches its title, body, image, button and content views. bindAd then fills those from the ad's
 * getters, and registerView hands the content area to the ad's a() method.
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

public class ApplockBDAdView extends FrameLayout {

    RelativeLayout adContent;
    TextView titleView;
    TextView bodyView;
    ImageView imageView;
    Button ctaButton;

    private final String adType =  "Applock_Ad_TYPE";

    public ApplockBDAdView(Context context) {
        super(context);
        initView();
    }

    public void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_wall_ad, this, true);

        adContent = findViewById(R.id.lin_ad_content);
        titleView = findViewById(R.id.native_ad_title);
        bodyView = findViewById(R.id.native_ad_body);
        imageView = findViewById(R.id.native_ad_img);
        ctaButton = findViewById(R.id.native_ad_call_to_action);
    }

    /**
     * The bitmap is cleared first so that a reused view doesn't show the previous ad's image while
     * the new one loads. The button, title and body get h(), d() and e(), and g() is loaded as the
     * image URI. An exception is printed and swallowed, which can leave the view partly bound.
     */
    public void bindAd(com.duapps.ad.e ad) {
        try {

            imageView.setImageBitmap(null);

            ctaButton.setText(ad.h());
            titleView.setText(ad.d());
            bodyView.setText(ad.e());

            ImageLoader.getInstance().displayImage(ad.g(), imageView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Does nothing if the layout has no lin_ad_content view, since findViewById returned null.
     */
    public void registerView(com.duapps.ad.e ad) {
        if (adContent != null) {
            ad.a(adContent);
        }
    }

}
