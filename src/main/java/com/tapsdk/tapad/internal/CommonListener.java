package com.tapsdk.tapad.internal;

import androidx.annotation.Keep;

/** What every load listener shares: a failed load ends here, with the AdException's code and message. */
@Keep
public interface CommonListener {
    void onError(int code, String message);
}
