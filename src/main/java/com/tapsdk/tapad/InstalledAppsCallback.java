/*
 * Fills the shared AppInfoCache once with the packages from the config response that are installed
 * on the device, then marks the cache loaded so later results are ignored. A null response leaves
 * the cache unloaded. A null package list still marks it loaded, and packages are skipped while
 * AppContext.context is null.
 */
package com.tapsdk.tapad;

import android.content.Context;

import java.util.ArrayList;

/**
 * 配置返回后，记录其中已安装的应用包名
 */
public final class InstalledAppsCallback implements TaskExecutor.TaskCallback {
    /**
     * 获取到结果
     *
     * @param obj 任务响应对象
     */
    @Override
    public final void onResult(Object obj) {
        final InstalledAppsResponse response = (InstalledAppsResponse) obj;
        if (response != null) {
            AppInfoCache cache = AppInfoCache.AppInfoCacheHolder.instance;
            ArrayList<String> pkgs = response.packageNames;
            if (!cache.loaded) {
                if (pkgs != null) {
                    for (String packageName : pkgs) {
                        Context app = AppContext.context;
                        if (app != null && AppInstallUtils.isInstalled(app, packageName)) {
                            cache.installedPackages.add(packageName);
                        }
                    }
                }
                cache.loaded = true;
            }
        }
    }

    /**
     * 获取结果失败
     */
    @Override
    public final void onFailure(Exception e) {
    }
}
