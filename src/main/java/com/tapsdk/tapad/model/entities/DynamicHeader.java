/*
 * Copies one response header (its name, its list of values and its mode) into a Parcelable form.
 * These are written and read in that order: name, values, mode.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One HTTP header that a monitor or landing request carries: its name, values and mode.
 */
public class DynamicHeader implements Parcelable {
    public static final Creator<DynamicHeader> CREATOR = new Creator<DynamicHeader>() {
        public DynamicHeader createFromParcel(Parcel source) {
            return new DynamicHeader(source);
        }

        public DynamicHeader[] newArray(int size) {
            return new DynamicHeader[size];
        }
    };
    public final String name;
    public final List<String> values = new ArrayList<>();
    public final int mode;

    public DynamicHeader(TapAdResp$Header header) {
        name = header.getName();
        // Values are added one by one to this object's own list, so later changes to that list do
        // not touch the response message.
        for (String value : header.getValue()) {
            values.add(value);
        }
        mode = header.getMode();
    }

    public DynamicHeader(Parcel in) {
        name = in.readString();
        // readStringList fills the list that already exists rather than creating a new one, which
        // the final field requires.
        in.readStringList(values);
        mode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(values);
        dest.writeInt(mode);
    }
}
