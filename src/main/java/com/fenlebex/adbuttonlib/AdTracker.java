/*
 * Sends an ad's impression with a GET request and ignores the reply, so a failed report is neither
 * retried nor surfaced to the caller.
 */
package com.fenlebex.adbuttonlib;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reports an ad's impression with a GET of its impression url.
 */
public class AdTracker {

    public static void trackImpression(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The client is created per call and the response goes nowhere; only whether the request
        // is sent matters here.
        new AsyncHttpClient().get(url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }
}
