/*
 * Holds one ad from a TapAdResp.AdObject as a Parcelable value. The first constructor copies the
 * ad's identifiers, monitor URL lists, styling and interaction parts, then builds the exposure and
 * click trackers from them. The Parcel constructor and writeToParcel carry the same state between
 * components in one fixed field order. Feature switches come from the extra string, a JSON text
 * that most getters read through a lazily cached JSONObject, with a default for each missing key.
 * The cached JSON and the overlay flag are not parcelled, so a restored copy starts with neither.
 */
package com.tapsdk.tapad.model.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.tapsdk.tapad.DefaultImageProvider;
import com.tapsdk.tapad.NotificationConfig;
import com.tapsdk.tapad.RewardConfig;
import com.tapsdk.tapad.internal.tracker.ClickTrackerObject;
import com.tapsdk.tapad.internal.tracker.ExposureTrackerObject;
import com.tapsdk.tapad.internal.tracker.TapADTrackerObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AdInfo implements Parcelable {

    /**
     * Filled on first use by getExtraJsonObject. It is not written to the Parcel, so a restored
     * copy parses extra again when first asked.
     */
    private JSONObject extraJsonObject;

    /**
     * A negative price keeps bid_price and bid_type out of mediaExtraInfoMap in both constructors.
     */
    public final long bidPrice;
    /**
     * Holds the ordinal of the response's bid type enum, so its meaning follows that enum's
     * declaration order.
     */
    public final int bidType;
    public final String trackId;

    /**
     * Each monitor list starts empty, is filled by the first constructor, and is replaced by the
     * list read back in the Parcel constructor.
     */
    public List<String> winNoticeUrls = new ArrayList<>();
    public List<String> viewMonitorUrls = new ArrayList<>();
    public List<String> clickMonitorUrls = new ArrayList<>();

    public List<String> downloadStartMonitorUrls = new ArrayList<>();
    public List<String> downloadFinishUrls = new ArrayList<>();      // 下载完成
    public List<String> videoViewMonitorUrls = new ArrayList<>();

    public List<String> installStartMonitorUrls = new ArrayList<>();
    public List<String> installedMonitorUrls = new ArrayList<>();
    // deeplink
    public List<String> openDeeplinkMonitorUrls = new ArrayList<>();

    public List<String> dpSuccessMonitorUrlsList = new ArrayList<>();
    public List<String> dpFailedMonitorUrlsList = new ArrayList<>();

    /**
     * appInfo, btnInteractionInfo, viewInteractionInfo and closeButtonInfo are null when the
     * response lacks them, so readers must check before use.
     */
    public final AppInfo appInfo;
    public final RenderStyles renderStyles;
    public final InteractionInfo btnInteractionInfo;
    public final InteractionInfo viewInteractionInfo;

    public final String btnName;
    public final MaterialInfo materialInfo;

    // 广告位id
    public final Long spaceId;
    // 广告位偏移
    public final int offset;
    // 投放有效期
    public final long expireTime;
    /**
     * Not final, unlike the other response values, so it can be reassigned after construction.
     */
    public int incentiveTime; // 激励视频 激励时长

    public final int interstitialAdKeepTime;
    public final LogoInfo logoInfo;
    public final CloseButtonInfo closeButtonInfo;
    /**
     * Neither constructor sets this from the response; it only survives parcelling once some
     * caller has assigned it.
     */
    public String cachedVideoUri;
    public final List<TagDetail> highlightTags = new ArrayList<>();
    /**
     * Written to the Parcel as a single byte, 1 for true and 0 for false.
     */
    public boolean disposed = false;

    /**
     * Not parcelled. Both constructors rebuild it: bid_price and bid_type when the price is
     * non-negative, and adn_track_id in every case.
     */
    public final Map<String, Object> mediaExtraInfoMap = new HashMap<>();

    // 后台配置：是否开启sdk debug模式
    public int enableSdkDebug = 0;

    public TrackBackData trackBackData;
    public long mediaId;
    public long minaId;
    public String extra;
    // 监测请求头汇总
    public final ComprehensiveHeaders comprehensiveHeaders;

    // 抽样比例
    public int sampleRatioDownload = 0;
    /**
     * All sample ratios stay 0 when the response has no sample ratio object.
     */
    public int sampleRatioFillAd = 0;
    public int sampleRatioInstall = 0;
    public int sampleRatioComplianceOpen = 0;
    public int sampleRatioNetworkState = 0;

    /**
     * Combines the exposure and click trackers built in the first constructor; the Parcel
     * constructor reads it back as a single parcelable.
     */
    public final TapADTrackerObject tapADTrackerObject;


    public AdInfo(TapAdResp.AdObject adObj, TrackBackData data) {
        trackId = adObj.getTrackId();
        bidPrice = adObj.getBidPrice();
        // The stored value is the enum ordinal, e.g. the first declared constant gives 0.
        bidType = adObj.getBidType().ordinal();

        if (adObj.hasCloseButton()) {
            closeButtonInfo = new CloseButtonInfo(adObj.getCloseButton());
        } else {
            closeButtonInfo = null;
        }

        materialInfo = new MaterialInfo(adObj.getMaterial());
        if (adObj.hasAppInfo()) {
            appInfo = new AppInfo(adObj.getAppInfo());
        } else {
            appInfo = null;
        }

        // addAll copies the response entries into this object's own lists, so later edits to these
        // lists do not reach the response object.
        winNoticeUrls.addAll(adObj.getWinNoticeUrlsList());
        viewMonitorUrls.addAll(adObj.getViewMonitorUrlsList());
        clickMonitorUrls.addAll(adObj.getClickMonitorUrlsList());

        downloadStartMonitorUrls.addAll(adObj.getDownloadStartMonitorUrlsList());
        downloadFinishUrls.addAll(adObj.getDownloadFinishMonitorUrlsList());
        videoViewMonitorUrls.addAll(adObj.getVideoViewMonitorUrlsList());
        installStartMonitorUrls.addAll(adObj.getInstallStartMonitorUrlsList());
        installedMonitorUrls.addAll(adObj.getInstalledMonitorUrlsList());
        // deeplink
        if (adObj.getOpenDeeplinkMonitorUrlsCount() > 0) {
            openDeeplinkMonitorUrls.addAll(adObj.getOpenDeeplinkMonitorUrlsList());
        }

        // A missing render style gives a default RenderStyles rather than null, so from this
        // constructor getBannerWaveGif always has an orientation to read.
        renderStyles = adObj.hasRenderStyles() ? new RenderStyles(adObj.getRenderStyles()) : new RenderStyles();

        if (adObj.hasBtnInteractionInfo()) {
            btnInteractionInfo = new InteractionInfo(adObj.getBtnInteractionInfo());
        } else {
            btnInteractionInfo = null;
        }

        if (adObj.hasViewInteractionInfo()) {
            viewInteractionInfo = new InteractionInfo(adObj.getViewInteractionInfo());
        } else {
            viewInteractionInfo = null;
        }

        btnName = adObj.getBtnName();
        spaceId = adObj.getSpaceId();
        offset = adObj.getOffset();
        expireTime = adObj.getExpireTime();
        incentiveTime = adObj.getIncentiveTime();
        interstitialAdKeepTime = adObj.getInterstitialAdKeepTime();

        logoInfo = new LogoInfo(adObj.getLogo());

        // Each response tag is wrapped in its own TagDetail, keeping the response order.
        if (adObj.getTagsCount() > 0) {
            for (TapAdResp.TagDetail item : adObj.getTagsList()) {
                highlightTags.add(new TagDetail(item));
            }
        }

        // Example: a price of -1 leaves only adn_track_id in the map, while a price of 0 or more
        // also adds bid_price and bid_type.
        if (bidPrice >= 0) {
            mediaExtraInfoMap.put("bid_price", bidPrice);
            mediaExtraInfoMap.put("bid_type", bidType);
        }

        mediaExtraInfoMap.put("adn_track_id", adObj.getTrackId());

        this.trackBackData = data;

        // extra and comprehensiveHeaders must be set before the trackers below are built.
        // isInvalidExposureFlagOpen, getExposureIntervalMilli and the header wrappers read them.
        // Built any earlier, the trackers would get the default flag false, the default interval
        // of 200 ms and null headers.
        extra = adObj.getExtra();
        if (adObj.getComprehensiveHeaders() != null) {
            // 监测汇总
            comprehensiveHeaders = new ComprehensiveHeaders(adObj.getComprehensiveHeaders());
        } else {
            comprehensiveHeaders = null;
        }

        // Declared at the end of the class, but field initializers run before this body, so the
        // list exists here.
        if (adObj.getInnerBrowserMonitorUrlsList() != null) {
            innerBrowserMonitorUrls.addAll(adObj.getInnerBrowserMonitorUrlsList());
        }

        if (adObj.getDeeplinkSuccessMonitorUrlsCount() > 0) {
            dpSuccessMonitorUrlsList.addAll(adObj.getDeeplinkSuccessMonitorUrlsList());
        }
        if (adObj.getDeeplinkFailedMonitorUrlsCount() > 0) {
            dpFailedMonitorUrlsList.addAll(adObj.getDeeplinkFailedMonitorUrlsList());
        }


        // Takes the response's own list rather than copying it into a new one as the other lists
        // are.
        reminderActivationMonitorUrls = adObj.getReminderActivationMonitorUrlsList();


        // The exposure tracker shares the viewMonitorUrls list filled above. It reads the other
        // view URL lists, the condition, track times and unlimited domains straight from the
        // response.
        ExposureTrackerObject exposureTracker =
                new ExposureTrackerObject(adObj.getValidViewMonitorCondition(),
                        viewMonitorUrls,
                        adObj.getValidViewSizeMonitorUrlsList(),
                        adObj.getValidViewMonitorUrlsList(),
                        adObj.getInvalidViewMonitorUrlsList(),
                        adObj.getTrackTimes(),
                        adObj.getUnlimitedDomainsList(),
                        getViewMonitorHeaderListWrapper(),
                        isInvalidExposureFlagOpen(),
                        getExposureIntervalMilli());

        ClickTrackerObject clickTracker =
                new ClickTrackerObject(clickMonitorUrls, getClickMonitorHeaderListWrapper());

        // The click tracker receives the same clickMonitorUrls list instance held by this object.
        tapADTrackerObject = new TapADTrackerObject(exposureTracker, clickTracker);

        // Without track-back data the exposure tracker never gets its request id, track id and
        // space id.
        if (data != null) {
            exposureTracker.setRequestInfo(data.requestId, trackId, spaceId);
        }

        enableSdkDebug = adObj.getEnableSdkDebug();


        innerH5OpenFailedMonitorUrls.addAll(adObj.getInnerH5OpenFailedMonitorUrlsList());

        // When the response has no sample ratio object, all five ratios keep their default of 0.
        if (adObj.getSampleRatio() != null) {
            sampleRatioDownload = adObj.getSampleRatio().getDownload();
            sampleRatioFillAd = adObj.getSampleRatio().getFillAd();
            sampleRatioInstall = adObj.getSampleRatio().getInstall();
            sampleRatioComplianceOpen = adObj.getSampleRatio().getComplianceOpen();
            sampleRatioNetworkState = adObj.getSampleRatio().getNetworkState();
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field on
     * only one side shifts every later read onto the wrong data.
     */
    public AdInfo(Parcel in) {
        trackId = in.readString();
        bidPrice = in.readLong();
        bidType = in.readInt();
        winNoticeUrls = in.createStringArrayList();
        viewMonitorUrls = in.createStringArrayList();
        clickMonitorUrls = in.createStringArrayList();

        downloadStartMonitorUrls = in.createStringArrayList();
        downloadFinishUrls = in.createStringArrayList();
        videoViewMonitorUrls = in.createStringArrayList();

        installStartMonitorUrls = in.createStringArrayList();
        installedMonitorUrls = in.createStringArrayList();

        openDeeplinkMonitorUrls = in.createStringArrayList();

        appInfo = in.readParcelable(AppInfo.class.getClassLoader());
        renderStyles = in.readParcelable(RenderStyles.class.getClassLoader());
        btnInteractionInfo = in.readParcelable(InteractionInfo.class.getClassLoader());
        viewInteractionInfo = in.readParcelable(InteractionInfo.class.getClassLoader());
        btnName = in.readString();
        materialInfo = in.readParcelable(MaterialInfo.class.getClassLoader());
        spaceId = in.readLong();
        offset = in.readInt();
        expireTime = in.readLong();
        incentiveTime = in.readInt();
        interstitialAdKeepTime = in.readInt();
        logoInfo = in.readParcelable(LogoInfo.class.getClassLoader());
        closeButtonInfo = in.readParcelable(CloseButtonInfo.class.getClassLoader());
        cachedVideoUri = in.readString();
        disposed = in.readByte() != 0;
        // readTypedList fills the final highlightTags list in place rather than replacing it.
        in.readTypedList(highlightTags, TagDetail.CREATOR);

        // mediaExtraInfoMap is not in the Parcel. The bid entries are rebuilt from the restored
        // price, the track id entry from the restored track id.
        if (bidPrice >= 0) {
            mediaExtraInfoMap.put("bid_price", bidPrice);
            mediaExtraInfoMap.put("bid_type", bidType);
        }
        mediaExtraInfoMap.put("adn_track_id", trackId);
        // trackBackData comes after highlightTags here and in writeToParcel, because the map
        // rebuild above reads nothing from the Parcel.
        trackBackData = in.readParcelable(TrackBackData.class.getClassLoader());
        mediaId = in.readLong();
        minaId = in.readLong();
        extra = in.readString();
        comprehensiveHeaders = in.readParcelable(ComprehensiveHeaders.class.getClassLoader());

        innerBrowserMonitorUrls = in.createStringArrayList();

        dpSuccessMonitorUrlsList = in.createStringArrayList();
        dpFailedMonitorUrlsList = in.createStringArrayList();

        reminderActivationMonitorUrls = in.createStringArrayList();
        tapADTrackerObject = in.readParcelable(ExposureTrackerObject.class.getClassLoader());
        enableSdkDebug = in.readInt();

        // readStringList fills the final list in place, matching writeStringList on the writing
        // side.
        in.readStringList(innerH5OpenFailedMonitorUrls);

        sampleRatioDownload = in.readInt();
        sampleRatioFillAd = in.readInt();
        sampleRatioInstall = in.readInt();
        sampleRatioComplianceOpen = in.readInt();
        sampleRatioNetworkState = in.readInt();
    }

    /**
     * Required by the Parcelable contract to rebuild instances; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel in) {
            return new AdInfo(in);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trackId);
        dest.writeLong(bidPrice);
        dest.writeInt(bidType);
        dest.writeStringList(winNoticeUrls);
        dest.writeStringList(viewMonitorUrls);
        dest.writeStringList(clickMonitorUrls);

        dest.writeStringList(downloadStartMonitorUrls);
        dest.writeStringList(downloadFinishUrls);
        dest.writeStringList(videoViewMonitorUrls);

        dest.writeStringList(installStartMonitorUrls);
        dest.writeStringList(installedMonitorUrls);

        dest.writeStringList(openDeeplinkMonitorUrls);

        dest.writeParcelable(appInfo, flags);
        dest.writeParcelable(renderStyles, flags);
        dest.writeParcelable(btnInteractionInfo, flags);
        dest.writeParcelable(viewInteractionInfo, flags);
        dest.writeString(btnName);
        dest.writeParcelable(materialInfo, flags);
        dest.writeLong(spaceId);
        dest.writeInt(offset);
        dest.writeLong(expireTime);
        dest.writeInt(incentiveTime);
        dest.writeInt(interstitialAdKeepTime);
        dest.writeParcelable(logoInfo, flags);
        dest.writeParcelable(closeButtonInfo, flags);
        dest.writeString(cachedVideoUri);
        dest.writeByte((byte) (disposed ? 1 : 0));
        dest.writeTypedList(highlightTags);
        dest.writeParcelable(trackBackData, flags);

        dest.writeLong(mediaId);
        dest.writeLong(minaId);
        dest.writeString(extra);
        dest.writeParcelable(comprehensiveHeaders, flags);

        dest.writeStringList(innerBrowserMonitorUrls);

        dest.writeStringList(dpSuccessMonitorUrlsList);
        dest.writeStringList(dpFailedMonitorUrlsList);
        dest.writeStringList(reminderActivationMonitorUrls);
        dest.writeParcelable(tapADTrackerObject, flags);
        dest.writeInt(enableSdkDebug);

        dest.writeStringList(innerH5OpenFailedMonitorUrls);
        dest.writeInt(sampleRatioDownload);
        dest.writeInt(sampleRatioFillAd);
        dest.writeInt(sampleRatioInstall);
        dest.writeInt(sampleRatioComplianceOpen);
        dest.writeInt(sampleRatioNetworkState);
    }

    /**
     * 获取额外信息json
     */
    private JSONObject getExtraJsonObject() {
        // Parses extra once and caches the result. An unparseable string caches an empty object,
        // so later calls do not parse again and every key falls back to its default.
        if (this.extraJsonObject == null && extra != null && !extra.isEmpty()) {
            try {
                extraJsonObject = new JSONObject(extra);
            } catch (Exception e) {
                extraJsonObject = new JSONObject();
            }
        }

        // 没有额外信息时返回一个不缓存的空对象
        return extraJsonObject == null ? new JSONObject() : extraJsonObject;
    }

    /*
     * 获取json文件中的number
     * */
    private int getJsonInt(String key, int defaultValue) {
        // optInt also converts numeric strings, e.g. "1" gives 1. An absent key or a non-numeric
        // value gives defaultValue.
        return getExtraJsonObject().optInt(key, defaultValue);
    }

    /*
     * 获取json文件中的string
     * */
    private String getJsonString(String key, String defaultValue) {
        return getExtraJsonObject().optString(key, defaultValue);
    }

    /*
     * 获取json文件中的long
     * */
    private long getJsonLong(String key, long defaultValue) {
        return getExtraJsonObject().optLong(key, defaultValue);
    }

    /**
     * 获取 banner_ui_style 字段的值
     * 如果字段不存在或无法解析，返回 0
     */
    public int getBannerStyle() {
        // optString turns a JSON number into text, so both 3 and "3" give style 3, while "abc" or
        // an absent key gives 0.
        String styleStr = getJsonString("banner_ui_style", "");
        if (!styleStr.isEmpty()) {
            try {
                return Integer.parseInt(styleStr);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 获取波浪 gif 地址，未配置时按横竖屏使用默认资源
     */
    public String getBannerWaveGif() {
        String configuredUrl = getJsonString("banner_wave_gif_url", "");

        if (!TextUtils.isEmpty(configuredUrl)) {
            return configuredUrl;
        }

        // Only orientation 1 selects the landscape gif; any other value, e.g. 0 or 2, selects the
        // portrait one.
        int orientation = renderStyles.orientation == 1 ? 1 : 0;
        String baseUrl = DefaultImageProvider.baseUrl;
        String imgSubPath = "";
        if (orientation != 0) {
            imgSubPath = "/adn_resources/adn-sdk-resources/ui-styles/" + "tapad_banner_waves_landscape_gif.gif";
        } else {
            imgSubPath = "/adn_resources/adn-sdk-resources/ui-styles/" + "tapad_banner_waves_gif.gif";
        }
        return DefaultImageProvider.buildUrl(baseUrl, imgSubPath);
    }

    /**
     * 获取火车旋转 gif 地址，未配置时使用默认资源
     */
    public String getBannerTrainRotateGif() {
        // A non-empty configured URL wins. Otherwise the URL is built from the default image base
        // URL and a fixed resource path.
        String configuredUrl = getJsonString("banner_train_rotate_gif_url", "");
        if (!TextUtils.isEmpty(configuredUrl)) {
            return configuredUrl;
        }
        String baseUrl = DefaultImageProvider.baseUrl;
        String imgSubPath = "/adn_resources/adn-sdk-resources/ui-styles/" + "tapad_banner_train_rotate.gif";
        return DefaultImageProvider.buildUrl(baseUrl, imgSubPath);
    }

    /**
     * 开屏在后台时是否可以摇一摇
     * 如果字段不存在或无法解析，返回 false
     */
    public boolean splashCanShakeInBack() {
        // Only the value 1 enables it; 0, 2 or an absent key all give false.
        return getJsonInt("splash_can_shake_in_back", 0) == 1;
    }

    /**
     * 获取Express信息流广告样式
     */
    public String getExpressFeedAdStyle() {
        // Returned as text, e.g. "1" when feed_ui_style is absent.
        return String.valueOf(getJsonInt("feed_ui_style", 1));
    }

    /**
     * 是否展示 Apk 打开弹窗
     */
    public int getShowApkOpenDialog() {
        // The raw integer is returned without range checks, 0 when the key is absent.
        return getJsonInt("show_apk_open_dialog", 0);
    }

    /**
     * 激励视频素材是否允许点击
     */
    public boolean videoAndImageCanTransfer() {
        return getJsonInt("reward_video_can_click", 0) == 1;
    }

    /**
     * 下载元素默认打开方式
     */
    public int getDefaultOpenWebMode() {
        return getJsonInt("dl_element_not_webview", 0);
    }

    /**
     * 获取 Lottie 浮层配置
     */
    public JSONObject getLottieOverlayJson() {
        // Returns null when the key is absent or its value is not a JSON object, because
        // getJSONObject then throws and the catch swallows it.
        try {
            JSONObject jsonObject = getExtraJsonObject();
            if (jsonObject.has("lottie_overlay")) {
                return jsonObject.getJSONObject("lottie_overlay");
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 存储标志位，当前是否有浮层被展示
     */
    private boolean overlayShown = false;

    /**
     * overlayShown is not parcelled, so a restored copy reports false until setOverlayShown is
     * called.
     */
    public boolean isOverlayShown() {
        return overlayShown;
    }

    public void setOverlayShown(boolean overlayShown) {
        this.overlayShown = overlayShown;
    }

    /**
     * 获取有效曝光的时间间隔（毫秒）
     * 最小为50ms，默认为200ms
     */
    public long getExposureIntervalMilli() {
        // Values below 50 are raised to 50. Example: 30 gives 50, 500 stays 500, and an absent key
        // gives 200.
        long interval = getJsonLong("valid_exposure_interval_millis", 200L);
        return interval < 50L ? 50L : interval;
    }

    /**
     * 是否启用无效曝光逻辑
     */
    public boolean isInvalidExposureFlagOpen() {
        // Parses extra afresh instead of using the cached object. An unparseable extra, a missing
        // key or a non-integer value all give false.
        try {
            JSONObject jsonObject = new JSONObject(extra);
            return jsonObject.getInt("is_invalid_exposure_flag_open") == 1;
        } catch (Exception ignored) {
        }
        return false;
    }

    public int getInnerWebViewIsSelf() {
        return getJsonInt("web_view_is_self_html", 0);
    }

    public int getInnerWebViewScreenOrientation() {
        return getJsonInt("web_view_screen_orientation", 1);
    }

    /**
     * 获取 RewardPopupObject
     */
    public RewardConfig getRewardPopupObject() {
        // Returns null when extra cannot be parsed or has no reward_popup_template. Otherwise it
        // returns a RewardConfig whose fields keep their defaults unless the template sets them.
        JSONObject extraObj = null;
        try {
            extraObj = new JSONObject(extra);
        } catch (JSONException e) {
            return null;
        }
        RewardConfig config = new RewardConfig();
        // A type error on any field ends parsing there. Fields already copied are kept, and the
        // config is still returned.
        try {
            if (!extraObj.has("reward_popup_template")) {
                return null;
            }

            JSONObject rewardPopupObj = extraObj.getJSONObject("reward_popup_template");

            // 解析基本字段
            if (rewardPopupObj.has("template_id"))
                config.templateId = rewardPopupObj.getInt("template_id");
            if (rewardPopupObj.has("popup_delay"))
                config.popupDelay = rewardPopupObj.getInt("popup_delay");
            if (rewardPopupObj.has("reward_delay"))
                config.rewardDelay = rewardPopupObj.getInt("reward_delay");
            if (rewardPopupObj.has("bg_motion"))
                config.bgMotion = rewardPopupObj.getString("bg_motion");
            if (rewardPopupObj.has("hand_motion"))
                config.handMotion = rewardPopupObj.getString("hand_motion");
            if (rewardPopupObj.has("turntable_time"))
                config.turntableTime = rewardPopupObj.getInt("turntable_time");
            if (rewardPopupObj.has("close_style"))
                config.closeStyle = rewardPopupObj.getInt("close_style");

            // Example: {"module":2,"delay":0} gives closeModule 2, closeModuleDelay 10 and
            // closeDelay 5, while {"module":3,"delay":8} is forced to closeModule 1 with
            // closeDelay 8 and closeModuleDelay 0.
            if (rewardPopupObj.has("select_close_module")) {
                JSONObject selectCloseObj = rewardPopupObj.getJSONObject("select_close_module");
                config.closeModule = 1;
                int delaySec = 0;
                config.closeDelay = 5;
                config.closeModuleDelay = 0;

                // Each read has its own catch, so a bad module value still lets delay be read, and
                // the reverse.
                try {
                    if (selectCloseObj.has("module"))
                        config.closeModule = selectCloseObj.getInt("module");
                } catch (Exception ignored) {
                }
                try {
                    if (selectCloseObj.has("delay"))
                        delaySec = selectCloseObj.getInt("delay");
                } catch (Exception ignored) {
                }

                if (config.closeModule == 2) {
                    config.closeModuleDelay = delaySec == 0
                            ? 10
                            : delaySec;
                } else {
                    config.closeModule = 1;
                    config.closeDelay = delaySec == 0
                            ? 5
                            : delaySec;
                }
            }

            if (rewardPopupObj.has("close_margin"))
                config.closeMargin = rewardPopupObj.getInt("close_margin");
            if (rewardPopupObj.has("turntable_rotate_time"))
                config.turntableRotateTime = rewardPopupObj.getInt("turntable_rotate_time");
            if (rewardPopupObj.has("turntable_stay_time"))
                config.turntableStayTime = rewardPopupObj.getInt("turntable_stay_time");

            // 解析 notification
            if (rewardPopupObj.has("notification")) {
                config.notification = new NotificationConfig();
                JSONObject notificationObj = rewardPopupObj.getJSONObject("notification");

                if (notificationObj.has("delay"))
                    config.notification.delay = notificationObj.getInt("delay");
                if (notificationObj.has("delay_slide"))
                    config.notification.delaySlide = notificationObj.getInt("delay_slide");
                if (notificationObj.has("is_shock"))
                    config.notification.isShock = notificationObj.getBoolean("is_shock");
                if (notificationObj.has("shock_time"))
                    config.notification.shockTime = notificationObj.getInt("shock_time");
                if (notificationObj.has("close_time"))
                    config.notification.closeTime = notificationObj.getInt("close_time");
            }

            if (rewardPopupObj.has("reward_remain_time"))
                config.rewardRemainTime = rewardPopupObj.getInt("reward_remain_time");
        } catch (Exception ignored) {
        }

        // A closeStyle of 0, whether absent or sent as 0, becomes 1. This also happens after a
        // parse error.
        if (config.closeStyle == 0) {
            config.closeStyle = 1;
        }
        return config;
    }

    /**
     * Each header wrapper returns null when the response had no comprehensive headers, otherwise
     * the matching list from that object. The constructor passes the view and click lists on to
     * the trackers.
     */
    public List<DynamicHeader> getViewMonitorHeaderListWrapper() {
        if (comprehensiveHeaders == null) {
            return null;
        }
        return comprehensiveHeaders.viewMonitorHeaders;
    }

    public List<DynamicHeader> getClickMonitorHeaderListWrapper() {
        if (comprehensiveHeaders == null) {
            return null;
        }
        return comprehensiveHeaders.clickMonitorHeaders;
    }

    public List<DynamicHeader> getDownloadStartMonitorHeaderListWrapper() {
        if (comprehensiveHeaders == null) {
            return null;
        }
        return comprehensiveHeaders.downloadStartHeaders;
    }

    public List<DynamicHeader> getDownloadFinishMonitorHeaderListWrapper() {
        if (comprehensiveHeaders == null) {
            return null;
        }
        return comprehensiveHeaders.downloadFinishHeaders;
    }

    public List<DynamicHeader> getVideoViewMonitorHeaderListWrapper() {
        if (comprehensiveHeaders == null) {
            return null;
        }
        return comprehensiveHeaders.videoViewHeaders;
    }

    public List<DynamicHeader> getInstallStartMonitorHeaderListWrapper() {
        if (comprehensiveHeaders == null) {
            return null;
        }
        return comprehensiveHeaders.installStartHeaders;
    }


    public List<DynamicHeader> getInstalledMonitorHeaderListWrapper() {
        if (comprehensiveHeaders == null) {
            return null;
        }
        return comprehensiveHeaders.installedHeaders;
    }

    public List<DynamicHeader> getOpenDeepLinkMonitorHeaderListWrapper() {
        if (comprehensiveHeaders == null) {
            return null;
        }
        return comprehensiveHeaders.openDeepLinkHeaders;
    }

    public List<DynamicHeader> getLandingHeaderListWrapper() {
        if (comprehensiveHeaders == null) {
            return null;
        }
        return comprehensiveHeaders.landingHeaders;
    }


    /**
     * Field initializers run before either constructor body wherever they are declared. The first
     * constructor can therefore addAll into this list, and the Parcel constructor replaces it.
     */
    public List<String> innerBrowserMonitorUrls = new ArrayList<>();

    /**
     * The first constructor replaces this default with the response's list, and the Parcel
     * constructor with the list it reads back.
     */
    public List<String> reminderActivationMonitorUrls = new ArrayList<>();
    // 内置 H5 打开失败的监测
    public final List<String> innerH5OpenFailedMonitorUrls = new ArrayList<>();
}
