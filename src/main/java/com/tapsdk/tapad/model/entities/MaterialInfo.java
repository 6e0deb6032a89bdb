/*
 * Parcelable copy of the ad's creative from the response: three strings, the material type, and a
 * list of videos, each wrapped in a VideoInfo. The Parcel constructor reads the fields in the
 * order writeToParcel writes them, ending with the typed video list.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad's creative: title, description, id, type (2 is video) and its videos.
 */
public class MaterialInfo implements Parcelable {
    public static final Creator<MaterialInfo> CREATOR = new Creator<MaterialInfo>() {
        public MaterialInfo createFromParcel(Parcel source) {
            return new MaterialInfo(source);
        }

        public MaterialInfo[] newArray(int size) {
            return new MaterialInfo[size];
        }
    };
    public final String title;
    public final String description;
    public final String materialId;
    public final int materialType;
    /**
     * Created empty and filled in place by both constructors, so it is never null; a response
     * without videos leaves it empty.
     */
    public final List<VideoInfo> videos = new ArrayList<>();

    public MaterialInfo(TapAdResp.Material material) {
        title = material.getTitle();
        description = material.getDescription();
        materialId = material.getMaterialId();
        materialType = material.getMaterialType();
        // Keeps the order of the videos in the response.
        for (TapAdResp$VideoInfo video : material.getVideosList()) {
            videos.add(new VideoInfo(video));
        }
    }

    public MaterialInfo(Parcel in) {
        title = in.readString();
        description = in.readString();
        materialId = in.readString();
        materialType = in.readInt();
        // readTypedList fills the existing list, using VideoInfo.CREATOR for each entry.
        in.readTypedList(videos, VideoInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(materialId);
        dest.writeInt(materialType);
        dest.writeTypedList(videos);
    }
}
