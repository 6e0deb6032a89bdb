/*
 * Holds the mutable state of one ad request: identifiers, sizes, counters, prices, timestamps,
 * JSON lists and a tracking listener, nearly all reached through plain getters and setters. Two
 * methods move data in bulk. bindAdInfo copies pricing, currency, campaign and landing data out of
 * an AdInfo2 and forwards its tracking name, tag and type to the listener. copyFrom copies pricing
 * and display data from another AdRequest, but only when both carry the same request ID. A few
 * boolean helpers turn integer codes into flags, two getters clamp non-positive counts to one, and
 * several fields start at non-zero defaults that those helpers rely on.
 */
package com.belrenor.ad;

import com.belrenor.model.AdInfo2;
import com.belrenor.util.ElapsedTimeUtil;
import com.belrenor.sdk.api.SDMAdConst;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields are declared throughout the body rather than in one block. The ones without private
 * (orderIndex, adLayout, floor, reloadCount, maxAttempts and others) can be assigned directly by
 * any class in com.belrenor.ad, which skips the setters but not the clamping that getMaxAttempts
 * and getReloadCount apply on read.
 */
public class AdRequest {

    /**
     * isBannerRendered compares adType with the literal 1 rather than with TYPE_BANNER, so
     * changing this constant's value alone would not change that check.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_INTERSTITIAL = 2;
    public static final int TYPE_NATIVE = 3;
    /**
     * Equals the value that isActive and isVisible test for, and the value that active and visible
     * start at, so a freshly built request reports both as true.
     */
    public static final int STATE_ENABLED = 1;
    private int adSize;
    private double bidPrice;
    private int visible = 1;
    private long expireTime;
    int orderIndex;
    private int adHeight;
    /**
     * Defaults to 2 rather than 0; getAdLayout returns 2 until setAdLayout stores something else.
     */
    int adLayout = 2;
    boolean muted = false;
    private String creativeUrl;
    private long timestamp;
    private int totalCount;
    private long creationTime;
    /**
     * Starts at -1.0 rather than 0.0, so getDeadline on a fresh request returns a negative number
     * until setDeadline runs.
     */
    double deadline = -1.0;
    double rewardValue;
    private AdInfo2 adInfo;
    private int skipCount;
    private double ecpm;
    private long viewTime;
    private int adFormat;
    private Map<String, Object> customParams;

    /**
     * The argument goes into format, which getFormat returns. getAdFormat reads the separate
     * adFormat field, which stays 0 until setAdFormat runs, so new AdRequest(3) gives getFormat 3
     * and getAdFormat 0.
     */
    public AdRequest(int format) {
        this.format = format;
    }

    public int getAdFormat() {
        return adFormat;
    }

    public long getViewTime() {
        return viewTime;
    }

