/*
 * Carries the app details for an ad: identity, links, rating, icon, size, APK links, checksum,
 * category, ad format and video. They are copied from a response message or restored from a
 * Parcel. Icon, APK link and video data are wrapped in their own Parcelable entity types, so the
 * whole object travels in one Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order, because Parcel values are read back by position.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.tapsdk.tapad.AdFormat;
import com.tapsdk.tapad.AdTemplate;
import com.tapsdk.tapad.DownloadStatus;

import java.util.ArrayList;

public class AppInfo implements Parcelable {

    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        public AppInfo createFromParcel(Parcel source) {
            return new AppInfo(source);
        }

        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
    public final long appId;
    public final String appName;
    public final String versionName;
    public final String developerName;
    /**
     * 隐私协议地址
     */
    public final String privacyUrl;
    /**
     * 应用权限地址
     */
    public final String permissionUrl;
    /**
     * 应用功能说明地址
     */
    public final String functionDescUrl;
    /**
     * 应用介绍
     */
    public final String appDescription;
    public final String packageName;

    public final float rating;
    public final ImageInfo iconInfo;
    public final long appSize;
    /**
     * Starts as an empty list, so a response with no APK links leaves an empty list rather than
     * null; the Parcel constructor replaces it with the list it reads back.
     */
    public ArrayList<ApkUrlInfo> apkUrlInfos = new ArrayList<>();

    public final String md5;

    public long updateTime = -1;

    public final String category;

    public final String developerSite;
    /**
     * {@link AdFormat }
     */
    public final int adFormat;

    public final VideoInfo videoInfo;

    public AppInfo(TapAdResp$AppInfo appInfo) {
        this.appId = appInfo.getAppId();
        this.appName = appInfo.getAppName();
        this.versionName = appInfo.getVersionName();
        this.developerName = appInfo.getDeveloperName();
        this.privacyUrl = appInfo.getPrivacyUrl();
        this.permissionUrl = appInfo.getPermissionUrl();
        this.functionDescUrl = appInfo.getFunctionDescUrl();
        this.appDescription = appInfo.getAppDescription();
        this.packageName = appInfo.getPackageName();
        this.rating = appInfo.getRating();
        // The icon is copied into an ImageInfo so that writeToParcel can later write it with
        // writeParcelable.
        this.iconInfo = new ImageInfo(appInfo.getIconInfo());
        this.appSize = appInfo.getAppSize();

        // The count check only skips the loop when the list is empty. Each response link becomes
        // an ApkUrlInfo, whose constructor also maps an unrecognized download type to the default.
        if (appInfo.getApkUrlInfosCount() > 0) {
            for (TapAdResp$ApkUrlInfo info : appInfo.getApkUrlInfosList()) {
                apkUrlInfos.add(new ApkUrlInfo(info));
            }
        }

        this.md5 = appInfo.getMd5();
        this.updateTime = appInfo.getUpdateTime();
        this.category = appInfo.getCategory();
        this.developerSite = appInfo.getDeveloperSite();
        // The format enum is stored as an int code produced by mapEnumToCode rather than as the
        // enum itself.
        this.adFormat = mapEnumToCode(appInfo.getAdFormat());
        this.videoInfo = new VideoInfo(appInfo.getVideoInfo());
    }


    public AppInfo(Parcel in) {
        this.appId = in.readLong();
        this.appName = in.readString();
        this.versionName = in.readString();
        this.developerName = in.readString();
        this.privacyUrl = in.readString();
        this.permissionUrl = in.readString();
        this.functionDescUrl = in.readString();
        this.appDescription = in.readString();
        this.packageName = in.readString();
        this.rating = in.readFloat();
        this.iconInfo = in.readParcelable(ImageInfo.class.getClassLoader());
        this.appSize = in.readLong();
        // Reads the list written by writeTypedList and creates each element through
        // ApkUrlInfo.CREATOR.
        this.apkUrlInfos = in.createTypedArrayList(ApkUrlInfo.CREATOR);
        this.md5 = in.readString();
        this.updateTime = in.readLong();
        this.category = in.readString();
        this.developerSite = in.readString();
        // The int read here is used as an index into the AdTemplate.codes() array; a value outside
        // its bounds throws ArrayIndexOutOfBoundsException.
        this.adFormat = AdTemplate.codes()[in.readInt()];
        this.videoInfo = in.readParcelable(VideoInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.appId);
        dest.writeString(this.appName);
        dest.writeString(this.versionName);
        dest.writeString(this.developerName);
        dest.writeString(this.privacyUrl);
        dest.writeString(this.permissionUrl);
        dest.writeString(this.functionDescUrl);
        dest.writeString(this.appDescription);
        dest.writeString(this.packageName);
        dest.writeFloat(this.rating);
        dest.writeParcelable(this.iconInfo, flags);
        dest.writeLong(this.appSize);
        dest.writeTypedList(this.apkUrlInfos);
        dest.writeString(this.md5);
        dest.writeLong(this.updateTime);
        dest.writeString(this.category);
        dest.writeString(this.developerSite);
        // The format code passes through DownloadStatus.toCode before it is written; the Parcel
        // constructor reads this int back as an index into AdTemplate.codes().
        dest.writeInt(DownloadStatus.toCode(adFormat));
        dest.writeParcelable(this.videoInfo, flags);
    }

    // Falls back to 1 when the format has no entry in the code table.
    public static int mapEnumToCode(AdFormat adFormat) {
        // Looks the code up by the enum's ordinal in the table returned by codeTable(2). A null
        // format throws on ordinal(), and an ordinal past the table's end throws on indexing; both
        // end in the catch.
        try {
            return DownloadStatus.codeTable(2)[adFormat.ordinal()];
        } catch (Exception e) {
            return 1;
        }
    }


}
