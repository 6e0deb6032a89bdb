/*
 * Describes one image by its URL and pixel size. The values come from a response message, a JSON
 * object, a Parcel, or built-in defaults. writeToParcel writes url, width and height in the same
 * order that the Parcel constructor reads them back.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.tapsdk.tapad.DefaultImageProvider;

import org.json.JSONObject;

@Keep
public class ImageInfo implements Parcelable {

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source);
        }

        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
    public String imageUrl;
    public int width;
    public int height;

    /**
     * With no source, uses the provider's default image URL and a 1920 by 1080 size.
     */
    public ImageInfo() {
        imageUrl = DefaultImageProvider.getImageUrl();
        width = 1920;
        height = 1080;
    }

    /**
     * Copies the URL and size straight from the response message, with no defaults applied.
     */
    public ImageInfo(TapAdResp$ImageInfo imageInfo) {
        this.imageUrl = imageInfo.getImageUrl();
        this.height = imageInfo.getHeight();
        this.width = imageInfo.getWidth();
    }

    /**
     * optString and optInt return an empty string and 0 for missing keys. So a JSON object such as
     * {} gives an empty URL and a 0 by 0 size instead of throwing.
     */
    public ImageInfo(JSONObject jsonObject) {
        imageUrl = jsonObject.optString("image_url");
        this.width = jsonObject.optInt("width");
        this.height = jsonObject.optInt("height");
    }

    public ImageInfo(Parcel in) {
        this.imageUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    @Override
    public String toString() {
        return "ImageInfo{" +
                "imageUrl='" + imageUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }
}
