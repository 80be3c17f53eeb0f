/*
 * Inflates the same view_wall_ad layout as ApplockBDAdView and caches its child views. Nothing in
 * this class fills them; only the image view is exposed through a getter.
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

public class ApplockFBAdView extends FrameLayout {

    RelativeLayout adContent;
    TextView titleView;
    TextView bodyView;
    ImageView imageView;
    Button ctaButton;

    private final String adType =  "Applock_Ad_TYPE";

    public ApplockFBAdView(Context context) {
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

    public ImageView getImageView() {
        return imageView;
    }

}
