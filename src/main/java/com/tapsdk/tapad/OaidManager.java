package com.tapsdk.tapad;

import android.content.Context;
import android.text.TextUtils;

import com.tapsdk.tapad.log.TapADLogger;

import java.util.Arrays;
import java.util.List;

/** Fetches the OAID from each provider (the host app's client, then the phone maker's service). */
public final class OaidManager {
    public static final class OaidManagerHolder {
        public static final OaidManager instance = new OaidManager();
    }

    public final List<OaidProvider> providers = Arrays.asList(new HostAppOaidProvider(), new ManufacturerOaidProvider());

    public void start(Context context) {
        for (OaidProvider provider : providers) {
            try {
                provider.fetch(context);
            } catch (Throwable t) {
                TapADLogger.e("oaid fetch failed: " + provider.getName(), t);
            }
        }
    }

    /** The first provider's OAID that is not empty, or "". */
    public String getOaid() {
        for (OaidProvider provider : providers) {
            String oaid = provider.getOaid();
            if (!TextUtils.isEmpty(oaid)) {
                return oaid;
            }
        }
        return "";
    }
}
