/*
 * Holds one ad's data and turns it into a bitmap ready for display. An entry is built either in
 * code, which sets the icon resource and passes a listener, or by fromJson, which leaves the
 * listener null; such an entry needs setListener before load, or its result is dropped without
 * notice. load prefers imageUrl through the ImageLoader singleton, which PhoneCleanerApplication
 * initialises and which answers later, and otherwise decodes iconResId at once. Either way,
 * success goes through onImageReady, which stores image before calling the listener, and any
 * failure goes through onError.
 */
package com.fenlebex.adbuttonlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONObject;

/**
 * One ad of a button: built in code, or read by fromJson from the ad strategy. load readies its
 * image, from imageUrl through ImageLoader or else from its icon resource, and tells the listener.
 */
public class AdEntry {
    /**
     * fromJson keeps -1 when the JSON has no appId key, and the click listener records it in the
     * clicked list like any other id.
     */
    public String appId = "-1";
    public String nameEn;
    public String nameCn;
    public String nameTw;
    public String description;
    public String downloadUrl;
    public String imageUrl;
    public String impressionUrl;
    public boolean impressionPending;
    public boolean skipIfClicked;
    public boolean builtIn;
    /**
     * Set from outside while the ad is on screen; onImageReady reads it to decide whether a
     * finished load also counts as an impression.
     */
    public boolean displayed;
    public BitmapDrawable iconDrawable;
    public Bitmap image;
    /**
     * Used only for its resources, both to decode the icon and to build drawables.
     */
    private final Context context;
    private AdListener listener;
    private int iconResId;
    private String packageName;
    private String targetPackage;

    public AdEntry(Context context, AdListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Reads the strategy's ad schema: appId, nameEn, nameCn, nameTw, description, packageName,
     * downloadUrl, imageUrl, impressionUrl and skipIfClicked. An ad with an impression url reports
     * its impression once.
     */
    public static AdEntry fromJson(Context context, JSONObject json) {
        AdEntry entry = new AdEntry(context, null);
        entry.appId = json.optString("appId", entry.appId);
        // optString without a fallback gives an empty string for a missing key, never null.
        entry.nameEn = json.optString("nameEn");
        // The fallback applies only when the key is absent. A missing nameCn becomes nameEn, and a
        // missing nameTw then takes that same value, but a key that is present and empty stays
        // empty.
        entry.nameCn = json.optString("nameCn", entry.nameEn);
        entry.nameTw = json.optString("nameTw", entry.nameCn);
        entry.description = json.optString("description");
        entry.setPackageName(json.optString("packageName"));
        // Copying the package name makes the target explicit, so getTargetPackage no longer falls
        // back; an empty packageName gives an empty target as well.
        entry.setTargetPackage(entry.getPackageName());
        entry.downloadUrl = json.optString("downloadUrl");
        entry.imageUrl = json.optString("imageUrl");
        entry.impressionUrl = json.optString("impressionUrl");
        entry.impressionPending = !TextUtils.isEmpty(entry.impressionUrl);
        entry.skipIfClicked = json.optBoolean("skipIfClicked");
        return entry;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The app that a click opens when it is installed; the package name when none is set.
     */
    public String getTargetPackage() {
        // Example: with packageName "a.b" and no target set, a click launches "a.b"; once
        // setTargetPackage("a.c") is called, it launches "a.c".
        return this.targetPackage == null ? this.packageName : this.targetPackage;
    }

    public void setTargetPackage(String targetPackage) {
        this.targetPackage = targetPackage;
    }

    public Drawable getImageDrawable() {
        // A new drawable is built on every call; before a load succeeds image is null, so the
        // drawable has no bitmap.
        return new BitmapDrawable(this.context.getResources(), this.image);
    }

    public void load() {
        // The url takes precedence: with a non-empty imageUrl the icon resource is never used,
        // even when the download fails.
        if (!TextUtils.isEmpty(this.imageUrl)) {
            ImageLoader.getInstance().loadImage(this.imageUrl, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Called back by ImageLoader after the download, so the listener hears of it
                    // only after load has returned.
                    onImageReady(loadedImage);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    onError(new Exception("image failed: " + failReason.getType()));
                }
            });
        } else if (this.iconResId > 0) {
            // Decoded on the calling thread, so the listener is told before load returns; an
            // iconResId of 0 or below counts as no resource.
            onImageReady(BitmapFactory.decodeResource(this.context.getResources(), this.iconResId));
        } else {
            onError(new Exception("no image for ad " + this.appId));
        }
    }

    /**
     * The listener may display the image in onLoaded; an ad that it displayed then makes an
     * impression.
     */
    private void onImageReady(Bitmap bitmap) {
        // Stored before the listener runs, so onLoaded can already use getImageDrawable.
        this.image = bitmap;
        if (this.listener != null) {
            this.listener.onLoaded(this);
            // Checked after onLoaded so that a listener which displays the ad in that call has its
            // impression reported in the same pass.
            if (this.displayed) {
                this.listener.onImpression(this);
            }
        }
    }

    private void onError(Exception error) {
        if (this.listener != null) {
            this.listener.onError(error);
        }
    }

    public interface AdListener {
        void onError(Exception error);

        void onLoaded(AdEntry entry);

        void onImpression(AdEntry entry);
    }
}
