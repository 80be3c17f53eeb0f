/*
 * Hands a url from its intent to whichever app views it, then closes without showing anything.
 */
package com.fenlebex.masterclean;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Opens the "webUriString" it is started with in the browser, then finishes.
 */
public class TWebRedirectViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("webUriString");
        if (!TextUtils.isEmpty(url)) {
            try {
                // If no app can view the url, the exception is caught and the activity just
                // closes.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Called in every case, also when the url is missing, so the activity never stays open.
        finish();
    }
}
