package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The mini-program target of an interaction; the answer carries no fields of it that are read.
 */
public class WxMiniProgramInfo implements Parcelable {
    public static final Creator<WxMiniProgramInfo> CREATOR = new Creator<WxMiniProgramInfo>() {
        public WxMiniProgramInfo createFromParcel(Parcel source) {
            return new WxMiniProgramInfo(source);
        }

        public WxMiniProgramInfo[] newArray(int size) {
            return new WxMiniProgramInfo[size];
        }
    };

    public WxMiniProgramInfo(TapAdResp$WxMiniProgramInfo info) {
    }

    public WxMiniProgramInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
