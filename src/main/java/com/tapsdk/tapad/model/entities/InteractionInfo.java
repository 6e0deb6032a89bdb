/*
 * Holds an ad's interaction settings: interaction type, landing page type and URL, deep link,
 * mini-program info, trigger and floating-layer styles, and a free-form extra string parsed as
 * JSON. Both constructors parse extra into extraJson. getShakeParamInt pulls the shake_params
 * object out of extraJson on first use and caches it in shakeParams. writeToParcel writes only the
 * raw extra string, so each read from a Parcel parses it again.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.tapsdk.tapad.ErrorCode;
import com.tapsdk.tapad.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractionInfo implements Parcelable {
    public final int interactionType;

    public final int pageType;
    public final WxMiniProgramInfo wxMiniProgramInfo;
    public final String deepLinkUrl;
    public final String h5Url;
    public final int triggerStyle;
    public final int floatingLayerStyle;
    public final int floatingLayerStyleStartDownload;
    /**
     * Defaults to empty, but both constructors overwrite it with the received value.
     */
    public String extra = "";
    public JSONObject extraJson;
    /**
     * Filled lazily by getShakeParamInt and never written to the Parcel, so a copy restored from a
     * Parcel rebuilds it from extraJson.
     */
    public JSONObject shakeParams;

    public static final Creator<InteractionInfo> CREATOR = new Creator<InteractionInfo>() {
        @Override
        public InteractionInfo createFromParcel(Parcel in) {
            return new InteractionInfo(in);
        }

        @Override
        public InteractionInfo[] newArray(int size) {
            return new InteractionInfo[size];
        }
    };

    public InteractionInfo(Parcel in) {
        this.interactionType = in.readInt();
        this.deepLinkUrl = in.readString();
        this.h5Url = in.readString();
        this.floatingLayerStyle = in.readInt();
        this.triggerStyle = in.readInt();
        this.pageType = in.readInt();
        this.wxMiniProgramInfo = in.readParcelable(WxMiniProgramInfo.class.getClassLoader());
        this.extra = in.readString();
        // A parse failure is reported as JSON_ERROR and leaves extraJson null, which
        // getShakeParamInt treats as having no shake parameters.
        try {
            this.extraJson = new JSONObject(extra);
        } catch (JSONException e) {
            ErrorReporter.report(ErrorCode.JSON_ERROR, e);
        }
        // Read last, after the extra string, to match its position in writeToParcel.
        this.floatingLayerStyleStartDownload = in.readInt();
    }

    /**
     * True only when the key holds the int 1; a missing key yields the default 0 and so returns
     * false.
     */
    public boolean isShakeParamTrue(String key) {
        return getShakeParamInt(0, key) == 1;
    }

    public int getShakeParamInt(int def, String key) {
        // Parsing runs once: after shakeParams is set, even to an empty object on failure, later
        // calls skip this block. For example, with extra {"shake_params":{"a":1}},
        // getShakeParamInt(0,"a") returns 1 and getShakeParamInt(5,"b") returns 5.
        if (shakeParams == null && extraJson != null && extraJson.has("shake_params")) {
            try {
                shakeParams = extraJson.getJSONObject("shake_params");
            } catch (Exception e) {
                shakeParams = new JSONObject();
            }
        }

        // optInt returns def for a missing key or for a value that cannot be converted to an int.
        return (shakeParams == null ? new JSONObject() : shakeParams).optInt(key, def);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(interactionType);
        dest.writeString(deepLinkUrl);
        dest.writeString(h5Url);
        dest.writeInt(floatingLayerStyle);
        dest.writeInt(this.triggerStyle);
        dest.writeInt(this.pageType);
        dest.writeParcelable(this.wxMiniProgramInfo, flags);
        dest.writeString(this.extra);
        dest.writeInt(floatingLayerStyleStartDownload);
    }

    public InteractionInfo(TapAdResp$InteractionInfo interactionInfo) {
        this.deepLinkUrl = interactionInfo.getDeeplinkUrl();
        this.triggerStyle = interactionInfo.getTriggerStyle();
        this.floatingLayerStyle = interactionInfo.getFloatingLayerStyle();
        this.extra = interactionInfo.getExtra();
        // Unlike the Parcel constructor, this one drops a bad extra string silently and leaves
        // extraJson null.
        try {
            this.extraJson = new JSONObject(interactionInfo.getExtra());
        } catch (Throwable ignored) {
        }
        this.h5Url = interactionInfo.getLandingUrl();
        this.pageType = interactionInfo.getLandingType();
        this.wxMiniProgramInfo = new WxMiniProgramInfo(interactionInfo.getWxMiniProgramInfo());
        this.interactionType = interactionInfo.getInteractionType();

        this.floatingLayerStyleStartDownload = interactionInfo.getFloatingLayerStyleStartDownload();
    }

    @Override
    public String toString() {
        return "InteractionInfo{" +
                "interactionType=" + interactionType +
                ", deepLinkUrl='" + deepLinkUrl + '\'' +
                ", h5Url='" + h5Url + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
