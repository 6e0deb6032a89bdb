package com.tapsdk.tapad;

import android.content.Context;
import android.net.Uri;

import com.tapsdk.tapad.internal.TapADFileProvider;

import java.io.File;

/**
 * The content URI of a file of the SDK's folder (an APK), served by TapADFileProvider under the
 * authority "<package>.tapad.fileprovider" that the manifest gives it.
 */
public final class FileUriProvider {
    private FileUriProvider() {
    }

    public static String authority(Context context) {
        return context.getPackageName() + ".tapad.fileprovider";
    }

    public static Uri getUri(Context context, File file) {
        return TapADFileProvider.getUriForFile(context, authority(context), file);
    }
}
