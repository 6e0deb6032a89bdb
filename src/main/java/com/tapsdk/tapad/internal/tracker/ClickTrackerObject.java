/*
 * Holds the click-tracking URLs and the dynamic headers sent with them, and carries both across a
 * Parcel. Each constructor fills its own new lists, so later changes to the caller's lists do not
 * reach this object.
 */
package com.tapsdk.tapad.internal.tracker;

import android.os.Parcel;
import android.os.Parcelable;

import com.tapsdk.tapad.model.entities.DynamicHeader;

import java.util.ArrayList;
import java.util.List;

public class ClickTrackerObject implements Parcelable {

    public final ArrayList<String> trackUrls;
    public final ArrayList<DynamicHeader> headers;

    /**
     * Reads trackUrls first and headers second, the same order writeToParcel writes them; changing
     * the order on only one side would misread the parcel.
     */
    public ClickTrackerObject(Parcel in) {
        trackUrls = new ArrayList<>();
        headers = new ArrayList<>();
        in.readStringList(trackUrls);
        in.readTypedList(headers, DynamicHeader.CREATOR);
    }

    /**
     * The elements are copied with addAll, so a null list for either argument throws.
     */
    public ClickTrackerObject(List<String> trackUrls, List<DynamicHeader> headers){
        this.trackUrls = new ArrayList<>();
        this.headers = new ArrayList<>();
        this.trackUrls.addAll(trackUrls);
        this.headers.addAll(headers);
    }

    public static final Creator<ClickTrackerObject> CREATOR = new Creator<ClickTrackerObject>() {
        @Override
        public final ClickTrackerObject createFromParcel(Parcel in) {
            return new ClickTrackerObject(in);
        }

        @Override
        public final ClickTrackerObject[] newArray(int size) {
            return new ClickTrackerObject[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(trackUrls);
        dest.writeTypedList(headers);
    }
}
