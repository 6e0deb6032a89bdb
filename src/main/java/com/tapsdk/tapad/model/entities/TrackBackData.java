/*
 * Holds two immutable strings and moves them across an Android Parcel: writeToParcel writes
 * requestId then source, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a loaded ad carries back into its reports: the bid's request id and where it was shown from.
 */
public class TrackBackData implements Parcelable {
    public static final Creator<TrackBackData> CREATOR = new Creator<TrackBackData>() {
        public TrackBackData createFromParcel(Parcel source) {
            return new TrackBackData(source);
        }

        public TrackBackData[] newArray(int size) {
            return new TrackBackData[size];
        }
    };
    public final String requestId;
    public final String source;

    public TrackBackData(String requestId, String source) {
        this.requestId = requestId;
        this.source = source;
    }

    public TrackBackData(Parcel in) {
        // Reads must follow the write order in writeToParcel, or each value would land in the
        // other field.
        requestId = in.readString();
        source = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeString(source);
    }
}
