/*
 * Takes the OAID answered by the phone maker's service, normalizes it through StringCodec and
 * stores it in the static OaidInfo.oaid, which every OaidInfo shares.
 */
package com.tapsdk.tapad;

import android.text.TextUtils;

import com.tapsdk.tapad.oaid.IOAID;

/** Keeps the OAID that the phone maker's service answers. */
public final class ManufacturerOaidCallback implements IOAID.Callback {
    public final ManufacturerOaidProvider provider;
    public final OaidInfo info;

    public ManufacturerOaidCallback(ManufacturerOaidProvider provider, OaidInfo info) {
        this.provider = provider;
        this.info = info;
    }

    @Override
    public void onResult(String oaid) {
        String value = StringCodec.normalize(oaid);
        // A result that is empty after normalizing leaves any OAID stored earlier in place.
        if (!TextUtils.isEmpty(value)) {
            OaidInfo.oaid = value;
        }
    }
}
