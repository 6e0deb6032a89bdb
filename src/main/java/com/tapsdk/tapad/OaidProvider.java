package com.tapsdk.tapad;

import android.content.Context;

import androidx.annotation.NonNull;

/** A source of the device's OAID. */
public interface OaidProvider {
    /** The OAID held so far, or "". */
    @NonNull
    String getOaid();

    /** Starts getting the OAID; it is held once it arrives. */
    void fetch(@NonNull Context context);

    @NonNull
    String getName();

    /** Told of a fetched OAID. */
    interface OaidCallback {
    }
}
