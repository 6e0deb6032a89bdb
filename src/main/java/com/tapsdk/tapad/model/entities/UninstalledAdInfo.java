/*
 * Pairs an AdInfo with a path string, both immutable, and carries them across a Parcel. The nested
 * AdInfo is written first as a Parcelable and then the path, and the Parcel constructor, reached
 * through CREATOR, reads them back in that order.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An ad whose APK was downloaded but not yet installed, with the path of that APK.
 */
public class UninstalledAdInfo implements Parcelable {
    public static final Creator<UninstalledAdInfo> CREATOR = new Creator<UninstalledAdInfo>() {
        public UninstalledAdInfo createFromParcel(Parcel source) {
            return new UninstalledAdInfo(source);
        }

        public UninstalledAdInfo[] newArray(int size) {
            return new UninstalledAdInfo[size];
        }
    };
    public final AdInfo adInfo;
    public final String apkPath;

    public UninstalledAdInfo(AdInfo adInfo, String apkPath) {
        this.adInfo = adInfo;
        this.apkPath = apkPath;
    }

    public UninstalledAdInfo(Parcel in) {
        // AdInfo's class loader lets the nested object's CREATOR be found while unparcelling, and
        // this read must come before the path string.
        adInfo = in.readParcelable(AdInfo.class.getClassLoader());
        apkPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The caller's flags are passed on, so the nested AdInfo is written under the same flags
        // as this object.
        dest.writeParcelable(adInfo, flags);
        dest.writeString(apkPath);
    }
}
