/*
 * Holds one downloadable APK link with its expiry time and download type. It is built either from
 * a response message or from a Parcel, so it can be passed between Android components. The Parcel
 * constructor reads url, expireTime and the type number in the same order that writeToParcel
 * writes them, so the two must change together.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.tapsdk.tapad.ApkDownloadType;

public class ApkUrlInfo implements Parcelable {
    public final String url;
    public final long expireTime;
    public final ApkDownloadType apkDownloadType;

    public static final Creator<ApkUrlInfo> CREATOR = new Creator<ApkUrlInfo>() {
        public ApkUrlInfo createFromParcel(Parcel source) {
            return new ApkUrlInfo(source);
        }

        public ApkUrlInfo[] newArray(int size) {
            return new ApkUrlInfo[size];
        }
    };

    public ApkUrlInfo(TapAdResp$ApkUrlInfo apkUrlInfo) {
        url = apkUrlInfo.getUrl();
        expireTime = apkUrlInfo.getExpireTime();
        // An UNRECOGNIZED type is never stored; it is replaced by ApkDownloadType_default before
        // the value is kept.
        apkDownloadType = apkUrlInfo.getApkDownloadType() != ApkDownloadType.UNRECOGNIZED ? apkUrlInfo.getApkDownloadType() : ApkDownloadType.ApkDownloadType_default;
    }

    public ApkUrlInfo(Parcel in) {
        this.url = in.readString();
        this.expireTime = in.readLong();
        // Rebuilds the type from the int that writeToParcel produced with toNumber.
        this.apkDownloadType = ApkDownloadType.fromNumber(in.readInt());
    }

    @Override
    public String toString() {
        return "ApkUrlInfo{" +
                "url='" + url + '\'' +
                ", expire=" + expireTime +
                ", apkDownloadType=" + apkDownloadType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeLong(this.expireTime);
        dest.writeInt(this.apkDownloadType.toNumber());
    }

}
