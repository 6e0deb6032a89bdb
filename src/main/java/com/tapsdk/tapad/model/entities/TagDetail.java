/*
 * Parcelable copy of one tag's text from the response, written and read as a single string.
 * TagsView reads this text and skips the tag when it is null or empty.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One highlight tag of the ad.
 */
public class TagDetail implements Parcelable {
    public static final Creator<TagDetail> CREATOR = new Creator<TagDetail>() {
        public TagDetail createFromParcel(Parcel source) {
            return new TagDetail(source);
        }

        public TagDetail[] newArray(int size) {
            return new TagDetail[size];
        }
    };
    /**
     * Null only if a null string was parcelled; TagsView treats null and empty the same.
     */
    public final String text;

    public TagDetail(TapAdResp.TagDetail tag) {
        text = tag.getText();
    }

    public TagDetail(Parcel in) {
        text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }
}
