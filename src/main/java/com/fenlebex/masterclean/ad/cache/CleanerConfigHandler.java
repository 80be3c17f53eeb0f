/*
 * Handles the JSON answer to a config request for CleanerConfigManager. On status 200 with a body
 * it parses the config, stores it in the manager's config field, saves the raw JSON and the
 * current time in preferences, then reports success to the manager's callback; on failure it
 * reports false with two nulls. The callback field is read when the answer arrives, so a callback
 * set after the request was sent still receives it.
 */
package com.fenlebex.masterclean.ad.cache;

import com.fenlebex.masterclean.constant.AdPrefKeys;
import com.fenlebex.masterclean.model.CleanerConfigInfo;
import com.fenlebex.masterclean.utils.PrefUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 加载config,回调回去
 */

class CleanerConfigHandler extends JsonHttpResponseHandler {

    final CleanerConfigManager configManager;

    CleanerConfigHandler(CleanerConfigManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Any other status or a null body falls through silently, so no callback is told anything
        // in that case.
        if (statusCode == 200 && response != null) {
            // If parseConfig throws, the method stops here and neither the config field nor the
            // stored JSON changes.
            CleanerConfigInfo info = configManager.parseConfig(response);
            configManager.config = info;
            try {
                PrefUtils.putString(AdPrefKeys.CONFIG_JSON, response.toString());
                // Stored as epoch milliseconds; a failure in either write is swallowed so the
                // callback below still runs.
                PrefUtils.putLong(AdPrefKeys.CONFIG_UPDATE_TIME, Calendar.getInstance().getTimeInMillis());
            } catch (Throwable e) {
            }

            if (configManager.callback != null) {
                configManager.callback.onConfigLoaded(true, info, response);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        if (configManager.callback != null) {
            configManager.callback.onConfigLoaded(false, null, null);
        }
    }
}
