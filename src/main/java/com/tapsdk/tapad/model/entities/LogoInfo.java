/*
 * Parcelable copy of the ad badge settings from the response: an image, a display type and a tag
 * text, written and read in that order.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ad badge: its image, whether it shows (displayType 1) and its text.
 */
public class LogoInfo implements Parcelable {
    public static final Creator<LogoInfo> CREATOR = new Creator<LogoInfo>() {
        public LogoInfo createFromParcel(Parcel source) {
            return new LogoInfo(source);
        }

        public LogoInfo[] newArray(int size) {
            return new LogoInfo[size];
        }
    };
    public final ImageInfo logoImage;
    public final int displayType;
    public final String tagText;

    public LogoInfo(TapAdResp.Logo logo) {
        // The image is always wrapped in a new ImageInfo built from the response's logo image.
        logoImage = new ImageInfo(logo.getLogoImage());
        displayType = logo.getDisplayType();
        tagText = logo.getTagText();
    }

    public LogoInfo(Parcel in) {
        // ImageInfo's class loader lets the nested Parcelable be found when it is read back.
        logoImage = in.readParcelable(ImageInfo.class.getClassLoader());
        displayType = in.readInt();
        tagText = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(logoImage, flags);
        dest.writeInt(displayType);
        dest.writeString(tagText);
    }
}
