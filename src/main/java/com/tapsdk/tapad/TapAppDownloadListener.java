package com.tapsdk.tapad;

import androidx.annotation.Keep;

/** The host app's listener of a feed ad's app download (TapFeedAd.setDownloadListener). */
@Keep
public interface TapAppDownloadListener {
}
