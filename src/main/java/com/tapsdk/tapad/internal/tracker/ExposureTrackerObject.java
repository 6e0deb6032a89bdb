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
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class ExposureTrackerObject implements Parcelable {

    // 屏幕面积占比开关
    public boolean chuizhi_biliOn = false;
    // 广告面积占比开关
    public boolean hengxiang_biliOn = false;
    // 广告宽度像素开关
    public boolean xiaoguoyuanxiang_pixelOn = false;
    // 图片展现时长开关
    public boolean zhanxianshichang_msOn = false;
    // 广告整体展示时长开关
    public boolean zhanshishichang_msOn = false;
    // 视频展现时长开关
    public boolean videodisplay_msOn = false;

    // 屏幕面积占比
    public int chuizhi_bili = 0;
    // 广告面积占比
    public int hengxiang_bili = 0;
    // 广告宽度像素
    public int xiaoguoyuanxiang_pixel = 0;
    // 图片展现时长（ms）
    public int zhanxianshichang_ms = 0;
    // 广告整体展示时长（ms）
    public int zhanshishichang_ms = 0;
    // 视频展现时长（ms）
    public int videodisplay_ms = 0;

    public final ArrayList urls;
    public final ArrayList<DynamicHeader> headers;
    public final ArrayList<String> extraUrls;

    public final long createTime;

    // 监测 URL 和剩余上报次数
    public final ConcurrentHashMap<String, Integer> monitorCounts= new ConcurrentHashMap<>();

    // 监测 URL 和剩余上报次数
    public final ConcurrentHashMap<String, Integer> clickCounts = new ConcurrentHashMap<>();

    // 监测 URL 和剩余上报次数
    public final ConcurrentHashMap<String, Integer> exposeCounts = new ConcurrentHashMap<>();

    //防重上报，缓存上一次上报数据和时间
    public final ConcurrentHashMap<String, Long> lastReportTimes = new ConcurrentHashMap<>();

    public String requestId;
    public String trackId;

    public ExposureTrackerObject(Parcel in) {
        urls = new ArrayList<>();
        headers = new ArrayList<>();
        extraUrls = new ArrayList<>();
        lastReportTimes.clear();

        requestId = null;
        trackId = null;
        chuizhi_biliOn = false;
        hengxiang_biliOn = false;
        xiaoguoyuanxiang_pixelOn = false;
        zhanxianshichang_msOn = false;
        zhanshishichang_msOn = false;
        videodisplay_msOn = false;
        xiaodedup_timesOn = false;
        chuizhi_bili = 0;
        hengxiang_bili = 0;
        xiaoguoyuanxiang_pixel = 0;
        zhanxianshichang_ms = 0;
        zhanshishichang_ms = 0;
        videodisplay_ms = 0;
        imageDisplayStartTime = 0;
        zhanshiShowStartTime = 0;
        videoDisplayStartTime = 0;
        isClickSupplemented = false;
        chuizhi_biliOn = in.readByte() != 0;
        hengxiang_biliOn = in.readByte() != 0;
        xiaoguoyuanxiang_pixelOn = in.readByte() != 0;
        zhanxianshichang_msOn = in.readByte() != 0;
        zhanshishichang_msOn = in.readByte() != 0;
        videodisplay_msOn = in.readByte() != 0;
        chuizhi_bili = in.readInt();
        hengxiang_bili = in.readInt();
        xiaoguoyuanxiang_pixel = in.readInt();
        zhanxianshichang_ms = in.readInt();
        zhanshishichang_ms = in.readInt();
        videodisplay_ms = in.readInt();
        in.readTypedList(headers, DynamicHeader.CREATOR);
        in.readStringList(urls);
        xiaodedup_timesOn = in.readByte() != 0;
        in.readStringList(extraUrls);
        int monitorCountsSize = in.readInt();
        for (int i = 0; i < monitorCountsSize; i++) {
            String key = in.readString();
            int value = in.readInt();
            monitorCounts.put(key, value);
        }
        int clickCountsSize = in.readInt();
        for (int i = 0; i < clickCountsSize; i++) {
            String key = in.readString();
            int value = in.readInt();
            clickCounts.put(key, value);
        }
        int exposeCountsSize = in.readInt();
        for (int i = 0; i < exposeCountsSize; i++) {
            String key = in.readString();
            int value = in.readInt();
            exposeCounts.put(key, value);
        }

        createTime = in.readLong();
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

    public ExposureTrackerObject(TapAdResp.ValidViewMonitorCondition validViewMonitorCondition,
                                 List exposureUrls,
                                 List<String> clickUrls,
                                 List<String> validViewUrls,
                                 List<String> mixedUrls,
                                 TapAdResp.TrackTimesObject maxCount,
                                 List<String> xiaotousuDomains,
                                 List headers,
                                 boolean enableXiaodeduplication,
                                 long creat_time){

        chuizhi_biliOn = false;
        hengxiang_biliOn = false;
        xiaoguoyuanxiang_pixelOn = false;
        zhanxianshichang_msOn = false;
        zhanshishichang_msOn = false;
        videodisplay_msOn = false;
        xiaodedup_timesOn = false;
        chuizhi_bili = 0;
        hengxiang_bili = 0;
        xiaoguoyuanxiang_pixel = 0;
        zhanxianshichang_ms = 0;
        zhanshishichang_ms = 0;
        videodisplay_ms = 0;
        imageDisplayStartTime = 0;
        zhanshiShowStartTime = 0;
        videoDisplayStartTime = 0;
        isClickSupplemented = false;
        requestId = null;
        trackId = null;
        initCounts(exposeCounts, exposureUrls, xiaotousuDomains, maxCount.getExposureTimes());
        initCounts(clickCounts, clickUrls, xiaotousuDomains, maxCount.getClickTimes());
        initCounts(monitorCounts, validViewUrls, xiaotousuDomains, maxCount.getValidViewTimes());

        parseConditions(validViewMonitorCondition);

        this.headers = new ArrayList<>();
        this.extraUrls = new ArrayList<>();
        this.headers.addAll(headers);
        this.urls = new ArrayList<>();
        this.urls.addAll(mixedUrls);
        this.xiaodedup_timesOn = enableXiaodeduplication;
        this.extraUrls.addAll(xiaotousuDomains);

        this.createTime = creat_time;
    }

    public static void initCounts(ConcurrentHashMap<String, Integer> countsMap, List urls, List<String> maxCountDomains, int maxCount){
        if (maxCount == 0){
            maxCount = Integer.MAX_VALUE;
        }
        for (String url : ((List<String>)urls)) {
            String urlDomain = Uri.parse(url).getHost();
            // 列表中的域名不限制上报次数
            if (maxCountDomains.contains(urlDomain))
                countsMap.put(url, Integer.MAX_VALUE);
            else
                countsMap.put(url, maxCount);
        }
    }

    public final boolean isNewViewMonitor = ((Integer)RemoteConfig.getInstance().getValue("event_flag_is_new_view_monitor", Integer.class, 1)) == 1;

    public final void parseConditions(TapAdResp.ValidViewMonitorCondition validViewMonitorCondition){
        for (ViewMonitorConditionType item : validViewMonitorCondition.getConditionsList()) {
            switch (item.ordinal()){
                case 0:
                    this.chuizhi_biliOn = true;
                    this.chuizhi_bili = validViewMonitorCondition.getScreenAreaPercent();
                    break;
                case 2:
                    this.xiaoguoyuanxiang_pixelOn = true;
                    this.xiaoguoyuanxiang_pixel = validViewMonitorCondition.getAdWidthPixel();
                    break;
                case 3:
                    this.zhanxianshichang_msOn = true;
                    this.zhanxianshichang_ms = validViewMonitorCondition.getImageDisplayMilliseconds();
                    break;
                case 4:
                    this.zhanshishichang_msOn = true;
                    this.zhanshishichang_ms = validViewMonitorCondition.getAdDisplayMilliseconds();
                    break;
                case 1:
                    this.hengxiang_biliOn = true;
                    this.hengxiang_bili = validViewMonitorCondition.getAdAreaPercent();
                    break;
                case 5:
                    this.videodisplay_msOn = true;
                    this.videodisplay_ms = validViewMonitorCondition.getVideoDisplayMilliseconds();
                default:
                    break;
            }
        }
    }

    public final void sendTrackMessages(ConcurrentHashMap<String, Integer> trackingMap, HashMap<String, String> trackedInfo, HashMap<String, String> urlReplaceMap){
        Iterator<Map.Entry<String, Integer>> iterator = trackingMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            String url = entry.getKey();
            Integer count = entry.getValue();

            // 检查 URL 不为空且剩余次数大于 0
            if (!TextUtils.isEmpty(url) && count > 0) {
                MonitorQueue config = MonitorReporter.queue;
                if (url != null && url.length() != 0) {
                    if (urlReplaceMap != null && urlReplaceMap.size() != 0) {
                        if (config.handler != null) {
                            Handler handler = config.handler;
                            handler.sendMessage(Message.obtain(handler, 1,
                                    new TrackADMessage(url, trackedInfo, headers, urlReplaceMap)));
                        }
                    } else if (config.handler != null) {
                        if (headers == null || headers.size() == 0) {
                            config.reportDirectly(url, trackedInfo);
                        } else {
                            Handler handler = config.handler;
                            handler.sendMessage(Message.obtain(handler, 1,
                                    new TrackADMessage(url, trackedInfo, headers, TrackADMessage.EMPTY_PARAMS)));
                        }
                    }
                }
                trackingMap.put(url, count - 1);
            }
        }
    }

    public final void reportExposure(HashMap<String, String> queryParms){
        boolean shouldTrack = true;
        if (!xiaodedup_timesOn) return;
        StringBuilder keyBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : queryParms.entrySet()) {
            keyBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append(";");
        }
        String key = keyBuilder.toString();
        long currentTime = System.currentTimeMillis();
        Long lastTime = lastReportTimes.get(key);

        if (lastTime != null && (currentTime - lastTime < 5000)) {
            shouldTrack = false;
        }
        if (!shouldTrack) return;
        lastReportTimes.put(key, currentTime);

        // Observability: 上报 exposure_invalid 事件
        if (this.requestId != null && this.trackId != null && !queryParms.isEmpty()) {
            try {
                Map.Entry<String, String> entry = queryParms.entrySet().iterator().next();
                String reason = entry.getKey();
                String actualValueStr = entry.getValue();
                Object actualValue = actualValueStr;
                Integer requiredValue = getRequiredValue(reason);

                try {
                    if (reason.contains("milliseconds")) {
                        actualValue = Long.parseLong(actualValueStr);
                    } else {
                        actualValue = Integer.parseInt(actualValueStr);
                    }
                } catch (NumberFormatException ignored) {}

                Map<String, Object> replaceParams = new java.util.HashMap<>();
                for (Map.Entry<String, String> en : queryParms.entrySet()) {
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
                Objects.toString(actualValue);
            } catch (Exception e) {
                TapADLogger.e("ExposureTrackerObject: Error tracking exposure_invalid", e);
            }
        }

        MonitorQueue config = MonitorReporter.queue;
        MonitorReporter.MonitorHolder.INSTANCE.report(urls, queryParms,  this.headers);
    }

    public final Integer getRequiredValue(String reason) {
        switch (reason) {
            case "screen_area_percent": return this.chuizhi_bili;
            case "video_display_milliseconds": return this.videodisplay_ms;
            case "ad_area_percent": return this.hengxiang_bili;
            case "image_display_milliseconds": return this.zhanxianshichang_ms;
            case "ad_width_pixel": return this.xiaoguoyuanxiang_pixel;
            case "ad_display_milliseconds": return this.zhanshishichang_ms;
            default: return 0;
        }
    }

    public long spaceId;

    public final void setRequestInfo(String requestId, String trackId, long spaceId) {
        this.requestId = requestId;
        this.trackId = trackId;
        this.spaceId = spaceId;
    }

    public long imageDisplayStartTime = 0;
    public long zhanshiShowStartTime = 0;//广告整体展示开始时间
    public long videoDisplayStartTime = 0;

    public final boolean markImageDisplayStart() {
        if (zhanxianshichang_msOn && imageDisplayStartTime == 0) {
            imageDisplayStartTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public final void markAdDisplayStart() {
        // 如果zhanshishichang_msOn，记录开始时间。
        if (zhanshishichang_msOn && zhanshiShowStartTime == 0) {
            zhanshiShowStartTime = System.currentTimeMillis();
        }
    }

    public final boolean markVideoDisplayStart() {
        if (videodisplay_msOn && videoDisplayStartTime == 0) {
            videoDisplayStartTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public boolean isClickSupplemented = false;  // 标记点击时是否已经补报过

    public final void trackExposure(View view){
        if (isNewViewMonitor){
            HashMap<String, String> viewParams = view != null ? buildViewSizeParams(view) : null;
            sendTrackMessages(clickCounts, null, viewParams);
        }
    }

    public static HashMap<String, String> buildViewSizeParams(View view){
        HashMap<String, String> params = new HashMap<>();
        if (view == null) return params;
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        params.put("__SPACE_WIDTH__", ""+width);
        params.put("__SPACE_HEIGHT__", ""+height);
        return params;
    }

    public final void resetCounts() {
        sendTrackMessages(exposeCounts, null, null);
    }

    public boolean xiaodedup_timesOn = false;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (chuizhi_biliOn ? 1 : 0));
        dest.writeByte((byte) (hengxiang_biliOn ? 1 : 0));
        dest.writeByte((byte) (xiaoguoyuanxiang_pixelOn ? 1 : 0));
        dest.writeByte((byte) (zhanxianshichang_msOn ? 1 : 0));
        dest.writeByte((byte) (zhanshishichang_msOn ? 1 : 0));
        dest.writeByte((byte) (videodisplay_msOn ? 1 : 0));
        dest.writeInt(chuizhi_bili);
        dest.writeInt(hengxiang_bili);
        dest.writeInt(xiaoguoyuanxiang_pixel);
        dest.writeInt(zhanxianshichang_ms);
        dest.writeInt(zhanshishichang_ms);
        dest.writeInt(videodisplay_ms);
        dest.writeTypedList(headers);
        dest.writeStringList(urls);
        dest.writeByte((byte) (xiaodedup_timesOn ? 1 : 0));
        dest.writeStringList(extraUrls);

        dest.writeInt(monitorCounts.size());
        for (Map.Entry<String, Integer> entry : monitorCounts.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeInt(entry.getValue());
        }
        dest.writeInt(clickCounts.size());
        for (Map.Entry<String, Integer> entry : clickCounts.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeInt(entry.getValue());
        }
        dest.writeInt(exposeCounts.size());
        for (Map.Entry<String, Integer> entry : exposeCounts.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeInt(entry.getValue());
        }

        dest.writeLong(createTime);
    }

}
