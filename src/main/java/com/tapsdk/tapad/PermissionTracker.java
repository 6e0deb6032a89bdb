/*
 * Joins the requested permission names with commas into one permissions parameter. It sends the
 * result as the permission_request event, which ObservabilityManager logs and may upload only
 * while enabled.
 */
package com.tapsdk.tapad;

import java.util.HashMap;
import java.util.Map;

/** Reports the SDK's permission requests as an observability event. */
public final class PermissionTracker {
    private static final PermissionTracker INSTANCE = new PermissionTracker();

    public static PermissionTracker getInstance() {
        return INSTANCE;
    }

    public void trackPermissionRequest(String[] permissions) {
        Map<String, Object> params = new HashMap<>();
        // An empty array gives an empty string. A null array throws.
        params.put("permissions", String.join(",", permissions));
        ObservabilityManager.getInstance().trackEvent("permission_request", params);
    }
}
