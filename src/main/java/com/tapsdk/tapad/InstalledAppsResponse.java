package com.tapsdk.tapad;

import java.util.ArrayList;

/** The package names that the config answer asks to check for installation. */
public final class InstalledAppsResponse {
    public final ArrayList<String> packageNames;

    public InstalledAppsResponse(ArrayList<String> packageNames) {
        this.packageNames = packageNames;
    }
}
