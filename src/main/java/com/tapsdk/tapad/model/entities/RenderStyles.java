/*
 * Parcelable copy of four integer layout settings from the response's render style. They are
 * written and read in the same order: orientation, component info style, style, background style.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the ad is laid out: orientation (1 landscape), component info style (1 shows it), the
 * download style (1 install, 2 record as uninstalled, 3 both) and the window background (0 opaque).
 */
public class RenderStyles implements Parcelable {
    public static final Creator<RenderStyles> CREATOR = new Creator<RenderStyles>() {
        public RenderStyles createFromParcel(Parcel source) {
            return new RenderStyles(source);
        }

        public RenderStyles[] newArray(int size) {
            return new RenderStyles[size];
        }
    };
    public final int orientation;
    public final int componentInfoStyle;
    public final int style;
    public final int backgroundStyle;

    /**
     * When no render style is given, copies the response type's default instance, whose numeric
     * fields read as 0 under protobuf defaults.
     */
    public RenderStyles() {
        this(TapAdResp.RenderStyle.getDefaultInstance());
    }

    public RenderStyles(TapAdResp.RenderStyle renderStyle) {
        orientation = renderStyle.getOrientation();
        componentInfoStyle = renderStyle.getComponentInfoStyle();
        style = renderStyle.getStyle();
        backgroundStyle = renderStyle.getBackgroundStyle();
    }

    /**
     * Must read the four ints in exactly the order writeToParcel writes them, because a Parcel
     * holds no field names.
     */
    public RenderStyles(Parcel in) {
        orientation = in.readInt();
        componentInfoStyle = in.readInt();
        style = in.readInt();
        backgroundStyle = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orientation);
        dest.writeInt(componentInfoStyle);
        dest.writeInt(style);
        dest.writeInt(backgroundStyle);
    }
}
