/*
 * Collects an ad's install-tracking data into one object, either from its AdInfo or, when there is
 * no ad, only the package name read from an APK file. toJson turns it into a JSONObject and
 * fromJson reads one back, so a context can be passed as text and rebuilt with the same ids,
 * package, URLs and headers. Headers are written as name, values and mode objects and rebuilt
 * through a Parcel.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.tapsdk.tapad.model.entities.AdInfo;
import com.tapsdk.tapad.model.entities.DynamicHeader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What the install of an ad's app is reported with: the ad and creative ids, the app's package,
 * the install-start monitor URLs and headers, and the installed monitor URLs and headers. It
 * travels to the install trampoline as JSON.
 */
public final class TrackingContext {
    public String adId;
    public String creativeId;
    public String packageName;
    /**
     * The four lists start empty, so a context built from an APK alone still serializes to empty
     * arrays.
     */
    public List<String> monitorUrls = new ArrayList<>();
    public List<DynamicHeader> dynamicHeaders = new ArrayList<>();
    public List<String> installedMonitorUrls = new ArrayList<>();
    public List<DynamicHeader> installedHeaders = new ArrayList<>();

    /** The ad's, or for a file without an ad, the package that the APK holds. */
    public static TrackingContext from(Context context, AdInfo adInfo, File apk) {
        TrackingContext tc = new TrackingContext();
        if (adInfo != null) {
            tc.adId = adInfo.trackId;
            tc.creativeId = adInfo.materialInfo != null ? adInfo.materialInfo.materialId : null;
            tc.packageName = adInfo.appInfo != null ? adInfo.appInfo.packageName : null;
            // The URLs and headers are copied into this object's own lists, so later changes to
            // the lists held by adInfo do not show up here.
            tc.monitorUrls.addAll(adInfo.installStartMonitorUrls);
            addAll(tc.dynamicHeaders, adInfo.getInstallStartMonitorHeaderListWrapper());
            tc.installedMonitorUrls.addAll(adInfo.installedMonitorUrls);
            addAll(tc.installedHeaders, adInfo.getInstalledMonitorHeaderListWrapper());
        } else if (apk != null) {
            // Flags 0 asks only for the basic package data; a file that cannot be parsed gives
            // null and leaves packageName unset.
            PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
            tc.packageName = archive != null ? archive.packageName : null;
        }
        return tc;
    }

    /** An ad without headers gives none (null). */
    private static void addAll(List<DynamicHeader> into, List<DynamicHeader> headers) {
        if (headers != null) {
            into.addAll(headers);
        }
    }

    public JSONObject toJson() throws JSONException {
        // putOpt drops a key whose value is null, so a missing creative id is absent from the
        // JSON, and fromJson's null fallback restores it as null.
        return new JSONObject()
                .putOpt("adId", adId)
                .putOpt("creativeId", creativeId)
                .putOpt("packageName", packageName)
                .put("monitorUrls", new JSONArray(monitorUrls))
                .put("dynamicHeaders", headersJson(dynamicHeaders))
                .put("installedMonitorUrls", new JSONArray(installedMonitorUrls))
                .put("installedHeaders", headersJson(installedHeaders));
    }

    public static TrackingContext fromJson(JSONObject json) {
        TrackingContext tc = new TrackingContext();
        tc.adId = json.optString("adId", null);
        tc.creativeId = json.optString("creativeId", null);
        tc.packageName = json.optString("packageName", null);
        strings(json.optJSONArray("monitorUrls"), tc.monitorUrls);
        headers(json.optJSONArray("dynamicHeaders"), tc.dynamicHeaders);
        strings(json.optJSONArray("installedMonitorUrls"), tc.installedMonitorUrls);
        headers(json.optJSONArray("installedHeaders"), tc.installedHeaders);
        return tc;
    }

    private static JSONArray headersJson(List<DynamicHeader> headers) throws JSONException {
        JSONArray array = new JSONArray();
        for (DynamicHeader header : headers) {
            array.put(new JSONObject().put("name", header.name).put("values", new JSONArray(header.values)).put("mode", header.mode));
        }
        return array;
    }

    private static void strings(JSONArray array, List<String> into) {
        // A missing array (null) adds nothing, so absent keys give empty lists.
        for (int i = 0; array != null && i < array.length(); i++) {
            into.add(array.optString(i));
        }
    }

    /** A header is rebuilt through its Parcel form, the only one it can be built from here. */
    private static void headers(JSONArray array, List<DynamicHeader> into) {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject header = array.optJSONObject(i);
            List<String> values = new ArrayList<>();
            strings(header.optJSONArray("values"), values);
            Parcel parcel = Parcel.obtain();
            try {
                // A Parcel is read back in the order it was written, so name, then the value list,
                // then mode must match the order the creator reads.
                parcel.writeString(header.optString("name"));
                parcel.writeStringList(values);
                parcel.writeInt(header.optInt("mode"));
                // Rewinding to position 0 lets the creator read from the first field; otherwise it
                // would start after the last write.
                parcel.setDataPosition(0);
                into.add(DynamicHeader.CREATOR.createFromParcel(parcel));
            } finally {
                // Recycling in finally returns the Parcel to the pool even when building the
                // header throws.
                parcel.recycle();
            }
        }
    }
}
