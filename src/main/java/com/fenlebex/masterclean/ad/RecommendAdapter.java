/*
 * Feeds a list view with recommended apps. Each row's logo comes from LOGOS at the index given by
 * the app's logo type, and its texts come from the name and description. A click on a row reaches
 * the listener only if one is set at click time.
 */
package com.fenlebex.masterclean.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlebex.masterclean.R;
import com.fenlebex.masterclean.applock.model.AppsRecommendInfo;

import java.util.ArrayList;

/**
 * Rows of recommended apps: logo by logo type, name and description. A click on a row goes to the
 * listener.
 */
public class RecommendAdapter extends BaseAdapter {
    /**
     * Position in this array is the logo type, so the order must not change; adding a logo means
     * appending it.
     */
    private static final int[] LOGOS = {R.drawable.battery_saver_logo, R.drawable.pip_launcher_logo,
            R.drawable.you_makeup_logo, R.drawable.pip_lock_screen, R.drawable.photo_collage_2,
            R.drawable.foto_rus_logo, R.drawable.insta_beauty_logo, R.drawable.pip_camera_logo,
            R.drawable.kuvi_video_logo, R.drawable.applock_logo};

    private final Context context;
    /**
     * The list passed in is kept as it is, so the caller's changes show up after
     * notifyDataSetChanged.
     */
    private final ArrayList<AppsRecommendInfo> apps;
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(AppsRecommendInfo info);
    }

    public RecommendAdapter(Context context, ArrayList<AppsRecommendInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.apps.size();
    }

    @Override
    public AppsRecommendInfo getItem(int position) {
        return this.apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Recycled rows are reused, so every field below is set again on each call.
        if (row == null) {
            row = LayoutInflater.from(this.context).inflate(R.layout.item_apps_recommend, parent, false);
        }
        // The logo type must be 0 to 9, the ten entries of LOGOS; any other value throws.
        final AppsRecommendInfo info = this.apps.get(position);
        ((ImageView) row.findViewById(R.id.img_app_logo)).setImageResource(LOGOS[info.getAppLogoType()]);
        ((TextView) row.findViewById(R.id.txt_app_name)).setText(info.getAppsName());
        ((TextView) row.findViewById(R.id.txt_app_content)).setText(info.getAppsContent());
        // A new listener is set for each bind, so a recycled row never opens its previous app.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the click happens, so a listener set after the rows were built still
                // receives clicks.
                if (RecommendAdapter.this.listener != null) {
                    RecommendAdapter.this.listener.onItemClick(info);
                }
            }
        });
        return row;
    }
}
