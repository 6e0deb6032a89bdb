/*
 * Answers whether a permission is granted to this app, treating a null context as not granted
 * instead of failing.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Permission checks. */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    public static boolean hasPermission(Context context, String permission) {
        // ContextCompat checks against the calling process's id and this app's uid.
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
