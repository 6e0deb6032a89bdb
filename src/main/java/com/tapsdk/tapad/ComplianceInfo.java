/*
 * Reads the ad's app info and logo URL once, at construction. Every app field getter returns null
 * when the ad had no app info.
 */
package com.tapsdk.tapad;

import androidx.annotation.Keep;

import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.AppInfo;

/** What an ad must show of the advertised app: its name, version, developer and the links. */
@Keep
public class ComplianceInfo {
    /**
     * Holds the ad's AppInfo object, so each getter reads that object's field when it is called.
     */
    private final AppInfo appInfo;
    private final String adLogIconUrl;

    public ComplianceInfo(AdInfo adInfo) {
        appInfo = adInfo.appInfo;
        // Null when the ad has no logo info or the logo has no image.
        adLogIconUrl = adInfo.logoInfo != null && adInfo.logoInfo.logoImage != null
                ? adInfo.logoInfo.logoImage.imageUrl : null;
    }

    public String getAppName() {
        return appInfo == null ? null : appInfo.appName;
    }

    public String getAppVersion() {
        return appInfo == null ? null : appInfo.versionName;
    }

    public String getDeveloperName() {
        return appInfo == null ? null : appInfo.developerName;
    }

    public String getAdLogIconUrl() {
        return adLogIconUrl;
    }

    public String getFunctionDescUrl() {
        return appInfo == null ? null : appInfo.functionDescUrl;
    }

    public String getPrivacyUrl() {
        return appInfo == null ? null : appInfo.privacyUrl;
    }

    public String getPermissionUrl() {
        return appInfo == null ? null : appInfo.permissionUrl;
    }
}