    /**
     * Returns 2 unless setApiVersion or copyFrom has stored another value, because the field is
     * initialised to 2.
     */
    public int getApiVersion() {
        return this.apiVersion;
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public int getCount() {
        return this.count;
    }

    public int getAdPosition() {
        return this.adPosition;
    }

    public String getSlotName() {
        return this.slotName;
    }

    public int getScale() {
        return scale;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    /**
     * Returns the stored map reference itself, so changes a caller makes to the map are seen by
     * every later caller of this getter.
     */
    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    /**
     * Like the other JSONArray getters, hands back the same array object that was passed to its
     * setter, with no copy made here.
     */
    public JSONArray getAdList() {
        return adList;
    }

    /**
     * Defaults to USD. bindAdInfo replaces it with whatever the AdInfo2 reports, while copyFrom
     * leaves it unchanged.
     */
    public SDMAdConst.CURRENCY getCurrency() {
        return this.currency;
    }

    public String getTitle() {
        return this.title;
    }

    public double getEcpm() {
        return ecpm;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }

    public double getPrice() {
        return price;
    }

    public TrackingListener getListener() {
        return listener;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Null until something sets it. bindAdInfo stores either "" or adInfo's URL depending on
     * skipCount, and copyFrom stores the source request's value as is.
     */
    public String getLandingUrl() {
        return landingUrl;
    }


    public void setRating(double rating) {
        this.rating = rating;
    }

    public AdInfo2 getFallbackAd() {
        return fallbackAd;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public long getExpiration() {
        return expiration;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public JSONArray getBannerList() {
        return bannerList;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public JSONArray getMediaList() {
        return mediaList;
    }

    public double getRating() {
        return this.rating;
    }

    /**
     * Worked out on every call by passing this whole request to ElapsedTimeUtil; no result is kept
     * in a field here.
     */
    public long getElapsedTime() {
        return ElapsedTimeUtil.getElapsedTime(this);
    }

    public int getBannerState() {
        return bannerState;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public int getFormat() {
        return format;
    }

    /**
     * Marked deprecated, yet the renderState it returns still feeds isBannerRendered and is still
     * written by setRenderState.
     */
    @Deprecated
    public int getRenderState() {
        return this.renderState;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public int getImpressionCount() {
        return impressionCount;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getLastShown() {
        return lastShown;
    }

    public double getScore() {
        return score;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public long getPauseTime() {
        return pauseTime;
    }

    public int getNetworkType() {
        return networkType;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public long getDuration() {
        return this.duration;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartAt() {
        return startAt;
    }

    public int getStatus() {
        return status;
    }

    public void setSessionIndex(int sessionIndex) {
        this.sessionIndex = sessionIndex;
    }

    public void setCacheMode(int mode) {
        this.cacheMode = mode;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setBatchCount(int batchCount) {
        this.batchCount = batchCount;
    }

    public void setQualityLevel(int qualityLevel) {
        this.qualityLevel = qualityLevel;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setOffsetX(int offset) {
        this.offsetX = offset;
    }

    public void setMetaFlag(int metaFlag) {
        this.metaFlag = metaFlag;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }



    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setPushCount(int pushCount) {
        this.pushCount = pushCount;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }





    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public void setSkipOffset(int skipOffset) {
        this.skipOffset = skipOffset;
    }



    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }



    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    /**
     * isFilled is true only after this stores exactly 2. The field starts at 0, so a fresh request
     * reads as not filled.
     */
    public void setFillState(int fillState) {
        this.fillState = fillState;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public void setAdSize(int adSize) {
        this.adSize = adSize;
    }

    public void setBannerCount(int bannerCount) {
        this.bannerCount = bannerCount;
    }

    public void setBannerState(int state) {
        this.bannerState = state;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setRenderState(int renderState) {
        this.renderState = renderState;
    }

    /**
     * Stores the raw value, zero and negatives included. Only getMaxAttempts maps those to 1, so 0
     * reads back as 1 while 4 reads back as 4.
     */
    public void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public void setImpressionCount(int impressionCount) {
        this.impressionCount = impressionCount;
    }

    public void setAutoRefresh(int autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Only the value 1 makes isVisible true; 0, 2 or -1 all read as not visible.
     */
    public void setVisible(int visible) {
        this.visible = visible;
    }



    public void setDeadline(double deadline) {
        this.deadline = deadline;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void setRewardValue(double rewardValue) {
        this.rewardValue = rewardValue;
    }

    public void setFloor(double floor) {
        this.floor = floor;
    }

    public void setDiscount( double discount) {
        this.discount = discount;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setRefreshInterval(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setViewability(int viewability) {
        this.viewability = viewability;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public void setAdLayout(int adLayout) {
        this.adLayout = adLayout;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setActive(int active) {
        this.active = active;
    }

    /**
     * Stores the raw value. getReloadCount maps it on read, so setReloadCount(-3) followed by
     * getReloadCount() gives 1.
     */
    public void setReloadCount(int reloadCount) {
        this.reloadCount = reloadCount;
    }

    public void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setLastShown(long lastShown) {
        this.lastShown = lastShown;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    /**
     * isStatusSuccess becomes true only once this stores 1; the field starts at 0.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setAdFormat(int adFormat) {
        this.adFormat = adFormat;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public void setLoadStartTime(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    public void setLastRequestTime(long lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setStartTimeMs(long elapsedTimeMs) {
        this.startTimeMs = elapsedTimeMs;

    }

    public void setLastLoadTime(long lastLoadTime) {
        this.lastLoadTime = lastLoadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setLifetime(long lifetime) {
        this.lifetime = lifetime;
    }

    /**
     * Replaces only the reference. Unlike bindAdInfo, it copies no price, currency, landing URL or
     * tracking data out of the object.
     */
    public void setAdInfo(AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }

    public void setFallbackAd(AdInfo2 fallbackAd) {
        this.fallbackAd = fallbackAd;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExpireTime(long expireTimeMs) {
        this.expireTime = expireTimeMs;
    }

    public void setEndTime(long endTimeMs) {
        this.endTime = endTimeMs;
    }

    public void setStartAt(long elapsedTimeMs) {
        this.startAt = elapsedTimeMs;
    }

    public void setViewTime(long time) {
        this.viewTime = time;
    }

    public void setCreationTime(long creationTimeMs) {
        this.creationTime = creationTimeMs;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setCreativeUrl(String creativeUrl) {
        this.creativeUrl = creativeUrl;
    }


    /**
     * adInfo must be non-null, since its getters are called straight away. This copies price,
     * floor, reward value, currency and campaign name from it, resets pageIndex to 0 and keeps
     * adInfo itself in the field of that name.
     */
    public void bindAdInfo(AdInfo2 adInfo, int fillCount, int skipCount) {
        // fillCount and skipCount come from the caller. Every other value set below, except the
        // pageIndex reset, is read from adInfo.
        setFillCount(fillCount);
        setPrice(adInfo.getPrice());
        setFloor(adInfo.getFloor());
        setRewardValue(adInfo.getRewardValue());
        setCurrency(adInfo.getCurrency());
        // Reads campaignName as a field rather than through a getter; because AdInfo2 lives in
        // another package, that field must be public for this line to compile.
        setCampaignName(adInfo.campaignName);
        // Resets paging so getPageIndex reads 0 after every bind, whatever it held before;
        // copyFrom makes the same reset.
        pageIndex = 0;
        setAdInfo(adInfo);
        setSkipCount(skipCount);
        // A skipCount of exactly 1 stores an empty string rather than adInfo's landing URL, so
        // getLandingUrl then returns "" rather than null. Any other skipCount, including 0, takes
        // adInfo's URL.
        setLandingUrl(skipCount == 1 ? "" : adInfo.getLandingUrl());

        // Tracking values reach the listener only if setListener ran before this call. If the
        // listener is set afterwards, it never receives this adInfo's tracking name, tag or type.
        if (listener != null) {
            String trackingName = adInfo.getTrackingName();
            int trackingType = adInfo.getTrackingType();
            String trackingTag = adInfo.getTrackingTag();
            listener.setTrackingName(trackingName);
            listener.setTrackingTag(trackingTag);
            listener.setTrackingType(trackingType);
        }
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public void setMediaList(JSONArray array) {
        this.mediaList = array;
    }

    public void setTrackingEvents(JSONArray events) {
        this.trackingEvents = events;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setBidToken(String bidToken) {
        this.bidToken = bidToken;
    }

    public void setServerTag(String serverTag) {
        this.serverTag = serverTag;
    }

    /**
     * Call this before bindAdInfo if the listener should get tracking data. The reference is
     * stored as given, null included, and a null listener makes bindAdInfo skip forwarding.
     */
    public void setListener(TrackingListener listener) {
        this.listener = listener;
    }

    public void setBannerList(JSONArray jsonArray) {
        this.bannerList = jsonArray;
    }

    int slotIndex;
    private double rating;
    /**
     * Written by setFloor, by bindAdInfo from adInfo.getFloor() and by copyFrom from the source
     * request's field.
     */
    double floor;
    private double discount;

    private TrackingListener listener;
    private JSONArray mediaList;
    private JSONArray trackingEvents;
    String sourceName;
    private String sessionId;
    private String landingUrl;
    String pageUrl;
    private String title;
    private String slotName;
    private String adUnitId;
    private String requestId;
    private String bidToken;
    private double price;
    private long lastRequestTime;
    /**
     * Compares with exactly 1, which active holds from construction. setActive(0) and setActive(2)
     * both make this false, while getActive still returns the raw number.
     */
    public boolean isActive(){
        return active == 1;
    }
    public boolean isVisible(){
        return visible == 1;
    }

    /**
     * Holds the JSONObject passed to setExtras; getExtras returns that same object.
     */
    private JSONObject extras;

    private long startAt;
    private long endTime;

    String serverTag;

    int height;

    private String placementId;

    private int adPosition;

    int imageCount;

    int pushCount;
    public void setRewardList(JSONArray rewardList) {
        this.rewardList = rewardList;
    }
    public void setFileList(JSONArray fileList) {
        this.fileList = fileList;
    }

    /**
     * Holds this object's monitor for the whole copy, so two copyFrom calls on the same target
     * request run one after the other.
     */
    public synchronized void copyFrom(AdRequest request, int apiVersion, int fillCount, int skipCount) {
        // Copies nothing unless the two request IDs are equal. A null ID on the source request
        // throws NullPointerException. A null ID on this request with a non-null source ID only
        // makes the check false, so the call returns without changes.
        if(request.requestId.equals(this.requestId)) {
            // Reads the source's fields directly. Only apiVersion and landingUrl go through the
            // source's getters, and both of those return their field unchanged.
            setPrice(request.price);
            setFloor(request.floor);
            setRewardValue(request.rewardValue);
            // fillCount and skipCount come from the arguments, not from the source request.
            setFillCount(fillCount);
            setCampaignName(request.campaignName);
            setTitle(request.title);
            this.pageIndex = 0;
            // An apiVersion argument of 0 means take the source's version. With a source version
            // of 3, passing 0 stores 3 and passing 5 stores 5; a negative argument is stored as
            // given.
            setApiVersion(apiVersion == 0 ? request.getApiVersion() : apiVersion);
            // Copies the source's landing URL as is, null included. The skipCount == 1 rule that
            // bindAdInfo applies to the landing URL does not run here.
            setLandingUrl(request.getLandingUrl());
            setSkipCount(skipCount);
        }
    }

    public boolean isFilled(){
        return fillState == 2;
    }

    public void setCurrency(SDMAdConst.CURRENCY currency) {
        this.currency = currency;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setCustomParams(Map<String, Object> customParams) {
        this.customParams = customParams;
    }

    public void setAdList(JSONArray adList) {
        this.adList = adList;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setSizes(int[] sizes) {
        this.sizes = sizes;
    }

    private JSONArray rewardList;
    private JSONArray fileList;
    private Map<String, Object> localExtras;
    private int retryLimit;
    private int layoutType;


    /**
     * True only for adType 66 or 67. The constructor's format argument has no bearing on it: only
     * setAdType changes the answer, and adType starts at 0, which gives false.
     */
    public boolean isRewardType() {
        return getAdType() == 66 || getAdType() == 67;
    }

    public int getQualityLevel() {
        return qualityLevel;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public int getFrequency() {
        return frequency;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public double getRewardValue() {
        return rewardValue;
    }

    public int getMetaFlag() {
        return metaFlag;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getSequence() {
        return sequence;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getPushCount() {
        return pushCount;
    }

    public int getPriority() {
        return priority;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public double getFloor() {
        return floor;
    }

    public double getDiscount() {
        return discount;
    }

    public int getFillCount() {
        return fillCount;
    }

    public int getSkipOffset() {
        return skipOffset;
    }

    public int getClickCount() {
        return clickCount;
    }

    public int getImageCount() {
        return imageCount;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public long getLastLoadTime() {
        return lastLoadTime;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public long getLifetime() {
        return lifetime;
    }

    public String getCreativeUrl() {
        return creativeUrl;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public long getLastPlayTime() {
        return lastPlayTime;
    }

    public JSONArray getTrackingEvents() {
        return trackingEvents;
    }

    public int getViewability() {
        return viewability;
    }

    public int getAdSize() {
        return adSize;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getBannerCount() {
        return bannerCount;
    }

    public int getAdLayout() {
        return adLayout;
    }

    // Values of zero or below count as one attempt
    public int getMaxAttempts() {
        return maxAttempts <= 0 ? 1 : maxAttempts;
    }

    public double getDeadline() {
        return deadline;
    }

    public JSONArray getRewardList() {
        return rewardList;
    }

    public String getBidToken() {
        return bidToken;
    }

    public JSONArray getFileList() {
        return fileList;
    }

    public Map<String, Object> getLocalExtras() {
        return localExtras;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getAutoRefresh() {
        return autoRefresh;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public boolean isStatusSuccess() {
        return status == 1;
    }

    public int getActive() {
        return active;
    }

    /**
     * Needs both conditions at once: adType 1 with renderState 0 gives false, and so does
     * renderState 1 with any other adType.
     */
    public boolean isBannerRendered() {
        return adType == 1 && renderState == 1;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public boolean isMuted() {
        return muted;
    }

    // Values of zero or below count as one reload
    public int getReloadCount() {
        int reloadCount = this.reloadCount;
        return reloadCount <= 0 ? 1 : reloadCount;
    }

    /**
     * Returns false for every request; no field is consulted.
     */
    public boolean isLocked() {
        return false;
    }

    public int[] getSizes() {
        return sizes;
    }

    public String getServerTag() {
        return serverTag;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public int getAdType() {
        return adType;
    }

    @Override
    public String toString() {
        // Delegates to Object's default class-name-and-hash form, so logging a request shows none
        // of its field values.
        return super.toString();
    }

    public int getSessionIndex() {
        return sessionIndex;
    }

    public String getAdId() {
        return adId;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getCacheMode() {
        return cacheMode;
    }

    public int getBatchCount() {
        return batchCount;
    }

    public String getCampaignName() {
        return campaignName;
    }

    private long startTimeMs;

    private int viewability;
    /**
     * Starts at 0, which getReloadCount reports as 1. Being package-private, it can be assigned
     * directly within com.belrenor.ad and still gets that clamping on read.
     */
    int reloadCount;
    /**
     * Protected, so subclasses and classes in this package can write it without going through
     * setAutoRefresh.
     */
    protected int autoRefresh;
    private int fillCount;
    private int networkType;
    private int count;
    private int responseCode;
    private String imageUrl;
    private String campaignName;
    private String clickUrl;
    private String adId;
    private int displayCount;
    private int clickCount;
    private int impressionCount;
    /**
     * Written only by the constructor within this class; it is separate from adFormat, which has
     * its own setter.
     */
    private int format;
    /**
     * setSizes stores the array reference and getSizes returns that same array, so element changes
     * made through either side show up in the other.
     */
    private int[] sizes;
    long timeoutMs;
    private long lifetime;
    private long loadStartTime;
    private int adCount;
    private long lastShown;
    private long loadTime;
    private int errorCode;
    private int adWidth;
    private int videoCount;
    private long lastPlayTime;
    private int pageIndex;
    private int refreshInterval;
    private int active = 1;
    private int apiVersion = 2;
    private int scale;
    private SDMAdConst.CURRENCY currency = SDMAdConst.CURRENCY.USD;
    private AdInfo2 fallbackAd;
    double score;
    private long expiration;
    private JSONArray bannerList;
    private JSONArray adList;
    /**
     * Starts at 1, so getBannerState reports 1 before any setBannerState call.
     */
    private int bannerState = 1;
    private int renderState;
    private long pauseTime;
    private long duration;
    private int status;
    private int sessionIndex;
    /**
     * Defaults to 2; getCacheMode returns that until setCacheMode stores another mode.
     */
    private int cacheMode = 2;
    private int adType;
    int batchCount;
    private int qualityLevel;
    /**
     * Defaults to 1; getRenderMode returns that until setRenderMode stores another value.
     */
    private int renderMode = 1;
    private int frequency;
    private int retryCount;
    private int offsetX;
    private int metaFlag;
    private int orientation;
    int sequence;
    private int sortOrder;
    private int priority;
    private int skipOffset;
    private int fillState;
    int bannerCount;
    /**
     * Starts at 0, which getMaxAttempts reports as 1. Classes in this package can assign it
     * directly and still get that clamping on read.
     */
    int maxAttempts = 0;
    private int errorCount;
    private long lastLoadTime;
    private long lastEventTime;

}
