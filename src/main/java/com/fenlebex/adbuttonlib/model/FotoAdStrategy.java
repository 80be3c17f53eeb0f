/*
 * Fetches the remote ad strategy and keeps its two sections as raw JSON text in static fields,
 * which every caller in the process shares. Listeners register in a static list and are told the
 * outcome of each fetch. Getters return whatever the last successful fetch stored, or empty
 * strings before one has succeeded, so readers should wait for a listener call with true.
 */
package com.fenlebex.adbuttonlib.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The remote ad strategy: "madBtnInfo", a JSON array of button configs ({"ti": seconds, "ads":
 * [...]}), and "madWallInfo", the ad wall's groups ([{"ads": [...]}]). Each load fetches it once
 * and tells every listener whether it arrived.
 */
public class FotoAdStrategy {
    public static final String STRATEGY_URL = "http://cdn.adstrategy.example/fotoad/strategy.json";
    /**
     * Static, so listeners stay registered for the life of the process and are called on every
     * later load.
     */
    private static final List<FotoAdStrategyListener> listeners = new ArrayList<>();
    private static String madBtnInfo = "";
    private static String madWallInfo = "";

    public static void addListener(FotoAdStrategyListener listener) {
        // Registering the same listener twice is ignored, so it is never called twice for one
        // result.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static String getMadBtnInfo() {
        return madBtnInfo;
    }

    public static String getMadWallInfo() {
        return madWallInfo;
    }

    public static void loadStrategyOnceOnStartRemoved(Context context) {
        AsyncHttpClient httpClient = new AsyncHttpClient();
        // 20 000 ms, which is 20 s, before the request counts as a failure.
        httpClient.setTimeout(20000);
        httpClient.get(STRATEGY_URL, null, new StrategyHandler());
    }

    static void notifyListeners(boolean loaded) {
        // The list is iterated over a copy, so a listener may register another listener during the
        // callback without breaking the loop.
        for (FotoAdStrategyListener listener : new ArrayList<>(listeners)) {
            listener.onAdInReterund(loaded);
        }
    }

    /**
     * Keeps the strategy that arrived, or tells the listeners that none did.
     */
    public static class StrategyHandler extends JsonHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // A missing key gives an empty string; optString turns a non-string value, such as a
            // JSON array, into its JSON text.
            madBtnInfo = response.optString("madBtnInfo", "");
            madWallInfo = response.optString("madWallInfo", "");
            notifyListeners(true);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // On failure the previously stored strings are left as they were, so readers keep the
            // last good strategy.
            notifyListeners(false);
        }
    }

    public interface FotoAdStrategyListener {
        void onAdInReterund(boolean loaded);
    }
}
