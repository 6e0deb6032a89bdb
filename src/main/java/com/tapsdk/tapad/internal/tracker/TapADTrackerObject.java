/*
 * Bundles an ad's exposure tracker and click tracker into one Parcelable and runs click tracking
 * across both. In new view-monitor mode, the first click on an instance also sends the valid-view
 * URLs once, tagged as a click supplement, then reports the click URLs and runs
 * supplementCallback. Later clicks, and every click in the old mode, report only the click URLs.
 */
package com.tapsdk.tapad.internal.tracker;

import android.os.Parcel;
import android.os.Parcelable;

import com.tapsdk.tapad.ClickUrlBuilder;
import com.tapsdk.tapad.MonitorReporter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 广告监测数据对象，支持 Parcelable
 */
public class TapADTrackerObject implements Parcelable {

    public final ExposureTrackerObject exposureTracker;
    public final ClickTrackerObject clickTracker;
    /**
     * Not written to the parcel, so a copy read back from a parcel has null here and runs no
     * callback.
     */
    public Runnable supplementCallback;

    /**
     * Reads exposureTracker before clickTracker, matching the order writeToParcel writes them.
     */
    public TapADTrackerObject(Parcel in) {
        exposureTracker = in.readParcelable(ExposureTrackerObject.class.getClassLoader());
        clickTracker = in.readParcelable(ClickTrackerObject.class.getClassLoader());
    }

    public static final Creator<TapADTrackerObject> CREATOR = new Creator<TapADTrackerObject>() {
        @Override
        public final TapADTrackerObject createFromParcel(Parcel in) {
            return new TapADTrackerObject(in);
        }

        @Override
        public final TapADTrackerObject[] newArray(int size) {
            return new TapADTrackerObject[size];
        }
    };

    public TapADTrackerObject(ExposureTrackerObject exposureTracker, ClickTrackerObject clickTracker) {
        this.exposureTracker = exposureTracker;
        this.clickTracker = clickTracker;
    }

    /**
     * 执行点击监测，如果是新版有效点击是需要补曝监测的
     * @param clickType 用于生成点击监测链接的参数
     */
    public final void trackClick(int clickType) {
        boolean isSupplementNeeded = false;
        if (exposureTracker.isNewViewMonitor) {
            // The flag is set before sending, so only one click per instance triggers the
            // supplement; it goes through sendTrackMessages and so still respects the valid-view
            // counts.
            if (!exposureTracker.isClickSupplemented) {
                // 第一次点击，需要补曝
                exposureTracker.isClickSupplemented = true;
                isSupplementNeeded = true;
                HashMap<String, String> params = new HashMap<>();
                params.put("is_click_supplement", "1");
                exposureTracker.sendTrackMessages(exposureTracker.validViewCounts, params, null);
            }
            // The click URLs are built from clickType and the stored track URLs, then reported
            // with the click headers and no extra query parameters.
            ArrayList<String> clickUrls = ClickUrlBuilder.buildClickUrls(clickType, clickTracker.trackUrls);
            MonitorReporter.MonitorHolder.INSTANCE.report(clickUrls, null, clickTracker.headers);
            // The callback runs after the click report, and only on the click that sent the
            // supplement.
            if (isSupplementNeeded && supplementCallback != null) {
                supplementCallback.run();
            }
        } else {
            ArrayList<String> clickUrls = ClickUrlBuilder.buildClickUrls(clickType, clickTracker.trackUrls);
            MonitorReporter.MonitorHolder.INSTANCE.report(clickUrls, null, clickTracker.headers);
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(exposureTracker, flags);
        dest.writeParcelable(clickTracker, flags);
    }
}
