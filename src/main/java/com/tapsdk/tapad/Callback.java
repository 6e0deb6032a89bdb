package com.tapsdk.tapad;

import com.tapsdk.tapad.exceptions.AdException;

/** The outcome of {@link TapAdManager#uploadUserAction}. */
public interface Callback {
    void onSuccess();

    void onError(AdException e);
}
