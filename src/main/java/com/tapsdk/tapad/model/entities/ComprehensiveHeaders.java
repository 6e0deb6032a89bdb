/*
 * Holds nine header lists, one per monitor event plus one for the landing page, and is passed
 * between components as a Parcelable. The lists are built from the response's header set by
 * wrapping each entry in a DynamicHeader. writeToParcel and the Parcel constructor handle the
 * lists in the same fixed order. A list added or moved in one must be matched in the other, or
 * every later list is read from the wrong place.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The headers of each kind of monitor request and of the landing page.
 */
public class ComprehensiveHeaders implements Parcelable {
    /**
     * Unparcelling goes through the Parcel constructor; newArray serves reads of typed arrays.
     */
    public static final Creator<ComprehensiveHeaders> CREATOR = new Creator<ComprehensiveHeaders>() {
        public ComprehensiveHeaders createFromParcel(Parcel source) {
            return new ComprehensiveHeaders(source);
        }

        public ComprehensiveHeaders[] newArray(int size) {
            return new ComprehensiveHeaders[size];
        }
    };
    public final List<DynamicHeader> viewMonitorHeaders;
    public final List<DynamicHeader> clickMonitorHeaders;
    public final List<DynamicHeader> downloadStartHeaders;
    public final List<DynamicHeader> downloadFinishHeaders;
    public final List<DynamicHeader> videoViewHeaders;
    public final List<DynamicHeader> installStartHeaders;
    public final List<DynamicHeader> installedHeaders;
    public final List<DynamicHeader> openDeepLinkHeaders;
    public final List<DynamicHeader> landingHeaders;

    /**
     * Each list is a fresh ArrayList, which is empty when the response has no headers of that
     * kind, so lists built on this path are never null.
     */
    public ComprehensiveHeaders(TapAdResp.HeaderSet set) {
        viewMonitorHeaders = wrap(set.getViewMonitorHeadersList());
        clickMonitorHeaders = wrap(set.getClickMonitorHeadersList());
        downloadStartHeaders = wrap(set.getDownloadStartHeadersList());
        downloadFinishHeaders = wrap(set.getDownloadFinishHeadersList());
        videoViewHeaders = wrap(set.getVideoViewHeadersList());
        installStartHeaders = wrap(set.getInstallStartHeadersList());
        installedHeaders = wrap(set.getInstalledHeadersList());
        openDeepLinkHeaders = wrap(set.getOpenDeepLinkHeadersList());
        landingHeaders = wrap(set.getLandingHeadersList());
    }

    /**
     * The order here mirrors writeToParcel exactly. createTypedArrayList returns null only where a
     * null list was written, and the response constructor never produces one.
     */
    public ComprehensiveHeaders(Parcel in) {
        viewMonitorHeaders = in.createTypedArrayList(DynamicHeader.CREATOR);
        clickMonitorHeaders = in.createTypedArrayList(DynamicHeader.CREATOR);
        downloadStartHeaders = in.createTypedArrayList(DynamicHeader.CREATOR);
        downloadFinishHeaders = in.createTypedArrayList(DynamicHeader.CREATOR);
        videoViewHeaders = in.createTypedArrayList(DynamicHeader.CREATOR);
        installStartHeaders = in.createTypedArrayList(DynamicHeader.CREATOR);
        installedHeaders = in.createTypedArrayList(DynamicHeader.CREATOR);
        openDeepLinkHeaders = in.createTypedArrayList(DynamicHeader.CREATOR);
        landingHeaders = in.createTypedArrayList(DynamicHeader.CREATOR);
    }

    /**
     * Copies each response header into a DynamicHeader, keeping order and duplicates; an empty
     * source yields an empty list.
     */
    private static List<DynamicHeader> wrap(List<TapAdResp$Header> headers) {
        List<DynamicHeader> list = new ArrayList<>();
        for (TapAdResp$Header header : headers) {
            list.add(new DynamicHeader(header));
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each list is written as its size followed by its entries, and the Parcel constructor
        // reads them back in this same order.
        dest.writeTypedList(viewMonitorHeaders);
        dest.writeTypedList(clickMonitorHeaders);
        dest.writeTypedList(downloadStartHeaders);
        dest.writeTypedList(downloadFinishHeaders);
        dest.writeTypedList(videoViewHeaders);
        dest.writeTypedList(installStartHeaders);
        dest.writeTypedList(installedHeaders);
        dest.writeTypedList(openDeepLinkHeaders);
        dest.writeTypedList(landingHeaders);
    }
}
