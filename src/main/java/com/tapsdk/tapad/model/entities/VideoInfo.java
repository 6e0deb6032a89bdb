/*
 * Holds one video's URL, its cover as an ImageInfo and an int mute flag, built either from a
 * response object or from a Parcel. The response constructor copies the URL and flag and wraps the
 * cover in a new ImageInfo, while writeToParcel and the Parcel constructor share the order url,
 * image, muted.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of the ad: its URL, cover image and whether it starts muted (0 = sound on).
 */
public class VideoInfo implements Parcelable {
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
    public final String url;
    public final ImageInfo imageInfo;
    public final int muted;

    public VideoInfo(TapAdResp$VideoInfo videoInfo) {
        url = videoInfo.getVideoUrl();
        imageInfo = new ImageInfo(videoInfo.getCover());
        muted = videoInfo.getMuted();
    }

    public VideoInfo(Parcel in) {
        url = in.readString();
        // ImageInfo's class loader lets its CREATOR be found, and this read sits between the two
        // reads that match the write order.
        imageInfo = in.readParcelable(ImageInfo.class.getClassLoader());
        muted = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(imageInfo, flags);
        // The muted flag goes last, matching the final read in the Parcel constructor.
        dest.writeInt(muted);
    }
}
