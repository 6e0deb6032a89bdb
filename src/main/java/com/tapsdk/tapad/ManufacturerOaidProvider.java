/*
 * Supplies an OAID from the device vendor's service through OaidDetector, with OaidInfo.oaid as
 * the shared store. getOaid returns the stored value, runs one detection when it is empty and a
 * context exists, and returns an empty string rather than null. fetch asks the detected IOAID
 * session for the id through ManufacturerOaidCallback, and stops early when detection yields no
 * info or no session.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tapsdk.tapad.oaid.IOAID;

public final class ManufacturerOaidProvider implements OaidProvider {

    @Override
    @NonNull
    public final String getOaid() {
        String oaid = OaidInfo.oaid;
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        // 本地没有时手动探测一次
        Context ctx = AppContext.context;
        if (ctx != null) {
            OaidDetector.detect(ctx);
            oaid = OaidInfo.oaid;
        }

        return oaid == null ? "" : oaid;
    }

    @Override
    public final void fetch(@NonNull Context context) {
        // getOaid may itself run a detection, so an empty result here can lead to a second detect
        // just below.
        if (!TextUtils.isEmpty(getOaid())) {
            return;
        }

        OaidInfo info = OaidDetector.detect(context);
        if (info == null) {
            return;
        }

        IOAID oaidSession = info.oaidService;
        if (oaidSession == null) {
            return;
        }

        // 调用厂商接口获取oaid
        oaidSession.doGet(new ManufacturerOaidCallback(this, info));
    }

    @Override
    @NonNull
    public final String getName() {
        return "Manufacturer";
    }
}
