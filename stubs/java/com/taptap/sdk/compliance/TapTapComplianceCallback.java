// Stand-in for the platform SDK's compliance (age and play-time checks) service: its result callback.
package com.taptap.sdk.compliance;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public interface TapTapComplianceCallback {
    void onComplianceResult(int code, @Nullable Map<String, ? extends Object> extras);
}
