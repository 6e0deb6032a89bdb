/*
 * Parcelable for a close button from the ad response that carries no fields. Both constructors
 * read nothing and writeToParcel writes nothing, so writing and reading stay in step.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Present when the ad's answer sets a close button.
 */
public class CloseButtonInfo implements Parcelable {
    /**
     * Rebuilds each instance through the Parcel constructor, which consumes no bytes.
     */
    public static final Creator<CloseButtonInfo> CREATOR = new Creator<CloseButtonInfo>() {
        public CloseButtonInfo createFromParcel(Parcel source) {
            return new CloseButtonInfo(source);
        }

        public CloseButtonInfo[] newArray(int size) {
            return new CloseButtonInfo[size];
        }
    };

    public CloseButtonInfo(TapAdResp.CloseButton closeButton) {
    }

    public CloseButtonInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
