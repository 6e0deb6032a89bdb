/*
 * Tracks one ad's exposure and valid-view monitoring by keeping a remaining-report count per
 * monitoring URL, the thresholds that define a valid view, and the lists used when a view fails
 * them. The ad-response constructor fills the three count maps through initCounts and the
 * thresholds through parseConditions. After that, sendExposureMessages, trackExposure and the
 * click supplement in TapADTrackerObject all go through sendTrackMessages, which sends each URL
 * while its count is above zero and then decrements it. reportInvalidExposure posts the
 * invalid-view URLs, drops a repeat of the same parameters within five seconds, and also emits an
 * observability event once setRequestInfo has supplied ids. Only switches, thresholds, lists,
 * counts and the interval are parceled; ids, start times, the supplement flag and dedup times
 * start fresh on the reading side.
 */
package com.tapsdk.tapad.internal.tracker;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.tapsdk.tapad.ViewMonitorConditionType;
import com.tapsdk.tapad.internal.tracker.entities.TrackADMessage;
import com.tapsdk.tapad.log.TapADLogger;
import com.tapsdk.tapad.MonitorReporter;
import com.tapsdk.tapad.model.entities.DynamicHeader;
import com.tapsdk.tapad.model.entities.TapAdResp;
import com.tapsdk.tapad.RemoteConfig;
import com.tapsdk.tapad.ObservabilityManager;
import com.tapsdk.tapad.MonitorQueue;
import com.tapsdk.tapad.EventParamsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExposureTrackerObject implements Parcelable {

    // 屏幕面积占比开关
    public boolean screenAreaPercentOn = false;
    // 广告面积占比开关
    public boolean adAreaPercentOn = false;
    // 广告宽度像素开关
    public boolean adWidthPixelOn = false;
    // 图片展现时长开关
    public boolean imageDisplayMsOn = false;
    // 广告整体展示时长开关
    public boolean adDisplayMsOn = false;
    // 视频展现时长开关
    public boolean videoDisplayMsOn = false;

    // 屏幕面积占比
    public int screenAreaPercent = 0;
    // 广告面积占比
    public int adAreaPercent = 0;
    // 广告宽度像素
    public int adWidthPixel = 0;
    // 图片展现时长（ms）
    public int imageDisplayMs = 0;
    // 广告整体展示时长（ms）
    public int adDisplayMs = 0;
    // 视频展现时长（ms）
    public int videoDisplayMs = 0;

    /**
     * URLs posted by reportInvalidExposure with the failing condition as query parameters.
     */
    public final ArrayList<String> invalidViewUrls;
    public final ArrayList<DynamicHeader> headers;
    /**
     * Hosts whose monitoring URLs get an effectively unlimited count (Integer.MAX_VALUE) in
     * initCounts.
     */
    public final ArrayList<String> unlimitedDomains;

    /**
     * Within this class it is only stored and written to the parcel.
     */
    public final long exposureIntervalMs;

    // 监测 URL 和剩余上报次数
    public final ConcurrentHashMap<String, Integer> validViewCounts= new ConcurrentHashMap<>();

    // 监测 URL 和剩余上报次数
    public final ConcurrentHashMap<String, Integer> validViewSizeCounts = new ConcurrentHashMap<>();

    // 监测 URL 和剩余上报次数
    public final ConcurrentHashMap<String, Integer> exposeCounts = new ConcurrentHashMap<>();

    //防重上报，缓存上一次上报数据和时间
    public final ConcurrentHashMap<String, Long> lastReportTimes = new ConcurrentHashMap<>();

    /**
     * Both stay null until setRequestInfo runs, and while either is null reportInvalidExposure
     * skips the observability event.
     */
    public String requestId;
    public String trackId;

    /**
     * Resets the fields that are not parceled, then reads the parceled ones in exactly the order
     * writeToParcel writes them: six switch bytes, six threshold ints, headers, invalidViewUrls,
     * the invalid-exposure byte, unlimitedDomains, three counted maps and the interval.
     */
    public ExposureTrackerObject(Parcel in) {
        invalidViewUrls = new ArrayList<>();
        headers = new ArrayList<>();
        unlimitedDomains = new ArrayList<>();
        lastReportTimes.clear();

        requestId = null;
        trackId = null;
        screenAreaPercentOn = false;
        adAreaPercentOn = false;
        adWidthPixelOn = false;
        imageDisplayMsOn = false;
        adDisplayMsOn = false;
        videoDisplayMsOn = false;
        invalidExposureOn = false;
        screenAreaPercent = 0;
        adAreaPercent = 0;
        adWidthPixel = 0;
        imageDisplayMs = 0;
        adDisplayMs = 0;
        videoDisplayMs = 0;
        imageDisplayStartTime = 0;
        adDisplayStartTime = 0;
        videoDisplayStartTime = 0;
        isClickSupplemented = false;
        screenAreaPercentOn = in.readByte() != 0;
        adAreaPercentOn = in.readByte() != 0;
        adWidthPixelOn = in.readByte() != 0;
        imageDisplayMsOn = in.readByte() != 0;
        adDisplayMsOn = in.readByte() != 0;
        videoDisplayMsOn = in.readByte() != 0;
        screenAreaPercent = in.readInt();
        adAreaPercent = in.readInt();
        adWidthPixel = in.readInt();
        imageDisplayMs = in.readInt();
        adDisplayMs = in.readInt();
        videoDisplayMs = in.readInt();
        in.readTypedList(headers, DynamicHeader.CREATOR);
        in.readStringList(invalidViewUrls);
        invalidExposureOn = in.readByte() != 0;
        in.readStringList(unlimitedDomains);
        // Each map is written as its entry count followed by key and value pairs, in the order
        // validViewCounts, validViewSizeCounts, exposeCounts.
        int monitorCountsSize = in.readInt();
        for (int i = 0; i < monitorCountsSize; i++) {
            String key = in.readString();
            int value = in.readInt();
            validViewCounts.put(key, value);
        }
        int clickCountsSize = in.readInt();
        for (int i = 0; i < clickCountsSize; i++) {
            String key = in.readString();
            int value = in.readInt();
            validViewSizeCounts.put(key, value);
        }
        int exposeCountsSize = in.readInt();
        for (int i = 0; i < exposeCountsSize; i++) {
            String key = in.readString();
            int value = in.readInt();
            exposeCounts.put(key, value);
        }

        exposureIntervalMs = in.readLong();
    }

    public static final Creator<ExposureTrackerObject> CREATOR = new Creator<ExposureTrackerObject>() {
        @Override
        public final ExposureTrackerObject createFromParcel(Parcel in) {
            return new ExposureTrackerObject(in);
        }

        @Override
        public final ExposureTrackerObject[] newArray(int size) {
            return new ExposureTrackerObject[size];
        }
    };

    /**
     * The threshold fields are zeroed before parseConditions runs, so only the conditions listed
     * in the response are switched on.
     */
    public ExposureTrackerObject(TapAdResp.ValidViewMonitorCondition validViewMonitorCondition,
                                 List<String> exposureUrls,
                                 List<String> validViewSizeUrls,
                                 List<String> validViewUrls,
                                 List<String> invalidViewUrls,
                                 TapAdResp.TrackTimesObject maxCount,
                                 List<String> unlimitedDomains,
                                 List<DynamicHeader> headers,
                                 boolean invalidExposureFlagOpen,
                                 long exposureIntervalMs){

        screenAreaPercentOn = false;
        adAreaPercentOn = false;
        adWidthPixelOn = false;
        imageDisplayMsOn = false;
        adDisplayMsOn = false;
        videoDisplayMsOn = false;
        invalidExposureOn = false;
        screenAreaPercent = 0;
        adAreaPercent = 0;
        adWidthPixel = 0;
        imageDisplayMs = 0;
        adDisplayMs = 0;
        videoDisplayMs = 0;
        imageDisplayStartTime = 0;
        adDisplayStartTime = 0;
        videoDisplayStartTime = 0;
        isClickSupplemented = false;
        requestId = null;
        trackId = null;
        // Each map is capped by its own limit: exposure times for exposeCounts, click times for
        // validViewSizeCounts and valid-view times for validViewCounts.
        initCounts(exposeCounts, exposureUrls, unlimitedDomains, maxCount.getExposureTimes());
        initCounts(validViewSizeCounts, validViewSizeUrls, unlimitedDomains, maxCount.getClickTimes());
        initCounts(validViewCounts, validViewUrls, unlimitedDomains, maxCount.getValidViewTimes());

        parseConditions(validViewMonitorCondition);

        this.headers = new ArrayList<>();
        this.unlimitedDomains = new ArrayList<>();
        this.headers.addAll(headers);
        this.invalidViewUrls = new ArrayList<>();
        this.invalidViewUrls.addAll(invalidViewUrls);
        this.invalidExposureOn = invalidExposureFlagOpen;
        this.unlimitedDomains.addAll(unlimitedDomains);

        this.exposureIntervalMs = exposureIntervalMs;
    }

    public static void initCounts(ConcurrentHashMap<String, Integer> countsMap, List<String> urls, List<String> unlimitedDomains, int maxCount){
        if (maxCount == 0){
            maxCount = Integer.MAX_VALUE;
        }
        for (String url : urls) {
            // Only the host is compared, so every path and query on a listed host is uncapped.
            String urlDomain = Uri.parse(url).getHost();
            // 列表中的域名不限制上报次数
            if (unlimitedDomains.contains(urlDomain))
                countsMap.put(url, Integer.MAX_VALUE);
            else
                countsMap.put(url, maxCount);
        }
    }

    /**
     * Field initializers run before either constructor body, so this value is read from remote
     * config each time an object is built, including when it is read back from a parcel; if the
     * key is absent it defaults to 1, which means new mode.
     */
    public final boolean isNewViewMonitor = RemoteConfig.getInstance().getValue("event_flag_is_new_view_monitor", Integer.class, 1) == 1;

    /**
     * Each listed condition sets its switch and copies its threshold from the response; conditions
     * that are not listed keep a switch of false and a threshold of 0.
     */
    public final void parseConditions(TapAdResp.ValidViewMonitorCondition validViewMonitorCondition){
        for (ViewMonitorConditionType item : validViewMonitorCondition.getConditionsList()) {
            switch (item){
                case ViewMonitorConditionType_screen_area_percent:
                    this.screenAreaPercentOn = true;
                    this.screenAreaPercent = validViewMonitorCondition.getScreenAreaPercent();
                    break;
                case ViewMonitorConditionType_ad_width_pixel:
                    this.adWidthPixelOn = true;
                    this.adWidthPixel = validViewMonitorCondition.getAdWidthPixel();
                    break;
                case ViewMonitorConditionType_image_display_milliseconds:
                    this.imageDisplayMsOn = true;
                    this.imageDisplayMs = validViewMonitorCondition.getImageDisplayMilliseconds();
                    break;
                case ViewMonitorConditionType_ad_display_milliseconds:
                    this.adDisplayMsOn = true;
                    this.adDisplayMs = validViewMonitorCondition.getAdDisplayMilliseconds();
                    break;
                case ViewMonitorConditionType_ad_area_percent:
                    this.adAreaPercentOn = true;
                    this.adAreaPercent = validViewMonitorCondition.getAdAreaPercent();
                    break;
                case ViewMonitorConditionType_video_display_milliseconds:
                    this.videoDisplayMsOn = true;
                    this.videoDisplayMs = validViewMonitorCondition.getVideoDisplayMilliseconds();
                default:
                    break;
            }
        }
    }

    /**
     * Walks every entry of trackingMap; trackedInfo is passed along as extra parameters and
     * urlReplaceMap as macro substitutions. Writing back to an existing key while iterating is
     * allowed because the map is a ConcurrentHashMap.
     */
    public final void sendTrackMessages(ConcurrentHashMap<String, Integer> trackingMap, HashMap<String, String> trackedInfo, HashMap<String, String> urlReplaceMap){
        Iterator<Map.Entry<String, Integer>> iterator = trackingMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            String url = entry.getKey();
            Integer count = entry.getValue();

            // 检查 URL 不为空且剩余次数大于 0
            if (!TextUtils.isEmpty(url) && count > 0) {
                MonitorQueue queue = MonitorReporter.queue;
                if (url != null && url.length() != 0) {
                    // When there are substitutions, the message always goes through the queue
                    // handler. When there are none, a URL without headers is reported directly,
                    // and a URL with headers is queued with empty replace parameters.
                    if (urlReplaceMap != null && urlReplaceMap.size() != 0) {
                        if (queue.handler != null) {
                            Handler handler = queue.handler;
                            handler.sendMessage(Message.obtain(handler, MonitorQueue.MSG_TRACK,
                                    new TrackADMessage(url, trackedInfo, headers, urlReplaceMap)));
                        }
                    } else if (queue.handler != null) {
                        if (headers == null || headers.size() == 0) {
                            queue.reportDirectly(url, trackedInfo);
                        } else {
                            Handler handler = queue.handler;
                            handler.sendMessage(Message.obtain(handler, MonitorQueue.MSG_TRACK,
                                    new TrackADMessage(url, trackedInfo, headers, TrackADMessage.EMPTY_PARAMS)));
                        }
                    }
                }
                // The decrement happens for every eligible URL whatever branch ran, including when
                // the queue has no handler. For example, a count of 2 drops to 1, then to 0 on the
                // next call.
                trackingMap.put(url, count - 1);
            }
        }
    }

    /**
     * Does nothing unless the invalid-exposure switch is on. The same parameter set is reported at
     * most once per 5000 ms.
     */
    public final void reportInvalidExposure(HashMap<String, String> queryParams){
        boolean shouldTrack = true;
        if (!invalidExposureOn) return;
        // Builds the dedup key from every entry, so {"ad_width_pixel":"120"} gives the key
        // "ad_width_pixel=120;".
        StringBuilder keyBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            keyBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append(";");
        }
        String key = keyBuilder.toString();
        long currentTime = System.currentTimeMillis();
        Long lastTime = lastReportTimes.get(key);

        // Example: a report at t=1000 ms blocks the same key at t=4000 (3000 < 5000) but not at
        // t=6500 (5500 ms apart); a blocked call does not refresh the stored time.
        if (lastTime != null && (currentTime - lastTime < 5000)) {
            shouldTrack = false;
        }
        if (!shouldTrack) return;
        lastReportTimes.put(key, currentTime);

        // Observability: 上报 exposure_invalid 事件
        if (this.requestId != null && this.trackId != null && !queryParams.isEmpty()) {
            try {
                // With several parameters, the reason is whichever entry the HashMap iterates
                // first.
                Map.Entry<String, String> entry = queryParams.entrySet().iterator().next();
                String reason = entry.getKey();
                String actualValueStr = entry.getValue();
                Object actualValue = actualValueStr;
                Integer requiredValue = getRequiredValue(reason);

                try {
                    // Reasons that contain "milliseconds" are parsed as long and all others as
                    // int; if parsing fails, actualValue stays the original string.
                    if (reason.contains("milliseconds")) {
                        actualValue = Long.parseLong(actualValueStr);
                    } else {
                        actualValue = Integer.parseInt(actualValueStr);
                    }
                } catch (NumberFormatException ignored) {}

                // Every parameter is also added under a "query_" prefix, so
                // {"ad_width_pixel":"120"} adds query_ad_width_pixel="120" alongside reason,
                // actual_value 120 and required_value adWidthPixel.
                Map<String, Object> replaceParams = new HashMap<>();
                for (Map.Entry<String, String> en : queryParams.entrySet()) {
                    replaceParams.put("query_" + en.getKey(), en.getValue());
                }

                ObservabilityManager observabilityManager = ObservabilityManager.getInstance();
                if (observabilityManager.enabled) {
                    try {
                        observabilityManager.trackEvent(
                                "d947985c",
                                new EventParamsBuilder()
                                        .put(this.requestId, "request_id")
                                        .put(this.trackId, "track_id")
                                        .put(this.spaceId, "space_id")
                                        .put(reason, "reason")
                                        .put(actualValue, "actual_value")
                                        .put(requiredValue, "required_value")
                                        .putAll(replaceParams)
                                        .build()
                        );
                    } catch (Exception e) {
                        TapADLogger.e("ObservabilityManager: Error tracking standard exposure_invalid", e);
                    }
                }
            } catch (Exception e) {
                TapADLogger.e("ExposureTrackerObject: Error tracking exposure_invalid", e);
            }
        }

        // Reached after every report that passes dedup, whether or not the observability event was
        // sent.
        MonitorReporter.MonitorHolder.INSTANCE.report(invalidViewUrls, queryParams,  this.headers);
    }

    /**
     * Maps a condition name to the threshold parsed for it, so a condition that was not enabled
     * returns 0, and any unknown name also returns 0.
     */
    public final Integer getRequiredValue(String reason) {
        switch (reason) {
            case "screen_area_percent": return this.screenAreaPercent;
            case "video_display_milliseconds": return this.videoDisplayMs;
            case "ad_area_percent": return this.adAreaPercent;
            case "image_display_milliseconds": return this.imageDisplayMs;
            case "ad_width_pixel": return this.adWidthPixel;
            case "ad_display_milliseconds": return this.adDisplayMs;
            default: return 0;
        }
    }

    /**
     * Set only by setRequestInfo and sent as space_id in the exposure_invalid event.
     */
    public long spaceId;

    public final void setRequestInfo(String requestId, String trackId, long spaceId) {
        this.requestId = requestId;
        this.trackId = trackId;
        this.spaceId = spaceId;
    }

    /**
     * A start time of 0 means the timer has not started; each mark method sets its time only once,
     * while the matching switch is on.
     */
    public long imageDisplayStartTime = 0;
    public long adDisplayStartTime = 0;//广告整体展示开始时间
    public long videoDisplayStartTime = 0;

    /**
     * Returns true only on the call that actually records the start, so a caller can tell the
     * first start from a repeat; it returns false when image timing is off.
     */
    public final boolean markImageDisplayStart() {
        if (imageDisplayMsOn && imageDisplayStartTime == 0) {
            imageDisplayStartTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public final void markAdDisplayStart() {
        // 如果adDisplayMsOn，记录开始时间。
        if (adDisplayMsOn && adDisplayStartTime == 0) {
            adDisplayStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Works the same way as markImageDisplayStart, using the video switch and the video timestamp.
     */
    public final boolean markVideoDisplayStart() {
        if (videoDisplayMsOn && videoDisplayStartTime == 0) {
            videoDisplayStartTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Not parceled, so an object read back from a parcel sends the click supplement again.
     */
    public boolean isClickSupplemented = false;  // 标记点击时是否已经补报过

    /**
     * Only runs in new view-monitor mode. With a view, the width and height substitutions send
     * each URL through the queue handler; with a null view there are no substitutions, so the
     * header check in sendTrackMessages decides the path.
     */
    public final void trackExposure(View view){
        if (isNewViewMonitor){
            HashMap<String, String> viewParams = view != null ? buildViewSizeParams(view) : null;
            sendTrackMessages(validViewSizeCounts, null, viewParams);
        }
    }

    /**
     * Uses the measured size, so a view that has not been measured yet gives "0" for both.
     * Example: a 1080 by 300 view gives __SPACE_WIDTH__="1080" and __SPACE_HEIGHT__="300".
     */
    public static HashMap<String, String> buildViewSizeParams(View view){
        HashMap<String, String> params = new HashMap<>();
        if (view == null) return params;
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        params.put("__SPACE_WIDTH__", ""+width);
        params.put("__SPACE_HEIGHT__", ""+height);
        return params;
    }

    /**
     * Sends the exposure URLs with no extra parameters and no substitutions, so they take the
     * direct or header path in sendTrackMessages.
     */
    public final void sendExposureMessages() {
        sendTrackMessages(exposeCounts, null, null);
    }

    /**
     * Set from the constructor flag; when false, reportInvalidExposure returns at once.
     */
    public boolean invalidExposureOn = false;

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order of the parcel constructor; adding or moving a field
     * needs the same change on both sides.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (screenAreaPercentOn ? 1 : 0));
        dest.writeByte((byte) (adAreaPercentOn ? 1 : 0));
        dest.writeByte((byte) (adWidthPixelOn ? 1 : 0));
        dest.writeByte((byte) (imageDisplayMsOn ? 1 : 0));
        dest.writeByte((byte) (adDisplayMsOn ? 1 : 0));
        dest.writeByte((byte) (videoDisplayMsOn ? 1 : 0));
        dest.writeInt(screenAreaPercent);
        dest.writeInt(adAreaPercent);
        dest.writeInt(adWidthPixel);
        dest.writeInt(imageDisplayMs);
        dest.writeInt(adDisplayMs);
        dest.writeInt(videoDisplayMs);
        dest.writeTypedList(headers);
        dest.writeStringList(invalidViewUrls);
        dest.writeByte((byte) (invalidExposureOn ? 1 : 0));
        dest.writeStringList(unlimitedDomains);

        // Each map is preceded by its size so the reader knows how many key and value pairs
        // follow.
        dest.writeInt(validViewCounts.size());
        for (Map.Entry<String, Integer> entry : validViewCounts.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeInt(entry.getValue());
        }
        dest.writeInt(validViewSizeCounts.size());
        for (Map.Entry<String, Integer> entry : validViewSizeCounts.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeInt(entry.getValue());
        }
        dest.writeInt(exposeCounts.size());
        for (Map.Entry<String, Integer> entry : exposeCounts.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeInt(entry.getValue());
        }

        dest.writeLong(exposureIntervalMs);
    }

}
