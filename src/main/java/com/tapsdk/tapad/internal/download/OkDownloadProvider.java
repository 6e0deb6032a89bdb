/*
 * Uses the ContentProvider lifecycle, whose onCreate runs as the app process starts, to capture
 * the Application in a static field. The data operations are stubs that return null or zero.
 */
package com.tapsdk.tapad.internal.download;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OkDownloadProvider extends ContentProvider {
    /**
     * Stays null until onCreate runs with a non-null context, so code reading it must handle null.
     */
    public static Application application;

    @Override
    public final boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            application = (Application) context.getApplicationContext();
        }
        // Returning true reports the provider as loaded, even when no context was available and
        // application was left unset.
        return true;
    }

    @Override
    @Nullable
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // No data is exposed: query, insert and getType return null, and update and delete report
        // zero rows changed.
        return null;
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    @Nullable
    public final String getType(@NonNull Uri uri) {
        return null;
    }
}
