/*
 * Handles the global config answer. On success it writes the feature flags to RemoteConfig and the
 * analytics settings to CompassConfigStore, then passes the package names of the app list to the
 * next callback. On failure it logs the error and forwards it unchanged.
 */
package com.tapsdk.tapad;

import android.content.Context;

import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.model.entities.TapAdResp$FeatureFlag;
import com.tapsdk.tapad.model.entities.TapAdResp$GlobalConfigResponse;
import com.tapsdk.tapad.model.entities.TapAdResp$TapAidObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores the parts of the config answer: the feature flags and the loss-notice template in RemoteConfig, the analytics
 * settings in CompassConfigStore; then hands the app list to check to the next callback.
 */
public final class ConfigCallback implements TaskExecutor.TaskCallback {
    public final TaskExecutor.TaskCallback next;

    public ConfigCallback(TaskExecutor.TaskCallback next) {
        this.next = next;
    }

    @Override
    public void onResult(Object obj) {
        // The result must be a GlobalConfigResponse; any other type fails the cast.
        TapAdResp$GlobalConfigResponse response = (TapAdResp$GlobalConfigResponse) obj;
        Map<String, String> flags = new HashMap<>();
        for (TapAdResp$FeatureFlag flag : response.getFeatureFlags()) {
            // A name that appears twice keeps the last flag's value.
            flags.put(flag.getName(), flag.getValue());
        }
        // Stored in the same map, so it replaces any feature flag named "lose_notice_template".
        flags.put("lose_notice_template", response.getLoseNoticeTemplate());
        RemoteConfig.getInstance().update(flags);
        Context context = AppContext.context;
        // Before the SDK context is set, the analytics settings are skipped, but the flags are
        // already stored.
        if (context != null) {
            List<String> servers = response.getCountlyServers();
            List<String> events = response.getCountlyEvents();
            // Only the first server is kept, or null when the answer lists none.
            new CompassConfigStore(context).saveConfig(servers.isEmpty() ? null : servers.get(0),
                    events, response.getCountlyCount());
        }
        ArrayList<String> packages = new ArrayList<>();
        for (TapAdResp$TapAidObject app : response.getTapaidInfoList()) {
            packages.add(app.getPackageName());
        }
        // Called on every success, even with an empty list, so the next step always runs.
        next.onResult(new InstalledAppsResponse(packages));
    }

    @Override
    public void onFailure(Exception e) {
        TapADLogger.e("load config failed", e);
        next.onFailure(e);
    }
}
